/*
 * Base screen that every activity in the app can extend, giving each one a portrait-only layout
 * and a shared custom title bar. onCreate locks the orientation, requests the custom-title window
 * feature, and asks the subclass for its title through setupView. setupTitle then wires the bar's
 * More button, logout icon (with a confirmation dialog) and comment icon, and setTitleHeader pads
 * the title once the views have been measured. Static helpers cover string checks, capitalising,
 * and testing connectivity.
 */
package com.lanvelin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvelin.activity.LoginActivity;
import com.lanvelin.activity.MoreBtnActivity;
import com.lanvelin.activity.ReviewsListActivity;

public abstract class BaseActivity extends Activity {

	protected TextView txtTitle;
	protected Button btnMore;
	/**
	 * True only if the window accepted FEATURE_CUSTOM_TITLE; when false, setupTitle does nothing
	 * and the title-bar fields stay null.
	 */
	protected boolean customeTitle;
	protected ImageView imgLogout = null, imgComment = null;

	protected LanvelinApp appObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appObject = (LanvelinApp) getApplication();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Requested before setupView runs because Android only accepts window features before
		// content is added to the window.
		customeTitle = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setupTitle(setupView());
	}

	/**
	 * Subclasses build their screen here; the returned string becomes the title-bar text.
	 */
	public abstract String setupView();

	public void setupTitle(String title) {
		if (customeTitle) {
			// This inflates title_bar into the window, so the findViewById calls below can only
			// find the bar's views after this line.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.title_bar);
			txtTitle = (TextView) findViewById(R.id.txtTitle);
			btnMore = (Button) findViewById(R.id.btnMore);
			btnMore.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(BaseActivity.this,
							MoreBtnActivity.class));
				}
			});

			imgLogout = (ImageView) findViewById(R.id.imgLogout);
			imgLogout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					AlertDialog alert = logOutDialog(BaseActivity.this);
					alert.show();

				}
			});

			imgComment = (ImageView) findViewById(R.id.imgComment);
			imgComment.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					
						// Sends the current sId and reviewId, which are both 0 unless a subclass
						// has called setsId or setReviewId first.
						Intent reviewsList = new Intent(BaseActivity.this,
								ReviewsListActivity.class)
								.putExtra(S_ID, getsId()).putExtra(REVIEW_ID,getReviewId());
						startActivity(reviewsList);
					
				}
			});

			txtTitle.setText(title);
			// Must run after txtTitle and btnMore are assigned above, because the layout listener
			// reads both.
			setTitleHeader();
		}
	}

	/**
	 * dialog to show logout box
	 * 
	 * @param context
	 * 
	 * @return AlertDialog
	 */
	public AlertDialog logOutDialog(final Activity context) {
		return new AlertDialog.Builder(context)
		// set title and message
		.setTitle(context.getString(R.string.app_name))
		.setMessage(getString(R.string.are_you_sure_you_want_to_logout_))
			// setPositiveButton will invoke when yes Button is clicked
			.setPositiveButton(context.getString(R.string.yes),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.cancel();
							// Overwrites all four stored login preference values with empty
							// strings.
							Utility.setLoginPreferanceValue("", "", "", "");
							Intent intent = new Intent(BaseActivity.this,

							LoginActivity.class);
							// With CLEAR_TOP, if LoginActivity is already on the back stack, the
							// activities above it are removed, and finish() also removes this one.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();
						}

					})

			// setNegativeButton will invoke when No Button is clicked
			.setNegativeButton(context.getString(R.string.no),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.cancel();

						}
					}).create();
	}

	public void setTitleHeader() {
		final int displayWidth = getDisplayWidth();
		ViewTreeObserver vto1 = btnMore.getViewTreeObserver();
		// View widths are 0 until layout has happened, so the measuring waits for the first global
		// layout pass.
		vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			public void onGlobalLayout() {
				ViewTreeObserver obs = btnMore.getViewTreeObserver();
				int btnMoreWidth = btnMore.getWidth();
				int titleWidth = txtTitle.getWidth();
				Log.d("titleWidth", titleWidth + "");
				Log.d("btnMoreWidth", btnMoreWidth + "");
				Log.d("displayWidth", displayWidth + "");
				// Example: display 480, button 80, title 200 gives 296, which fits, so the right
				// padding is 240 - 100 = 140; a 400-wide title gives 496 > 480, so the padding
				// becomes 96.
				if ((btnMoreWidth + titleWidth + 16) > displayWidth)
					txtTitle.setPadding(0, 0, (btnMoreWidth + 16), 0);
				else {
					int y = (displayWidth / 2) - (titleWidth / 2);
					txtTitle.setPadding(0, 0, y, 0);
				}
				// Sets a minimum right padding of button width + 16, so the title text never runs
				// under the More button.
				if (txtTitle.getPaddingRight() < (btnMoreWidth + 16))
					txtTitle.setPadding(0, 0, (btnMoreWidth + 16), 0);
				// Removing the listener makes the padding run once; later layout passes keep the
				// first result.
				obs.removeGlobalOnLayoutListener(this);
			}
		});
	}

	private int getDisplayWidth() {
		WindowManager mWinMgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int displayWidth = 0;
		// getSize needs API 13 or later; older devices fall back to getWidth.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			mWinMgr.getDefaultDisplay().getSize(size);
			displayWidth = size.x;
		} else {
			displayWidth = mWinMgr.getDefaultDisplay().getWidth(); // deprecated
		}

		Log.d("displayWidth", " == " + displayWidth);
		return displayWidth;
	}

	public static boolean IsNullOrEmpty(String str) {
		// Any string containing "null" also counts as empty, for example "nullable".
		if (str == null || str.length() == 0 || str.contains("null")) {
			return true;
		}

		return false;
	}

	/**
	 * this method used for display alert messages; the activity is finished
	 * when the message is dismissed
	 * 
	 * @param cid
	 *            resource id for display message
	 * **/
	public void alertMessage(int cid) {

		AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
		builder.setMessage(cid)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								finish();
							}
						}).show();
	}

	/** It used for capitalize first letter of string */
	public static StringBuffer capitalizeWord(String words) {

		StringBuffer buffer = new StringBuffer();
		// "hello" becomes "Hello"; an empty string throws from charAt(0), and null throws a
		// NullPointerException.
		buffer.append(Character.toUpperCase(words.charAt(0)))
				.append(words.substring(1));
		return buffer;

	}

	public static boolean isOnline(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when an active network exists and is both available and connected.
		return (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable() && conMgr
					.getActiveNetworkInfo().isConnected());
	}

	
	public static final String S_ID="sId";
	public static final String REVIEW_ID="reviewId";
	
	/**
	 * Both ids start at 0 and are per activity instance.
	 */
	private  int sId = 0;
	private  int reviewId=0;

	public int getsId() {
		return sId;
	}

	public void setsId(int sId) {
		this.sId = sId;
	}
	
	public int getReviewId() {
		return reviewId;
	}

	public void setReviewId(int reviewId) {
		this.reviewId = reviewId;
	}

}
