/*
 * Runs a service call off the UI thread for a Context that must also implement
 * AsyncTaskCompleteListener. The listener's doBackGround does the work in the background, and
 * onTaskComplete receives the result on the UI thread. execute must be given two Integers, the
 * request code then the response type.
 */
package com.lanvelin.soap;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.lanvelin.R;
import com.lanvelin.network.ClsResponse;

public class BaseAsyncTaskSoap extends AsyncTask<Integer, Void, ClsResponse> {

    Context mContext;
    private AsyncTaskCompleteListener<ClsResponse> mCallback;

    public BaseAsyncTaskSoap(Context mContext) {

        this.mContext = mContext;
        // This cast fails at construction if the Context does not implement the listener.
        mCallback = (AsyncTaskCompleteListener<ClsResponse>) mContext;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(ClsResponse result) {

        // The result is null whenever doInBackground caught an exception, so onTaskComplete must
        // handle null.
        mCallback.onTaskComplete(result);
    }

    @Override
    protected ClsResponse doInBackground(Integer... objParams) {

        ClsResponse objClsResponse;
        try {
            if (isNetworkAvailable()) {

                // If execute got fewer than two params, the index throws and the catch below
                // yields null.
                objClsResponse = mCallback.doBackGround(objParams[0], objParams[1]);

            } else {

                objClsResponse = new ClsResponse();
                objClsResponse.setSuccess(false);
                objClsResponse.setResult_String(mContext.getString(R.string.internet_connection_is_not_available));
            }
        } catch (Exception e) {
            objClsResponse = null;
            e.printStackTrace();
        }
        return objClsResponse;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Only a network that is both present and connected counts; a connecting network returns
        // false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
