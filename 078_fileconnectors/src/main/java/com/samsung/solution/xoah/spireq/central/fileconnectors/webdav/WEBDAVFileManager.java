/*
 * Implements a WebDAV file manager on top of a WEBDAVClient. setFileManagerParam or setServerInfo
 * parse a server URI into host, port, credentials, root folder, default file name and an SSL flag,
 * and connect builds the client from those fields and loads the root folder. Directory operations
 * move the client's working directory, relative to the root folder, and record the relative path
 * in currentPath. Reads download a remote file into a local temporary directory and return a
 * stream over that copy, while writes return a WEBDAVOutputStream wrapping a local file stream.
 * setLogService must be called first, because most methods log through the static logService and
 * it also builds localDir.
 */
package com.samsung.solution.xoah.spireq.central.fileconnectors.webdav;

import edu.uci.ics.DAVExplorer.DataNode;
import edu.uci.ics.DAVExplorer.DeltaVDataNode;
import edu.uci.ics.DAVExplorer.WEBDAVClient;
import edu.uci.ics.DAVExplorer.WebDAVTreeNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.tree.TreeNode;

import net.obsalio.fileconnector.FileConnectorException;
import net.obsalio.fileconnector.FileConnectorParam;
import net.obsalio.fileconnector.FileManager;
import net.obsalio.fileconnector.FileRecord;
import net.obsalio.fileconnector.InvalidArgException;
import net.obsalio.fileconnector.NotSupportedException;
import net.obsalio.fileconnector.ServerInfo;

import org.osgi.service.log.LogService;

public class WEBDAVFileManager implements FileManager
{
	/**
	 * Shared by all instances and set only by setLogService; methods call log on it without a null
	 * check.
	 */
	private static LogService logService;

	/**
	 * Created fresh by connect and set to null by close; isConnected() reports false while it is
	 * null.
	 */
	private WEBDAVClient client;

	/**
	 * After setWEBDAVCredentials this holds "host:port", not the bare host name; during parsing it
	 * briefly holds the decoded user info.
	 */
	private String host;

	private int port;

	private URI uri;

	private FileConnectorParam managerParam;

	private ServerInfo webdavServerInfo;

	private String username;

	private String password;

	/**
	 * Last path segment of the server URI, used as the default file by the no-argument stream
	 * methods; it is empty when the URI path ends with "/".
	 */
	private String file;

	private WEBDAVOutputStream stream;

	private OutputStream os;

	private InputStream is;

	/**
	 * Server path of the root folder, ending in "/", which changeDirectory puts before every path
	 * it is given.
	 */
	private String folderName;

	private boolean isConnected = false;

	/**
	 * Local temporary directory, ending in a separator, that holds downloaded copies and local
	 * write files; shared by all instances.
	 */
	private static String localDir;

	private String sslEnable;

	/**
	 * Connection timeout in seconds; connect multiplies it by 1000 before passing it to the
	 * client.
	 */
	private Integer timeout;

	/**
	 * Counts successful exists calls across all instances; nothing in this class resets it.
	 */
	private static int fileExistsCount = 0;
	
	/**
	 * Passed to FileOutputStream, so true appends to an existing local file instead of truncating
	 * it.
	 */
	private boolean appendFile;

	/**
	 * Current directory relative to the root folder, for example "/sub/" when the client is in
	 * "/dav/sub/" under root "/dav/".
	 */
	private String currentPath;
	// On Windows, use / as the path separator for server paths
	private static String separatorToken = "/";

	/**
	 * separatorToken defaults to "/" and is set to "/" again when the local file separator is a
	 * backslash; getFileName and getFFolderNameFromPath pass it to lastIndexOf.
	 */
	static
	{
		if (File.separator.equals("\\"))
		{
			separatorToken = "/";
		}
	}

	/**
	 * @return the currentPath
	 */
	public String getCurrentPath()
	{
		return currentPath;
	}

	/**
	 * @param currentPath the currentPath to set
	 */
	public void setCurrentPath(String currentPath)
	{
		this.currentPath = currentPath;
	}

	/**
	 * Builds localDir from the platform directory plus localTmpDir; for example platform
	 * "/opt/app/" and localTmpDir "tmp" give "/opt/app/tmp/".
	 */
	public static void setLogService(LogService service, String localTmpDir)
	{
		logService = service;
		localDir = getTargetPlatformPath() + localTmpDir + File.separator;
	}
	@Override
	public final String getName()
	{
		return folderName;
	}

