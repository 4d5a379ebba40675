/*
 * An HttpGateway that posts a registration as a form. createRequest joins the details and
 * parameters, turns every value into a string, and encodes them as a UTF-8 URL-encoded form;
 * headers are turned into strings too. parseResponse reads the answer as UTF-8 JSON and copies its
 * top-level keys into a map. SessionApiClient reuses join and toHeaders.
 */
package com.quanovel.lib.api;

import com.quanovel.http.HttpGateway;
import com.quanovel.http.HttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the app: posts the details and parameters as a form to {@code baseUrl/register},
 * with the headers as HTTP headers, and reads the JSON answer into a map.
 */
public class JsonApiClient implements HttpGateway {

    private final String baseUrl;

    public JsonApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public HttpRequest createRequest(final Map<String, Object> details,
            final Map<String, Object> headers, final Map<String, Object> parameters) {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        for (Map.Entry<String, Object> entry : join(details, parameters).entrySet()) {
            // String.valueOf turns a null into the text null and any other value into its toString
            // form; e.g. bundle_version 42 is sent as 42.
            form.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
        }
        return HttpRequest.create(baseUrl + "/register", toHeaders(headers),
                new UrlEncodedFormEntity(form, Consts.UTF_8));
    }

    @Override
    public Map<String, Object> parseResponse(HttpEntity entity) {
        try {
            JSONObject json = new JSONObject(EntityUtils.toString(entity, Consts.UTF_8));
            Map<String, Object> map = new HashMap<String, Object>();
            for (Iterator<String> keys = json.keys(); keys.hasNext();) {
                String key = keys.next();
                // JSONObject.NULL becomes a real null, so callers can test with == null. Nested
                // objects and arrays stay as JSONObject and JSONArray.
                map.put(key, json.isNull(key) ? null : json.get(key));
            }
            return map;
        } catch (IOException e) {
            // Both failures become an unchecked IllegalStateException that keeps the cause, since
            // parseResponse declares no checked exception.
            throw new IllegalStateException("Unreadable response", e);
        } catch (JSONException e) {
            throw new IllegalStateException("Unreadable response", e);
        }
    }

    /** Details with the parameters (if any) added. */
    static Map<String, Object> join(Map<String, Object> details, Map<String, Object> parameters) {
        // A new map, so neither input changes. On a key present in both, the parameter's value
        // wins. details must not be null, because the HashMap copy constructor throws on null.
        Map<String, Object> all = new HashMap<String, Object>(details);
        if (parameters != null) {
            all.putAll(parameters);
        }
        return all;
    }

    static Map<String, String> toHeaders(Map<String, Object> headers) {
        Map<String, String> result = new HashMap<String, String>();
        // Null headers give an empty map rather than an error.
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                result.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return result;
    }
}
