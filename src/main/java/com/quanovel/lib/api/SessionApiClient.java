/*
 * An HttpGateway for sessions that follows the same join and header rules as JsonApiClient. The
 * body is one MessagePack encoding of the joined map, and the answer is decoded from MessagePack
 * into a map.
 */
package com.quanovel.lib.api;

import com.quanovel.http.HttpGateway;
import com.quanovel.http.HttpRequest;
import com.quanovel.net.codec.DecodingException;
import com.quanovel.net.codec.MessagePackDecoder;
import com.quanovel.net.codec.MessagePackEncoder;
import com.quanovel.net.codec.ParameterDecoder;
import com.quanovel.net.codec.ParameterEncoder;

import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Sends session events: posts the details and parameters as one MessagePack map to
 * {@code baseUrl/session}, with the headers as HTTP headers, and decodes the MessagePack answer.
 */
public class SessionApiClient implements HttpGateway {

    private final String baseUrl;
    /**
     * Created once per client and reused for every request.
     */
    private final ParameterEncoder encoder = new MessagePackEncoder();
    private final ParameterDecoder decoder = new MessagePackDecoder();

    public SessionApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public HttpRequest createRequest(final Map<String, Object> details,
            final Map<String, Object> headers, final Map<String, Object> parameters) {
        // As in join, a parameter overrides a detail with the same key.
        return HttpRequest.create(baseUrl + "/session", JsonApiClient.toHeaders(headers),
                encoder.encode(JsonApiClient.join(details, parameters)));
    }

    @Override
    public Map<String, Object> parseResponse(HttpEntity entity) {
        try {
            return decoder.decode(entity);
        } catch (DecodingException e) {
            // A DecodingException becomes an unchecked IllegalStateException that keeps the cause,
            // as in the JSON client.
            throw new IllegalStateException("Unreadable response", e);
        }
    }
}