	public final URI getURI()
	{
		return uri;
	}

	/**
	 * Builds records from two sources for the folder the client's view currently shows: the loaded
	 * child tree nodes, then the subnode vector of the folder's own data node. Only DeltaVDataNode
	 * entries become records, and other DataNode types are skipped.
	 */
	@Override
	public final FileRecord[] list()
	{
		FileRecord[] fileList = new FileRecord[0];
		List<FileRecord> list = new ArrayList<FileRecord>();
		WebDAVTreeNode treeNode=client.fileView.getParentNode();
		// Forces child loading so getChildCount counts every child, not only those already loaded.
		treeNode.finishLoadChildren();
		int folderCount = treeNode.getChildCount();
		for (int i = 0; i < folderCount; i++)
		{
			WebDAVTreeNode folderNode=(WebDAVTreeNode)treeNode.getChildAt(i);
			DataNode dn = folderNode.getDataNode();
			if (dn instanceof DeltaVDataNode)
			{
				DeltaVDataNode dataNode = (DeltaVDataNode) dn;
				FileRecord record = new FileRecord();
				record.setCreationTime(dataNode.getDate());
				record.setFileName(dataNode.getName());
				record.setIsFolder(dataNode.isCollection());
				record.setSize(dataNode.getSize());
				list.add(record);
			}
		}
		// Nothing deduplicates the two sources, so an entry present as a child node and as a
		// subnode is listed twice.
		DataNode parentDataNode = treeNode.getDataNode();
		if(parentDataNode!=null)
		{
			Vector fileVector=parentDataNode.getSubNodes();
			if(fileVector!=null)
			{
				int fileCount = fileVector.size();
				for (int i = 0; i < fileCount; i++)
				{
					DataNode dn = (DataNode)fileVector.get(i);
					if (dn instanceof DeltaVDataNode)
					{
						DeltaVDataNode dataNode = (DeltaVDataNode) dn;
						FileRecord record = new FileRecord();
						record.setCreationTime(dataNode.getDate());
						record.setFileName(dataNode.getName());
						record.setIsFolder(dataNode.isCollection());
						record.setSize(dataNode.getSize());
						list.add(record);
					}
				}
			}
		}
		// An empty folder gives a zero-length array, not null.
		fileList = new FileRecord[list.size()];
		list.toArray(fileList);
		return fileList;
	}

	/**
	 * Keeps, in listing order, the records whose names WEBDAVClient.searchNames matches against
	 * searchString.
	 */
	@Override
	public final FileRecord[] list(String searchString)
	{
		FileRecord[] destFileList;
		boolean found;
		FileRecord[] srcFiles = list();
		List<FileRecord> list = new ArrayList<FileRecord>();
		if (srcFiles != null)
		{
			for (FileRecord fileRecord : srcFiles)
			{
				found = WEBDAVClient.searchNames(fileRecord.getFileName(), searchString);
				if (found)
				{
					list.add(fileRecord);
				}
			}
		}
		destFileList = new FileRecord[list.size()];
		list.toArray(destFileList);
		return destFileList;
	}

	public int getFilesCount()
	{
		return client.getRowCount();
	}

	/**
	 * After this, isConnected reports false because client is null; the last opened local read and
	 * write streams are closed as well.
	 */
	@Override
	public final void close() throws IOException
	{
		client.WebDAVDisconnect();
		logService.log(LogService.LOG_INFO, "WEBDAVFileManager.close WEBDAV closed ");
		client = null;
		if (os != null)
		{
			os.close();
		}
		if (is != null)
		{
			is.close();
		}
	}

