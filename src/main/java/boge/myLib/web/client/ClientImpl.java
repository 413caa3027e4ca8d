/*
 * Connects to a Server over a socket and exchanges serialized Java objects with it. connect opens
 * the streams and starts a thread running run, which reads objects and passes each one to the
 * message listeners. KICKED or SERVER_CLOSED from the server makes that reader call disconnect,
 * which sends DISCONNECTING and closes everything. The volatile connected flag is shared between
 * the caller's thread and the reader thread.
 */
package boge.myLib.web.client;

import boge.myLib.web.listeners.ClientConnectedListener;
import boge.myLib.web.listeners.ClientMessageReciveListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.WriteAbortedException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class ClientImpl implements Client, Runnable {

	/**
	 * Control messages are plain Strings compared with equals, so any sent object equal to one of
	 * them is handled as control; Server defines the same three values.
	 */
	public static final String SERVER_CLOSED = "SERVER CLOSED";
	public static final String KICKED = "KICKED";
	public static final String DISCONNECTING = "DISCONNECTING";
	
	private volatile boolean connected;
	private Socket socket;
	private Thread thread;
	private ObjectOutputStream outputStream;
	private ObjectInputStream inputStream;
	private List<ClientConnectedListener> clientConnectedListeners = new ArrayList<ClientConnectedListener>();
	private List<ClientMessageReciveListener> clientMessageReciveListeners = new ArrayList<ClientMessageReciveListener>();
	
	public ClientImpl() {
		// The socket is made once, so an instance can connect only once; a closed java.net.Socket
		// cannot connect again.
		socket = new Socket(); 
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
		socket.connect(new InetSocketAddress(ip, port));
		// The output stream must be made before the input stream, because ObjectInputStream's
		// constructor blocks until it reads the peer's stream header; Server makes its streams in
		// the same order.
		outputStream = new ObjectOutputStream(socket.getOutputStream());
		inputStream = new ObjectInputStream(socket.getInputStream());
		connected = true;
		thread = new Thread(this);
		// The reader thread starts before the connected listeners run, so a message can reach the
		// message listeners first.
		thread.start();
		
		fireOnClientConnected();
	}

	@Override
	public void sendMessage(Object object) throws IOException {
		outputStream.writeObject(object);
	}

	@Override
	public ObjectOutputStream getOutputStream() {
		return outputStream;
	}
	
	@Override
	public ObjectInputStream getInputStream() {
		return inputStream;
	}

	@Override
	public Socket getSocket() {
		return socket;
	}

	@Override
	public void disconnect() throws IOException {
		// Clearing the flag first makes the reader stop handing on messages and leave its loop;
		// closing inputStream below also ends a blocked readObject with an IOException.
		connected = false;
		fireOnClientDisconnecting();
		sendMessage(DISCONNECTING);
		outputStream.flush();
		outputStream.close();
		inputStream.close();
		socket.close();
		fireOnClientDisconnected();
	}
	
	private void fireOnClientConnected() {
		for(ClientConnectedListener listener : clientConnectedListeners) {
			listener.onClientConnected(this);
		}
	}
	
	private void fireOnClientDisconnected() {
		for(ClientConnectedListener listener : clientConnectedListeners) {
			listener.onClientDisconnected(this);
		}
	}
	
	private void fireOnClientDisconnecting() {
		for(ClientConnectedListener listener : clientConnectedListeners) {
			listener.onClientDisconnecting(this);
		}
	}
	
	private void fireOnClientMessageRecived(Object msg) {
		for(ClientMessageReciveListener listener : clientMessageReciveListeners) {
			listener.onMessageRecived(this, msg);
		}
	}

	@Override
	public void run() {
		Object msg;
		while(connected) {
			try {
				msg = inputStream.readObject();
				// A message that arrives while this client is disconnecting is not handed on.
				if(!connected) break;
				this.fireOnClientMessageRecived(msg);
				if(KICKED.equals(msg) || SERVER_CLOSED.equals(msg)) {
					// This runs on the reader thread. An IOException from disconnect, such as one
					// from sending to a closed server, lands in the IOException handler below.
					disconnect();
				}
			} catch (ClassNotFoundException | WriteAbortedException e) {
				// A message that the server could not write leaves the stream readable.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// The stream is broken, so the connection is gone.
				connected = false;
			}
		}
	}
}
