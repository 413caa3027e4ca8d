/*
 * Sends ksoap2 SOAP calls exactly as HttpTransportSE does, but adds an HTTP basic Authorization
 * header to each connection it opens, built from the username and password given to the
 * constructor.
 */
package boge.myLib.web.webService;

import android.util.Base64;

import org.ksoap2.transport.HttpTransportSE;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * The same SOAP call as HttpTransportSE, sent with HTTP basic authentication.
 */
public class HttpTransportBasicAuth extends HttpTransportSE {

	private final String username;
	private final String password;

	public HttpTransportBasicAuth(String url, String username, String password) {
		super(url);
		this.username = username;
		this.password = password;
	}

	@Override
	protected HttpURLConnection openConnection() throws IOException {
		HttpURLConnection connection = super.openConnection();
		// The pair is joined as user:password and encoded as UTF-8 bytes, then as Base64 with
		// NO_WRAP, because a line break inside a header value would corrupt the request.
		String credentials = Base64.encodeToString((username + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP);
		connection.setRequestProperty("Authorization", "Basic " + credentials);
		return connection;
	}
}
