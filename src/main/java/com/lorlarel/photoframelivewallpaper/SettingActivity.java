/*
 * Shows the activity_setting layout in an AppCompat activity, with no logic of its own.
 */
package com.lorlarel.photoframelivewallpaper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
	}
}
