/*
 * Common view of one end of an object-stream connection, implemented by ClientImpl and the
 * server's per-peer ServerClient.
 */
package boge.myLib.web.client;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public interface Client {
			
	Socket getSocket();
	ObjectInputStream getInputStream();
	ObjectOutputStream getOutputStream();
	
	void sendMessage(Object object) throws IOException;
	
	void disconnect() throws IOException;
}