	/**
	 * Success is judged from the client's error message: any message containing "error" fails the
	 * connection. Every exception in the try block, including the IOException raised for that
	 * message, is caught and replaced with a plain "Unable to connect" IOException, so the status
	 * text reaches only the log. isConnected becomes true only when nothing threw.
	 */
	@Override
	public final void connect() throws IOException
	{
		client = new WEBDAVClient();
		client.setHostInfo(host, port);
		client.login(username, password);
		if (sslEnable != null)
		{
			// Only the exact string "true" enables SSL; any other value or null disables it.
			if (sslEnable.equals("true"))
			{
				client.setSSL(true);
			}
			else
			{
				client.setSSL(false);
			}
		}
		else
		{
			client.setSSL(false);
		}
		try
		{
			// The timeout is applied before the working directory is set and loaded and before the
			// final connectToServer call.
			if (timeout != null)
			{
				// Seconds become milliseconds: 30 gives 30000.
				client.setDefaultTimeout(timeout * 1000);
			}
			changeDirectory(null);
			client.connectToServer();
			String status = client.getErrorMsg();
			if (status != null && status.contains("error"))
			{
				client.setErrorMsg();
				logService.log(LogService.LOG_INFO, "WEBDAVFileManager.connect Connect Failure :" + status);
				throw new IOException("Unable to connect " + status);
			}
		}
		catch (Exception e)
		{
			logService.log(LogService.LOG_ERROR, "WEBDAVFileManager.connect Unable to connect Reason: " + e.getMessage());
			throw new IOException("Unable to connect");
		}
		isConnected = true;
	}

	@Override
	public final String getScheme()
	{
		return uri.getScheme();
	}

	@Override
	public final ServerInfo getServerInfo()
	{
		return webdavServerInfo;
	}

	@Override
	public final boolean isConnected()
	{
		if (null != client)
		{
			return isConnected;
		}
		return false;
	}

	@Override
	public final void setServerInfo(ServerInfo srvInfo)
	{
		this.webdavServerInfo = srvInfo;
		setWEBDAVCredentials(webdavServerInfo.getURI());
	}

	public final String getHost()
	{
		return host;
	}

	public final void setHost(String host)
	{
		this.host = host;
	}

	public final int getPort()
	{
		return port;
	}

	public final void setPort(int port)
	{
		this.port = port;
	}

	/**
	 * path is taken relative to the root folder, not to the current directory, and null or empty
	 * returns to the root. For example, with folderName "/dav/" and path "sub", the client moves
	 * to "/dav/sub/" and connectToServer reloads its view. Any failure is logged and rethrown as
	 * FileConnectorException without its cause.
	 */
	public final void changeDirectory(String path) throws FileConnectorException
	{
		try
		{
			logService.log(LogService.LOG_INFO, "WEBDAVFileManager.changeDirectory [webdav] changeDirectory called with path = " + path);
			// This local shadows the field; the field is set only through
			// setCurrentPath at the end.
			String currentPath = "/";
			if (null != folderName && folderName.length() != 0)
				currentPath = folderName;
			if (null != path && path.length() != 0)
			{
				currentPath = currentPath + path;
				// A trailing slash is added so the client always receives a folder path.
				if (!currentPath.endsWith("/"))
				{
					currentPath = currentPath.concat("/");
				}
			}
			client.changeWorkingDirectory(currentPath);
			client.connectToServer();
			logService.log(LogService.LOG_INFO, "WEBDAVFileManager.changeDirectory [webdav] Current Directory  = " + client.fileView.getParentPath());
			// Stripping the first occurrence of folderName stores a path relative to the root
			// folder, for example "/dav/sub/" becomes "/sub/". folderName is quoted so it is
			// matched literally.
			String strPath=currentPath.replaceFirst(Pattern.quote(folderName), "/");	
			setCurrentPath(strPath);
		}
		catch (Exception e)
		{
			logService.log(LogService.LOG_ERROR, "WEBDAVFileManager.changeDirectory Exception chdir");
			throw new FileConnectorException("can not change directory");
		}
	}

	/**
	 * Creates each segment of dirname in turn and descends into it, so "a/b" creates a in the
	 * current folder and then b inside a. The finally block returns to the root folder even after
	 * a failure, so callers always end at the root; if that changeDirectory itself throws, its
	 * exception replaces the original one.
	 */
	@Override
	public final void createDirectory(String dirname) throws FileConnectorException
	{
		if (dirname == null)
		{
			return;
		}
		if (dirname != null && !dirname.endsWith("/"))
		{
			dirname = dirname + "/";
		}
		// Leading or doubled slashes leave empty segments, for example "/a//b/" splits into "",
		// "a", "", "b", and the loop skips the empty ones.
		String[] decodePath = dirname.split("/");
		String currentPath = "";
		try
		{
			for (int i = 0; i < decodePath.length; i++)
			{
				if (decodePath[i].length() == 0)
				{
					continue;
				}
				logService.log(LogService.LOG_INFO, "WEBDAVFileManager.createDirectory [webdav] FP client.createDirectory Directory being created under = " + client.fileView.getParentPath());
				client.createDirectory(decodePath[i]);
				logService.log(LogService.LOG_INFO, "WEBDAVFileManager.createDirectory [webdav] FP client.createDirectory = " + decodePath[i]);
				// getCurrentPath is relative to the root, which is the form changeDirectory
				// expects, so each pass moves one level deeper.
				changeDirectory(getCurrentPath() + decodePath[i] +"/" );
			}
			logService.log(LogService.LOG_INFO, "WEBDAVFileManager.createDirectory [WEBDAV] createDirectory  full path = " + currentPath);

		}
		catch (Exception e)
		{
			logService.log(LogService.LOG_ERROR, "WEBDAVFileManager.createDirectory cannot make diretory" + e);
			throw new FileConnectorException("unable to create directory");
		}
		finally
		{
			changeDirectory(null);
		}

	}

