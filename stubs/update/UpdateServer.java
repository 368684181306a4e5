package update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's update server: serves thanks/update.txt and thanks/url.txt on loopback (404 for a
 * null text), and points the JVM's http proxy at itself so that the app's URLs reach it.
 */
public class UpdateServer {
    public final HttpServer server;

    public UpdateServer(String updateText, String urlText) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/thanks/update.txt", exchange -> answer(exchange, updateText));
        server.createContext("/thanks/url.txt", exchange -> answer(exchange, urlText));
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] body = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(text == null ? 404 : 200, text == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
