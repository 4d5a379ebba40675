/*
 * Sends an HTTP request with the Apache client and returns the body parsed as a JSONObject, or
 * null on any failure. A new client is created and shut down on every call. A network error, a
 * missing response, a read error or a body that is not a JSON object each set the error flag,
 * which turns the return value into null.
 */
package com.torroren.session;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to execute operations over the internet and retrieve the
 * response and make a JSON object.
 * 
 */
public final class JsonHttp {

	/**
	 * Holds only the most recent method-0 request, shared across all callers and threads.
	 */
	private static HttpGet getRequest;

	/**
	 * Aborts whichever method-0 request was created last. Before any such request the field is
	 * null.
	 */
	public static void abortRequest() {
		getRequest.abort();
	}

	public static JSONObject requestJson(String url, int method, String username, String password) {
		// receives the requesting URL , //the method and retrieves a JSONObject
		InputStream is = null;
		String result = "";
		JSONObject jArray = new JSONObject();

		// execute the request: 0 = GET with headers, 1 = POST with headers, 2 = plain POST
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse response = null;
		Boolean error = false;
		// For a method value other than 0, 1 or 2, response stays null. The getEntity call below
		// then throws inside the try, and the method returns null.
		switch (method) {
		case 0:
			try {
				getRequest = new HttpGet(url);
				getRequest.addHeader("X-Username", username);
				getRequest.addHeader("X-Api-Token", password);
				response = httpclient.execute(getRequest);
			} catch (Exception e) {
				Log.e("log_tag", "Error in http connection " + e.toString());
				error = true;
			}
			break;
		case 1:
			try {
				HttpPost postRequest = new HttpPost(url);
				postRequest.addHeader("X-Username", username);
				postRequest.addHeader("X-Api-Token", password);
				response = httpclient.execute(postRequest);
			} catch (Exception e) {
				Log.e("log_tag", "Error in http connection " + e.toString());
				error = true;
			}
			break;
		case 2:
			try {
				HttpPost postRequest = new HttpPost(url);
				response = httpclient.execute(postRequest);
			} catch (Exception e) {
				Log.e("log_tag", "Error in http connection " + e.toString());
				error = true;
			}
			break;
		}

		// convert response to string
		try {
			HttpEntity entity = response.getEntity();
			try {
				is = entity.getContent();
			} catch (IllegalStateException e) {
				error = true;
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				error = true;
			}

			// The 8-character buffer is only a read-buffer size. The body is rebuilt line by line,
			// with each line ending in "\n".
			BufferedReader reader =
					new BufferedReader(new InputStreamReader(is, "utf-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();

		} catch (Exception e) {
			
			error = true;
		}
		httpclient.getConnectionManager().shutdown();

		// parse json data
		try {
			// A body that is a JSON array or plain text fails here and leads to a null return.
			jArray = new JSONObject(result);
		} catch (JSONException e) {
			error = true;
		}

		if (error) {
			return null;
		} else {
			return jArray;
		}
	}

}