	/**
	 * Every exception from the client is replaced by a generic FileConnectorException, and the
	 * cause is dropped.
	 */
	@Override
	public final void delete(String file) throws FileConnectorException
	{
		try
		{
			logService.log(LogService.LOG_INFO, "WEBDAVFileManager.delete [WEBDAV] delete called with file Name " + file);
			client.deleteFileFromServer(file);
		}
		catch (Exception e)
		{
			throw new FileConnectorException("not deleted");
		}
	}

	/**
	 * Compares only the last segment of file with names in the current folder, so "a/b/report.txt"
	 * checks "report.txt". A match also calls changeDirectory(file), which moves the working
	 * directory as a side effect. The result is false when the client is null or reports zero
	 * files.
	 */
	@Override
	public final boolean exists(String file) throws FileConnectorException
	{
		String[] decodePath = file.split("/");
		int length = decodePath.length;
		logService.log(LogService.LOG_INFO, "WEBDAVFileManager.exists [WEBDAV] exists  called with filename  = " + file);
		if (null != client)
		{

			int fileCount = client.getNumberOfFiles();
			if (fileCount == 0)
			{
				logService.log(LogService.LOG_INFO, "WEBDAVFileManager.exists [WEBDAV] exists j==0 ");
			}
			else
			{
				logService.log(LogService.LOG_INFO, "WEBDAVFileManager.exists [WEBDAV] exists j = " + fileCount);
			}

			if (fileCount == 0)
			{
				logService.log(LogService.LOG_INFO, "WEBDAVFileManager.exists [WEBDAV] exists File does not exist");
				return false;
			}

			FileRecord[] fileNames = new FileRecord[fileCount];
			// Copies the first fileCount records of list(), using the client's own file count as
			// the length.
			System.arraycopy(list(), 0, fileNames, 0, fileCount);
			for (int i = 0; i < fileCount; i++)
			{
				// The name comparison is exact and case-sensitive.
				if (decodePath[length - 1].equals(fileNames[i].getFileName()))
				{
					logService.log(LogService.LOG_INFO, "WEBDAVFileManager.exists [WEBDAV] exists this filename  = " + fileNames[i].getFileName());
					changeDirectory(file);
					fileExistsCount++;
					return true;
				}

			}

		}
		return false;
	}

	/**
	 * Reads the default file from the URI, and a null or empty name throws NotSupportedException.
	 * The returned stream can be null when the local copy cannot be opened.
	 */
	@Override
	public final InputStream getReadFileStream() throws IOException, NotSupportedException
	{
		if (null != file)
		{
			if (file.length() != 0)
			{
				is = getStorageInputStream();
				return is;
			}
			else
			{
				logService.log(LogService.LOG_INFO, "WEBDAVFileManager.getReadFileStream no default file specified");
				throw new NotSupportedException("defult file is empty");
			}
		}
		else
		{
			logService.log(LogService.LOG_INFO, "WEBDAVFileManager.getReadFileStream no default file specified");
			throw new NotSupportedException("defult file is empty");
		}

	}

	/**
	 * Downloads fileName into localDir and returns a stream over the local copy; a name that
	 * resolves outside localDir yields null.
	 */
	@Override
	public final InputStream getReadFileStream(String filename) throws IOException, NotSupportedException
	{
		is = getStorageInputStream(filename);
		return is;
	}

