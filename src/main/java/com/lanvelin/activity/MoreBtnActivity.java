/*
 * A menu screen with three panes: two open the contact and about screens, and the third opens a
 * web page in whatever app handles ACTION_VIEW.
 */
package com.lanvelin.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanvelin.BaseActivity;
import com.lanvelin.R;

public class MoreBtnActivity extends BaseActivity {
	
	
	@Override
	public String setupView() {
		setContentView(R.layout.more_view);
		initVIews();
		return getString(R.string.btn_more);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Hides the more button inherited from BaseActivity, since this screen is what that button
		// leads to.
		btnMore.setVisibility(View.GONE);
	}
	
	private void initVIews() {
		findViewById(R.id.paneContactUs).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MoreBtnActivity.this, ContactUsActivity.class));
			}
		});
		
		findViewById(R.id.paneAboutUs).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MoreBtnActivity.this, AboutActivity.class));
			}
		});
		
		findViewById(R.id.paneWebPage).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The page opens through an implicit view intent rather than a screen inside this
				// app.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://www.portal.example/"));
				startActivity(i);
			}
		});
	}

}
