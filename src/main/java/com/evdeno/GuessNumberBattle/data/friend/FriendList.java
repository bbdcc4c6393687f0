/*
 * List type for the Friend rows that FriendTable returns; callers cast items back to Friend.
 */
package com.evdeno.GuessNumberBattle.data.friend;

import com.evdeno.core.ObjectList;

public final class FriendList extends ObjectList {
}
