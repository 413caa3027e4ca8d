/*
 * Stand-in for edtFTPj's transfer listener, which the edtFTPj release on Maven Central (1.5.3) lacks:
 * FileTransferClient tells it when an upload or a download starts and completes.
 */
package com.enterprisedt.net.ftp;

public interface EventListener {

	void uploadStarted(String remoteFile);

	void uploadCompleted(String remoteFile);

	void downloadStarted(String remoteFile);

	void downloadCompleted(String remoteFile);
}
