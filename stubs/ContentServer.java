// Stand-in for the content servers (survey.example, files.example, vodm.example,
// android1.example): a small HTTP server on 127.0.0.1:80 that answers GET <host>/<path> with the
// bytes of <folder>/<host>/<path>, and 404 for a file it lacks.
// Run: java stubs/ContentServer.java <folder>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ContentServer {
	public static void main(String[] args) throws Exception {
		File root = new File(args[0]).getCanonicalFile();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> serve(root, exchange));
		server.start();
		System.out.println("content stand-in on 127.0.0.1:80 serving " + root);
	}

	private static void serve(File root, HttpExchange exchange) throws java.io.IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		host = host == null ? "" : host.replaceFirst(":\\d+$", "");
		File file = new File(new File(root, host), exchange.getRequestURI().getPath()).getCanonicalFile();
		if (!file.toPath().startsWith(root.toPath()) || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			byte[] body = Files.readAllBytes(file.toPath());
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}
}
