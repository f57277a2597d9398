/*
 * Shows a five-field sign-up form, keeps its submit button enabled only while the whole form
 * passes validation, and posts the entered values to a registration web service. Each field's text
 * watcher calls isValidate with its new text and a tag naming the field, and setBtnSubmitEnablity
 * applies the result to the button. Submit calls callRegistrationWS, which builds name-value
 * pairs, shows a progress indicator and runs a BaseAsyncTask with this activity as its listener.
 * The reply comes back through doBackGround, which parses the XML with parsingResponse, and then
 * onTaskComplete, which reports the outcome. The request code CALL_REGISTRATION ties the reply to
 * this request.
 */
package com.lanvelin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvelin.R;
import com.lanvelin.SoapConstant;
import com.lanvelin.Utility;
import com.lanvelin.network.AsyncTaskCompleteListener;
import com.lanvelin.network.BaseAsyncTask;
import com.lanvelin.network.ClsResponse;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SignUpActivity extends Activity implements OnClickListener,
		AsyncTaskCompleteListener<ClsResponse>
{
	private EditText			edtEmailAddress		= null;
	private EditText			edtFirstName		= null;
	private EditText			edtLastName			= null;
	private EditText			edtPassword			= null;
	private EditText			edtPhoneNumber		= null;

	private Button				btnMore				= null;

	/**
	 * Tags passed to isValidate to say which field's watcher fired, so that field's new text is
	 * used in place of a read from its EditText.
	 */
	private static final int	IS_FROM_EMAIL		= 1;
	private static final int	IS_FROM_FIRST_NAME	= 2;
	private static final int	IS_FROM_LAST_NAME	= 3;
	private static final int	IS_FROM_PASSWORD	= 4;
	private static final int	IS_FROM_PHONE_NUMBER	= 5;

	// For service call for Registration
	private static final int	CALL_REGISTRATION	= 1000;


	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sign_up);

		btnMore = (Button) findViewById(R.id.btnMore);
		btnMore.setText(getString(R.string.submit));
		btnMore.setVisibility(View.VISIBLE);
		// Starts disabled because every field starts empty; the watchers enable it once the whole
		// form is valid.
		setBtnSubmitEnablity(false);
		btnMore.setOnClickListener(this);

		final Button btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setOnClickListener(this);

		final TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(getString(R.string.sign_up));

		edtEmailAddress = (EditText) findViewById(R.id.edtEmailAddress);
		edtFirstName = (EditText) findViewById(R.id.edtFirstName);
		edtLastName = (EditText) findViewById(R.id.edtLastName);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		edtPhoneNumber = (EditText) findViewById(R.id.edtPhoneNumber);

		setEdtTextWatcher();
	}


	private void setEdtTextWatcher()
	{
		// Each watcher re-checks the whole form on every edit, passing its own new text and tag;
		// the other four fields are read from their EditTexts.
		edtEmailAddress.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				setBtnSubmitEnablity(isValidate(s, IS_FROM_EMAIL));
			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}


			@Override
			public void afterTextChanged(Editable s)
			{}
		});
		edtFirstName.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				setBtnSubmitEnablity(isValidate(s, IS_FROM_FIRST_NAME));
			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}


			@Override
			public void afterTextChanged(Editable s)
			{}
		});
		edtLastName.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				setBtnSubmitEnablity(isValidate(s, IS_FROM_LAST_NAME));
			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}


			@Override
			public void afterTextChanged(Editable s)
			{}
		});
		edtPassword.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				setBtnSubmitEnablity(isValidate(s, IS_FROM_PASSWORD));
			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}


			@Override
			public void afterTextChanged(Editable s)
			{}
		});
		edtPhoneNumber.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				setBtnSubmitEnablity(isValidate(s, IS_FROM_PHONE_NUMBER));
			}


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}


			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
	}


	private boolean isValidEmail(CharSequence email)
	{
		// Empty or whitespace-only text fails before Utility.isEmailValid is reached, and the
		// trimmed text is what gets checked.
		return (Utility.isNotNull(email) && email.toString().trim().length() > 0 && Utility.isEmailValid(email
				.toString().trim()));
	}


	@Override
	public void onClick(final View v)
	{
		switch (v.getId())
		{
			case R.id.btnCancel:
				// Cancel closes the screen without sending anything.
				finish();
				break;

			case R.id.btnMore:
				// The button is only clickable while isValidate last returned true; the values are
				// read again from the fields in callRegistrationWS.
				callRegistrationWS();
				break;

			default:
				break;
		}
	}


	private void callRegistrationWS()
	{
		// Every value is trimmed before sending, so "  anna " goes out as "anna".
		final String email = edtEmailAddress.getText().toString().trim();
		final String firstName = edtFirstName.getText().toString().trim();
		final String lastName = edtLastName.getText().toString().trim();
		final String pasword = edtPassword.getText().toString().trim();
		final String phoneNumber = edtPhoneNumber.getText().toString().trim();

		try
		{
			// The keys are the parameter names the registration request carries.
			Hashtable<String, String> param = new Hashtable<String, String>();
			param.put("emailid", email);
			param.put("firstname", firstName);
			param.put("lastname", lastName);
			param.put("password", pasword);
			param.put("mobileno", phoneNumber);

			ArrayList<NameValuePair> listnameValuePairs = Utility.createNameValuePair(param);

			// Only the parameter names are logged, never their values
			Utility.log("TAG", "Request : " + param.keySet().toString());

			// The request is only started when at least one pair was built; otherwise no progress
			// is shown and nothing is sent.
			if (listnameValuePairs != null && listnameValuePairs.size() > 0)
			{
				// The progress indicator shown here is dismissed in onTaskComplete.
				Utility.showProgress(null, this);
				BaseAsyncTask baseAsyncTask = new BaseAsyncTask(this);
				baseAsyncTask.setGet(false);
				baseAsyncTask.setParameters(listnameValuePairs);

				// The second argument carries the request code as text; the reply's getRequestCode
				// is compared against CALL_REGISTRATION in doBackGround and onTaskComplete.
				baseAsyncTask
						.execute(
								SoapConstant.SOAP_REGISTRATION_URL,
								String.valueOf(CALL_REGISTRATION));
			}
		}
		catch (Exception e)
		{
			// Any exception while building or starting the request is only printed, and the screen
			// stays as it is.
			e.printStackTrace();
		}
	}


	/**
	 * Checks the fields in order (email, first name, last name, password, phone) and stops at the
	 * first that fails. The field named by isFrom is taken from s, the rest from their EditTexts.
	 * Names and phone only need Utility.isNotNull, while the password needs at least 3 characters
	 * after trimming.
	 */
	private boolean isValidate(CharSequence s, int isFrom)
	{
		String email, firstName, lastName, password, phone;

		if (isFrom == IS_FROM_EMAIL)
			email = s.toString();
		else
			email = edtEmailAddress.getText().toString();

		if (isValidEmail(email))
		{
			if (isFrom == IS_FROM_FIRST_NAME)
				firstName = s.toString();
			else
				firstName = edtFirstName.getText().toString();

			if (Utility.isNotNull(firstName))
			{
				if (isFrom == IS_FROM_LAST_NAME)
					lastName = s.toString();
				else
					lastName = edtLastName.getText().toString();

				if (Utility.isNotNull(lastName))
				{
					if (isFrom == IS_FROM_PASSWORD)
						password = s.toString();
					else
						password = edtPassword.getText().toString();

					// For example " ab " trims to two characters and fails, while "abc" passes.
					if (Utility.isNotNull(password) && password.trim().length() >= 3)
					{
						if (isFrom == IS_FROM_PHONE_NUMBER)
							phone = s.toString();
						else
							phone = edtPhoneNumber.getText().toString();

						if (Utility.isNotNull(phone))
							return true;
					}
				}
			}
		}
		return false;
	}


	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void setBtnSubmitEnablity(final boolean isEnabled)
	{
		// The background and focusability change with the enabled state, so a disabled button
		// looks inert and cannot take focus.
		btnMore.setEnabled(isEnabled);
		if (isEnabled)
		{
			btnMore.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_login));
			btnMore.setFocusable(true);
		}
		else
		{
			btnMore.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_btn_login_nrl_disable));
			btnMore.setFocusable(false);
		}
	}


	@Override
	public ClsResponse doBackGround(ClsResponse response)
	{
		// Only registration replies are parsed, and only when the response is already marked
		// successful; any other request code yields null, which onTaskComplete does not act on.
		if (response.getRequestCode() == CALL_REGISTRATION)
		{
			if (response.isSuccess()) response = parsingResponse(response);
		}
		else
			response = null;

		return response;
	}


	@Override
	public void onTaskComplete(ClsResponse response)
	{
		// The progress shown in callRegistrationWS is closed first, whatever the outcome.
		Utility.cancelProgress();

		if (response != null && response.isSuccess())
		{
			if (response.getRequestCode() == CALL_REGISTRATION)
			{
				// On success the server's message is shown as a toast and the screen closes; a
				// failure with a message is shown as an alert and the form stays open.
				Utility.toast(this, "" + response.getDispMessage());
				finish();
			}
		}

		else if (response != null && response.getDispMessage() != null)
			Utility.showAlert(response.getDispMessage(), this);
	}


	/**
	 * Reads the first <Result> element. A status above 0 marks success, anything else marks
	 * failure, and both take the "message" value. If the document fails to parse or has no Result
	 * element, or the result string is null, it fails with the fixed busy message. A non-numeric
	 * status throws NumberFormatException.
	 */
	public ClsResponse parsingResponse(ClsResponse response)
	{
		NodeList _nl;

		if (response != null && response.getResult_String() != null)
		{
			Utility.log("=>=>=>", "" + response.getResult_String());
			// Set before parsing, so any path that finds no usable Result element returns this
			// failure.
			response.setSuccess(false);
			response.setDispMessage("Server is busy, Please try again.");

			Document doc = Utility.getDomElement(response.getResult_String());

			if (doc != null)
			{
				_nl = doc.getElementsByTagName("Result");

				int length = _nl.getLength();
				if (length > 0)
				{
					Element e = (Element) _nl.item(0);

					final int status = Integer.parseInt(Utility.getValue(e, "status"));
					Utility.log("=>=>=>", "" + status);

					// For example a status of "1" counts as success, while "0" or "-1" counts as
					// failure.
					if (status > 0)
					{
						response.setSuccess(true);
						response.setDispMessage(Utility.getValue(e, "message"));
						Utility.log("TAG", "" + Utility.getValue(e, "message"));
					}
					else
					{
						response.setSuccess(false);
						response.setDispMessage(Utility.getValue(e, "message"));
					}
				}
			}
		}
		else
		{
			response.setSuccess(false);
			response.setDispMessage("Server is busy, Please try again.");
		}

		return response;
	}
}
