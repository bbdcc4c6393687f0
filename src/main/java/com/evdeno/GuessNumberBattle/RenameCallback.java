package com.evdeno.GuessNumberBattle;

import com.evdeno.GuessNumberBattle.MainGame.GameMode;
import com.evdeno.GuessNumberBattle.Store.PreferencesUser;
import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;
import com.evdeno.core.ObjectCallback;
import com.evdeno.framework.util.Duration;
import com.evdeno.framework.util.MessagePresenter;

/**
 * The answer of the rename dialog shown before the first online battle. A blank name is refused;
 * any other is saved, the rename is remembered, and the game starts.
 */
final class RenameCallback implements ObjectCallback {
	private MainMenuScene menu;
	private MessagePresenter presenter;
	private PreferencesUser user;
	private GameMode mode;

	RenameCallback(MainMenuScene menu, MessagePresenter presenter, PreferencesUser user, GameMode mode) {
		this.menu = menu;
		this.presenter = presenter;
		this.user = user;
		this.mode = mode;
	}

	@Override
	public final void accept(Object obj) {
		String name = (String) obj;
		if (Duration.isEmpty(name)) {
			presenter.showMessage(LocalizedStrings.getString(TextKey.The_name_cant_be_blank));
			return;
		}
		user.UserName = name;
		user.IsRename = true;
		user.save();
		menu.startGame(mode);
	}
}
