/*
 * Adapts an SSLContext to the Apache HTTP client by passing the context's socket factory to the
 * superclass. Connections made through it then use that context's setup.
 */
package mobile.survey.en;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Apache SSLSocketFactory whose sockets come from the given SSLContext (IntroLogin.sslClient).
 */
public class MySSLSocketFactory extends SSLSocketFactory {

	public MySSLSocketFactory(SSLContext context) {
		super(context.getSocketFactory());
	}
}