	/**
	 * The local file is named after the default file, and the returned WEBDAVOutputStream wraps it
	 * together with the client and that same name as its write target.
	 */
	@Override
	public final OutputStream getWriteFileStream() throws IOException, NotSupportedException
	{
		logService.log(LogService.LOG_INFO, "WEBDAVFileManager.getWriteFileStream [WEBDAV] OutputStream getWriteFileStream()");
		if (null != file && file.length() != 0)
		{
			os = getStorageOutputStream(file);
			stream = new WEBDAVOutputStream(client, os);
			stream.setSrcWriteFileName(file);
			return stream;
		}
		else
		{
			logService.log(LogService.LOG_INFO, "WEBDAVFileManager.getWriteFileStream no default file specified");
			throw new NotSupportedException("default file is empty");
		}

	}

	/**
	 * For "reports/daily/out.csv", the directories "reports/daily" are created and entered, and a
	 * local file "out.csv" is opened under localDir. A name without "/" is written in the current
	 * folder. FileConnectorException from the directory steps is rethrown as
	 * NotSupportedException.
	 */
	@Override
	public final OutputStream getWriteFileStream(String fileName) throws IOException, NotSupportedException
	{
		if (null != fileName)
		{
			String fileNameStr = getFileName(fileName);
			
			if (fileName.contains("/"))
			{
				int dirIndex = fileName.lastIndexOf("/");
				String dirSubString = fileName.substring(0, dirIndex);
				try
				{
					
					// Missing parent directories are created first; createDirectory returns to the
					// root folder when it ends, so the target directory is entered before the stream is opened.
					createDirectory(dirSubString);
					changeDirectory(dirSubString);
					logService.log(LogService.LOG_INFO, "WEBDAVFileManager.getWriteFileStream [WEBDAV] fileName  full = " + fileName);
					// Only the last segment names the local file, so writes with the same name in
					// different folders share one local file.
					os = getStorageOutputStream(fileNameStr);
				}
				catch (FileConnectorException e)
				{
					throw new NotSupportedException("WEBDAVFileManager.getWriteFileStream cannot create directories! Reason: " + e.getMessage());
				}

			}
			else
			{
				os = getStorageOutputStream(fileNameStr);
			}
			stream = new WEBDAVOutputStream(client, os);
			stream.setSrcWriteFileName(fileNameStr);
			return stream;
		}
		else
		{
			logService.log(LogService.LOG_INFO, "WEBDAVFileManager.getWriteFileStream no default file specified");
			throw new NotSupportedException("defult file is empty");
		}

	}

	/**
	 * Removes every "/" from fname, so "sub/" and "/sub" both match a child shown as "sub", but
	 * "a/b" becomes "ab". Only children of the current folder are checked, by their toString text.
	 * The result is false when the client or folder node is null.
	 */
	@Override
	public final boolean isDirectory(String fname) throws FileConnectorException
	{
		boolean found = false;
		if (null != client)
		{

			String strDirName = fname.replaceAll("/", "");
			WebDAVTreeNode dirNode=client.fileView.getParentNode();
			if (dirNode != null)
			{
				
				dirNode.finishLoadChildren();
				int dirCount = dirNode.getChildCount();
				if (dirCount == 0)
				{
					return found;
				}
				else
				{
					for (int i = 0; i < dirCount; i++)
					{
						TreeNode dir = dirNode.getChildAt(i);
						if (dir != null)
						{
							if (dir.toString().equals(strDirName))
							{
									found = true;
									return found;
							}
						}
					}

				}
			}
		}
		return found;
	}

	/**
	 * Unlike isDirectory, this checks the folder data node's subnodes by name, not the child tree
	 * nodes; slashes are stripped in the same way.
	 */
	@Override
	public final boolean isFile(String fname) throws FileConnectorException
	{
		boolean found = false;
		if (null != client)
		{

			String strFileName = fname.replaceAll("/", "");
			WebDAVTreeNode dirNode=client.fileView.getParentNode();
			if (dirNode != null)
			{
				dirNode.finishLoadChildren();
				// As in list(), a missing data node or subnode vector means no files.
				if (dirNode.getDataNode() == null || dirNode.getDataNode().getSubNodes() == null)
				{
					return found;
				}
				Vector file= dirNode.getDataNode().getSubNodes();	
				int fileCount = file.size();
				if (fileCount == 0)
				{
					return found;
				}
				else
				{
					for (int i = 0; i < fileCount; i++)
					{
						DataNode fileElement = (DataNode) file.get(i);
						if (fileElement != null)
						{
							if (fileElement.getName().equals(strFileName))
							{
									found = true;
									return found;
							}
						}

					}

				}
			}
		}
		return found;
	}

