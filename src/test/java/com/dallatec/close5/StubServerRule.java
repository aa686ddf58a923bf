package com.dallatec.close5;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Runs the stub server (stubs/server, see README) as a separate JVM for one test class:
 *
 * <pre>
 * &#64;ClassRule public static final StubServerRule server = new StubServerRule();
 * </pre>
 *
 * The app under test reaches it by its usual host names: surefire's argLine (pom property
 * stub.jvmArgs) gives the test JVM the hosts file, the trust store and stub.ip. Each class starts
 * from the seed data; {@link #reset()} goes back to it within a class. A test reads what the server
 * holds with {@link #records(String)} ("events", "reports", "devices", "gcm", "emails",
 * "impressions") or by calling the API as another user: {@link #signIn} (seed users
 * alice@example.com / alice123, bruno@example.com / bruno123, carla@example.com / carla123), then
 * {@link #api}. The server's output goes to target/stub/server.log.
 */
public class StubServerRule extends ExternalResource {

    public static final String API = "https://api.sunsetapp.example";

    private static final ObjectMapper JSON = new ObjectMapper();

    private Process process;

    @Override
    protected void before() throws Exception {
        File dir = new File(System.getProperty("stub.dir", "target/stub"));
        String ip = System.getProperty("stub.ip", "127.0.0.1");
        String classPath = new File(dir, "classes") + File.pathSeparator
                + new String(Files.readAllBytes(new File(dir, "classpath.txt").toPath()), StandardCharsets.UTF_8).trim();
        ProcessBuilder builder = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.awt.headless=true",
                "-Dstub.ip=" + ip,
                "-Dstub.keystore=" + new File(dir, "server.p12"),
                "-Dstub.home=" + System.getProperty("stub.home", "stubs/server"),
                "-cp", classPath, "stubserver.StubServer");
        if (listening(ip, 443)) {
            throw new IllegalStateException("something already listens on " + ip + ":443 (an old stub server?)");
        }
        builder.redirectErrorStream(true);
        builder.redirectOutput(ProcessBuilder.Redirect.appendTo(new File(dir, "server.log")));
        process = builder.start();
        long deadline = System.currentTimeMillis() + 30000;
        while (!listening(ip, 443) || !listening(ip, 80)) {
            if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("stub server did not start (see target/stub/server.log)");
            }
            Thread.sleep(100);
        }
    }

    private static boolean listening(String ip, int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void after() {
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Puts the server's state back to the seed data. Tokens handed out before are no longer valid. */
    public void reset() throws IOException {
        api("POST", "/_stub/reset", null, null);
    }

    /** What the server recorded under this name, oldest first (each entry: userId, path, body, at). */
    public JsonNode records(String name) throws IOException {
        return api("GET", "/_stub/records/" + name, null, null);
    }

    /** Signs in through POST /sessions and returns the auth token. */
    public String signIn(String email, String password) throws IOException {
        String body = JSON.createObjectNode().put("email", email).put("password", password).toString();
        return api("POST", "/sessions", body, null).get("authToken").asText();
    }

    /**
     * Calls the API host; body is JSON text or null, token an auth token or null. Returns the
     * reply's JSON (an error reply's too: its "error" node holds the status).
     */
    public JsonNode api(String method, String path, String body, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in == null ? JSON.createObjectNode() : JSON.readTree(in);
        } finally {
            c.disconnect();
        }
    }
}
