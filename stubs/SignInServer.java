// Stand-in for the sign-in server (auth.example): HTTPS on 127.0.0.1:443 that answers every POST
// to the sign-in page with a refusal in the JSON that IntroLogin reads. It holds no members, so
// OUT_RESULT is always "2" (no such member): no sign-in ever goes through.
// Run: java stubs/SignInServer.java <keystore.p12> <password>
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SignInServer {
	static final String PAGE = "/app/Android/sign/sign_check_for_login_V3.jsp";

	public static void main(String[] args) throws Exception {
		char[] password = args[1].toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(args[0])) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		server.createContext("/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			if (!"POST".equals(exchange.getRequestMethod()) || !PAGE.equals(exchange.getRequestURI().getPath())) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = ("{\"OUT_RESULT\":\"2\",\"OUT_LIFE_SEQ_NO\":\"\",\"OUT_NAME\":\"\","
						+ "\"OUT_MSG\":\"no such member\"}").getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		System.out.println("sign-in stand-in on 127.0.0.1:443");
	}
}
