/*
 * Fullscreen activity that only shows the settings layout, inheriting title removal and fullscreen
 * mode.
 */
package com.telvolin.grammar.setting;

import android.os.Bundle;

import com.telvolin.grammar.R;
import com.telvolin.grammar.main.FullscreenActivity;

public class Settings  extends FullscreenActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);


	}
	
}
