/*
 * Callbacks for a connection's lifecycle: connected, disconnecting before the streams close, then
 * disconnected.
 */
package boge.myLib.web.listeners;

import boge.myLib.web.client.Client;

public interface ClientConnectedListener {

	void onClientConnected(Client client);
	
	void onClientDisconnecting(Client client);
	
	void onClientDisconnected(Client client);
	
	
}
