package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the app's update server, which can't be had: a small HTTP server on a port of
 * this machine. It is given the latest version name, the force flag and a folder.
 * POST /Update?sort=4 answers the JSON object the app's version check reads: version and force
 * as given, path the name of the .apk file in the folder. GET /<path> serves that file.
 *
 * Run: java stubs/server/updateserver/UpdateServer.java <version> <force> <folder> [port, default 8642]
 */
public class UpdateServer {

	public static HttpServer start(int port, String version, String force, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/Update", exchange -> {
			if (!"POST".equals(exchange.getRequestMethod())) {
				send(exchange, 405, new byte[0]);
				return;
			}
			String[] apks = folder.list((dir, name) -> name.endsWith(".apk"));
			Arrays.sort(apks);
			String path = apks.length > 0 ? apks[0] : "";
			String json = "{\"version\":\"" + version + "\",\"force\":\"" + force + "\",\"path\":\"" + path + "\"}\r\n";
			send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath().substring(1));
			if (!file.isFile()) {
				send(exchange, 404, new byte[0]);
				return;
			}
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		});
		server.start();
		return server;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 3 ? Integer.parseInt(args[3]) : 8642;
		start(port, args[0], args[1], new File(args[2]));
		System.out.println("Update server on http://localhost:" + port + " offering version " + args[0]);
	}
}
