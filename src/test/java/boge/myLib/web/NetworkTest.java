/*
 * Integration tests of the library's networking classes against real local endpoints. They cover
 * the Server and ClientImpl pair over loopback sockets, FtpService against an embedded Apache
 * FtpServer, WebService against a JDK HttpServer acting as a small SOAP calculator, and
 * DownloadedImageView against an HttpServer serving PNGs. Results arrive on other threads or
 * through the main looper, so asynchronous checks go through await, which polls a condition while
 * idling that looper. Heard and Answer record what their listeners receive for later assertions.
 * The http field holds whichever HttpServer a test started so that stopHttp can shut it after the
 * test.
 */
package boge.myLib.web;

import static boge.myLib.Views.button;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import boge.myLib.services.FtpService;
import boge.myLib.view.DownloadedImageView;
import boge.myLib.web.client.Client;
import boge.myLib.web.client.ClientImpl;
import boge.myLib.web.listeners.ClientConnectedListener;
import boge.myLib.web.listeners.ClientMessageReciveListener;
import boge.myLib.web.server.Server;
import boge.myLib.web.webService.Argument;
import boge.myLib.web.webService.WebService;
import boge.myLib.web.webService.WebServiceInfo;

import com.enterprisedt.net.ftp.EventListener;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPFile;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	/**
	 * This is set by soapService and by the downloaded-image test, and stays null in tests that
	 * start no HTTP server.
	 */
	private HttpServer http;

	@After
	public void stopHttp() {
		// A delay of 0 stops the server at once, freeing its port and handler threads before the
		// next test.
		if (http != null) http.stop(0);
	}

	/** Waits up to five seconds for the condition, running what reaches the main looper meanwhile. */
	static void await(Callable<Boolean> condition) throws Exception {
		// 500 rounds of 10 ms come to about five seconds. Each round idles the main looper so that
		// callbacks posted to it can run. The final assertTrue checks the condition one last time
		// and turns a timeout into a failure.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	/** Records what a side's listeners hear, each as "event:message". */
	static class Heard implements ClientConnectedListener, ClientMessageReciveListener {
		/**
		 * The list is synchronized because network threads add to it while the test thread reads
		 * it.
		 */
		final List<String> events = Collections.synchronizedList(new ArrayList<String>());

		public void onClientConnected(Client client) { events.add("connected"); }
		public void onClientDisconnecting(Client client) { events.add("disconnecting"); }
		public void onClientDisconnected(Client client) { events.add("disconnected"); }
		public void onMessageRecived(Client client, Object msg) { events.add("message:" + msg); }

		/**
		 * containsAll ignores order and duplicates, so this is an at-least check. Exact order is
		 * asserted separately with assertEquals.
		 */
		Callable<Boolean> has(final String... expected) {
			return new Callable<Boolean>() {
				public Boolean call() {
					return events.containsAll(Arrays.asList(expected));
				}
			};
		}
	}

	/**
	 * Binding port 0 lets the system pick a free port. getLocalPort still reports that port after
	 * the socket is closed.
	 */
	private static int freePort() throws IOException {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return socket.getLocalPort();
	}

	/**
	 * The listeners are attached before connect, so the "connected" event cannot happen before
	 * anyone is listening.
	 */
	private static ClientImpl client(int port, Heard heard) throws IOException {
		ClientImpl client = new ClientImpl();
		client.addClientConnectedListener(heard);
		client.addClientMessageReciveListener(heard);
		client.connect("127.0.0.1", port);
		return client;
	}

	/**
	 * This pairs a ClientImpl with the server's view of it: the server-side socket's remote port
	 * equals the client's local port. It returns null while the server has no matching client.
	 */
	private static Client serverSide(final Server server, ClientImpl client) {
		for (Client each : server.getClients()) {
			if (each.getSocket().getPort() == client.getSocket().getLocalPort()) return each;
		}
		return null;
	}

	@Test
	public void serverAndClientsConnectExchangeMessagesLeaveAndAreKicked() throws Exception {
		final Server server = new Server();
		Heard atServer = new Heard(), first = new Heard(), second = new Heard(), third = new Heard();
		server.addClientConnectedListener(atServer);
		server.addClientMessageReciveListener(atServer);
		int port = freePort();
		server.connect("127.0.0.1", port);
		ClientImpl one = client(port, first), two = client(port, second);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return server.connectedClients() == 2;
			}
		});
		// The server hears "connected" once per client, and each client hears only its own.
		assertEquals(Arrays.asList("connected", "connected"), atServer.events);
		assertEquals(Arrays.asList("connected"), first.events);

		one.sendMessage("hello server");
		await(atServer.has("message:hello server"));
		// A message sent to the server-side handle of two reaches two only, which the next
		// assertion checks on first.
		serverSide(server, two).sendMessage("hello two");
		await(second.has("message:hello two"));
		assertFalse(first.events.contains("message:hello two"));

		// Client-side disconnect is synchronous: its three events are already recorded without
		// await. The server first receives the DISCONNECTING message and then reports the
		// departure.
		one.disconnect();
		assertEquals(Arrays.asList("connected", "disconnecting", "disconnected"), first.events);
		await(atServer.has("message:" + ClientImpl.DISCONNECTING, "disconnecting", "disconnected"));
		assertEquals(1, server.connectedClients());

		// Each kicked client receives the KICKED message and then disconnects, which brings the
		// count to 0.
		server.kickAllClients();
		await(second.has("message:" + Server.KICKED, "disconnected"));
		assertEquals(0, server.connectedClients());

		client(port, third);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return server.connectedClients() == 1;
			}
		});
		server.disconnect();
		await(third.has("message:" + Server.KICKED, "disconnected"));
		assertEquals(0, server.connectedClients());
		assertFalse(server.isConnected());
		Thread.sleep(200); // time for a kicked client's answer to be heard twice
		// The exact list, taken after the pause, shows that the departures of the kicked clients
		// add only "disconnecting" and "disconnected", with no message, and that nothing extra
		// arrives late.
		assertEquals(Arrays.asList("connected", "connected", "message:hello server", "message:" + ClientImpl.DISCONNECTING, "disconnecting", "disconnected",
				"disconnecting", "disconnected", "connected", "disconnecting", "disconnected"), atServer.events);
	}

	@Test
	public void aMessageThatCouldNotBeWrittenLeavesTheConnectionUp() throws Exception {
		final Server server = new Server();
		Heard atServer = new Heard(), atClient = new Heard();
		server.addClientMessageReciveListener(atServer);
		int port = freePort();
		server.connect("127.0.0.1", port);
		ClientImpl one = client(port, atClient);
		// A second client keeps the count at 2, so losing the first connection would show up as 1.
		client(port, new Heard());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return server.connectedClients() == 2;
			}
		});
		Client oneAtServer = serverSide(server, one);
		try {
			// A plain Object is not Serializable, so the write throws. The following send and the
			// unchanged count show that the connection survives the failure.
			one.sendMessage(new Object());
			fail();
		} catch (NotSerializableException refused) {
		}
		one.sendMessage("Cygnus rising");
		await(atServer.has("message:Cygnus rising"));
		assertEquals(2, server.connectedClients());
		try {
			oneAtServer.sendMessage(new Object());
			fail();
		} catch (NotSerializableException refused) {
		}
		oneAtServer.sendMessage("Vega setting");
		await(atClient.has("message:Vega setting"));
		server.disconnect();
	}

	@Test
	public void aPeerThatDropsWithoutAWordIsLetGo() throws Exception {
		final Server server = new Server();
		int port = freePort();
		server.connect("127.0.0.1", port);
		Socket dropping = new Socket("127.0.0.1", port);
		// Flushing sends the object stream header, which a peer opening an ObjectInputStream needs
		// before its constructor returns. No message is ever sent on this socket.
		new ObjectOutputStream(dropping.getOutputStream()).flush();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return server.connectedClients() == 1;
			}
		});
		// The socket closes without any goodbye message, and the server must still notice and drop
		// to 0 clients.
		dropping.close();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return server.connectedClients() == 0;
			}
		});
		server.disconnect();

		// This thread plays the server by hand. It exchanges stream headers with the client and
		// then closes without a word.
		final ServerSocket host = new ServerSocket(0);
		new Thread() {
			public void run() {
				try {
					Socket accepted = host.accept();
					new ObjectOutputStream(accepted.getOutputStream()).flush();
					new ObjectInputStream(accepted.getInputStream());
					accepted.close();
					host.close();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		}.start();
		ClientImpl client = client(host.getLocalPort(), new Heard());
		// Reflection reads ClientImpl's private field named thread. The test requires that thread
		// to end once the peer has gone, and renaming the field breaks the test.
		Field reading = ClientImpl.class.getDeclaredField("thread");
		reading.setAccessible(true);
		final Thread thread = (Thread) reading.get(client);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !thread.isAlive();
			}
		});
	}

	@Test
	public void ftpServiceTransfersFilesAgainstARealServer() throws Exception {
		// The temporary directory is the FTP user's home, so the results on the server's disk can
		// be checked directly with File.
		File home = Files.createTempDirectory("ftp").toFile();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// FtpService.connect receives only the host, user and password, so the embedded server has
		// to listen on the standard FTP port, 21.
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("astro");
		user.setPassword("secret");
		user.setHomeDirectory(home.getAbsolutePath());
		// Write permission lets the user create and delete directories, upload, rename and delete.
		user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		try {
			FtpService ftp = FtpService.getInstance();
			try {
				// A wrong password must throw FTPException rather than connect.
				ftp.connect("127.0.0.1", "astro", "wrong");
				fail("a wrong password was accepted");
			} catch (FTPException refused) {
			}
			ftp.connect("127.0.0.1", "astro", "secret");
			final List<String> heard = new ArrayList<String>();
			ftp.setEventListener(new EventListener() {
				public void uploadStarted(String remoteFile) { heard.add("up " + remoteFile); }
				public void uploadCompleted(String remoteFile) { heard.add("uploaded " + remoteFile); }
				public void downloadStarted(String remoteFile) { heard.add("down " + remoteFile); }
				public void downloadCompleted(String remoteFile) { heard.add("downloaded " + remoteFile); }
			});
			// The carriage return, line feed and 255 bytes would be altered by a text-mode
			// transfer, so the byte-for-byte comparison after download also checks that binary
			// mode is used.
			byte[] content = { 0, 1, 2, 13, 10, (byte) 255, 'x' };
			File local = File.createTempFile("upload", ".bin");
			Files.write(local.toPath(), content);
			ftp.createDir("stars");
			ftp.upload(local.getAbsolutePath(), "stars/sirius.bin");
			FTPFile[] listed = ftp.listFiles("stars");
			assertEquals(1, listed.length);
			assertEquals("sirius.bin", listed[0].getName());
			assertEquals(content.length, listed[0].size());

			// download takes the local path first and the remote path second, and returns the File
			// it wrote.
			File copy = ftp.download(local.getAbsolutePath() + ".copy", "stars/sirius.bin");
			assertArrayEquals(content, Files.readAllBytes(copy.toPath()));
			// The event listener hears a start and a completion for each transfer, each carrying
			// the remote path as it was given.
			assertEquals(Arrays.asList("up stars/sirius.bin", "uploaded stars/sirius.bin", "down stars/sirius.bin", "downloaded stars/sirius.bin"), heard);

			ftp.rename("stars/sirius.bin", "stars/vega.bin");
			assertTrue(new File(home, "stars/vega.bin").isFile());
			// The file is deleted first so that the directory is empty when deleteDir runs.
			ftp.delete("stars/vega.bin");
			ftp.deleteDir("stars");
			assertFalse(new File(home, "stars").exists());
			ftp.disconnect();
		} finally {
			// The server is stopped in finally so that port 21 is freed even when an assertion
			// fails.
			server.stop();
		}
	}

	/**
	 * A calculator SOAP service: its WSDL on GET, and on POST the sum of the arguments a and b, for
	 * a call with those credentials when it is given some.
	 */
	private String soapService(final String credentials) throws IOException {
		// Port 0 picks any free loopback port, and a backlog of 0 uses the system default. The
		// server is stored in http so that stopHttp closes it.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/calc", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String request = new String(readAll(exchange.getRequestBody()), "UTF-8");
				String auth = exchange.getRequestHeaders().getFirst("Authorization");
				String answer;
				int status = 200;
				// The check applies only to POST when credentials are given, so the WSDL is always
				// served. The header must equal "Basic " plus the Base64 of "user:password"
				// exactly.
				if (credentials != null && exchange.getRequestMethod().equals("POST") && !("Basic " + Base64.getEncoder().encodeToString(credentials.getBytes("UTF-8"))).equals(auth)) {
					status = 401;
					answer = "";
				} else if (exchange.getRequestMethod().equals("GET")) {
					// The WSDL gives the target namespace and the operations add and fail in that
					// order, which getWebServiceInfo must report.
					answer = "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" targetNamespace=\"http://calc.test\">\n"
							+ "<portType name=\"Calc\">\n<operation name=\"add\">\n</operation>\n<operation name=\"fail\">\n</operation>\n</portType>\n</definitions>\n";
				} else if (request.contains("fail")) {
					status = 500;
					answer = "";
				} else {
					// The reply reuses the namespace that the request bound to the prefix v, so it
					// answers in whichever SOAP envelope version each WebService.Version sends.
					Matcher envelope = Pattern.compile("xmlns:v=\"([^\"]+)\"").matcher(request);
					envelope.find();
					// With a set to 2 and b set to 40, the reply holds <return>42</return>.
					int sum = number(request, "a") + number(request, "b");
					answer = "<v:Envelope xmlns:v=\"" + envelope.group(1) + "\"><v:Body><n:addResponse xmlns:n=\"http://calc.test\">"
							+ "<return>" + sum + "</return></n:addResponse></v:Body></v:Envelope>";
				}
				byte[] body = answer.getBytes("UTF-8");
				// For HttpExchange, a length of -1 means no body, while 0 would mean a chunked
				// body of unknown length.
				exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		http.start();
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/calc";
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at end of stream, which ends the loop. Every byte read before that is
		// copied.
		for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
		return out.toByteArray();
	}

	private static int number(String request, String name) {
		// The pattern accepts attributes on the element, such as a type, and a leading minus sign.
		// The element must be present, because group(1) throws IllegalStateException when find
		// matched nothing.
		Matcher value = Pattern.compile("<" + name + "[^>]*>(-?\\d+)</" + name + ">").matcher(request);
		value.find();
		return Integer.parseInt(value.group(1));
	}

	/** The response and the thread that heard it, or the IOException told. */
	static class Answer implements WebService.ResponseListener, WebService.ExceptionListener {
		/**
		 * The response starts as "none" so that a listener call delivering null can be told apart
		 * from no call at all. The fields are volatile because a worker thread writes them and the
		 * test thread reads them.
		 */
		volatile Object response = "none";
		volatile Thread thread;
		volatile IOException ioe;

		public void onResponseRecived(String method, Object response) {
			this.response = response;
			thread = Thread.currentThread();
		}
		public void onIOException(IOException ioe) { this.ioe = ioe; }
		/**
		 * Parser exceptions are ignored here. The tests check only the response and IOExceptions.
		 */
		public void onXmlPullParserException(XmlPullParserException xppe) { }

		Callable<Boolean> heard() {
			return new Callable<Boolean>() {
				public Boolean call() {
					return thread != null;
				}
			};
		}
	}

	@Test
	public void webServiceReadsTheWsdlAndCallsEachVersionWithBasicAuthentication() throws Exception {
		String url = soapService("astro:secret");
		// For every version, the WSDL must be read, and execute must deliver the sum as the string
		// "42" on a thread other than the test thread.
		for (WebService.Version version : WebService.Version.values()) {
			WebService service = new WebService(url, "astro", "secret", version);
			WebServiceInfo info = service.getWebServiceInfo();
			assertEquals("http://calc.test", info.getNameSpace());
			assertEquals(Arrays.asList("add", "fail"), info.getMethods());
			Answer answer = new Answer();
			service.execute(answer, "add", new Argument("a", 2), new Argument("b", 40));
			await(answer.heard());
			assertEquals("42", answer.response);
			assertNotSame(Thread.currentThread(), answer.thread);
		}
		Answer refused = new Answer();
		// With no credentials, the POST gets 401. The exception listener receives an IOException
		// naming the status, and the response listener is still called, with null, which is what
		// await waits for.
		WebService anonymous = new WebService(url, WebService.Version.V11);
		anonymous.setExceptionListener(refused);
		anonymous.execute(refused, "add", new Argument("a", 1), new Argument("b", 1));
		await(refused.heard());
		assertNull(refused.response);
		assertTrue(refused.ioe.getMessage().contains("401"));
	}

	@Test
	public void webServiceRefusesUnknownMethodsAndReportsFailedCalls() throws Exception {
		WebService service = new WebService(soapService(null), WebService.Version.V11);
		try {
			// An operation the WSDL does not list is rejected synchronously with
			// UnsupportedOperationException.
			service.execute(new Answer(), "divide");
			fail("an unknown method was called");
		} catch (UnsupportedOperationException refused) {
		}
		Answer answer = new Answer();
		service.setExceptionListener(answer);
		// The 500 reply reaches the exception listener as an IOException mentioning the status,
		// and the response is null.
		service.execute(answer, "fail", new Argument("a", 1));
		await(answer.heard());
		assertNull(answer.response);
		assertTrue(answer.ioe.getMessage().contains("500"));
	}

	@Test
	public void downloadedImageViewShowsTheImageOrTheErrorAndWaitsForItsButton() throws Exception {
		// The widths of 3 and 5 let the displayed bitmap's width show which download ended up on
		// screen.
		final byte[] image = png(3), slowImage = png(5);
		// slowAsked tells the test that the slow request has reached the server. slowAnswers holds
		// that response back until the test releases it.
		final CountDownLatch slowAsked = new CountDownLatch(1), slowAnswers = new CountDownLatch(1);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/star.png", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, image.length);
				OutputStream out = exchange.getResponseBody();
				out.write(image);
				out.close();
			}
		});
		http.createContext("/slow.png", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				slowAsked.countDown();
				try {
					slowAnswers.await();
				} catch (InterruptedException e) {
				}
				exchange.sendResponseHeaders(200, slowImage.length);
				exchange.getResponseBody().write(slowImage);
				exchange.close();
			}
		});
		// Without an executor, HttpServer runs handlers on its single dispatcher thread, so a
		// blocked slow.png handler would stop star.png from being answered.
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		String base = "http://127.0.0.1:" + http.getAddress().getPort();

		final DownloadedImageView view = new DownloadedImageView(Robolectric.buildActivity(android.app.Activity.class).setup().get());
		final List<String> heard = new ArrayList<String>();
		view.addDownloadedImageListener(new DownloadedImageView.DownloadedImageListener() {
			public void onDownloadingStarted(DownloadedImageView v) { heard.add("started"); }
			public void onDownloadingFinish(DownloadedImageView v) { heard.add("finished"); }
			public void onDownloadingFailed(DownloadedImageView v) { heard.add("failed"); }
		});
		// Child 3 is the ImageView, child 1 is the error text, and child 0 is hidden once the
		// Download button is pressed. Child 2 is visible while a download is in progress.
		final ImageView imageView = (ImageView) view.getChildAt(3);
		view.setImage(base + "/star.png");
		assertEquals(View.VISIBLE, view.getChildAt(2).getVisibility());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return imageView.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(3, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth());
		assertEquals(View.INVISIBLE, view.getChildAt(2).getVisibility());
		assertEquals(Arrays.asList("started", "finished"), heard);

		final TextView error = (TextView) view.getChildAt(1);
		// No context matches /missing.png, so the server answers 404. The view shows its error
		// text and reports "started" then "failed".
		view.setImage(base + "/missing.png");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return error.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("Unable to download image", error.getText().toString());
		assertEquals(Arrays.asList("started", "finished", "started", "failed"), heard);

		heard.clear();
		// Nothing is downloaded until the button is pressed: after 100 ms and an idled looper, no
		// event has been heard.
		view.setImageWithDownloadButton(base + "/star.png");
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(heard.isEmpty());
		button(view, "Download").performClick();
		assertEquals(View.INVISIBLE, view.getChildAt(0).getVisibility());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return imageView.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(Arrays.asList("started", "finished"), heard);

		heard.clear();
		// The slow request is still in flight when a second setImage begins. After the slow answer
		// is released, the image must still be the 3-wide one and only one "finished" may be
		// heard.
		view.setImage(base + "/slow.png");
		slowAsked.await();
		view.setImage(base + "/star.png");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return imageView.getVisibility() == View.VISIBLE;
			}
		});
		slowAnswers.countDown();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth());
		assertEquals(Arrays.asList("started", "started", "finished"), heard);
	}

	private static byte[] png(int width) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The bitmap is always 2 high, so only the width varies between the two images.
		Bitmap.createBitmap(width, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		return png.toByteArray();
	}
}
