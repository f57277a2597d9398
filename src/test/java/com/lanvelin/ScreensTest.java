/*
 * Drives each screen under Robolectric without the network service. The login, sign-up and
 * forgot-password forms enable their buttons only for valid input, and the country list indexes
 * and filters. A tapped country leads to its centres, a centre's details and its reviews; the more
 * menu opens its pages, and log-out clears the user. Screens are reached as the app reaches them:
 * a click records a started intent, and follow checks its target and builds that activity from the
 * same intent, so extras pass along. openCountryList stores a logged-in user before opening the
 * list, which later tests and ServiceTest rely on.
 */
package com.lanvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanvelin.activity.AboutActivity;
import com.lanvelin.activity.ContactUsActivity;
import com.lanvelin.activity.CountryDetailActivity;
import com.lanvelin.activity.CountryListActivity;
import com.lanvelin.activity.ForgotPasswordActivity;
import com.lanvelin.activity.LoginActivity;
import com.lanvelin.activity.MoreBtnActivity;
import com.lanvelin.activity.PortDetailActivity;
import com.lanvelin.activity.ReviewsListActivity;
import com.lanvelin.activity.SignUpActivity;
import com.lanvelin.db.DBAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Every screen, opened as the manifest and the screens before it join them. */
public class ScreensTest extends AppTest {

	/** Starts the activity that the screen under test asked for. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// Takes the intent off the recorded queue, so each start is followed once and the next
		// call sees the start after it.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/**
	 * setText fires the field's text watchers, so the assertions that follow see the updated
	 * button state at once.
	 */
	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the drawable resource the background was created from, which tells the enabled login
	 * look from the disabled one.
	 */
	static int loginBackground(View button) {
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	static CountryListActivity openCountryList() {
		// Stores a user first, so the list opens as it would after a log-in and shows the log-out
		// button.
		Utility.setLoginPreferanceValue("1", "ann@example.org", "Ann", "Lee");
		CountryListActivity screen = Robolectric.buildActivity(CountryListActivity.class).setup()
				.get();
		ListView list = screen.findViewById(R.id.listCounty);
		// The countries load in the background, and the adapter stays empty until the load
		// completes.
		await(() -> list.getAdapter().getCount() > 0);
		return screen;
	}

	@Test
	public void loginEnablesOnlyForValidEmailAndPassword() throws Exception {
		Activity login = AppStart.launch();
		View button = login.findViewById(R.id.txtLogin);
		// With both fields empty, the button starts disabled.
		assertFalse(button.isEnabled());

		type(login, R.id.edtEmailAddress, "not-an-email");
		type(login, R.id.edtPassword, "secret");
		assertFalse(button.isEnabled());
		type(login, R.id.edtEmailAddress, "ann@example.org");
		assertTrue(button.isEnabled());
		assertEquals(R.drawable.bg_btn_login, loginBackground(button));
		// A two-character password disables the button again even with a valid email, and its
		// background switches to the disabled drawable.
		type(login, R.id.edtPassword, "ab");
		assertFalse(button.isEnabled());
		assertEquals(R.drawable.bg_btn_login_nrl_disable, loginBackground(button));

		// The sign-up and forgot-password links each start their own screen; follow consumes each
		// start before the next click.
		login.findViewById(R.id.txtSignUp).performClick();
		follow(login, SignUpActivity.class);
		login.findViewById(R.id.txtForgotPassword).performClick();
		follow(login, ForgotPasswordActivity.class);
	}

	@Test
	public void signUpSubmitNeedsAllFiveFields() {
		Activity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
		View submit = signUp.findViewById(R.id.btnMore);
		type(signUp, R.id.edtEmailAddress, "ann@example.org");
		type(signUp, R.id.edtFirstName, "Ann");
		type(signUp, R.id.edtLastName, "Lee");
		type(signUp, R.id.edtPassword, "secret");
		// Four filled fields are not enough; the phone number is needed too.
		assertFalse(submit.isEnabled());
		type(signUp, R.id.edtPhoneNumber, "5550100");
		assertTrue(submit.isEnabled());
		// An address without a domain suffix counts as invalid and disables the button again.
		type(signUp, R.id.edtEmailAddress, "ann@example");
		assertFalse(submit.isEnabled());
	}

	@Test
	public void forgotPasswordSubmitNeedsValidEmail() {
		Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
		View submit = forgot.findViewById(R.id.btnMore);
		assertEquals("Forgot password?", text(forgot.getWindow().getDecorView(), R.id.txtTitle));
		assertFalse(submit.isEnabled());
		type(forgot, R.id.edtEmailAddress, "ann@example.org");
		assertTrue(submit.isEnabled());
	}

	@Test
	public void countryListShowsHeadersAndFiltersByPrefix() {
		CountryListActivity screen = openCountryList();
		ListView list = screen.findViewById(R.id.listCounty);
		ListAdapter adapter = list.getAdapter();
		assertEquals(195, adapter.getCount());
		View first = adapter.getView(0, null, list);
		assertEquals("Afghanistan", text(first, R.id.txtCountryName));
		// Only the first row of each initial letter shows its header; the second row, under the
		// same letter, hides it.
		assertEquals("A", text(first, R.id.txtHeader));
		assertEquals(View.GONE, adapter.getView(1, null, list).findViewById(R.id.txtHeader)
				.getVisibility());
		SectionIndexer fastScroll = (SectionIndexer) adapter;
		// The last of the 195 rows, position 194, falls in section Z of the fast-scroll index.
		assertEquals("Z", fastScroll.getSections()[fastScroll.getSectionForPosition(194)]);

		type(screen, R.id.edtSearchBox, "nor");
		// The filter runs asynchronously, so the test waits for the count; "nor" leaves three
		// rows, with Norway third.
		await(() -> list.getAdapter().getCount() == 3);
		assertEquals("Norway", text(list.getAdapter().getView(2, null, list), R.id.txtCountryName));
	}

	@Test
	public void centresDetailAndReviewsOpenInTurn() throws Exception {
		DBAdapter db = DBAdapter.getInstance(RuntimeEnvironment.getApplication());
		db.openCon();
		// Seeds two Norway centres directly, so the screens can list them without the network.
		db.updateAllEntryInTable("TableDetail", new ArrayList<Port>(Arrays.asList(
				DatabaseTest.centre(7, "Mission", "Norway", "Oslo", "3"),
				DatabaseTest.centre(8, "Haven", "Norway", "Bergen", "4.5"))));
		CountryListActivity countries = openCountryList();
		// Offline, the centre list is read from the rows seeded above.
		setNetwork(null);
		type(countries, R.id.edtSearchBox, "norway");
		ListView countryList = countries.findViewById(R.id.listCounty);
		await(() -> countryList.getAdapter().getCount() == 1);
		shadowOf(countryList).performItemClick(0);

		CountryDetailActivity centres = follow(countries, CountryDetailActivity.class);
		ListView centreList = centres.findViewById(R.id.listPort);
		await(() -> centreList.getAdapter().getCount() == 2);
		// Haven, seeded second, is the first row, and its sId 8 is what the reviews screen
		// receives.
		assertEquals("Haven", text(centreList.getAdapter().getView(0, null, centreList), R.id.txtTitle));
		shadowOf(centreList).performItemClick(0);

		PortDetailActivity detail = follow(centres, PortDetailActivity.class);
		ListView rows = detail.findViewById(R.id.listPort);
		// The detail list shows these twelve headers in this order; the indices below follow it,
		// with 7 the telephone, 8 the mobile and 10 the email.
		String[] names = { "Country", "Port", "Location", "Transport", "Facilities", "Internet",
				"Open", "Telephone", "Mobile", "Skype", "Email", "Postal Address" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], text(rows.getAdapter().getView(i, null, rows), R.id.txtHeader));
		}
		// The seeded centre has an empty mobile, which the row shows as N/A.
		assertEquals("N/A", text(rows.getAdapter().getView(8, null, rows), R.id.txtContent));
		TextView email = rows.getAdapter().getView(10, null, rows).findViewById(R.id.txtContent);
		// The email and telephone contents carry mailto and tel links, not plain text.
		assertEquals("mailto:centre@port.example", email.getUrls()[0].getURL());
		TextView telephone = rows.getAdapter().getView(7, null, rows).findViewById(R.id.txtContent);
		assertTrue(telephone.getUrls()[0].getURL().startsWith("tel:"));

