// Stand-in for the beta-testing server com.quanovel talks to: takes the app's register request
// (form post, JSON answer) and session-event batches (MessagePack both ways) on loopback, keeps
// what it received and answers from that.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.msgpack.MessagePack;
import org.msgpack.packer.BufferPacker;
import org.msgpack.type.Value;
import org.msgpack.type.ValueFactory;

public final class BetaServer {

    /** App tokens of the register requests received. */
    public final List<String> registrations = Collections.synchronizedList(new ArrayList<String>());
    /** Event ids of each session batch stored. */
    public final List<List<Long>> batches = Collections.synchronizedList(new ArrayList<List<Long>>());
    /** While true, session batches are refused with 503 and not stored. */
    public volatile boolean refuse;

    private final HttpServer server;

    private BetaServer(HttpServer server) {
        this.server = server;
    }

    public static BetaServer start(int port) throws IOException {
        // Bound to loopback only, unlike the beta-testing server it imitates, which the app
        // reaches over the network.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final BetaServer beta = new BetaServer(http);
        http.createContext("/register", ex -> beta.register(ex));
        http.createContext("/session", ex -> beta.session(ex));
        http.start();
        return beta;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Valid when the app token and the bundle id came; the answer counts this token's registrations. */
    private void register(HttpExchange ex) throws IOException {
        String token = "";
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals("app_token")) {
                token = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        boolean valid = !token.isEmpty() && ex.getRequestHeaders().getFirst("bundle_id") != null;
        if (valid) {
            registrations.add(token);
        }
        String answer = "{\"valid\":" + valid + ",\"registrations\":"
                + Collections.frequency(registrations, token) + "}";
        send(ex, 200, answer.getBytes(StandardCharsets.UTF_8));
    }

    /** Stores the ids of the batch's "events" and answers {"ok":"yup"}; 400 for a body without them. */
    private void session(HttpExchange ex) throws IOException {
        if (refuse) {
            send(ex, 503, new byte[0]);
            return;
        }
        List<Long> ids = new ArrayList<Long>();
        try {
            Value body = new MessagePack().read(ex.getRequestBody().readAllBytes());
            for (Value event : body.asMapValue().get(ValueFactory.createRawValue("events")).asArrayValue()) {
                ids.add(event.asMapValue().get(ValueFactory.createRawValue("id")).asIntegerValue().getLong());
            }
        } catch (RuntimeException | IOException e) {
            send(ex, 400, new byte[0]);
            return;
        }
        batches.add(ids);
        BufferPacker packer = new MessagePack().createBufferPacker();
        packer.writeMapBegin(1).write("ok").write("yup").writeMapEnd();
        send(ex, 200, packer.toByteArray());
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
