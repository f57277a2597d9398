/*
 * Lets a caller post-process a response off-thread, then receive it.
 */
package com.lanvelin.network;

public interface AsyncTaskCompleteListener<ClsResponse> {

	public void onTaskComplete(ClsResponse result);

	public ClsResponse doBackGround(ClsResponse objClsResponsePara);
}