		detail.findViewById(R.id.imgComment).performClick();
		ReviewsListActivity reviews = follow(detail, ReviewsListActivity.class);
		assertEquals(8, reviews.getsId());
		reviews.findViewById(R.id.relativeComment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.txtDialogPost).performClick();
		// Posting without stars is refused with a toast. After a rating, an empty review is
		// refused too, and the dialog stays open for correction.
		assertEquals("Please give a rating.", ShadowToast.getTextOfLatestToast());
		((RatingBar) dialog.findViewById(R.id.ratingbarDialog)).setRating(3);
		dialog.findViewById(R.id.txtDialogPost).performClick();
		assertEquals("Please enter your review.", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void moreOpensContactAboutAndWebPage() {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The login screen's more button leads to the menu; each pane below starts one screen,
		// followed in turn from the same menu.
		login.findViewById(R.id.btnMore).performClick();
		MoreBtnActivity more = follow(login, MoreBtnActivity.class);

		more.findViewById(R.id.paneContactUs).performClick();
		ContactUsActivity contact = follow(more, ContactUsActivity.class);
		assertEquals("Contact us", text(contact.getWindow().getDecorView(), R.id.txtTitle));

		more.findViewById(R.id.paneAboutUs).performClick();
		AboutActivity about = follow(more, AboutActivity.class);
		WebView page = about.findViewById(R.id.webView);
		// About loads a page from the app's assets into a WebView.
		assertEquals("file:///android_asset/html/about-itf.html", shadowOf(page).getLastLoadedUrl());

		more.findViewById(R.id.paneWebPage).performClick();
		Intent web = shadowOf(more).getNextStartedActivity();
		// The web pane hands its link to an outside viewer through ACTION_VIEW instead of opening
		// a screen of the app.
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.portal.example/", web.getDataString());
	}

	@Test
	public void logOutAsksThenClearsUserAndReturnsToLogin() {
		CountryListActivity screen = openCountryList();
		View logout = screen.findViewById(R.id.imgLogout);
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to log out?", shadowOf(ask).getMessage().toString());
		// Confirming finishes the list screen. The test waits for that before checking that userId
		// is blank and that the login screen was started.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(screen::isFinishing);

		assertEquals("", LanvelinApp.preferenceData.getValueFromKey("userId"));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
