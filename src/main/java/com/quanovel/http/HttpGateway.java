/*
 * Declares how request details, headers and parameters turn into an HttpRequest, and how a
 * response entity is parsed into a map.
 */
package com.quanovel.http;

import java.util.Map;

import org.apache.http.HttpEntity;

public interface HttpGateway {
	public HttpRequest createRequest(final Map<String, Object> details,
			final Map<String, Object> headers, final Map<String,Object> parameters);

	public Map<String, Object> parseResponse(HttpEntity entity);
}
