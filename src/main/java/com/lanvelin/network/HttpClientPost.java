/*
 * Sends one SOAP request per call through a new HTTP client whose connect and read timeouts come
 * from RestClient.
 */
package com.lanvelin.network;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Posts a SOAP 1.1 envelope and returns the response body. Any failure, a status other than 200
 * included, is thrown to the caller.
 */
public class HttpClientPost {

	public static String CallWebService(String url, String soapAction,
			String envelope) throws IOException {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				RestClient.TIMEOUT_CONNECTION);
		HttpConnectionParams.setSoTimeout(httpParameters, RestClient.TIMEOUT_SOCKET);
		HttpClient client = RestClient.getHttpClient(httpParameters);
		try {
			HttpPost request = new HttpPost(url);
			request.setHeader("Content-Type", "text/xml; charset=utf-8");
			request.setHeader("SOAPAction", soapAction);
			request.setEntity(new StringEntity(envelope, "UTF-8"));

			HttpResponse response = client.execute(request);
			// The body is read before the status is checked, so the entity is consumed on every
			// answer; the exception carries the status line, not the body.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new IOException("SOAP call failed: " + response.getStatusLine());
			}
			return body;
		} finally {
			// Runs after success, after the status IOException and after transport errors alike,
			// and closes the connections of the client made for this call.
			client.getConnectionManager().shutdown();
		}
	}
}
