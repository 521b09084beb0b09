/*
 * Stand-in for the remote config service that SdkConfigParser posts to, which can't be reached
 * here. On the JDK's own HTTP server: a POST of the parser's JSON is answered with the config kept
 * for its pkg_name (<folder>/<pkg_name>.json), or 404 for a package it doesn't know. Any GET (an
 * ad impression track reaching it through the http.proxyHost/http.proxyPort setting) is counted
 * and answered 200.
 *
 * Run: java -cp target/classes stubs.ConfigServer [port] [folder]   (defaults 8765, stubs/config)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigServer {

    private static final Pattern PKG_NAME = Pattern.compile("\"pkg_name\"\\s*:\\s*\"([^\"]*)\"");

    private final HttpServer server;
    private final File configFolder;
    /** Every GET seen, as the full URI it asked for. */
    public final List<String> trackedGets = new CopyOnWriteArrayList<>();

    public ConfigServer(int port, File configFolder) throws IOException {
        this.configFolder = configFolder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/api/v2/getConfig";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            trackedGets.add(exchange.getRequestURI().toString());
            answer(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher matcher = PKG_NAME.matcher(body);
        File config = matcher.find() ? new File(configFolder, matcher.group(1) + ".json") : null;
        if (config == null || !config.isFile()) {
            answer(exchange, 404, "unknown package".getBytes(StandardCharsets.UTF_8));
            return;
        }
        answer(exchange, 200, Files.readAllBytes(config.toPath()));
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File folder = new File(args.length > 1 ? args[1] : "stubs/config");
        ConfigServer server = new ConfigServer(port, folder);
        System.out.println("config server on " + server.url() + " serving " + folder.getAbsolutePath());
    }
}
