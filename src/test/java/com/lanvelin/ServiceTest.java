/*
 * Runs the online flows against a local DirectoryService HTTP server shared by the whole class:
 * sign-up, log-in, forgot password, centre download and offline listing, and review posting with
 * offline save and later upload. The helpers fill and submit the real forms, then wait through
 * AppTest.await for the screen to finish or for an alert text, since every request runs in the
 * background. A finishing screen signals success, and a showing alert carries the failure message.
 * The last tests call the response parsing and the bulk upload body builder directly.
 */
package com.lanvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.lanvelin.activity.CountryDetailActivity;
import com.lanvelin.activity.CountryListActivity;
import com.lanvelin.activity.ForgotPasswordActivity;
import com.lanvelin.activity.LoginActivity;
import com.lanvelin.activity.ReviewsListActivity;
import com.lanvelin.activity.SignUpActivity;
import com.lanvelin.network.AsyncTaskCompleteListener;
import com.lanvelin.network.BaseAsyncTask;
import com.lanvelin.network.ClsResponse;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.net.BindException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import directory.DirectoryService;

/** The online jobs, against the directory stand-in that stubs/hosts points directory.example at. */
public class ServiceTest extends AppTest {
	/**
	 * Null when a server already running was reused; stopService then leaves that one running.
	 */
	private static HttpServer service;
	/**
	 * Counts the addresses made in this run, so two made in the same nanosecond still differ.
	 */
	private static int users = 0;

	@BeforeClass
	public static void startService() throws Exception {
		try {
			// Starts the server with the CENTRES data once for all tests of the class.
			service = DirectoryService.start(DirectoryService.CENTRES);
		} catch (BindException alreadyRunning) {
			// The README's start left one running: use it.
		}
	}

	@AfterClass
	public static void stopService() {
		if (service != null) {
			service.stop(0);
		}
	}

	/**
	 * A reused server still holds accounts from earlier runs, and a known address is refused, so
	 * each address joins the clock and the counter to be new every time.
	 */
	static String newEmail() {
		return "sailor" + System.nanoTime() + "x" + (++users) + "@example.org";
	}

