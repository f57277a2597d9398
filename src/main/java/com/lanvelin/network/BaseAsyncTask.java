/*
 * Runs one HTTP request on an Android AsyncTask worker thread and hands the outcome to a listener.
 * doInBackground takes the URL and a numeric request code and checks connectivity.
 * callWithParameter then picks the HTTP verb from the flags and delegates to RestClient with the
 * shared parameter list. A successful response goes through the listener's doBackGround on the
 * worker thread. What that returns, or a failure response, reaches onTaskComplete on the main
 * thread, so flags, parameters and callback must be set before execute.
 */
package com.lanvelin.network;

import android.content.Context;
import android.os.AsyncTask;

import com.lanvelin.BaseActivity;
import com.lanvelin.R;
import com.lanvelin.Utility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class BaseAsyncTask extends AsyncTask<String, Void, ClsResponse> {

	private Context mContext = null;
	/**
	 * Taken from the Context in the constructor when it implements the listener; otherwise it
	 * stays null and must be supplied through setmCallback before execute, because both
	 * doInBackground and onPostExecute call it.
	 */
	private AsyncTaskCompleteListener<ClsResponse> mCallback;

	/**
	 * Sent as the GET query or the POST or PUT form body, or its first value is used by the DELETE
	 * variants. The caller's list is kept as is, not copied.
	 */
	private ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();

	//default value false
	private boolean isGet = false;
	private boolean isDelete = false;
	private boolean isDeleteBody = false;
	private boolean isPut = false;

	public AsyncTaskCompleteListener<ClsResponse> getmCallback() {
		return mCallback;
	}

	public void setmCallback(
			AsyncTaskCompleteListener<ClsResponse> mCallback) {
		this.mCallback = mCallback;
	}

	public boolean isPut() {
		return isPut;
	}

	public void setPut(boolean isput) {
		this.isPut = isput;
	}
	
	public boolean isDeleteBody() {
		return isDeleteBody;
	}

	public void setDeleteBody(boolean isDeleteBody) {
		this.isDeleteBody = isDeleteBody;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public boolean isGet() {
		return isGet;
	}

	public void setGet(boolean isGet) {
		this.isGet = isGet;
	}

	public BaseAsyncTask(Context context) {
		this.mContext = context;
		try {
			// When the Context does not implement the listener, the cast throws
			// ClassCastException, which is only logged, and mCallback keeps its null.
			mCallback = (AsyncTaskCompleteListener<ClsResponse>) context;
		} catch (ClassCastException e) {
			Utility.log("Static call back to fragment used otherwise check ",
					"Ignore this");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(ClsResponse result) {
		// Runs on the main thread with whatever doInBackground returned, success or failure, so
		// the listener must check isSuccess itself.
		mCallback.onTaskComplete(result);
	}

	@Override
	protected ClsResponse doInBackground(String... pParams) {
		ClsResponse objClsResponse = new ClsResponse();

		try {
			if (BaseActivity.isOnline(mContext)) {
				objClsResponse = callWithParameter(pParams[0], pParams[1]);
				if (objClsResponse.isSuccess()) {
					// Runs on the worker thread, so heavy parsing belongs here rather than in
					// onTaskComplete; an exception thrown by it lands in the catch below and
					// replaces the response with the busy message.
					objClsResponse = mCallback.doBackGround(objClsResponse);
				} else {
					// stop progress if any
					Utility.cancelProgress();
				}
			} else {
				objClsResponse.setSuccess(false);
				objClsResponse.setRequestCode(Integer.valueOf(pParams[1]));
				objClsResponse.setDispMessage(mContext.getResources()
						.getString(R.string.check_your_internet_connection));
			}
		} catch (Exception e) {
			e.printStackTrace();
			objClsResponse.setSuccess(false);
			objClsResponse.setRequestCode(Integer.valueOf(pParams[1]));
			objClsResponse
					.setDispMessage("Server is busy, Please try again.");
		}

		return objClsResponse;
	}

	private ClsResponse callWithParameter(String pParams0, String pParams1) {

		ClsResponse objClsResponse = new ClsResponse();
		RestClient client = null;
		objClsResponse.setRequestCode(Integer.valueOf(pParams1));
		try {
			// check network connection
			if (BaseActivity.isOnline(mContext)) {
				client = new RestClient(pParams0, pParams1);
				client.setParams(parameters);

				objClsResponse.setSuccess(true);
				// Precedence is DELETE_BODY, then PUT, DELETE, GET, and POST when no flag is set;
				// with both setGet(true) and setPut(true) the request goes out as a PUT.
				if (isDeleteBody){
					objClsResponse = client.execute(RestClient.DELETE_BODY);
				}else if (isPut){
					objClsResponse = client.execute(RestClient.PUT);
				}else if (isDelete){
					objClsResponse = client.execute(RestClient.DELETE);
				}else if (isGet){
					objClsResponse = client.execute(RestClient.GET);
				}else{
					objClsResponse = client.execute(RestClient.POST);
				}
			} else {
				objClsResponse.setSuccess(false);
				objClsResponse
						.setDispMessage(mContext.getResources()
								.getString(R.string.check_your_internet_connection));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			objClsResponse.setSuccess(false);
			objClsResponse.setDispMessage("Encoding not supported");
		} catch (Exception e) {
			e.printStackTrace();
			objClsResponse.setSuccess(false);
			objClsResponse
					.setDispMessage("Server is busy, Please try again.");
		}
		return objClsResponse;
	}

	public ArrayList<NameValuePair> getParameters() {
		return parameters;
	}

	public void setParameters(ArrayList<NameValuePair> parameters) {
		this.parameters = parameters;
	}

}
