/*
 * Wraps one outgoing HTTP call. create strips any scheme from the host, and execute rebuilds the
 * URL with https in the production environment and http otherwise. The optional entity is then
 * posted through one lazily built client that all instances share, and the response body is
 * buffered before it is returned.
 */
package com.quanovel.http;

import com.quanovel.lib.Config;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpRequest {

	private final String host;
	private final Map<String, String> headers;
	private final HttpEntity entity;
	private final boolean usePost;
	private static DefaultHttpClient client = null;

	public static HttpRequest create(final String host,
			final Map<String, String> headers, final HttpEntity entity) {
		if (host == null) {
			throw new NullPointerException("host parameter can not be null");
		}
		return new HttpRequest(host, headers, entity);
	}

	private HttpRequest(final String host, final Map<String, String> headers,
			final HttpEntity entity) {

		// Strip the protocol prefix if it's in the hostname
		String newHost = host.trim();
		if (newHost.startsWith("http://")) {
			newHost = newHost.substring(7);
		} else if (newHost.startsWith("https://")) {
			newHost = newHost.substring(8);
		}

		this.host = newHost;
		this.headers = headers;
		this.usePost = true;
		this.entity = entity;
	}

	/**
	 * Header keys are cast to String and each name is added with its value from the map.
	 */
	private void addHeaders(HttpRequestBase request) {
		if (headers != null) {
			for (Object key : headers.keySet().toArray()) {
				String name = (String) key;
				request.addHeader(name, headers.get(name));
			}
		}
	}

	private String buildUrl() {
		// Set the protocol
		String protocol = "http://";
		if (Config.environment == Environment.PRODUCTION) {
			protocol = "https://";
		}

		return protocol + host;
	}

	/**
	 * Synchronized so that concurrent first calls build just one client; both the connect and the
	 * read timeouts are 10 seconds, i.e. 10000 ms.
	 */
	private static synchronized HttpClient getClient() {
		if (client != null) {
			return client;
		}

		// Setup the timeout: seconds
		HttpParams httpParams = new BasicHttpParams();
		int timeoutConnSeconds = 10;
		HttpConnectionParams.setConnectionTimeout(httpParams,
				timeoutConnSeconds * 1000);
		HttpConnectionParams.setSoTimeout(httpParams,
				timeoutConnSeconds * 1000);

		client = new DefaultHttpClient(httpParams);
		return client;
	}

	public final HttpResponse execute() {
		try {
			HttpUriRequest r;
			if (this.usePost) {
				HttpPost request = new HttpPost(this.buildUrl());
				if( this.entity != null ) {
					request.setEntity( this.entity );
				}
				r = request;
			} else {
				r = new HttpGet(this.buildUrl());
			}

			if (r.getURI().getHost() == null) {
				throw new IOException("Could not resolve " + this.host);
			}

			addHeaders((HttpRequestBase) r);

			HttpResponse response = HttpRequest.getClient().execute(r);
			// Read the body now: the shared client's one connection stays taken until it is read
			if (response.getEntity() != null) {
				response.setEntity(new BufferedHttpEntity(response.getEntity()));
			}
			return response;
		} catch (IOException e) {
			// I/O errors reach the caller without being declared
			throw rethrowUnchecked(e);
		}
	}

	/**
	 * E is inferred as RuntimeException at the call site, and the cast is erased, so the original
	 * checked exception is thrown unchanged while the compiler sees only an unchecked one.
	 */
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws E {
		throw (E) thrown;
	}
}
