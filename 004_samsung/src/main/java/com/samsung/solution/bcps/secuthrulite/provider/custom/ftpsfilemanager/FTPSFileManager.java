package com.samsung.solution.bcps.secuthrulite.provider.custom.ftpsfilemanager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.obsalio.ce.logging.Logging;
import net.obsalio.fileconnector.AccessDeniedException;
import net.obsalio.fileconnector.AuthFailureException;
import net.obsalio.fileconnector.ConnectionException;
import net.obsalio.fileconnector.FileConnectorException;
import net.obsalio.fileconnector.FileConnectorParam;
import net.obsalio.fileconnector.FileConnectorParamKeys;
import net.obsalio.fileconnector.FileManager;
import net.obsalio.fileconnector.FileRecord;
import net.obsalio.fileconnector.InvalidArgException;
import net.obsalio.fileconnector.NotSupportedException;
import net.obsalio.fileconnector.ServerInfo;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

/**
 * File manager of the "ftps" scheme: explicit FTP over TLS with the server, user and folder
 * of the location URI (ftps://user:password@host:port/folder).
 */
public class FTPSFileManager implements FileManager {

	private static final String SCHEME = "ftps";
	private static final int DEFAULT_PORT = 21;
	private static final String DEFAULT_ENCODING = "UTF-8";

	private FTPSClient client = null;
	private ServerInfo serverInfo = null;
	private int timeout = 0;

	public String getScheme() {
		return SCHEME;
	}

	public void setServerInfo(ServerInfo serverInfo) {
		this.serverInfo = serverInfo;
	}

	public ServerInfo getServerInfo() {
		return serverInfo;
	}

	/**
	 * Takes the location URI and the connection timeout (ms) from the parameters.
	 */
	public void setFileManagerParam(FileConnectorParam param) throws InvalidArgException {
		if (param == null || param.getFileConnectorParams() == null) {
			throw new InvalidArgException("FileConnectorParam is null");
		}
		HashMap<String, Object> params = param.getFileConnectorParams();
		Object location = params.get(FileConnectorParamKeys.FILELOCATIONURI);
		if (location != null) {
			final URI uri;
			try {
				uri = (location instanceof URI) ? (URI) location : new URI(location.toString());
			} catch (Exception e) {
				throw new InvalidArgException("Invalid location : " + location);
			}
			if (!SCHEME.equalsIgnoreCase(uri.getScheme())) {
				throw new InvalidArgException("Not an ftps location : " + location);
			}
			if (serverInfo == null) {
				serverInfo = new ServerInfo() {
					private URI serverUri = uri;
					public void setURI(URI newUri) {
						serverUri = newUri;
					}
					public URI getURI() {
						return serverUri;
					}
				};
			} else {
				serverInfo.setURI(uri);
			}
		}
		Object connectionTimeout = params.get(FileConnectorParamKeys.CONNECTIONTIMEOUT);
		if (connectionTimeout != null) {
			try {
				timeout = Integer.parseInt(connectionTimeout.toString().trim());
			} catch (NumberFormatException e) {
				throw new InvalidArgException("Invalid connection timeout : " + connectionTimeout);
			}
		}
	}

	public void connect() throws IOException, AuthFailureException, ConnectionException {
		URI uri = getURI();
		if (uri == null || uri.getHost() == null) {
			throw new ConnectionException("No ftps server is set");
		}
		FTPSClient ftps = new FTPSClient(false);
		if (timeout > 0) {
			ftps.setConnectTimeout(timeout);
			ftps.setDefaultTimeout(timeout);
		}
		String path = uri.getPath();
		String codePage = (path == null) ? null : new UTF16toLanguageMapper().getLanguageCodePageFromByteValue(path);
		ftps.setControlEncoding(codePage == null || codePage.equalsIgnoreCase("unknown") ? DEFAULT_ENCODING : codePage);

		ftps.connect(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : DEFAULT_PORT);
		if (!FTPReply.isPositiveCompletion(ftps.getReplyCode())) {
			ftps.disconnect();
			throw new ConnectionException("FTPS server refused the connection : " + ftps.getReplyString());
		}

		String user = "anonymous";
		String password = "";
		String userInfo = uri.getUserInfo();
		if (userInfo != null) {
			int pos = userInfo.indexOf(':');
			user = pos < 0 ? userInfo : userInfo.substring(0, pos);
			password = pos < 0 ? "" : userInfo.substring(pos + 1);
		}
		if (!ftps.login(user, password)) {
			ftps.disconnect();
			throw new AuthFailureException("FTPS login failed : " + ftps.getReplyString());
		}
		ftps.execPBSZ(0);
		ftps.execPROT("P");
		ftps.enterLocalPassiveMode();
		ftps.setFileType(FTP.BINARY_FILE_TYPE);

		if (path != null && path.length() > 1 && !ftps.changeWorkingDirectory(path)) {
			Logging.printv(30000, "%s", new Object[] {"[FTPSFileManager] cannot change to " + path});
		}
		client = ftps;
	}

	public boolean isConnected() {
		return client != null && client.isConnected();
	}

