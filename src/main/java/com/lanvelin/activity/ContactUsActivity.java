/*
 * Shows the contact screen: setupView sets its layout and returns the title text, and onResume
 * hides the shared more button after the base class resumes.
 */
package com.lanvelin.activity;

import android.view.View;

import com.lanvelin.BaseActivity;
import com.lanvelin.R;

public class ContactUsActivity extends BaseActivity {

	@Override
	public String setupView() {
		setContentView(R.layout.contact_view);
		return getString(R.string.lbl_contact_us);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The more button is hidden on this screen.
		btnMore.setVisibility(View.GONE);
	}
}