	static String latestAlert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert exists or the latest was dismissed, so await conditions match only a
		// message that is really showing.
		return alert != null && alert.isShowing() ? shadowOf(alert).getMessage().toString() : null;
	}

	static SignUpActivity signUp(String email) {
		SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
		ScreensTest.type(signUp, R.id.edtEmailAddress, email);
		ScreensTest.type(signUp, R.id.edtFirstName, "Ann");
		ScreensTest.type(signUp, R.id.edtLastName, "Lee");
		ScreensTest.type(signUp, R.id.edtPassword, "secret");
		ScreensTest.type(signUp, R.id.edtPhoneNumber, "5550100");
		// Fills all five fields so that submit is enabled, then submits; the caller waits for the
		// outcome.
		signUp.findViewById(R.id.btnMore).performClick();
		return signUp;
	}

	static LoginActivity logIn(String email, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ScreensTest.type(login, R.id.edtEmailAddress, email);
		ScreensTest.type(login, R.id.edtPassword, password);
		login.findViewById(R.id.txtLogin).performClick();
		return login;
	}

	/**
	 * Signs up a fresh user, then logs in. Each screen finishing shows its step succeeded, which
	 * leaves the user stored for review posting.
	 */
	static void registeredAndLoggedIn() {
		String email = newEmail();
		SignUpActivity signUp = signUp(email);
		await(signUp::isFinishing);
		LoginActivity login = logIn(email, "secret");
		await(login::isFinishing);
	}

	@Test
	public void signUpThenSameEmailIsRefused() {
		String email = newEmail();
		SignUpActivity first = signUp(email);
		await(first::isFinishing);
		assertEquals("Registration successful. You can now log in.",
				ShadowToast.getTextOfLatestToast());

		SignUpActivity again = signUp(email);
		// The refused second sign-up shows an alert and keeps its screen open.
		await(() -> "This e-mail address is already registered.".equals(latestAlert()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void logInStoresUserOrShowsWhyNot() {
		String email = newEmail();
		await(signUp(email)::isFinishing);

		LoginActivity wrong = logIn(email, "wrong");
		await(() -> "Invalid e-mail address or password.".equals(latestAlert()));
		assertFalse(wrong.isFinishing());

		// Offline, log-in shows the connection alert. setNetwork returns the previous network so
		// it can be put back.
		NetworkInfo network = setNetwork(null);
		logIn(email, "secret");
		await(() -> "Please check your internet connection.".equals(latestAlert()));
		setNetwork(network);

		LoginActivity login = logIn(email, "secret");
		await(login::isFinishing);
		assertEquals(email, LanvelinApp.preferenceData.getValueFromKey("emailId"));
		assertEquals("Ann", LanvelinApp.preferenceData.getValueFromKey("firstName"));
		// The user ID from the server is stored as a positive number, alongside the email and
		// first name.
		assertTrue(Integer.parseInt(LanvelinApp.preferenceData.getValueFromKey("userId")) > 0);
		assertEquals(CountryListActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forgotPasswordClosesForKnownEmailOnly() {
		String email = newEmail();
		await(signUp(email)::isFinishing);

		Activity unknown = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
		ScreensTest.type(unknown, R.id.edtEmailAddress, newEmail());
		unknown.findViewById(R.id.btnMore).performClick();
		// An address never registered yields an alert, while a registered one closes the screen.
		await(() -> "This e-mail address is not registered.".equals(latestAlert()));

		Activity known = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
		ScreensTest.type(known, R.id.edtEmailAddress, email);
		known.findViewById(R.id.btnMore).performClick();
		await(known::isFinishing);
	}

	static CountryDetailActivity tapCountry(CountryListActivity countries, String name) {
		ScreensTest.type(countries, R.id.edtSearchBox, name);
		ListView list = countries.findViewById(R.id.listCounty);
		// Typing the full name narrows the list to one row before the tap.
		await(() -> list.getAdapter().getCount() == 1);
		shadowOf(list).performItemClick(0);
		// The tap may start the next screen only after background work, so the test waits for a
		// recorded start before following it.
		await(() -> shadowOf(countries).peekNextStartedActivity() != null);
		return ScreensTest.follow(countries, CountryDetailActivity.class);
	}

	@Test
	public void centresAreDownloadedThenListedOffline() {
		CountryListActivity countries = ScreensTest.openCountryList();

		CountryDetailActivity norway = tapCountry(countries, "norway");
		ListView centres = norway.findViewById(R.id.listPort);
		// Online, Norway's two centres come from the server.
		await(() -> centres.getAdapter().getCount() == 2);

		CountryDetailActivity empty = tapCountry(countries, "afghanistan");
		// A country without centres gets an alert and the empty-list text.
		await(() -> "No data available for this country.".equals(latestAlert()));
		assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyText).getVisibility());

		setNetwork(null);
		// Offline, the centres downloaded above are read back from the database.
		CountryDetailActivity offline = tapCountry(countries, "norway");
		ListView stored = offline.findViewById(R.id.listPort);
		await(() -> stored.getAdapter().getCount() == 2);
		Port first = (Port) stored.getAdapter().getItem(0);
		assertEquals("Norway", first.getCountryName());
	}

	static ReviewsListActivity openReviews(int centreId) {
		// Opens the reviews screen for one centre directly, without going through the list
		// screens.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewsListActivity.class)
				.putExtra(BaseActivity.S_ID, centreId).putExtra(BaseActivity.REVIEW_ID, 0);
		ReviewsListActivity reviews = Robolectric.buildActivity(ReviewsListActivity.class, intent)
				.setup().get();
		// Opening starts background work behind a progress dialog. Once it closes, any upload and
		// the list load have finished and their alerts are showing.
		await(() -> !Utility.checkProgressOpen());
		return reviews;
	}

	static void writeReview(ReviewsListActivity reviews, int stars, String comment) {
		reviews.findViewById(R.id.relativeComment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(R.id.ratingbarDialog)).setRating(stars);
		((EditText) dialog.findViewById(R.id.edtDialogComment)).setText(comment);
		// Sets stars and text before posting, so both of the dialog's checks pass.
		dialog.findViewById(R.id.txtDialogPost).performClick();
	}

	/** Waits for the row of the review with that comment; returns it. */
	static View reviewRow(ReviewsListActivity reviews, String comment, int marker) {
		ListView list = reviews.findViewById(R.id.lstReview);
		View[] row = new View[1];
		// Each pass renders every row fresh, with no recycled view, and looks for the comment with
		// the given marker visible. The one-element array carries the match out of the lambda.
		await(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View view = list.getAdapter().getView(i, null, list);
				if (ScreensTest.text(view, R.id.txtComment).equals(comment)
						&& view.findViewById(marker).getVisibility() == View.VISIBLE) {
					row[0] = view;
					return true;
				}
			}
			return false;
		});
		return row[0];
	}

	@Test
	public void reviewPostedOnlineShowsDelivered() {
		registeredAndLoggedIn();
		ReviewsListActivity reviews = openReviews(201);
		writeReview(reviews, 4, "Warm welcome");

		View row = reviewRow(reviews, "Warm welcome", R.id.linearDelivered);
		assertEquals("Ann Lee", ScreensTest.text(row, R.id.txtUserName));
		// The row shows the logged-in user's name, the posting time as Just now, only the
		// delivered marker, and the stars given.
		assertEquals("Just now", ScreensTest.text(row, R.id.txtTime));
		assertEquals(View.GONE, row.findViewById(R.id.linearSaved).getVisibility());
		assertEquals(4f, ((RatingBar) row.findViewById(R.id.ratingbar)).getRating(), 0f);
	}

	@Test
	public void reviewSavedOfflineIsUploadedOnNextOnlineVisit() {
		registeredAndLoggedIn();
		NetworkInfo network = setNetwork(null);
		// Offline, the posted review is kept locally and shown with the saved marker.
		ReviewsListActivity offline = openReviews(102);
		writeReview(offline, 5, "Written at sea");
		View saved = reviewRow(offline, "Written at sea", R.id.linearSaved);
		assertEquals(View.GONE, saved.findViewById(R.id.linearDelivered).getVisibility());

		setNetwork(network);
		// Reopening online uploads the pending review, after which the same comment shows as
		// delivered.
		ReviewsListActivity online = openReviews(102);
		reviewRow(online, "Written at sea", R.id.linearDelivered);
	}

	@Test
	public void failedUploadKeepsOfflineReviewSaved() throws Exception {
		registeredAndLoggedIn();
		NetworkInfo network = setNetwork(null);
		writeReview(openReviews(999), 2, "Kept until accepted");
		setNetwork(network);

		// With the server stopped the upload fails: the busy alert shows and the review stays
		// saved.
		service.stop(0);
		try {
			ReviewsListActivity unreachable = openReviews(999);
			assertEquals("Server is busy, Please try again.", latestAlert());
			reviewRow(unreachable, "Kept until accepted", R.id.linearSaved);
		} finally {
			// Restarted in finally so that the rest of this test and later tests have a server.
			service = DirectoryService.start(DirectoryService.CENTRES);
		}

		// The service does not know centre 999 and stores none of the reviews.
		ReviewsListActivity refused = openReviews(999);
		await(() -> "0 of 1 reviews stored.".equals(latestAlert()));
		reviewRow(refused, "Kept until accepted", R.id.linearSaved);
	}

	@Test
	public void failureInsideTheCallbackStillReachesIt() {
		// The arrays let the callback, which runs later, hand its result back to the test.
		ClsResponse[] completed = new ClsResponse[1];
		boolean[] done = new boolean[1];
		BaseAsyncTask task = new BaseAsyncTask(RuntimeEnvironment.getApplication());
		task.setmCallback(new AsyncTaskCompleteListener<ClsResponse>() {
			public ClsResponse doBackGround(ClsResponse result) {
				// The background step throws; the test expects onTaskComplete to run anyway, with
				// a failed response carrying the busy message.
				throw new NumberFormatException("status is not a number");
			}

			public void onTaskComplete(ClsResponse result) {
				completed[0] = result;
				done[0] = true;
			}
		});
		task.execute(SoapConstant.SOAP_LOGIN_URL, "1000");
		await(() -> done[0]);
		assertFalse(completed[0].isSuccess());
		assertEquals("Server is busy, Please try again.", completed[0].getDispMessage());
	}

	@Test
	public void resultParsingBranchesAndRequestCodes() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ClsResponse response = new ClsResponse();
		// An empty response with no result text is a failure with the busy message.
		login.parsingResponse(response);
		assertFalse(response.isSuccess());
		assertEquals("Server is busy, Please try again.", response.getDispMessage());

		response.setResult_String("<Result><status>0</status><message>No such user.</message></Result>");
		// Status 0 fails with the message taken from the result.
		login.parsingResponse(response);
		assertFalse(response.isSuccess());
		assertEquals("No such user.", response.getDispMessage());

		response.setResult_String("<Result><status>1</status><message>ok</message>"
				+ "<registeruserid>9</registeruserid><emailid>ann@example.org</emailid>"
				+ "<firstname>Ann</firstname><lastname>Lee</lastname></Result>");
		// Status 1 succeeds and stores registeruserid as userId.
		login.parsingResponse(response);
		assertTrue(response.isSuccess());
		assertEquals("9", LanvelinApp.preferenceData.getValueFromKey("userId"));

		// An answer without a Result element is no log-in.
		response.setResult_String("<html><body>Service unavailable</body></html>");
		login.parsingResponse(response);
		assertFalse(response.isSuccess());
		assertEquals("Server is busy, Please try again.", response.getDispMessage());

		// A result for another request code is dropped.
		response.setRequestCode(2000);
		// Here the dropped result shows as null from doBackGround rather than a parsed response.
		assertNull(login.doBackGround(response));
	}

	@Test
	public void bulkUploadBodyCarriesEachPendingReview() throws Exception {
		ReviewsListActivity reviews = openReviews(0);
		// createRequest is private, so reflection calls it on a real reviews screen.
		Method createRequest = ReviewsListActivity.class.getDeclaredMethod("createRequest",
				ArrayList.class);
		createRequest.setAccessible(true);
		String body = (String) createRequest.invoke(reviews, new ArrayList<ClsReviews>(Arrays.asList(
				DatabaseTest.review("101", 1, "one"), DatabaseTest.review("102", 1, "two"))));

		// The body is a fragment, so it is wrapped in one envelope element before it is parsed as
		// a document.
		Document soap = Utility.getDomElement("<soap:Envelope xmlns:soap=\"s\">" + body
				+ "</soap:Envelope>");
		Element bulk = (Element) soap.getElementsByTagName("BulkReviews").item(0);
		assertEquals("http://tempuri.org/", bulk.getAttribute("xmlns"));
		NodeList items = bulk.getElementsByTagName("SeaFarerReview");
		// There is one SeaFarerReview per pending review, in list order. The second carries centre
		// 102, user 1, the rating as given and the comment still encoded.
		assertEquals(2, items.getLength());
		Element second = (Element) items.item(1);
		assertEquals("102", Utility.getValue(second, "sea_id"));
		assertEquals("1", Utility.getValue(second, "userid"));
		assertEquals("4.0", Utility.getValue(second, "rating"));
		assertEquals("two", Utility.decodeString(Utility.getValue(second, "comment")));
	}
}