	public void close() throws IOException {
		if (client != null) {
			try {
				if (client.isConnected()) {
					client.logout();
				}
			} finally {
				if (client.isConnected()) {
					client.disconnect();
				}
				client = null;
			}
		}
	}

	/**
	 * Stream of the file named by the location URI.
	 */
	public InputStream getReadFileStream() throws IOException, NotSupportedException {
		return getReadFileStream(getName());
	}

	public InputStream getReadFileStream(String fileName) throws IOException, NotSupportedException {
		checkConnected();
		InputStream in = client.retrieveFileStream(fileName);
		if (in == null) {
			throw new IOException("Cannot read " + fileName + " : " + client.getReplyString());
		}
		return in;
	}

	/**
	 * Stream into the file named by the location URI.
	 */
	public OutputStream getWriteFileStream() throws IOException, NotSupportedException {
		return getWriteFileStream(getName());
	}

	public OutputStream getWriteFileStream(String fileName) throws IOException, NotSupportedException {
		checkConnected();
		OutputStream out = client.storeFileStream(fileName);
		if (out == null) {
			throw new IOException("Cannot write " + fileName + " : " + client.getReplyString());
		}
		return new FTPSOutputStream(client, out);
	}

	public boolean isDirectory(String path) throws FileConnectorException {
		checkConnectedForFile();
		try {
			String current = client.printWorkingDirectory();
			if (client.changeWorkingDirectory(path)) {
				client.changeWorkingDirectory(current);
				return true;
			}
			return false;
		} catch (IOException e) {
			throw new FileConnectorException(e.getMessage());
		}
	}

	public boolean isFile(String path) throws FileConnectorException {
		checkConnectedForFile();
		try {
			FTPFile[] files = client.listFiles(path);
			return files != null && files.length == 1 && files[0].isFile();
		} catch (IOException e) {
			throw new FileConnectorException(e.getMessage());
		}
	}

	public void changeDirectory(String path) throws FileConnectorException {
		checkConnectedForFile();
		try {
			if (!client.changeWorkingDirectory(path)) {
				throw new FileConnectorException("Cannot change to " + path + " : " + client.getReplyString());
			}
		} catch (IOException e) {
			throw new FileConnectorException(e.getMessage());
		}
	}

	public FileRecord[] list() throws FileConnectorException {
		return list(null);
	}

	/**
	 * Files and folders of the current folder whose names contain searchString (all for null).
	 */
	public FileRecord[] list(String searchString) throws FileConnectorException {
		checkConnectedForFile();
		try {
			List<FileRecord> records = new ArrayList<FileRecord>();
			FTPFile[] files = client.listFiles();
			if (files != null) {
				for (FTPFile file : files) {
					if (file == null) {
						continue;
					}
					if (searchString != null && !file.getName().contains(searchString)) {
						continue;
					}
					records.add(new FileRecord(file.getName(), file.getSize(),
							file.getTimestamp() == null ? null : file.getTimestamp().getTime(), file.isDirectory()));
				}
			}
			return records.toArray(new FileRecord[records.size()]);
		} catch (IOException e) {
			throw new FileConnectorException(e.getMessage());
		}
	}

	public void delete(String path) throws FileConnectorException, AccessDeniedException {
		checkConnectedForFile();
		try {
			boolean deleted = isDirectory(path) ? client.removeDirectory(path) : client.deleteFile(path);
			if (!deleted) {
				throw new AccessDeniedException("Cannot delete " + path + " : " + client.getReplyString());
			}
		} catch (IOException e) {
			throw new FileConnectorException(e.getMessage());
		}
	}

	public boolean exists(String path) throws FileConnectorException {
		if (isDirectory(path)) {
			return true;
		}
		try {
			FTPFile[] files = client.listFiles(path);
			return files != null && files.length > 0;
		} catch (IOException e) {
			throw new FileConnectorException(e.getMessage());
		}
	}

	public void createDirectory(String path) throws FileConnectorException, AccessDeniedException {
		checkConnectedForFile();
		try {
			if (!client.makeDirectory(path)) {
				throw new AccessDeniedException("Cannot create " + path + " : " + client.getReplyString());
			}
		} catch (IOException e) {
			throw new FileConnectorException(e.getMessage());
		}
	}

	public void rename(String from, String to) throws FileConnectorException, AccessDeniedException {
		checkConnectedForFile();
		try {
			if (!client.rename(from, to)) {
				throw new AccessDeniedException("Cannot rename " + from + " : " + client.getReplyString());
			}
		} catch (IOException e) {
			throw new FileConnectorException(e.getMessage());
		}
	}

	/**
	 * Last name of the path of the location URI.
	 */
	public String getName() {
		URI uri = getURI();
		if (uri == null || uri.getPath() == null) {
			return null;
		}
		String path = uri.getPath();
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}

	private URI getURI() {
		return serverInfo == null ? null : serverInfo.getURI();
	}

	private void checkConnected() throws IOException {
		if (!isConnected()) {
			throw new IOException("Not connected");
		}
	}

	private void checkConnectedForFile() throws FileConnectorException {
		if (!isConnected()) {
			throw new FileConnectorException("Not connected");
		}
	}
}
