/*
 * Builds and sends one HTTP request with the Apache HttpClient and wraps the outcome in a
 * ClsResponse. Callers construct it with a URL and a numeric request-code string, add parameters
 * and headers, then call execute with one of the method constants. execute shapes the URL or body
 * for that verb and passes the request to executeRequest. executeRequest creates a fresh client
 * with fixed timeouts, reads a 200 body into a string, maps other statuses and exceptions to
 * display messages, and shuts the client down. The last status code and reason phrase stay
 * readable on the instance afterwards.
 */
package com.lanvelin.network;

import com.lanvelin.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class RestClient {

	/**
	 * Selectors for execute; a value outside these matches no case and execute returns null.
	 */
	public static final int GET = 0;
	public static final int POST = 1;
	public static final int DELETE = 2;
	public static final int DELETE_BODY = 3;
	public static final int PUT = 4;
	byte[] data = null;

	/**
	 * 300 * 1000 = 300000 ms, five minutes, to establish a connection; TIMEOUT_SOCKET allows
	 * 120000 ms, two minutes, without data while waiting for a response.
	 */
	public static final int TIMEOUT_CONNECTION = 300 * 1000; // in milliseconds
	public static final int TIMEOUT_SOCKET = 120 * 1000;
	private String url = null;
	private String requestCode = null;
	private ArrayList<NameValuePair> params;
	private ArrayList<NameValuePair> headers;
	private InputStream instream = null;

	/**
	 * response, message and responseCode are overwritten by each executeRequest; message holds the
	 * HTTP reason phrase, not the display text put into ClsResponse.
	 */
	private String response;
	private String message;
	private int responseCode;

	public String getResponse() {
		return response;
	}

	public String getErrorMessage() {
		return message;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public RestClient(String url, String requestCode) {
		this.url = url;
		this.requestCode = requestCode;
		params = new ArrayList<NameValuePair>();
		headers = new ArrayList<NameValuePair>();
	}

	/**
	 * Each call appends, so a repeated name is sent twice rather than replaced.
	 */
	public void addParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	public void addHeader(String name, String value) {
		headers.add(new BasicNameValuePair(name, value));
	}

	/**
	 * Replaces the list filled by addParam with the caller's list, so earlier addParam calls are
	 * dropped and later ones append to the caller's list.
	 */
	public void setParams(ArrayList<NameValuePair> parameters) {
		params = parameters;
	}

	public ClsResponse execute(int method) throws Exception {
		ClsResponse objClsResponse = null;
		switch (method) {

		case GET: {
			// add parameters
			String combinedParams = "";
			// Names are appended raw and only values are URL-encoded; for params a=1 and b="x y"
			// the URL gains "?a=1&b=x+y".
			if (!params.isEmpty()) {
				combinedParams += "?";
				for (NameValuePair p : params) {
					String paramString = p.getName() + "="
							+ URLEncoder.encode(p.getValue(), "UTF-8");
					// After the leading "?" the length is exactly 1, so the first pair gets no "&"
					// and every later pair does.
					if (combinedParams.length() > 1) {
						combinedParams += "&" + paramString;
					} else {
						combinedParams += paramString;
					}
				}
			}

			HttpGet request = new HttpGet(url + combinedParams);
			// add headers
			for (NameValuePair h : headers) {
				request.addHeader(h.getName(), h.getValue());
			}
			objClsResponse = executeRequest(request);
			break;
		}
		case POST: {
			HttpPost request = new HttpPost(url);
			// add headers
			for (NameValuePair h : headers) {
				request.addHeader(h.getName(), h.getValue());
			}
			if (!params.isEmpty()) {
				// Sent as a form-urlencoded UTF-8 body; with no params the POST carries no entity
				// at all.
				request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
			objClsResponse = executeRequest(request);
			break;
		}
		case DELETE_BODY:{
			HttpDeleteWithBody httpDelete = new HttpDeleteWithBody(url);
			// Only the first parameter's value is sent, as a JSON string body, and its name is
			// ignored; an empty list throws IndexOutOfBoundsException out of execute.
			StringEntity se = new StringEntity(params.get(0).getValue());   
			se.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
			se.setContentType("application/json");
			httpDelete.setEntity(se);
			// add headers
			for (NameValuePair h : headers) {
				httpDelete.addHeader(h.getName(), h.getValue());
			}
			objClsResponse = executeRequest(httpDelete);
			break;
		}
		case DELETE: {			
            // The encoded first value is appended directly to the URL with no separator, e.g. base
            // ".../items/" and value "7" give ".../items/7"; an empty list throws here as well.
            String deleteLinks = URLEncoder.encode(params.get(0).getValue(), "UTF-8");
            
			HttpDelete httpDelete = new HttpDelete(url+deleteLinks);
			// add headers
			for (NameValuePair h : headers) {
				httpDelete.addHeader(h.getName(), h.getValue());
			}

			objClsResponse = executeRequest(httpDelete);
			break;
		}
		case PUT: {			
			HttpPut httpPut = new HttpPut(url);
			// add headers
			for (NameValuePair h : headers) {
				httpPut.addHeader(h.getName(), h.getValue());
			}
			if (!params.isEmpty()) {
				httpPut.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
			objClsResponse = executeRequest(httpPut);
			break;
		}
		}
		return objClsResponse;
	}

	private ClsResponse executeRequest(HttpUriRequest request) {
		Utility.log("URLS", "@" + request.getURI());
		ClsResponse objClsResponse = new ClsResponse();
		// Parsed before the try, so a non-numeric request code throws out of executeRequest
		// instead of becoming a failure response.
		objClsResponse.setRequestCode(Integer.valueOf(requestCode));
		HttpClient client = null;

		try {
			try {
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						TIMEOUT_CONNECTION);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_SOCKET);

				// A new client is built for every request; its connections are released by the
				// shutdown at the end of this method.
				client = getHttpClient(httpParameters);

				HttpResponse httpResponse = client.execute(request);
				// Kept on the instance so callers can read getResponseCode and getErrorMessage
				// after execute returns.
				responseCode = httpResponse.getStatusLine().getStatusCode();
				message = httpResponse.getStatusLine().getReasonPhrase();

				Utility.log("===== Status code ", "==>" + responseCode);
				// Only exactly 200 counts as success; any other code, including other 2xx codes,
				// takes the busy-message branch.
				if (responseCode == HttpStatus.SC_OK) // 200 is success, other
											// responseCodes are error
				{
					HttpEntity entity = httpResponse.getEntity();
					// A 200 without an entity sets neither success nor a result string, leaving
					// the ClsResponse as constructed apart from its request code.
					if (entity != null) {
						instream = entity.getContent();
						// get response in string mode
						response = convertStreamToString(instream);
						objClsResponse.setSuccess(true);
						Utility.log("===== Response  ",
											"=F=>" + response);
						objClsResponse.setResult_String(response);
						// dispose inputStream
						instream.close();
					}
				} else {
					objClsResponse.setSuccess(false);
					objClsResponse
							.setDispMessage("Server is busy, Please try again.");
				}

			} 
			catch (ConnectTimeoutException e) {
				// Connect and socket timeouts both map to the same retry message; other I/O
				// failures fall to the generic network message.
				objClsResponse.setSuccess(false);
				objClsResponse
						.setDispMessage("Connection timeout. Please try again later.");
			}
			catch (UnsupportedEncodingException e) {
				objClsResponse.setSuccess(false);
				objClsResponse.setDispMessage("Encoding not supported");
			} 
			catch (ClientProtocolException e) {
				objClsResponse.setSuccess(false);
				objClsResponse.setDispMessage("Client Protocol Exception");			
			} 
			catch (SocketTimeoutException e) {
				e.printStackTrace();
				objClsResponse.setSuccess(false);
				objClsResponse
						.setDispMessage("Connection timeout. Please try again later.");
			}
			catch (Exception e) {
				objClsResponse.setSuccess(false);
				e.printStackTrace();
				objClsResponse.setDispMessage("Problem in network connection");
			}
		} 
		catch (Throwable e) {
			// errors are swallowed; the response built so far is returned
		}

		// client is still null if an error was thrown before getHttpClient returned; otherwise
		// shutdown closes this single-use client's connections.
		if (client != null) {
			client.getConnectionManager().shutdown();
		}
		return objClsResponse;
	}


	/**
	 * Reads line by line with the platform default charset and appends "\n" after every line, so
	 * "a\r\nb" yields "a\nb\n"; the stream is closed in the finally even when reading fails.
	 */
	private static String convertStreamToString(InputStream is)
			throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Sets HTTP/1.1 and a UTF-8 content charset on the given params, which already carry the
	 * timeouts, then builds a DefaultHttpClient from them; if any step in the try throws, a plain
	 * client is built from the same params instead.
	 */
	public static HttpClient getHttpClient(HttpParams httpParameters) {
	    HttpClient httpClient = null;
	    DefaultHttpClient client = null;
	    try {
	        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
	        trustStore.load(null, null);

	        /** For Make HTTP Connection Parameters.*/
	        HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
	        HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");

	        client = new DefaultHttpClient(httpParameters);
	        httpClient = client;
	    } catch (Exception e) {
	        httpClient = new DefaultHttpClient(httpParameters);
	    }
	    return httpClient;
	}
}
