package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the app's outside servers, for runs and tests on this machine. It answers on port 80
 * under the app's own host names, mapped to 127.0.0.1 by stubs/hosts (-Djdk.net.hosts.file):
 * - the catalogue, json.catalog.example: /json/flN/P.json is page P of list N of apps.tsv, and
 *   /files/NAME serves stubs/files/NAME (icons and app files);
 * - the feedback address, feedback.example/suggest: a POST of content=TEXT is kept (refused when
 *   blank), and a GET lists what was received.
 * Run it with: java stubs/catalog/StubServer.java [stubs folder]
 */
public final class StubServer {
	static final int PAGE_SIZE = 5;
	static final String BASE = "http://json.catalog.example/files/";
	public static final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());
	private static HttpServer server;
	private static File dir;

	public static void main(String[] args) throws IOException {
		start(new File(args.length > 0 ? args[0] : "stubs"));
	}

	public static synchronized void start(File folder) throws IOException {
		if (server != null) {
			return;
		}
		dir = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", StubServer::handle);
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.startsWith("/json/fl")) {
				String[] parts = path.substring(8, path.length() - 5).split("/");
				page(exchange, parts[0], Integer.parseInt(parts[1]));
			} else if (path.startsWith("/files/")) {
				File file = new File(dir, "files/" + new File(path).getName());
				byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
				exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
				// Paced like a slow network, 8 KB each 20 ms, so that a download's progress shows.
				OutputStream out = exchange.getResponseBody();
				for (int i = 0; i < body.length; i += 8192) {
					out.write(body, i, Math.min(8192, body.length - i));
					out.flush();
					Thread.sleep(20);
				}
				out.close();
			} else if (path.equals("/suggest") && exchange.getRequestMethod().equals("POST")) {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				String text = body.startsWith("content=") ? URLDecoder.decode(body.substring(8), "UTF-8") : "";
				if (!text.trim().isEmpty()) {
					feedback.add(text);
				}
				answer(exchange, text.trim().isEmpty() ? 400 : 200, "ok".getBytes());
			} else if (path.equals("/suggest")) {
				answer(exchange, 200, String.join("\n", feedback).getBytes(StandardCharsets.UTF_8));
			} else {
				answer(exchange, 404, new byte[0]);
			}
		} catch (RuntimeException e) {
			answer(exchange, 400, new byte[0]);
		} catch (InterruptedException e) {
			exchange.close();
		}
	}

	/** apps.tsv: list, name, package, version code, version name, size, file. */
	private static void page(HttpExchange exchange, String list, int page) throws IOException {
		List<String> items = new ArrayList<String>();
		for (String line : Files.readAllLines(new File(dir, "apps.tsv").toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			if (f[0].equals(list)) {
				items.add(String.format("{\"topicName\":\"%s\",\"packageName\":\"%s\",\"editionCode\":%s,"
						+ "\"editionName\":\"%s\",\"size\":\"%s\",\"address\":\"%s\",\"iconUrl\":\"%s\"}",
						f[1], f[2], f[3], f[4], f[5], BASE + f[6], BASE + "icon.png"));
			}
		}
		int total = (items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		if (page < 1 || page > total) {
			answer(exchange, 404, new byte[0]);
			return;
		}
		String data = String.join(",", items.subList((page - 1) * PAGE_SIZE, Math.min(page * PAGE_SIZE, items.size())));
		answer(exchange, 200, String.format("{\"totalpage\":%d,\"current\":%d,\"data\":[%s]}", total, page, data)
				.getBytes(StandardCharsets.UTF_8));
	}

	private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