	/**
	 * Delegates directly to the client, with no exception wrapping or result check.
	 */
	@Override
	public final void rename(String oldname, String newname) throws FileConnectorException
	{
		client.renameFile(oldname, newname);
	}

	/**
	 * Reads "FileLocationUri", which must be a java.net.URI, and an optional "ConnectionTimeout"
	 * in seconds given as an Integer or a numeric String. A non-numeric String throws
	 * NumberFormatException, and other types leave timeout unchanged.
	 */
	@Override
	public void setFileManagerParam(FileConnectorParam fileManagerParam) throws InvalidArgException
	{
		this.managerParam = fileManagerParam;
		URI webdavUri = (URI) managerParam.getFileConnectorParams().get("FileLocationUri");
		Object timeOutObj = managerParam.getFileConnectorParams().get("ConnectionTimeout");
		if (timeOutObj != null)
		{
			if(timeOutObj instanceof Integer)
				timeout = (Integer) managerParam.getFileConnectorParams().get("ConnectionTimeout");
			if(timeOutObj instanceof String)
				timeout = Integer.parseInt((String)timeOutObj);
		}
		// A null URI fails inside setWEBDAVCredentials, where the exception is logged and the
		// connection fields are not set.
		setWEBDAVCredentials(webdavUri);
	}

	private void setWEBDAVCredentials(URI serverURI)
	{
		try
		{
			host = serverURI.getUserInfo();
			if (host != null)
				host = URLDecoder.decode(host, "UTF-8");
			// User info without ":" leaves username and password as they were; a ';' in the user
			// name becomes '/'.
			if (host != null && host.contains(":"))
			{
				String[] userInfo = host.split(":");
				username = userInfo[0];
				username = username.replace(';', '/');
				password = userInfo[1];
			}
			// URI.getPort returns -1 when no port is given, which yields a host of "server:-1".
			port = serverURI.getPort();
			host = serverURI.getHost() + ":" + port;
			// Log the URI without its user info so credentials stay out of the log
			logService.log(LogService.LOG_INFO, "WEBDAVFileManager.setWEBDAVCredentials [WebDAV] serverURI= " + serverURI.getScheme() + "://" + serverURI.getHost() + ":" + serverURI.getPort() + serverURI.getRawPath());
			logService.log(LogService.LOG_INFO, "WEBDAVFileManager.setWEBDAVCredentials [WebDAV] host= " + host + " , port = " + port);
			folderName = serverURI.getPath();
			// "/dav/file.txt" is cut to "/dav/"; a path already ending in "/" is kept whole, and
			// the default file then becomes "".
			if (!folderName.endsWith("/"))
			{
				folderName = getFFolderNameFromPath(folderName);
			}
			
			file = getFileName(serverURI.getPath());
			// SSL is enabled only when the fragment contains "SSL=true"; no fragment, or any other
			// fragment, disables it.
			String fragment = serverURI.getFragment();
			if(fragment==null)
			{
				sslEnable="false";
			}
			else if (fragment.contains("SSL=true"))
			{
				sslEnable = "true";
			}
			else
			{
				sslEnable = "false";
			}
			logService.log(LogService.LOG_INFO, "WEBDAVFileManager.setWEBDAVCredentials [WebDAV] sslEnable= " + sslEnable);
		}
		catch (Exception e)
		{
			logService.log(LogService.LOG_ERROR, "WEBDAVFileManager.setWEBDAVCredentials Exception :" + e.toString() + " in server URI parsing");
		}
		

	}

	/**
	 * Returns the text after the last "/": "/dav/file.txt" gives "file.txt", "/dav/" gives "", and
	 * a path without "/" is returned whole because pos is -1.
	 */
	private String getFileName(String path)
	{
		String fileName = null;
		String separator = separatorToken;

		// Locate the last occurence of the separator
		int pos = path.lastIndexOf(separator);
		int pos2 = path.length();
		if (pos2 > -1)
		{
			fileName = path.substring(pos + 1, pos2);
		}
		else
		{
			fileName = path.substring(pos + 1);
		}
		return fileName;
	}

	/**
	 * Keeps everything up to and including the last "/", so "/dav/file.txt" gives "/dav/"; a path
	 * without "/" gives null.
	 */
	private String getFFolderNameFromPath(String path)
	{

		String folderName = null;
		String separator = separatorToken;
		int pos = path.lastIndexOf(separator);
		int pos2 = 0;
		if (pos > -1)
		{
			folderName = path.substring(pos2, pos + 1);
		}
		return folderName;

	}

