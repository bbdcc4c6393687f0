/*
 * Keys for the localized UI strings. LocalizedStrings looks each one up by its exact constant name
 * in the string files, so a constant must match a name attribute character for character. A
 * renamed constant or file entry makes getString return an empty string rather than fail.
 */
package com.evdeno.GuessNumberBattle.localization;

/**
 * Lookup is by name, not ordinal, so constants can be reordered freely; a new constant needs an
 * entry in both string files or it shows empty in that language.
 */
public enum TextKey {
	Commit, Cancel, Understood, Error, Yes, No, No_Internet_please_check_your_network_connection, Change_user_name, The_first_time_battle_online_Please_change_your_user_name, The_name_cant_be_blank, Give_up, 
	Replay, Statistics, Restart, The_game_is_over, Please_set_your_code, You_are_on_the_offensive_please_guess_the_number_first, The_answer_is_XXXX, The_game_is_restarted, Quit_to_lose, 
	Will_be_judged_lose_if_quit_the_game_halfway_Decide_to_quit, Halfway_leave_You_lose, Please_wait_for_your_matchs_code_setting, Server_massage, Your_version_is_outdated_Please_update_to_the_latest_version_and_then_make_connection_again, 
	Fail_to_connect_Private_Room_Please_check_private_room_has_been_opened_and_number_is_correct, Fail_to_match_Please_try_it_later, Connected_to_backup_server, You_cant_connect_to_the_server_Please_try_again_later, 
	Your_match_has_set_the_code, You_are_on_the_defensive_wait_for_your_match_taking_action, Your_match_quitted_the_game_already, Your_match_quitted_You_win, The_match_agree_to_battle_again, The_match_wont_battle_again, 
	Do_you_invite_you_match_to_play_again, Invitation_has_been_sent, Invite_play_again, Invite, No_quit, Do_you_accept_you_matchs_invitation_to_play_again, Accept, You_hit_it, Your_match_hit_it, You_have_the_last_chance_to_guess_because_you_are_on_the_defensive, 
	Random, Statistics_data, The_number_of_times_of_guess_XXX, Time_of_play_XXX_minutes_YYY_seconds, 
	Your_Private_Room_code, Enter_Friends_Private_Room_code, Private_Room, Open_Room, Enter_Room, Choose_the_code_for_Private_Room, Unable_to_open_Private_Room, 
	Unable_to_open_Private_Room_due_to_the_ID_is_0_, Open, Enter, Unable_to_enter_Private_Room_The_code_can_not_be_blank, Unable_to_enter_Private_Room_The_code_can_not_be_less_than_9_numbers, 
	Opening_Private_Room, Private_Room_is_opened_Waiting_for_the_other_to_enter, Entering_Private_Room, Unable_to_enter_Private_Room, Unable_to_enter_this_Private_Room, 
	Connecting, Unable_to_connect, Connection_Failed, Your_matchs_internet_connecting_failed, Timeout, Enter_message, Private_Room_Code_9_Numbers
}
