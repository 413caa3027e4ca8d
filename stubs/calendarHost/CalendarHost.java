/*
 * Stand-in for the calendar host www.seasky.org, which can't be reached here: an HTTP server on
 * 127.0.0.1 that answers every request for /astronomy/astronomy-calendar-<year>.html with the page
 * file it is given. The app reaches it through the JVM's http.proxyHost and http.proxyPort settings.
 * Run: java calendarHost.CalendarHost PAGE_FILE [PORT]
 */
package calendarHost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class CalendarHost implements HttpHandler {

	private final HttpServer server;
	private final File page;
	private int requests;

	/** Serves the page on the given port of 127.0.0.1; port 0 takes a free one. */
	public CalendarHost(File page, int port) throws IOException {
		this.page = page;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/astronomy/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** How many pages it has served. */
	public synchronized int getRequests() {
		return requests;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		boolean known = exchange.getRequestURI().getPath().matches("/astronomy/astronomy-calendar-\\d+\\.html") && page.isFile();
		byte[] body = known ? Files.readAllBytes(page.toPath()) : "Not found".getBytes("UTF-8");
		synchronized (this) {
			if (known) requests++;
		}
		exchange.sendResponseHeaders(known ? 200 : 404, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		CalendarHost host = new CalendarHost(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("Calendar host on 127.0.0.1:" + host.getPort() + " serving " + args[0]);
	}
}
