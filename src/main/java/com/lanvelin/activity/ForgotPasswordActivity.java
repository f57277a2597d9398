/*
 * Sends a password-reset request for an e-mail address. The submit button stays disabled until the
 * field's trimmed text passes Utility.isEmailValid, and a click posts the trimmed address with
 * request code 1000. doBackGround parses the XML reply into success or a message; onTaskComplete
 * then closes the screen or shows that message. Cancel simply finishes.
 */
package com.lanvelin.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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

public class ForgotPasswordActivity extends Activity implements View.OnClickListener, AsyncTaskCompleteListener<ClsResponse>, TextWatcher {
	/**
	 * Submit button
	 */
	private Button 							btnMore 				= null;

	/**
	 * Variable for declaration of Edit Text and add text change listener to it.
	 */
	private EditText 						edtEmailAddress 		= null;
	/**
	 * Constant for CALL_FORGOT_PASSWORD
	 */
	private static final int 				CALL_FORGOT_PASSWORD 	= 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forgot_password);

		btnMore		= (Button) findViewById(R.id.btnMore);
		btnMore.setText(getString(R.string.submit));
		btnMore.setVisibility(View.VISIBLE);
		// Disabled before the text watcher is attached, which matches the field being empty when
		// the screen opens.
		setBtnSubmitEnablity(false);
		btnMore.setOnClickListener(this);
		
		Button btnCancel	= (Button) findViewById(R.id.btnCancel);
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setOnClickListener(this);

		TextView txtTitle	= (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(getString(R.string.forgot_password_));
		edtEmailAddress  	= (EditText)findViewById(R.id.edtEmailAddress);
		edtEmailAddress.addTextChangedListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel:
			finish();
			break;
		case R.id.btnMore:
			// The address is trimmed, the same way the validity check in onTextChanged trims it.
			String emailAddress = edtEmailAddress.getText().toString().trim();
			callForgotPasswordWS(emailAddress);
			break;
		default:
			break;
		}
	}

	/**
	 * Call forgot password web service
	 * @param emailId	: e-mail address
	 */
	private void callForgotPasswordWS(String emailId){
		try {
			Hashtable<String, String> hastable = new Hashtable<String, String>();
			hastable.put("emailid", emailId);
			ArrayList<NameValuePair> listParam = Utility.createNameValuePair(hastable);
			Utility.log("TAG", "Request : "+listParam.toString());
			if (listParam != null && listParam.size() > 0) {
				Utility.showProgress(null, this);
				BaseAsyncTask myTask = new BaseAsyncTask(ForgotPasswordActivity.this);
				myTask.setGet(false);
				myTask.setParameters(listParam);
				myTask.execute(new String[] {SoapConstant.SOAP_FORGOT_PASSWORD_URL, String.valueOf(CALL_FORGOT_PASSWORD)});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Re-checked on every keystroke; surrounding spaces are ignored, because only the trimmed
		// text must be non-empty and pass isEmailValid.
		if(Utility.isNotNull(s) && s.toString().trim().length() > 0 && Utility.isEmailValid(s.toString().trim())){
			setBtnSubmitEnablity(true);
		}else{
			setBtnSubmitEnablity(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {}

	/**
	 * Set enability of SUBMIT button
	 * @param isEnabled			: Boolean	TRUE / FALSE
	 */
	private void setBtnSubmitEnablity(boolean isEnabled){
		// setEnabled is what blocks clicks; the background and focusability change only so the
		// disabled state shows.
		btnMore.setEnabled(isEnabled);
		if(isEnabled){
			btnMore.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_login));
			btnMore.setFocusable(true);
		}else{
			btnMore.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_login_nrl_disable));
			btnMore.setFocusable(false);
		}
	}
	
	/**
	 * doBackGround for thread
	 * @param, result	: ClsResponse
	 * @return, ClsResponse
	 */
	@Override
	public ClsResponse doBackGround(ClsResponse result) {
		// Replies carrying another request code become null; failed replies pass through unparsed
		// with their own flag and message.
		if (result.getRequestCode() != CALL_FORGOT_PASSWORD) {
			result = null;
		} else {
			if(result.isSuccess()) result	= parsingResponse(result);
		}
		return result;
	}

	/**
	 * onTaskComplete for response
	 * @param, ClsResponse	: result of response
	 */
	@Override
	public void onTaskComplete(ClsResponse result) {
		// Progress is hidden for every completion; success finishes the screen, and a failure with
		// a message shows it while the user stays on the form.
		Utility.cancelProgress();
		if(result != null && result.isSuccess()){
			if (result.getRequestCode() == CALL_FORGOT_PASSWORD) {
				finish();
			}
		}else if(result != null && result.getDispMessage() != null){
			Utility.showAlert(result.getDispMessage(), this);
		}
	}
	
	/**
	 * parsing for parsing response of web service
	 * @return		: ClsResponse
	 */
	public ClsResponse parsingResponse(ClsResponse result){
		if(result != null && result.getResult_String() != null) {
			Utility.log("=>=>=>", ""+result.getResult_String());
			// Failure and the busy message are preset, so a reply that cannot be parsed or has no
			// Result element ends as a failure.
			result.setSuccess(false);
			result.setDispMessage("Server is busy, Please try again.");
			Document doc = Utility.getDomElement(result.getResult_String());
			if(doc != null){
				NodeList nl = doc.getElementsByTagName("Result");
				if(nl.getLength() > 0){
					Element e = (Element)nl.item(0);
					// A status above zero means success, so 1 closes the screen; 0 or a negative
					// value shows the server's message; a status that is not an integer makes
					// parseInt throw a NumberFormatException.
					int status = Integer.parseInt(Utility.getValue(e, "status"));
					Utility.log("=>=>=>", ""+status);
					if(status > 0){
						result.setSuccess(true);
					}else{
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
