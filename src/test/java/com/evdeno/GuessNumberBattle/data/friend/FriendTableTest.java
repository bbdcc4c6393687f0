/*
 * Exercises FriendTable on a freshly created local database. Friends are keyed by privateId, and
 * renames count connections. The popularity list puts the friend with the most connections first.
 */
package com.evdeno.GuessNumberBattle.data.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.evdeno.framework.database.DatabaseHelper;
import com.evdeno.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendTableTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private FriendTable table;

	@Before
	public void setUp() throws Exception {
		// The database file must exist before FriendTable opens it.
		new DatabaseHelper(context, "dbLocalGNB.db").createDatabase(false);
		table = new FriendTable(context);
	}

	@After
	public void tearDown() {
		Screens.releaseAll();
	}

	private static Friend friend(int privateId, String name) {
		Friend friend = new Friend();
		friend.privateId = privateId;
		friend.name = name;
		return friend;
	}

	@Test
	public void saveFriendInsertsANewIdAndUpdatesAKnownOne() {
		// The first insert into the empty table gets row id 1.
		long rowId = table.saveFriend(friend(111111111, null));
		assertEquals(1, rowId);
		assertEquals(1, table.count());

		Friend renamed = friend(111111111, "Carol");
		// Saving a known privateId updates that row instead of adding one, and writes the existing
		// row id into the passed friend.
		assertEquals(1, table.saveFriend(renamed));
		assertEquals(rowId, renamed.rowId);
		assertEquals(1, table.count());
		assertEquals("Carol", ((Friend) table.listFriendsByPopularity().get(0)).name);
	}

	@Test
	public void updateFriendNameCountsConnectionsAndTheMostConnectedComeFirst() {
		table.saveFriend(friend(1, null));
		table.saveFriend(friend(2, null));
		// Each rename of a known id adds one to connectTimes, so two renames give 2; id 3 is
		// unknown and adds no row.
		table.updateFriendName(2, "Dave");
		table.updateFriendName(2, "Dave");
		table.updateFriendName(3, "Nobody");

		FriendList list = table.listFriendsByPopularity();
		assertEquals(2, list.size());
		Friend first = (Friend) list.get(0);
		assertEquals(2, first.privateId);
		assertEquals("Dave", first.name);
		assertEquals(2, first.connectTimes);
		// Friend 1 was never renamed, keeps a null name and sorts after friend 2.
		assertNull(((Friend) list.get(1)).name);
	}
}
