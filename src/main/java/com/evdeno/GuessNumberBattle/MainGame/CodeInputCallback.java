/*
 * Takes the input dialog's result and writes it into the panel's code label, replacing whatever
 * was shown there.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import com.evdeno.core.ObjectCallback;

final class CodeInputCallback implements ObjectCallback
{
	private CodeInputBox owner;
	
	CodeInputCallback(CodeInputBox owner)
	{
		this.owner = owner;
	}

	@Override
	public final void accept(final Object obj)
	{
		// The dialog result must be a String; any other object fails this cast.
		final String result = (String)obj;
		this.owner.owner.codeText.setText(result);
	}
	
}
