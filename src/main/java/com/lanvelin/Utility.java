/*
 * Static helpers used across the app's screens: blank-value checks, email matching, one progress
 * dialog kept in a static field, XML parsing into a DOM with text lookup by tag, HTTP parameter
 * lists, UTF-8 Base64 encoding, relative "time ago" labels and title-casing. Only the
 * progress-dialog methods share state: showProgress closes any showing dialog before creating the
 * next, and cancelProgress clears the field. Login details are written through
 * LanvelinApp.preferenceData. isNotNull is reused by convertCapText and by other classes to treat
 * blank or "null" text as absent.
 */
package com.lanvelin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Utility {
	/**
	 * The one dialog that showProgress, checkProgressOpen and cancelProgress work on; it is null
	 * before the first show and after a cancel.
	 */
	public static ProgressDialog progressDialog;

	/**
	 * Method returns whether passed obj is not Null.
	 * 
	 * @param obj
	 * @return
	 */
	public static boolean isNotNull(Object obj) {
		// Null, whitespace-only text and the literal word "null" in any case all count as absent,
		// so " NULL " gives false; any non-null object is judged by its toString().
		if (obj != null && !obj.toString().trim().equals("")
				&& !obj.toString().trim().equalsIgnoreCase("null")) {
			return true;
		}
		return false;
	}

	public static void toast(Context context, String message) {
		Boast.showText(context, message);
	}

	// Email Validation
	public static boolean isEmailValid(String email) {
		boolean isValid = false;

		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(email);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	// Logging is disabled.
	public static void log(String tag, String value) {
	}

	public static void showProgress(String message, Activity activity) {
		// Closing any showing dialog first means the static field never drops its reference to a
		// dialog that is still on screen.
		Utility.cancelProgress();

		progressDialog = new ProgressDialog(activity);
		progressDialog
				.setMessage((message != null) ? message : activity.getString(R.string.please_wait_));
		// The user cannot dismiss it, so the screen stays blocked until cancelProgress is called.
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.getWindow().setGravity(Gravity.CENTER);
		progressDialog.show();
	}

	public static boolean checkProgressOpen() {
		return (progressDialog != null && progressDialog.isShowing());
	}

	public static void cancelProgress() {
		// The field is cleared only while the dialog is showing; a dialog closed some other way
		// stays referenced, but checkProgressOpen still returns false for it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Builds one pair per entry, in the Hashtable's enumeration order rather than insertion order;
	 * Hashtable admits no null keys or values, so no pair holds null.
	 */
	public static ArrayList<NameValuePair> createNameValuePair(
			Hashtable<String, String> hashJsondata) {
		ArrayList<NameValuePair> List1 = new ArrayList<NameValuePair>();
		String keyFromTable;
		String valueFromTable;
		for (Enumeration<String> keys = hashJsondata.keys(); keys
				.hasMoreElements();) {
			keyFromTable = keys.nextElement();
			valueFromTable = hashJsondata.get(keyFromTable);
			List1.add(new BasicNameValuePair(keyFromTable, valueFromTable));
		}
		return List1;
	}

	public static ArrayList<NameValuePair> getPairs(String json) {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// The whole JSON text goes out as a single parameter named "json".
		pairs.add(new BasicNameValuePair("json", json));
		return pairs;
	}

	/*
	 * it interpret the string into xml document.
	 */
	public final static Document getDomElement(String xml) {
		Document doc = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Refuse DOCTYPE declarations where the parser supports it, to keep
		// external entities out.
		try {
			// If the parser rejects this feature, the error is only logged and parsing goes ahead
			// without it.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			Log.e("Error: ", e.getMessage());
		}

		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			// Any configuration, parse or I/O failure is logged and leaves doc null, so callers
			// must check for null.
			doc = db.parse(is);

		} catch (ParserConfigurationException e) {
			Log.e("Error: ", e.getMessage());
		} catch (SAXException e) {
			Log.e("Error: ", e.getMessage());
		} catch (IOException e) {
			Log.e("Error: ", e.getMessage());
		}
		return doc;
	}

	/**
	 * Method help to get values of nodes from the xml
	 * 
	 * @param item
	 * @param str
	 * @return
	 */
	public final static String getValue(Element item, String str) {
		NodeList n = item.getElementsByTagName(str);

		// Uses only the first matching descendant at any depth; when the tag is absent, item(0) is
		// null and the result is "".
		return getElementValue(n.item(0));
	}

	/**
	 * Returns the first direct child of type TEXT_NODE. An element with no children, or with only
	 * element or CDATA children, yields "".
	 */
	private static String getElementValue(Node elem) {
		Node child;
		if (elem != null) {
			if (elem.hasChildNodes()) {
				for (child = elem.getFirstChild(); child != null; child = child
						.getNextSibling()) {
					if (child.getNodeType() == Node.TEXT_NODE) {
						return child.getNodeValue();
					}
				}
			}
		}
		return "";
	}

	/*
	 * display common Alert
	 */
	public static void showAlert(String message, Activity act) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(act.getString(R.string.app_name));

		builder.setMessage(message);

		// Set up the buttons
		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only closes the dialog; no other action follows the OK tap.
						dialog.dismiss();
					}
				});

		builder.show();
	}

	/**
	 * Method helps to store data into preference file
	 * 
	 * @param userId
	 * @param emailId
	 * @param firstName
	 * @param lastName
	 */
	public static void setLoginPreferanceValue(String userId, String emailId,
			String firstName, String lastName) {

		// "" + value turns a null argument into the text "null", so no null is ever stored;
		// isNotNull later treats that text as absent.
		LanvelinApp.preferenceData.setValue("userId", "" + userId);
		LanvelinApp.preferenceData.setValue("emailId", "" + emailId);
		LanvelinApp.preferenceData.setValue("firstName", "" + firstName);
		LanvelinApp.preferenceData.setValue("lastName", "" + lastName);

		Utility.log("=>=>=>", "" + userId);
		Utility.log("=>=>=>", "" + emailId);
		Utility.log("=>=>=>", "" + firstName);
		Utility.log("=>=>=>", "" + lastName);
	}

	public static String encodString(String msg) {
		byte[] data = null;
		try {
			// The text is trimmed before encoding, and NO_WRAP keeps the Base64 output on one line
			// with no trailing newline.
			data = msg.trim().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String decodeString(String msg) {

		String newText = "";
		try {
			// Malformed Base64 or a null msg throws here; the broad catch turns either case into
			// "".
			byte[] data = Base64.decode(msg.getBytes(), Base64.NO_WRAP);
			newText = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newText;
	}

	public static String timeCalculator(String date) {

		Utility.log("TAG", "date : " + date);

		// Tried in order: two-digit fraction, three-digit fraction, then no fraction, each with a
		// numeric offset such as +0530.
		String INPUT_DATE_FORMAT_DATE_SS = "yyyy-MM-dd'T'HH:mm:ss.SSZZZ";
		String INPUT_DATE_FORMAT_DATE_SSS = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZ";
		String INPUT_DATE_FORMAT_DATE = "yyyy-MM-dd'T'HH:mm:ssZZZ";

		// If all three formats fail, this stays at the current time and the result is "Just now".
		Date convertedDate = new Date();

		try {
			SimpleDateFormat simpledateFormate = new SimpleDateFormat(
					INPUT_DATE_FORMAT_DATE_SS, Locale.getDefault());
			convertedDate = simpledateFormate.parse(date);

			Utility.log("UTC Time:->", " :: " + convertedDate);
		} catch (ParseException e1) {
			try {
				SimpleDateFormat simpledateFormate = new SimpleDateFormat(
						INPUT_DATE_FORMAT_DATE_SSS, Locale.getDefault());
				convertedDate = simpledateFormate.parse(date);

				Utility.log("UTC Time:->", " :: " + convertedDate);
			} catch (ParseException e2) {
				try {
					SimpleDateFormat simpledateFormate = new SimpleDateFormat(
							INPUT_DATE_FORMAT_DATE, Locale.getDefault());
					convertedDate = simpledateFormate.parse(date);

					Utility.log("UTC Time:->", " :: " + convertedDate);
				} catch (ParseException e) {

					e.printStackTrace();
				}
			}
		}

		// Elapsed time in seconds
		long timeInMillis = (System.currentTimeMillis() - convertedDate
				.getTime()) / 1000;
		// Seconds as a fractional count of minutes; every band from the hour upward is tested
		// against it.
		double minute = timeInMillis / 60.0;

		String elapsedDate = "";

		// A future timestamp gives negative seconds and also lands here. 5400 seconds is 90
		// minutes, which reaches the "An hour ago" band.
		if (timeInMillis < 60) { // Seconds
			elapsedDate = "Just now";
		} else if (timeInMillis < 120) { // Minutes
			elapsedDate = "A minute ago";
		} else if (minute < 60) { // Minutes
			int tempMin = (int) Math.floor(minute);
			elapsedDate = tempMin + " minutes ago";
		} else if (minute < 120) { // Hours
			elapsedDate = "An hour ago";
		} else if (minute < 24 * 60) { // Hours
			int tempHour = (int) Math.floor(minute / 60);
			elapsedDate = tempHour + " hours ago";
		} else if (minute < 48 * 60) { // Days
			elapsedDate = "Yesterday";
		} else if (minute < 24 * 60 * 7) { // Days
			int tempDay = (int) Math.floor(minute / (24 * 60));
			elapsedDate = tempDay + " days ago";
		} else if (minute < 2 * 24 * 60 * 7) { // Week
			elapsedDate = "Last week";
		} else if (minute < 24 * 60 * 31) { // Week
			int tempWeek = (int) Math.floor(minute / (24 * 60 * 7));
			elapsedDate = tempWeek + " weeks ago";
		} else if (minute < 2 * 24 * 60 * 30.5) { // months
			elapsedDate = "Last month";
		} else if (minute < 365.25 * 24 * 60) { // months
			int tempMonth = (int) Math.floor(minute / (24 * 60 * 30));
			elapsedDate = tempMonth + " months ago";
		} else if (minute < 731 * 24 * 60) { // years
			elapsedDate = "Last year";
		} else { // years
			// Beyond 731 days, years are counted as 365 days: 800 days gives "2 years ago".
			int tempYear = (int) Math.floor(minute / (24 * 60 * 365));
			elapsedDate = tempYear + " years ago";
		}

		return elapsedDate;

	}

	/*
	 * Returns the GMT time zone.
	 */

	public static TimeZone getTimeZone(){
		// Fixed at GMT whatever the device's own zone is.
		return TimeZone.getTimeZone("GMT");
		}


	public static String convertCapText(String value) {
		if (Utility.isNotNull(value)) {
			StringBuffer res = new StringBuffer();

			// The whole string is lowercased and split on single spaces. Double spaces leave empty
			// pieces that add an extra space, so "a  b" becomes "A  B". Null, blank or "null"
			// input is returned unchanged.
			String[] strArr = value.toLowerCase().split(" ");
			for (String str : strArr) {
				char[] stringArray = str.trim().toCharArray();
				if (stringArray.length > 0) {
					stringArray[0] = Character.toUpperCase(stringArray[0]);
				}
				str = new String(stringArray);

				res.append(str).append(" ");
			}

			value = res.toString().trim();
		}

		return value;
	}
}
