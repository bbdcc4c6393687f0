/*
 * Edits the player's user name and, in local server mode, the inner server IP on an Android layout
 * screen. onCreate loads the user preferences into the form and shows the IP row only in local
 * mode; onPause writes the fields back, so leaving the screen by any route saves them.
 */
package com.evdeno.GuessNumberBattle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdeno.GuessNumberBattle.MainGame.ServerConfig;
import com.evdeno.GuessNumberBattle.Store.PreferencesGameSettings;
import com.evdeno.GuessNumberBattle.Store.PreferencesUser;

public class ActivitySettings extends Activity {
	private PreferencesUser userPrefs;
	/**
	 * Package-visible so InnerIpClickListener can fill it.
	 */
	EditText ipInput;
	private EditText userNameInput;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full screen without a title bar. Both must be set before
		// setContentView.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);

		userPrefs = PreferencesUser.getInstance(this);		
		userPrefs.load();
		
		userNameInput = (EditText)findViewById(R.id.edtUserName);
		userNameInput.setText(userPrefs.UserName);
		((ImageButton)findViewById(R.id.imageButton1)).setOnClickListener(new BackClickListener(this));
		
		TextView innerIPLabel = (TextView)findViewById(R.id.txvInnerIP);
		ipInput = (EditText)findViewById(R.id.edtInnerIP);
		Button btnIP34 = (Button)findViewById(R.id.btnInnerIP34);
		btnIP34.setOnClickListener(new InnerIpClickListener(this));
		
		// INVISIBLE hides the IP row but keeps its space in the layout.
		if(ServerConfig.localMode) {
			innerIPLabel.setVisibility(View.VISIBLE);
			ipInput.setVisibility(View.VISIBLE);
			btnIP34.setVisibility(View.VISIBLE);
			ipInput.setText(ServerConfig.LOCAL_HOST);
		}
		else {
			innerIPLabel.setVisibility(View.INVISIBLE);
			ipInput.setVisibility(View.INVISIBLE);
			btnIP34.setVisibility(View.INVISIBLE);
		}		
	}	
		
	@Override
	protected void onPause() {
		super.onPause();
		
		// The name is saved on every pause, even when it has not changed.
		userPrefs.UserName = userNameInput.getText().toString();
		userPrefs.save("UserName");

		// The IP is applied and saved only in local mode and only when it differs from LOCAL_HOST;
		// onLoadComplete applies the same stored value on the next launch.
		if (ServerConfig.localMode && !ServerConfig.LOCAL_HOST.equals(ipInput.getText().toString())) {
			ServerConfig.LOCAL_HOST = ipInput.getText().toString();
			ServerConfig.useLocalServer();
			PreferencesGameSettings localPreferencesGameSettings = PreferencesGameSettings.getInstance(this);
			localPreferencesGameSettings.InnerIP = ipInput.getText().toString();
			localPreferencesGameSettings.save("InnerIP");
		}	
	}
}
