/*
 * Stand-in for the app's backend server, which can't be had here. GET /<package name> answers the
 * app record stored for that package in <data>/<package name>.json, read on each request; an
 * unknown package gets an error record. GET /<file> serves the other files in <data>, the ones
 * the records link to. Start it alone with: java stubs/host/backend/BackendServer.java [port]
 */
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class BackendServer {
    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            Path file = Files.isRegularFile(data.resolve(name + ".json")) ? data.resolve(name + ".json") : data.resolve(name);
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file)
                    : "{\"error\": true, \"message\": \"Unknown package.\"}".getBytes(StandardCharsets.UTF_8);
            String type = URLConnection.guessContentTypeFromName(file.toString());
            if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port, Path.of("stubs/host/backend/data"));
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/");
    }
}
