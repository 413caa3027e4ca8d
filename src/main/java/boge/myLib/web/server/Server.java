/*
 * Accepts socket connections and keeps one ServerClient per peer in a shared list. connect binds
 * and starts a thread running run, which accepts each peer, builds its object streams and wraps
 * them in a ServerClient whose ClientThread starts reading at once. DISCONNECTING from a peer, or
 * kickAllClients, runs ServerClient.disconnect, which sends KICKED, closes the streams and drops
 * the peer from the list. disconnect kicks every client and then closes the listening socket.
 */
package boge.myLib.web.server;

import boge.myLib.web.client.Client;
import boge.myLib.web.listeners.ClientConnectedListener;
import boge.myLib.web.listeners.ClientMessageReciveListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.WriteAbortedException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Server implements Runnable {
	
	public static final String SERVER_CLOSED = "SERVER CLOSED";
	public static final String KICKED = "KICKED";
	public static final String DISCONNECTING = "DISCONNECTING";
	
	private ServerSocket serverSocket;
	private boolean connected;
	private Thread serverThread;
	private List<ClientConnectedListener> clientConnectedListeners = new ArrayList<ClientConnectedListener>();
	private List<ClientMessageReciveListener> clientMessageReciveListeners = new ArrayList<ClientMessageReciveListener>();
	private List<Client> clients;
	
	public Server() throws IOException {
		// A copy-on-write list lets kickAllClients iterate while each disconnect removes its own
		// client, and lets reader threads remove clients at the same time.
		clients = new CopyOnWriteArrayList<Client>();
		this.connected = false;
		serverSocket = new ServerSocket();
	}
	
	public void addClientConnectedListener(ClientConnectedListener listener) {
		clientConnectedListeners.add(listener);
	}
	
	public void removeClientConnectedListener(ClientConnectedListener listener) {
		clientConnectedListeners.remove(listener);
	}
	
	public void addClientMessageReciveListener(ClientMessageReciveListener listener) {
		clientMessageReciveListeners.add(listener);
	}
	
	public void removeClientMessageReciveListener(ClientMessageReciveListener listener) {
		clientMessageReciveListeners.remove(listener);
	}
	
	public void connect(String ip, int port) throws IOException {
		serverSocket.bind(new InetSocketAddress(ip, port));
		connected = true;
		serverThread = new Thread(this);
		serverThread.start();
	}
	
	public void disconnect() throws IOException {
		kickAllClients();
		// The flag is cleared before the socket closes, so after the IOException that ends the
		// blocked accept, the loop exits instead of accepting again.
		connected = false;
		serverSocket.close();
	}
	
	public void kickAllClients() throws IOException {
		// Iterates a snapshot of the list. An IOException from one client stops the loop, and the
		// clients after it are not kicked.
		for(Client client : clients) {
			client.disconnect();
		}
	}
	
	public InetAddress getInetAddress() {
		return serverSocket.getInetAddress();
	}
	
	public boolean isConnected() {
		return connected;
	}
	
	public int connectedClients() {
		return clients.size();
	}
	
	public List<Client> getClients() {
		// Returns the live list, not a copy, so callers see clients that other threads add and
		// remove.
		return clients;
	}
	
	public Client getClient(int idx) {
		// Indexes shift as clients leave, so an index read earlier may name a different client or
		// throw IndexOutOfBoundsException.
		return clients.get(idx);
	}
	
	private void fireOnClientConnected(ServerClient client) {
		for(ClientConnectedListener listener : clientConnectedListeners) {
			listener.onClientConnected(client);
		}
	}
	
	private void fireOnClientDisconnecting(ServerClient client) {
		for(ClientConnectedListener listener : clientConnectedListeners) {
			listener.onClientDisconnecting(client);
		}
	}
	
	private void fireOnClientDisconnected(ServerClient client) {
		for(ClientConnectedListener listener : clientConnectedListeners) {
			listener.onClientDisconnected(client);
		}
	}
	
	private void fireOnMessageRecived(ServerClient client, Object msg) {
		for(ClientMessageReciveListener listener : clientMessageReciveListeners) {
			listener.onMessageRecived(client, msg);
		}
	}
	
	private class ServerClient implements Client {
		
		private final Socket socket;
		private final ObjectInputStream inputStream;
		private final ObjectOutputStream outputStream;
		private final ClientThread clientThread;
		
		public ServerClient(Socket socket, ObjectInputStream inputStream, ObjectOutputStream outputStream) {
			this.socket = socket;
			this.inputStream = inputStream;
			this.outputStream = outputStream;
			// Creating the ClientThread starts its reading thread at once, before this client is
			// in the list or the listeners hear of it.
			this.clientThread = new ClientThread(this);
		}

		@Override
		public Socket getSocket() {
			return socket;
		}

		@Override
		public ObjectInputStream getInputStream() {
			return inputStream;
		}

		@Override
		public ObjectOutputStream getOutputStream() {
			return outputStream;
		}

		@Override
		public void sendMessage(Object object) throws IOException {
			outputStream.writeObject(object);
		}

		@Override
		public void disconnect() throws IOException {
			// Stopping the reader first keeps any object that arrives during shutdown from
			// reaching the listeners. KICKED is sent even when the peer asked to leave.
			clientThread.stop();
			fireOnClientDisconnecting(this);
			sendMessage(KICKED);
			outputStream.flush();
			outputStream.close();
			// Closing the input makes a read blocked in ClientThread throw IOException. Its
			// handler also removes this client, which has no effect if the client is already gone.
			inputStream.close();
			socket.close();
			clients.remove(this);
			fireOnClientDisconnected(this);
		}
	}
	
	@Override
	public void run() {
		Socket clientSocket;
		ObjectOutputStream outputStream;
		ObjectInputStream inputStream;
		ServerClient client;
		while(connected) {
			try {
				clientSocket = serverSocket.accept();
				// Output stream before input stream, as in ClientImpl.connect, because each
				// ObjectInputStream constructor waits for the other side's header.
				outputStream = new ObjectOutputStream(clientSocket.getOutputStream());
				inputStream = new ObjectInputStream(clientSocket.getInputStream());
				client = new ServerClient(clientSocket, inputStream, outputStream);
				clients.add(client);
				fireOnClientConnected(client);
			} catch (IOException e) {
				// A failure here, including the accept that fails when disconnect closes the
				// socket, is printed, and the loop tries again while connected is true.
				e.printStackTrace();
			}
		}
	}

	private class ClientThread implements Runnable {
	
		private final ServerClient client;
		/**
		 * Volatile because stop is called from other threads while run polls it.
		 */
		private volatile boolean clientConnected;
		private Thread thread;
		
		public ClientThread(ServerClient client) {
			this.client = client;
			this.clientConnected = true;
			thread = new Thread(this);
			thread.start();
		}
		
		public void stop() {
			clientConnected = false;
		}

		@Override
		public void run() {
			Object msg;
			while(clientConnected) {
				try {
					msg = client.getInputStream().readObject();
					// A message that arrives while this client is disconnecting is not handed on.
					if(!clientConnected) break;
					fireOnMessageRecived(client, msg);
					if(DISCONNECTING.equals(msg)) {
						// Runs on this reader thread. disconnect clears clientConnected, so the
						// loop ends after it returns.
						client.disconnect();
					}
				} catch (ClassNotFoundException | WriteAbortedException e) {
					// A message that the client could not write leaves the stream readable.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					// The stream is broken, so this client is gone.
					stop();
					// This path only stops reading and removes the client. It fires no disconnect
					// events and closes no streams.
					clients.remove(client);
				}
			}
		}
		
	}
}
