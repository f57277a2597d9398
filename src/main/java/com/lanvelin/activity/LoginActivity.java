/*
 * Login form that enables its login control only when the e-mail field passes Utility.isEmailValid
 * and the password has at least three characters. A click posts both values with request code
 * 1000; doBackGround parses the XML reply. A status above zero stores the user's id, e-mail and
 * names through Utility.setLoginPreferanceValue, and onTaskComplete then opens CountryListActivity
 * and finishes the login screen. The forgot-password and sign-up links open their own screens.
 */
package com.lanvelin.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvelin.BaseActivity;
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

public class LoginActivity extends BaseActivity 
						   implements View.OnClickListener, AsyncTaskCompleteListener<ClsResponse> {
	/**
	 * E-mail address input
	 */
	private EditText 						edtEmailAddress 	= null;
	/**
	 * Password input
	 */
	private EditText 						edtPassword			= null;
	/**
	 * Login button
	 */
	private TextView 						txtLogin 			= null;
	/**
	 * Constant for CALL_LOGIN
	 */
	private static final int 				CALL_LOGIN 			= 1000;
	
	@Override
	public String setupView() {
		setContentView(R.layout.activity_login);
		edtEmailAddress	= (EditText) findViewById(R.id.edtEmailAddress);
		edtPassword		= (EditText) findViewById(R.id.edtPassword); 
		txtLogin 		= (TextView) findViewById(R.id.txtLogin);
		txtLogin.setOnClickListener(this);
		
		TextView txtForgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
		txtForgotPassword.setOnClickListener(this);
		
		TextView txtSignUp = (TextView) findViewById(R.id.txtSignUp);
		txtSignUp.setOnClickListener(this);
		
		// The starting state is computed from whatever text the fields already hold, so pre-filled
		// valid values enable the control at once.
		String emailAddress	= edtEmailAddress.getText().toString();
		String password		= edtPassword.getText().toString();
		
		if(Utility.isNotNull(emailAddress) && emailAddress.toString().trim().length() > 0 && Utility.isEmailValid(emailAddress.toString().trim())){
			if(Utility.isNotNull(password) && password.trim().length() >= 3){
				setBtnLoginEnablity(true);
			}else{
				setBtnLoginEnablity(false);
			}
		}else{
			setBtnLoginEnablity(false);
		}
		edtEmailAddress.addTextChangedListener( new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Either field can complete the form, so each watcher also checks the other field;
				// here the password must still have at least three characters after trimming, so "
				// ab " counts as two and disables.
				if(Utility.isNotNull(s) && s.toString().trim().length() > 0 && Utility.isEmailValid(s.toString().trim())){
					if(Utility.isNotNull(edtPassword.getText().toString()) && edtPassword.getText().toString().trim().length() >= 3){
						setBtnLoginEnablity(true);
					}else{
						setBtnLoginEnablity(false);
					}
				}else{
					setBtnLoginEnablity(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		edtPassword.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This watcher counts the raw, untrimmed length of the password, then checks the
				// e-mail field, which it does not trim.
				if(Utility.isNotNull(s) && s.length() >= 3){
					String email = edtEmailAddress.getText().toString();
					if(Utility.isNotNull(email) && email.trim().length() > 0 && Utility.isEmailValid(email)){
						setBtnLoginEnablity(true);
					}else{
						setBtnLoginEnablity(false);
					}
				}else{
					setBtnLoginEnablity(false);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		return getString(R.string.login);
	}
	
	/**
	 * set default value for test
	 */
	private void setUserData() {
		edtEmailAddress.setText("user@mail.example");
		edtPassword.setText("password");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Hides the more button inherited from BaseActivity while the login screen is showing.
		btnMore.setVisibility(View.GONE);
	}
	
	/**
	 * Set enability of LOGIN button
	 * @param isEnabled			: Boolean	TRUE / FALSE
	 */
	private void setBtnLoginEnablity(boolean isEnabled){
		txtLogin.setEnabled(isEnabled);
		if(isEnabled){
			txtLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_login));
			txtLogin.setFocusable(true);
		}else{
			txtLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_login_nrl_disable));
			txtLogin.setFocusable(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtForgotPassword:
			startActivity(new Intent(this, ForgotPasswordActivity.class));
			break;
		case R.id.txtLogin:
			// Both values are sent exactly as typed, without trimming.
			String emailAddress = edtEmailAddress.getText().toString();
			String password		= edtPassword.getText().toString();
			callLoginWS(emailAddress, password);
			break;
		case R.id.txtSignUp:
			startActivity(new Intent(this, SignUpActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Call Login web service
	 * @param emailId	: e-mail address
	 * @param password	: password
	 */
	private void callLoginWS(String emailId, String password){
		try {
			Hashtable<String, String> hastable = new Hashtable<String, String>();
			hastable.put("emailid", emailId);
			hastable.put("password", password);
			ArrayList<NameValuePair> listParam = Utility.createNameValuePair(hastable);
			if (listParam != null && listParam.size() > 0) {
				Utility.showProgress(null, LoginActivity.this);
				BaseAsyncTask myTask = new BaseAsyncTask(LoginActivity.this);
				myTask.setGet(false);
				myTask.setParameters(listParam);
				myTask.execute(new String[] {SoapConstant.SOAP_LOGIN_URL, String.valueOf(CALL_LOGIN)});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * doBackGround for thread
	 * @param, result	: ClsResponse
	 * @return, ClsResponse
	 */
	@Override
	public ClsResponse doBackGround(ClsResponse result) {
		// Replies with another request code become null; only successful replies are parsed.
		if (result.getRequestCode() != CALL_LOGIN) {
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
		Utility.cancelProgress();
		if(result != null && result.isSuccess()){
			if (result.getRequestCode() == CALL_LOGIN) {
				startActivity(new Intent(this, CountryListActivity.class));
				// Finishing removes the login screen, so going back from the country list does not
				// return to it.
				finish();
			}
		}else if(result != null && result.getDispMessage() != null){
			Utility.showAlert(result.getDispMessage(), LoginActivity.this);
		}
	}
	
	/**
	 * parsing for parsing response of web service
	 * @return		: ClsResponse
	 */
	public ClsResponse parsingResponse(ClsResponse result){
		if(result != null && result.getResult_String() != null) {
			// Failure and the busy message are preset, so a reply that cannot be parsed or has no
			// Result element is reported as a failure.
			result.setSuccess(false);
			result.setDispMessage("Server is busy, Please try again.");
			Document doc = Utility.getDomElement(result.getResult_String());
			if(doc != null){
				NodeList nl = doc.getElementsByTagName("Result");
				if(nl.getLength() > 0){
					Element e = (Element)nl.item(0);
					int status = Integer.parseInt(Utility.getValue(e, "status"));
					Utility.log("=>=>=>", ""+status);
					if(status > 0){
						// The login data is saved only on a positive status and before success is
						// set, so by the time the country list opens it has been written.
						Utility.setLoginPreferanceValue(Utility.getValue(e, "registeruserid"), Utility.getValue(e, "emailid"), Utility.getValue(e, "firstname"), Utility.getValue(e, "lastname"));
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
