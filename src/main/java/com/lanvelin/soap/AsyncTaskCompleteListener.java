package com.lanvelin.soap;

/**
 * i) Interface for AsyncTask
 * <p/>
 */
public interface AsyncTaskCompleteListener<clsResponse> {

    /**
     * i) Can be called when the UI Update is require
     *
     * @param result
     */
    public void onTaskComplete(clsResponse result);

    /**
     * Called for call the service and make a respective AsyncTask
     *
     * @param intRequestCode
     * @param intResponseType

     * @return
     */
    public clsResponse doBackGround(Integer intRequestCode, int intResponseType);


}
