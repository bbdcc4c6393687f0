/*
 * Builds an Android dialog for typing a private room code. It inflates the layout, sets localized
 * title, hint and button texts, and makes the input single-line. It wires OK to
 * ConfirmInputListener with the input field and Cancel to CancelDialogListener. The constructor
 * only builds the dialog; show() is not called here.
 */
package com.evdeno.GuessNumberBattle.MainGame;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdeno.GuessNumberBattle.R;
import com.evdeno.GuessNumberBattle.localization.LocalizedStrings;
import com.evdeno.GuessNumberBattle.localization.TextKey;
import com.evdeno.core.ObjectCallback;

public final class PrivateCodeDialog
{
  /**
   * Package-visible so other classes in this package can show or dismiss it.
   */
  Dialog dialog;
  ObjectCallback callback;
  private MainGameScene owner;
  
  public PrivateCodeDialog(MainGameScene scene)
  {
    this.owner = scene;
    
    this.dialog = new Dialog(this.owner.activity);
    this.dialog.setContentView(R.layout.input_private_code_dialog);
    this.dialog.setTitle(LocalizedStrings.getString(TextKey.Enter_message));
    
    TextView txtHint = (TextView)this.dialog.findViewById(R.id.txtPrivateHint);
    txtHint.setText(LocalizedStrings.getString(TextKey.Private_Room_Code_9_Numbers));
    
    EditText etCode = (EditText)this.dialog.findViewById(R.id.editPrivateInput);
    etCode.setSingleLine(true);
    
    Button btnOK = (Button)this.dialog.findViewById(R.id.btnPrivateOK);
    btnOK.setText(LocalizedStrings.getString(TextKey.Commit));
    btnOK.setOnClickListener(new ConfirmInputListener(this, etCode));
    
    Button btnCancel = (Button)this.dialog.findViewById(R.id.btnPrivateCancel);
    btnCancel.setText(LocalizedStrings.getString(TextKey.Cancel));
    btnCancel.setOnClickListener(new CancelDialogListener(this));
  }
}
