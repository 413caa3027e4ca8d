/*
 * Forwards directory, upload, download, rename, delete and listing requests to one
 * FileTransferClient from the FTP library. connect must run before any other method, because each
 * of them uses the client that connect creates.
 */
package boge.myLib.services;

import com.enterprisedt.net.ftp.EventListener;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPFile;
import com.enterprisedt.net.ftp.FileTransferClient;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;

public class FtpService {

	private static FtpService instance;
	private FileTransferClient client;
	
	public void connect(String host, String userName, String password) throws FTPException, IOException
	{
		// A new client is built on each connect, so a second call replaces the one held by the
		// shared instance.
		client = new FileTransferClient();
		client.setRemoteHost(host);
		client.setUserName(userName);
		client.setPassword(password);
		client.connect();
	}

	public void disconnect() throws FTPException, IOException{
		client.disconnect();
	}
	
	public void createDir(String path) throws FTPException, IOException{
		client.createDirectory(path);
	}
	
	public void deleteDir(String path) throws FTPException, IOException{
		client.deleteDirectory(path);
	}
	
	public void upload(String localPath, String remotePath) throws FTPException, IOException{
		client.uploadFile(localPath, remotePath);
	}
	
	public File download(String localPath, String remotePath) throws FTPException, IOException{
		client.downloadFile(localPath, remotePath);
		// The returned File is built from localPath alone once the library call has finished.
		return new File(localPath);
	}
	
	public void rename(String localPath, String remotePath) throws FTPException, IOException{
		client.rename(localPath, remotePath);
	}
	
	public void cancelAllTransfers() {
		client.cancelAllTransfers();
	}
	
	public void delete(String remotePath) throws FTPException, IOException{
		client.deleteFile(remotePath);
	}
	
	/**
	 * The listener is set on the current client, so a later connect creates a client that does not
	 * have it.
	 */
	public void setEventListener(EventListener listener){
		client.setEventListener(listener);
	}
	
	public FTPFile[] listFiles(String path) throws FTPException, IOException, ParseException{
		return client.directoryList(path);
	}
	
	public static FtpService getInstance(){
		// Created lazily with no arguments, so unlike the other services this accessor never
		// returns null.
		if(instance == null) instance = new FtpService();
		return instance;
	}
	
}
