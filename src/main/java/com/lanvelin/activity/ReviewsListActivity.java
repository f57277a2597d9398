/*
 * Shows the reviews of one centre, keeps them in a local table and sends new reviews to SOAP
 * services. When online, startup first asks CountryDataFetcher for stored rows with the argument
 * "0". If it returns any, they are bulk-uploaded on a plain thread. The centre's reviews are then
 * fetched, written locally and reloaded into the list. When offline, startup only loads the local
 * rows. A posted review goes through the submit service and the same refresh chain, or straight
 * into the local table when offline. The dialog fields and xmlResponce are shared between
 * callbacks, so the dialog must be built before a post is validated or sent.
 */
package com.lanvelin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvelin.BaseActivity;
import com.lanvelin.ClsReviews;
import com.lanvelin.R;
import com.lanvelin.LanvelinApp;
import com.lanvelin.SoapConstant;
import com.lanvelin.Utility;
import com.lanvelin.adapter.ReviewListAdapter;
import com.lanvelin.db.DBAdapter;
import com.lanvelin.model.datafetcher.CountryDataFetcher;
import com.lanvelin.model.datafetcher.ReviewDataFetcher;
import com.lanvelin.network.AsyncTaskCompleteListener;
import com.lanvelin.network.BaseAsyncTask;
import com.lanvelin.network.ClsResponse;
import com.lanvelin.network.HttpClientPost;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ReviewsListActivity extends BaseActivity implements
		AsyncTaskCompleteListener<ClsResponse>, View.OnClickListener {

	/**
	 * Request codes are sent as the second execute argument and come back through getRequestCode,
	 * so doBackGround and onTaskComplete can tell the centre-review refresh (1000) from a
	 * submitted review (2000).
	 */
	private static final int CALL_GET_CENTRE_WISE_REVIEWS = 1000;
	private static final int CALL_SUBMIT_REVIEW = 2000;

	protected static final String TAG = ReviewsListActivity.class
			.getSimpleName();

	private ListView lstReview;

	private DBAdapter adapter;

	/**
	 * Replaced wholesale by the local fetch responder and handed to the list adapter through
	 * setReviews.
	 */
	private ArrayList<ClsReviews> reviews = new ArrayList<ClsReviews>();
	private ReviewListAdapter reviewsAdapter = null;

	/**
	 * Rebuilt each time the comment dialog opens; checkValidation, callPostCommentWS and
	 * offlineAddDataInDB read the rating bar and comment box, so they rely on the dialog having
	 * been shown first.
	 */
	private Dialog dialog = null;
	private RatingBar ratingbarDialog = null;
	private EditText edtDialogComment = null;
	private TextView txtDialogPost = null;

	/**
	 * Written by the upload thread and read by returnRes after it is posted to the UI thread.
	 */
	private String xmlResponce = null;

	private Context mContext = null;

	private TextView txtNoReview = null;

	/**
	 * The content view must be set before initView, because initView looks up views. mContext is
	 * assigned first because responderIsSyncUp casts it to an Activity. The returned string is the
	 * screen title.
	 */
	@Override
	public String setupView() {
		setContentView(R.layout.list_review);
		mContext = this;
		initView();

		return getString(R.string.reviews);
	}

	/**
	 * initializing all controls
	 */
	private void initView() {

		adapter = DBAdapter.getInstance(getApplicationContext());

		Bundle bundle = getIntent().getExtras();
		// reviewId is read only when sId is present; a missing reviewId key yields 0 from getInt.
		if (bundle != null && bundle.containsKey("sId")) {
			Utility.log(TAG, "IDDDDDD : " + bundle.getInt("sId"));
			setsId(bundle.getInt("sId"));

			setReviewId(bundle.getInt("reviewId"));
		}

		lstReview = (ListView) findViewById(R.id.lstReview);
		txtNoReview = (TextView) findViewById(R.id.txtNoReview);

		RelativeLayout relativeComment = (RelativeLayout) findViewById(R.id.relativeComment);
		relativeComment.setOnClickListener(this);

		reviewsAdapter = new ReviewListAdapter(this, reviews);
		lstReview.setAdapter(reviewsAdapter);

		// Online, pending rows are checked first and any upload or refresh ends in getAllReviews.
		// Offline, the local rows for this centre are shown directly.
		if (BaseActivity.isOnline(getApplicationContext())) {
			getReviews("0");
		} else {
			getAllReviews("" + getsId());
		}
	}

	/**
	 * check for reviews that still need to be synced
	 */
	private void getReviews(String paramsValue) {
		CountryDataFetcher<ClsReviews> dataFetcher = new CountryDataFetcher<ClsReviews>(
				ReviewsListActivity.this, responderIsSyncUp, ClsReviews.class);
		dataFetcher.execute(paramsValue);
	}

	/**
	 * get local review details from database
	 */
	private void getAllReviews(String paramsValue) {
		// The progress dialog opens here, so onDataFetchBegin finds it open and does not open a
		// second one.
		Utility.showProgress(null, this);
		ReviewDataFetcher<ClsReviews> dataFetcher = new ReviewDataFetcher<ClsReviews>(
				getApplicationContext(), responder, ClsReviews.class);
		dataFetcher.execute(paramsValue);
	}

	ReviewDataFetcher.DataFetchResponder<ClsReviews> responder = new ReviewDataFetcher.DataFetchResponder<ClsReviews>() {

		@Override
		public void onDataFetchComplete(ArrayList<ClsReviews> commentList) {

			if (Utility.checkProgressOpen())
				Utility.cancelProgress();

			// The list is scrolled to its last review after 500 ms, once the adapter has redrawn.
			// With an empty list the selection index is -1.
			reviews = commentList;
			Utility.log(TAG, "Size : " + reviews.size());

			reviewsAdapter.setReviews(reviews);
			lstReview.postDelayed(new Runnable() {
				@Override
				public void run() {
					lstReview.setSelection(reviews.size() - 1);
				}
			}, 500);
			reviewsAdapter.notifyDataSetChanged();

			// Also acts as the final step of every load, swapping the list for the "no review"
			// text when nothing came back.
			setListViewVisiblity();
		}

		/**
		 * Handle Visiblity of list view and no review text
		 */
		private void setListViewVisiblity() {
			if (reviews != null && reviews.size() > 0) {
				lstReview.setVisibility(View.VISIBLE);
				txtNoReview.setVisibility(View.GONE);
			} else {
				lstReview.setVisibility(View.GONE);
				txtNoReview.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onDataFetchBegin() {
			if (!Utility.checkProgressOpen()) {
				Utility.showProgress(
						getString(R.string.please_wait_),
						ReviewsListActivity.this);
			}
		}

		@Override
		public void dataFetchFail(int statusCode) {
			alertMessage(statusCode);
		}
	};

	CountryDataFetcher.DataFetchResponder<ClsReviews> responderIsSyncUp = new CountryDataFetcher.DataFetchResponder<ClsReviews>() {

		@Override
		public void onDataFetchComplete(ArrayList<ClsReviews> commentList) {

			Utility.log(TAG, "Size : " + commentList.size());
			// A non-empty result means reviews are waiting, so they are uploaded first and the
			// refresh follows only after the server accepts them. An empty result goes straight to
			// the refresh.
			if (commentList.size() > 0) {

				if (!Utility.checkProgressOpen()) {
					Utility.showProgress(null, ReviewsListActivity.this);
				}
				callBulkReviewWS(commentList);

			} else {

				callGetCentreWiseReviewsWS();
			}
		}

		/**
		 * call bulk review WS for all non sync call
		 */
		private void callBulkReviewWS(final ArrayList<ClsReviews> commentList) {

			// The SOAP call runs on a plain thread. Its result, or a null one when an exception was
			// thrown, reaches the UI thread through returnRes.
			final Runnable uploadReviews = new Runnable() {
				public void run() {
					try {

						// The envelope is built by hand from this opening, the body produced by
						// createRequest and the closing tag.
						String SOAPRequestXMLHeader = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
								+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
								+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">";
						String SOAPRequestXMLEnd = "</soap:Envelope>";

						String SOAPRequestXMLBody = createRequest(commentList);

						String soapAction = "http://tempuri.org/BulkReviews";
						String SOAPRequestXML = SOAPRequestXMLHeader
								+ SOAPRequestXMLBody + SOAPRequestXMLEnd;
						xmlResponce = HttpClientPost
								.CallWebService(
										SoapConstant.SOAP_BULK_REVIEWS_URL,
										soapAction, SOAPRequestXML);
						// Views may only be touched from the UI thread, so parsing and any alert
						// run through returnRes.
						runOnUiThread(returnRes);

					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(returnRes);
					}
				}
			};
			Thread thread = new Thread(null, uploadReviews, "Background");
			thread.start();
		}

		@Override
		public void onDataFetchBegin() {
			if (!Utility.checkProgressOpen()) {
				Utility.showProgress(getString(R.string.please_wait_),
						(Activity) mContext);
			}
		}

		@Override
		public void dataFetchFail(int statusCode) {
			alertMessage(statusCode);
		}
	};

	/**
	 * Runs on the UI thread after the background thread has stored xmlResponce. A failed upload
	 * keeps the pending reviews and shows the local list with the reason.
	 */
	private Runnable returnRes = new Runnable() {

		@Override
		public void run() {

			// Wrapping the raw XML in a ClsResponse lets the shared parser set the success flag
			// and message. On success the parser itself starts the refresh, which later closes the
			// progress dialog. On failure the local list is reloaded, which also closes it.
			ClsResponse clsResponse = new ClsResponse();
			clsResponse.setResult_String(xmlResponce);
			if (!parsingBulkReviewResponse(clsResponse).isSuccess()) {
				getAllReviews("" + getsId());
				Utility.showAlert(clsResponse.getDispMessage(), ReviewsListActivity.this);
			}
		}
	};

	@Override
	protected void onResume() {

		// btnMore is hidden before the base class resumes, and only when BaseActivity has created
		// it.
		if (btnMore != null)
			btnMore.setVisibility(View.GONE);
		super.onResume();
	}

	/**
	 * call web service to get center wise reviews
	 */
	private void callGetCentreWiseReviewsWS() {

		try {

			// The only parameter is the centre id, e.g. centre 12 is sent as seafarercentreid=12.
			Hashtable<String, String> values = new Hashtable<String, String>();
			values.put("seafarercentreid", "" + getsId());
			ArrayList<NameValuePair> nameValuePairs = Utility.createNameValuePair(values);

			Utility.log("TAG", "Request : " + nameValuePairs.toString());

			if (nameValuePairs != null && nameValuePairs.size() > 0) {

				if (!Utility.checkProgressOpen())
					Utility.showProgress(null, ReviewsListActivity.this);

				// Create request for async task
				BaseAsyncTask request = new BaseAsyncTask(
						ReviewsListActivity.this);
				// The request is sent as a POST with form parameters, unlike the bulk upload,
				// which posts raw SOAP XML.
				request.setGet(false);
				request.setParameters(nameValuePairs);
				// Start new task
				request.execute(
						SoapConstant.SOAP_GET_CENTRE_WISE_REVIEWS_URL,
						String.valueOf(CALL_GET_CENTRE_WISE_REVIEWS));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public ClsResponse doBackGround(ClsResponse clsResponse) {

		// Parsing only runs for responses already marked successful. An unknown request code
		// returns null, which onTaskComplete treats as a failure: it closes the progress dialog
		// and shows no alert.
		if (clsResponse.getRequestCode() == CALL_GET_CENTRE_WISE_REVIEWS) {

			if (clsResponse.isSuccess()) {
				clsResponse = parsingGetCenterWiseReviewResponse(clsResponse);
			}
		} else if (clsResponse.getRequestCode() == CALL_SUBMIT_REVIEW) {

			if (clsResponse.isSuccess()) {
				clsResponse = parsingSubmitReviewResponse(clsResponse);
			}
		} else {
			clsResponse = null;
		}
		return clsResponse;
	}

	@Override
	public void onTaskComplete(ClsResponse result) {

		// A successful refresh reloads the local list, which closes the progress dialog. A
		// successful submit starts a refresh, so posting runs submit, refresh and local load under
		// one progress dialog.
		if (result != null && result.isSuccess()) {
			if (result.getRequestCode() == CALL_GET_CENTRE_WISE_REVIEWS) {

				getAllReviews("" + getsId());

			} else if (result.getRequestCode() == CALL_SUBMIT_REVIEW) {
				callGetCentreWiseReviewsWS();
			}

		} else {
			Utility.cancelProgress();
			if (result != null && result.getDispMessage() != null)
				Utility.showAlert(result.getDispMessage(), this);
		}
	}

	/**
	 * parsing center wise review response
	 */
	public ClsResponse parsingGetCenterWiseReviewResponse(ClsResponse result) {

		if (result != null && result.getResult_String() != null) {

			ArrayList<ClsReviews> commentLists = new ArrayList<ClsReviews>();

			// Each Table element becomes a review row with isSync 0. The whole list is then passed
			// with this centre's id to the local table update. A reflection failure there turns
			// the response into a failure with a retry message.
			Document doc = Utility.getDomElement(result.getResult_String());
			if (doc != null) {
				NodeList nl = doc.getElementsByTagName("Table");
				Element e = null;
				Utility.log("=====>", "Size1 : " + nl.getLength());
				for (int x = 0; x < nl.getLength(); x++) {
					e = (Element) nl.item(x);
					ClsReviews cd = setCommentData(e, 0);
					commentLists.add(cd);
					result.setSuccess(true);
				}
				try {
					adapter.deleteNupdateAllEntryInTableUsingSid(
							"CommentDetail", commentLists, "" + getsId());
				} catch (InvocationTargetException e1) {
					e1.printStackTrace();
					result.setSuccess(false);
					result.setDispMessage("Server is busy, Please try again.");
				} catch (NoSuchMethodException e1) {
					e1.printStackTrace();
					result.setSuccess(false);
					result.setDispMessage("Server is busy, Please try again.");
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
					result.setSuccess(false);
					result.setDispMessage("Server is busy, Please try again.");
				}

			}
		} else {
			result.setSuccess(false);
			result.setDispMessage("Server is busy, Please try again.");
		}
		return result;
	}

	/**
	 * parsing submit review response
	 */
	public ClsResponse parsingSubmitReviewResponse(ClsResponse result) {

		if (result != null && result.getResult_String() != null) {
			Utility.log("=====>", "Ressss : " + result.getResult_String());

			Document doc = Utility.getDomElement(result.getResult_String());
			if (doc != null) {
				// Only the first Result element is read. A status above 0 counts as accepted; 0 or
				// below fails with the server's message. Without a Result element the response is
				// returned unchanged.
				NodeList nl = doc.getElementsByTagName("Result");
				if (nl.getLength() > 0) {
					Element e = (Element) nl.item(0);
					int status = Integer
							.parseInt(Utility.getValue(e, "status"));
					Utility.log("=>=>=>", "" + status);
					if (status > 0) {
						result.setSuccess(true);
						// The review echoed in the Data element is inserted locally with isSync 0,
						// so it exists before the refresh that onTaskComplete starts.
						nl = doc.getElementsByTagName("Data");
						if (nl.getLength() > 0) {
							Element eData = (Element) nl.item(0);
							ArrayList<ClsReviews> commentListsTemp = new ArrayList<ClsReviews>();
							ClsReviews cd = setCommentData(eData, 0);
							commentListsTemp.add(cd);
							try {
								adapter.insertAllData(commentListsTemp,
										"CommentDetail");
								result.setDispMessage(Utility.getValue(e, "message"));
							} catch (InvocationTargetException e1) {
								e1.printStackTrace();
								result.setSuccess(false);
								result.setDispMessage("Server is busy, Please try again.");
							} catch (NoSuchMethodException e1) {
								e1.printStackTrace();
								result.setSuccess(false);
								result.setDispMessage("Server is busy, Please try again.");
							} catch (IllegalAccessException e1) {
								e1.printStackTrace();
								result.setSuccess(false);
								result.setDispMessage("Server is busy, Please try again.");
							}
						}
					} else {
						result.setSuccess(false);
						result.setDispMessage(Utility.getValue(e, "message"));
					}
				}
			}
		} else {
			result.setSuccess(false);
			result.setDispMessage("Server is busy, Please try again.");
		}
		return result;
	}

	/**
	 * build a review from a response element
	 */
	private ClsReviews setCommentData(Element eData, int isSync) {
		// Fields are read by tag name from the given element. The isSync flag passed in is stored
		// as-is: 0 for server rows here, while offline rows are built with 1 elsewhere.
		ClsReviews cd = new ClsReviews(
				Utility.getValue(eData, "CreatedDate"),
				Utility.getValue(eData, "Rating"),
				Utility.getValue(eData, "RegisterUserID"),
				Utility.getValue(eData, "ReviewComment"),
				Utility.getValue(eData, "SeafarerCentreID"),
				Utility.getValue(eData, "LanvelinCentreReviewID"), isSync,
				Utility.getValue(eData, "EmailID"),
				Utility.getValue(eData, "FirstName"),
				Utility.getValue(eData, "LastName"),
				Utility.getValue(eData, "MobileNo"),
				Utility.getValue(eData, "ModifiedDate"));
		// The numeric id comes from LanvelinCentreReviewID; a missing or non-numeric value gives
		// 0.
		try {
			cd.setId(Integer.parseInt(Utility.getValue(eData,
					"LanvelinCentreReviewID")));
		} catch (NumberFormatException exp) {
			exp.printStackTrace();
			cd.setId(0);
		}

		return cd;
	}

	@Override
	public void onClick(View v) {
		// The comment row opens a new dialog each time. The dialog's post button dismisses it and
		// sends the review only when validation passes.
		switch (v.getId()) {
		case R.id.relativeComment:

			dialog = initializeAddCommentDialog();
			dialog.show();

			break;

		case R.id.txtDialogPost:

			if (checkValidation()) {
				dialog.dismiss();
				callPostCommentWS();
			}
			break;
		}

	}

	/**
	 * initialize add comment dialog
	 */
	private Dialog initializeAddCommentDialog() {
		Dialog dialog = new Dialog(this);
		// A window feature has to be requested before content is set, so this call must stay ahead
		// of setContentView.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_add_comment);

		ratingbarDialog = (RatingBar) dialog.findViewById(R.id.ratingbarDialog);
		edtDialogComment = (EditText) dialog
				.findViewById(R.id.edtDialogComment);

		txtDialogPost = (TextView) dialog.findViewById(R.id.txtDialogPost);
		txtDialogPost.setOnClickListener(this);

		return dialog;
	}

	private boolean checkValidation() {
		boolean flag = false;

		// Any rating below one star is rejected, e.g. 0.5 fails and 1.0 passes. Then a comment
		// that is blank after trimming is rejected, and each failure shows its own toast.
		if (ratingbarDialog.getRating() < 1.0f) {
			Utility.toast(ReviewsListActivity.this,
					getResources().getString(R.string.please_give_rating));
		} else if (edtDialogComment.getText().toString().trim().length() <= 0) {
			Utility.toast(ReviewsListActivity.this,
					getResources().getString(R.string.please_enter_your_review));
		} else {
			flag = true;
		}

		return flag;
	}

	/**
	 * call web service to post a comment
	 */
	private void callPostCommentWS() {

		try {
			// Both the online and offline paths use the stored user id, trimmed.
			String userId = LanvelinApp.preferenceData.getValueFromKey("userId").trim();

			Hashtable<String, String> values = new Hashtable<String, String>();
			values.put("seafarercentreid", "" + getsId());
			values.put("registeruserid", userId);
			// The float rating is sent as text, e.g. four stars becomes "4.0".
			values.put("rating", "" + ratingbarDialog.getRating());
			values.put("comment", Utility.encodString(edtDialogComment.getText()
					.toString().trim()));

			// Parameters are built before the connectivity check, so the offline path receives the
			// same trimmed user id.
			if (BaseActivity.isOnline(getApplicationContext())) {

				ArrayList<NameValuePair> nameValuePairs = Utility.createNameValuePair(values);

				Utility.log("TAG", "Request : " + nameValuePairs.toString());

				if (nameValuePairs != null && nameValuePairs.size() > 0) {

					if (!Utility.checkProgressOpen())
						Utility.showProgress(null, ReviewsListActivity.this);

					// Create request for async task
					BaseAsyncTask request = new BaseAsyncTask(
							ReviewsListActivity.this);
					request.setGet(false);
					request.setParameters(nameValuePairs);
					// Start new task
					request.execute(
							SoapConstant.SOAP_SUBMIT_REVIEW_URL,
							String.valueOf(CALL_SUBMIT_REVIEW));
				}
			} else {

				offlineAddDataInDB(userId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Method for update offline data in local Database
	 * 
	 * @param userId id of the user posting the review
	 */
	private void offlineAddDataInDB(String userId) {

		ArrayList<ClsReviews> commentListsTemp = new ArrayList<ClsReviews>();

		// Non-letters in a SimpleDateFormat pattern are copied as-is, so every stamp ends in the
		// literal "+05:30"; the time is formatted in that zone to match it. "SS" prints
		// milliseconds with at least two digits, for example 7 ms as "07" and 420 ms as "420".
		String INPUT_DATE_FORMAT_DATE = "yyyy-MM-dd'T'HH:mm:ss.SS+05:30";

		String firstName = LanvelinApp.preferenceData.getValueFromKey("firstName");
		String lastName = LanvelinApp.preferenceData.getValueFromKey("lastName");
		String emailId = LanvelinApp.preferenceData.getValueFromKey("emailId");

		Calendar c = Calendar.getInstance();

		SimpleDateFormat df = new SimpleDateFormat(INPUT_DATE_FORMAT_DATE);
		df.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
		String formatedDate = df.format(c.getTime());

		Utility.log(TAG, "Current time => " + c.getTime());

		// The offline row takes the centre id and the reviewId from the intent and is marked with
		// isSync 1. Its mobile number and modified date are left empty.
		ClsReviews cd = new ClsReviews(formatedDate, ""
				+ ratingbarDialog.getRating(), userId, Utility.encodString(
				edtDialogComment.getText().toString().trim()), "" + getsId(),
				"" + getReviewId(), 1, emailId,

				firstName, lastName, "", "");

		try {
			// Unlike setCommentData, which uses the server review id, this row's numeric id is the
			// centre id.
			cd.setId(getsId());
		} catch (NumberFormatException exp) {
			exp.printStackTrace();
			cd.setId(0);
		}
		commentListsTemp.add(cd);
		try {
			adapter.insertAllData(commentListsTemp, "CommentDetail");

			// Reloading right after the insert makes the new offline review appear at the bottom
			// of the list.
			getAllReviews("" + getsId());
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * create bulk review request
	 * 
	 * @param commentList reviews to send
	 * @return SOAP body of the request
	 */
	private String createRequest(ArrayList<ClsReviews> commentList) {

		StringBuilder req = new StringBuilder();
		// Each review becomes one SeaFarerReview element with its values concatenated as stored,
		// e.g. two pending reviews give two elements inside bulkReview.
		for (int i = 0; i < commentList.size(); i++) {
			ClsReviews cd = commentList.get(i);

			req.append("<SeaFarerReview>" + "<sea_id>"
					+ cd.getSeafarerCentreID() + "</sea_id>" + "<userid>"
					+ cd.getRegisterUserID() + "</userid>" + "<rating>"
					+ cd.getRating() + "</rating>" + "<comment>"
					+ cd.getReviewComment() + "</comment>"
					+ "</SeaFarerReview>");

		}
		return "<soap:Body> " +

		"<BulkReviews xmlns=\"http://tempuri.org/\">" + "<bulkReview>"
				+ req.toString()

				+ "</bulkReview>" +

				"</BulkReviews>" + "</soap:Body>";
	}

	/**
	 * parsing bulk review response
	 */
	private ClsResponse parsingBulkReviewResponse(ClsResponse result) {

		if (result != null && result.getResult_String() != null) {
			Utility.log(TAG, "Result : " + result.getResult_String());
			// The message is preset so that an alert still has text when the reply has no Result
			// element or cannot be parsed.
			result.setDispMessage("Server is busy, Please try again.");

			Document doc = Utility.getDomElement(result.getResult_String());
			if (doc != null) {
				NodeList nl = doc.getElementsByTagName("Result");
				if (nl.getLength() > 0) {
					Element e = (Element) nl.item(0);
					// This reply reports its outcome in a "success" tag, unlike the submit reply,
					// which uses "status". A value above 0 counts as accepted.
					int status = Integer.parseInt(Utility.getValue(e, "success"));
					Utility.log("=>=>=>", "" + status);
					if (status > 0) {
						result.setDispMessage(Utility.getValue(e, "message"));
						result.setSuccess(true);

						// The refresh rewrites this centre's rows, so it runs only once the pending
						// reviews are on the server.
						callGetCentreWiseReviewsWS();
					} else {
						result.setSuccess(false);
						result.setDispMessage(Utility.getValue(e, "message"));
					}
				}

			}
		} else {
			result.setSuccess(false);
			result.setDispMessage("Server is busy, Please try again.");
		}
		return result;
	}

}
