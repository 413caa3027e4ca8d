/*
 * Callback that receives each object read from a connection, with its Client.
 */
package boge.myLib.web.listeners;

import boge.myLib.web.client.Client;

public interface ClientMessageReciveListener {
	
	void onMessageRecived(Client client, Object msg);

}
