package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stub server: stands in for the app's REST backend and for the outside hosts the app calls
 * (image host, discovery config hosts, PubNub, Google geocoding and places, eBay listings and
 * impressions). HTTPS on ${stub.ip}:443 and HTTP on ${stub.ip}:80, dispatched on the Host header.
 * State lives in memory, seeded from the data files in stubs/server/data; every answer is computed
 * from that state and the request.
 *
 * Test control (any host): POST /_stub/reset (state back to the seed), GET /_stub/records/{name}
 * (what the server recorded: events, reports, devices, emails, impressions, ...), PUT /_stub/settings
 * (merges into server.json's settings, e.g. the upgrade versions, or messagesDown: true to refuse
 * chat messages for a while).
 *
 * Start: java -cp target/stub/classes:$(cat target/stub/classpath.txt) -Dstub.ip=127.0.0.1
 *        -Dstub.keystore=target/stub/server.p12 -Dstub.storepass=changeit -Dstub.home=stubs/server
 *        stubserver.StubServer
 */
public final class StubServer {

    static final ObjectMapper JSON = new ObjectMapper();

    private final File data;
    private volatile Backend backend;
    private volatile PubSub pubsub;
    private volatile Outside outside;

    StubServer(File data) throws IOException {
        this.data = data;
        reset();
    }

    synchronized void reset() throws IOException {
        PubSub ps = new PubSub();
        Backend b = new Backend(data, ps);
        outside = new Outside(data, b);
        pubsub = ps;
        backend = b;
    }

    public static void main(String[] args) throws Exception {
        String ip = System.getProperty("stub.ip", "127.0.0.1");
        String home = System.getProperty("stub.home", "stubs/server");
        String keystore = System.getProperty("stub.keystore", "target/stub/server.p12");
        char[] pass = System.getProperty("stub.storepass", "changeit").toCharArray();
        StubServer server = new StubServer(new File(home, "data"));

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        // one thread per exchange: a held PubNub long poll must not block other requests
        ExecutorService pool = Executors.newCachedThreadPool();
        InetAddress address = InetAddress.getByName(ip);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 100);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", ex -> server.handle(ex, "https"));
        https.setExecutor(pool);
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 100);
        http.createContext("/", ex -> server.handle(ex, "http"));
        http.setExecutor(pool);
        https.start();
        http.start();
        System.out.println("stub server on " + ip + ":443 (https) and :80 (http)");
    }

    void handle(HttpExchange ex, String scheme) {
        Req r = null;
        Reply reply;
        try {
            r = new Req(ex, scheme);
            reply = route(r);
        } catch (HttpError e) {
            reply = Reply.json(e.status, e.body());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, new HttpError(500, "ServerError", e.toString()).body());
        }
        System.out.println(ex.getRequestMethod() + " " + scheme + "://" + (r == null ? "?" : r.host)
                + ex.getRequestURI() + " -> " + reply.status);
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            byte[] body = reply.body;
            ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (IOException e) {
            System.out.println("reply not sent: " + e);
        } finally {
            ex.close();
        }
    }

    private Reply route(Req r) throws Exception {
        if (r.path.startsWith("/_stub/")) {
            return control(r);
        }
        if (r.host.equals("pubsub.pubnub.com")) {
            return pubsub.handle(r);
        }
        synchronized (backend) {
            boolean own = r.host.equals("api.sunsetapp.example") || r.host.equals("images-server.example");
            return own && !r.path.startsWith("/v2/ebay/") ? backend.handle(r) : outside.handle(r);
        }
    }

    private Reply control(Req r) throws Exception {
        if (r.is("POST", "/_stub/reset")) {
            reset();
            return Reply.json(200, ok());
        }
        if (r.is("PUT", "/_stub/settings")) {
            synchronized (backend) {
                ((ObjectNode) backend.settings).setAll((ObjectNode) r.json());
                return Reply.json(200, backend.settings);
            }
        }
        if (r.method.equals("GET") && r.path.startsWith("/_stub/records/")) {
            synchronized (backend) {
                ArrayNode list = backend.records.get(r.path.substring("/_stub/records/".length()));
                return Reply.json(200, list == null ? JSON.createArrayNode() : list.deepCopy());
            }
        }
        throw new HttpError(404, "NotFound", "No such control path");
    }

    static ObjectNode ok() {
        return JSON.createObjectNode().put("ok", true);
    }

    /** An answer: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonNode node) {
            return new Reply(status, "application/json; charset=UTF-8", node.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(JsonNode node) {
            return json(200, node);
        }
    }

    /**
     * An error answer in the shape the app reads:
     * {"error":{"status":..,"msg":..,"type":..,"message":{"userMessage":..,"developerMessage":..}}}.
     */
    static final class HttpError extends RuntimeException {
        final int status;
        final String type;

        HttpError(int status, String type, String userMessage) {
            super(userMessage);
            this.status = status;
            this.type = type;
        }

        JsonNode body() {
            ObjectNode root = JSON.createObjectNode();
            ObjectNode error = root.putObject("error");
            error.put("status", status);
            error.put("msg", getMessage());
            error.put("type", type);
            ObjectNode message = error.putObject("message");
            message.put("userMessage", getMessage());
            message.put("developerMessage", type + ": " + getMessage());
            return root;
        }
    }
}
