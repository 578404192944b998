/*
 * Starts node server.js from the stubs directory as a child process, on a given loopback port and
 * with a fixed family PIN. The constructor blocks until the process reports that it is listening.
 * Tests read what the server recorded through events, send dashboard commands through post, and
 * poll for results with await. close ends the process, so tests use it in try-with-resources.
 */
package com.milera.familytracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

/** Runs the stand-in dashboard server of stubs/ on a port of 127.0.0.1 for one test. */
final class StubServer implements AutoCloseable {
    /**
     * Passed to the server as FAMILY_PIN. Tests save the same value in Config so their requests
     * are accepted.
     */
    static final String PIN = "2468";

    final String url;
    private final Process process;

    StubServer(int port) throws IOException {
        url = "http://127.0.0.1:" + port;
        // Standard error is merged into standard output, so a startup error appears as the first
        // line and ends up in the exception message.
        ProcessBuilder builder = new ProcessBuilder("node", "server.js")
                .directory(new File("stubs")).redirectErrorStream(true);
        builder.environment().put("PORT", String.valueOf(port));
        builder.environment().put("FAMILY_PIN", PIN);
        process = builder.start();
        // Blocks until the server prints its first line. A null line means the process ended
        // without printing anything.
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (line == null || !line.contains("listening")) throw new IOException("stand-in did not start: " + line);
    }

    static int freePort() throws IOException {
        // Binding port 0 lets the system pick a free port. The socket is closed straight away, so
        // the port is free again but not reserved for the test.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** The socket events and requests the server recorded, in order, with the given name. */
    JSONArray events(String name) {
        try (Scanner scanner = new Scanner(new URL(url + "/api/events").openStream(), "UTF-8")) {
            // The "\\A" delimiter makes the whole response body a single token.
            JSONArray all = new JSONArray(scanner.useDelimiter("\\A").next());
            JSONArray named = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                // Keeps only the data of events with a matching name, in the order the server
                // recorded them.
                if (all.getJSONObject(i).getString("event").equals(name)) named.put(all.getJSONObject(i).get("data"));
            }
            return named;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void post(String path, JSONObject body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Fails the test unless the server answers 200.
        assertEquals(200, conn.getResponseCode());
    }

    /** Idles the main looper until the condition holds, for at most 15 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 300 rounds of 50 ms give about 15 s. Each round idles the main looper first, so
        // callbacks posted from background threads, such as toasts, can run.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        // Waits for the process to exit, so its port is released before the next test starts a
        // server.
        process.waitFor();
    }
}
