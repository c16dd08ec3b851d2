/*
 * Serves files from the given folder over HTTP on localhost:8765 from construction until close.
 * Each request's URI path is resolved inside the folder and answered with status 200 whatever the
 * method. A counter of finished replies lets a test wait until the app's fetch has been answered.
 */
package musicpic.bgchanger.video.editor.bgchanger;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The realtime database's stand-in: a static file server over a folder, on the port of the app's
 * firebase_database_url, so GET /user.json answers with the folder's user.json.
 */
public final class DatabaseServer implements AutoCloseable {
    public static final int PORT = 8765;

    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    public DatabaseServer(File folder) throws Exception {
        // Binding throws if the port is taken, for instance by a server that hasn't been closed
        // yet.
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            // As the database's REST form does, a node that isn't there reads as null.
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "null".getBytes();
            // The length given up front is the exact body size, so the reply is sent with a fixed
            // length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            // The count goes up only after the body is written and the stream closed, so it counts
            // finished replies.
            requests.incrementAndGet();
        });
        server.start();
    }

    /** Waits, up to ten seconds, until the server has answered this many requests. */
    public void awaitRequests(int count) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds; reaching the limit returns without error,
        // so the caller has to check its own outcome.
        for (int i = 0; i < 200 && requests.get() < count; i++) {
            Thread.sleep(50);
        }
        // This pause runs every time, giving the client a moment to handle the reply that was just
        // counted.
        Thread.sleep(100);
    }

    @Override
    public void close() {
        // Stops at once, with no wait for exchanges still in progress.
        server.stop(0);
    }
}