	/**
	 * When the "unithru.console" property is set, the working directory plus a separator is used.
	 * Otherwise the osgi.install.area URL is turned into a path, for example "file:/opt/app/"
	 * becomes "/opt/app/", and if it does not parse as a URI a leading "file:" is stripped. The
	 * result is null when neither property applies.
	 */
	private static String getTargetPlatformPath()
	{
		String targetPlatformDir = null;
		String isHisfConsole = System.getProperties().getProperty("unithru.console");
		if (isHisfConsole != null)
		{
			targetPlatformDir = System.getProperties().getProperty("user.dir") + File.separator;

		}
		else
		{
			targetPlatformDir = System.getProperties().getProperty("osgi.install.area");
			if (targetPlatformDir != null)
			{
				try
				{
					URI uri = new URI(targetPlatformDir);
					targetPlatformDir = uri.getPath();
				}
				catch (URISyntaxException e)
				{
					if (targetPlatformDir.startsWith("file:"))
					{
						targetPlatformDir = targetPlatformDir.substring("file:".length());
					}
				}
			}
		}
		return targetPlatformDir;
	}

	/**
	 * Creates localDir if needed, then opens the named file under it; the result is null when the
	 * name resolves outside localDir.
	 */
	private OutputStream getStorageOutputStream(String fileName)
	{
		File file = new File(localDir);
		if (!file.exists())
		{
			file.mkdirs();
		}
		file = getLocalFile(fileName);
		if (file == null)
		{
			logService.log(LogService.LOG_ERROR, "WEBDAVFileManager.getStorageOutputStream invalid local file name: " + fileName);
			return null;
		}
		try
		{
			os = new FileOutputStream(file, appendFile);
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
		}
		return os;

	}

	private InputStream getStorageInputStream()
	{
		if (null != client && file != null && file.length() != 0)
		{
			File localFile = getLocalFile(file);
			if (localFile == null)
			{
				logService.log(LogService.LOG_ERROR, "WEBDAVFileManager.getStorageInputStream invalid local file name: " + file);
				return null;
			}
			// The client takes the remote name and the local target through two setters, so both
			// must be set before readFileFromServer.
			client.setGetFileName(file);
			client.setGetFilelocation(localFile.getPath());
			client.readFileFromServer();
			// The file is downloaded into the temporary directory first, and the stream returned
			// reads that local copy; if it cannot be opened, null is returned.
			try
			{
				is = new FileInputStream(localFile);
			}
			catch (FileNotFoundException e1)
			{
				e1.printStackTrace();
				is = null;
			}
		}
		return is;

	}

	/**
	 * The remote name is used as given, and the local copy gets the same relative name inside
	 * localDir, so "sub/a.txt" lands in localDir's "sub" folder.
	 */
	private InputStream getStorageInputStream(String fileName)
	{
		if (null != client)
		{
			File localFile = getLocalFile(fileName);
			if (localFile == null)
			{
				logService.log(LogService.LOG_ERROR, "WEBDAVFileManager.getStorageInputStream invalid local file name: " + fileName);
				return null;
			}
			client.setGetFileName(fileName);
			client.setGetFilelocation(localFile.getPath());
			client.readFileFromServer();
			try
			{
				is = new FileInputStream(localFile);
			}
			catch (FileNotFoundException e1)
			{
				e1.printStackTrace();
				is = null;
			}
		}
		return is;

	}

	/**
	 * Canonicalizes localDir and localDir plus fileName, and accepts the target only if its path
	 * starts with the base path plus a separator. Names such as "../x" therefore give null, as
	 * does "", which resolves to localDir itself. An IOException during canonicalization also
	 * gives null.
	 */
	private static File getLocalFile(String fileName)
	{
		try
		{
			File base = new File(localDir).getCanonicalFile();
			File target = new File(localDir + fileName).getCanonicalFile();
			String basePath = base.getPath();
			// The added separator stops a sibling such as "/tmp/work2" from passing a prefix check
			// against "/tmp/work".
			if (!basePath.endsWith(File.separator))
			{
				basePath = basePath + File.separator;
			}
			if (!target.getPath().startsWith(basePath))
			{
				return null;
			}
			return target;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/**
	 * Affects only local files opened after this call.
	 */
	public final void setAppendFile(boolean append)
	{
		appendFile = append;
		
	}
}
