/*
 * Stand-in for edtFTPj's FileTransferClient, which the edtFTPj release on Maven Central (1.5.3) lacks:
 * only the members FtpService calls, handing the FTP work on to that release's FTPClient.
 */
package com.enterprisedt.net.ftp;

import java.io.IOException;
import java.text.ParseException;

public class FileTransferClient {

	private final FTPClient client = new FTPClient();
	private String userName, password;
	private EventListener listener;

	public void setRemoteHost(String host) throws FTPException, IOException {
		client.setRemoteHost(host);
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setEventListener(EventListener listener) {
		this.listener = listener;
	}

	public void connect() throws FTPException, IOException {
		client.connect();
		client.login(userName, password);
		client.setType(FTPTransferType.BINARY);
	}

	public void disconnect() throws FTPException, IOException {
		client.quit();
	}

	public void createDirectory(String path) throws FTPException, IOException {
		client.mkdir(path);
	}

	public void deleteDirectory(String path) throws FTPException, IOException {
		client.rmdir(path);
	}

	public void uploadFile(String localPath, String remotePath) throws FTPException, IOException {
		if (listener != null) listener.uploadStarted(remotePath);
		client.put(localPath, remotePath);
		if (listener != null) listener.uploadCompleted(remotePath);
	}

	public void downloadFile(String localPath, String remotePath) throws FTPException, IOException {
		if (listener != null) listener.downloadStarted(remotePath);
		client.get(localPath, remotePath);
		if (listener != null) listener.downloadCompleted(remotePath);
	}

	public void rename(String from, String to) throws FTPException, IOException {
		client.rename(from, to);
	}

	public void deleteFile(String remotePath) throws FTPException, IOException {
		client.delete(remotePath);
	}

	public void cancelAllTransfers() {
		client.cancelTransfer();
	}

	public FTPFile[] directoryList(String path) throws FTPException, IOException, ParseException {
		return client.dirDetails(path);
	}
}
