/*
 * Adapts the FileManager interface to SMB shares through jcifs. The constructor loads jcifs
 * settings from a classpath resource. setFileManagerParam splits the "FileLocationUri" into a
 * server context, a share and a current path. connect opens smbHandle on context plus share, and
 * every later operation builds an SmbFile from that handle and a name. The static log service must
 * be set before construction, and setFileManagerParam must run before connect. jcifs failures are
 * turned into FileConnectorException by processException, or into IOException by processException1
 * for the stream and connect methods.
 */
package com.samsung.solution.xoah.spireq.central.fileconnectors.smb;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;

import jcifs.Config;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import jcifs.smb.SmbFileOutputStream;

import net.obsalio.fileconnector.FileConnectorException;
import net.obsalio.fileconnector.FileConnectorParam;
import net.obsalio.fileconnector.FileManager;
import net.obsalio.fileconnector.FileRecord;
import net.obsalio.fileconnector.InvalidArgException;
import net.obsalio.fileconnector.NotSupportedException;
import net.obsalio.fileconnector.ServerInfo;

import org.osgi.service.log.LogService;

public class SMBFileManagerImpl implements FileManager {
	/**
	 * Shared by every instance and read by the constructor, so setLogService must be called first
	 * or the constructor's log call fails on a null field.
	 */
	private static LogService logService;
	
	/**
	 * Root of the connected share and the base that every relative name is resolved against; null
	 * before connect and after close.
	 */
	private SmbFile smbHandle;
	private SmbFileInputStream in;
	private SmbFileOutputStream out;
	private NtlmPasswordAuthentication auth;
	private String protocol ;
	private String host;
	private String domain;
	private String user;
	private String password;
	private String authority;
	private int port;
	private String smbContextPath;
	/**
	 * Current location, starting with the share segment (for example "/docs/in/"); set from the
	 * URI and replaced by changeDirectory.
	 */
	private String path;
	/**
	 * First path segment with both slashes, such as "/docs/"; connect appends it to
	 * smbContextPath.
	 */
	private String share;
	private ServerInfo servInfo;
	
	public static void setLogService(LogService logService) {
		SMBFileManagerImpl.logService= logService;
	}
	
	public SMBFileManagerImpl() {
		InputStream input = null;
		ClassLoader classLoader = getClass().getClassLoader();
		URL url = classLoader.getResource("conf/smb_configuration.prp");
		try {
			input = url.openStream();
			// Config is jcifs's static property store, so these settings apply to every SMB
			// connection in the process.
			Config.load(input);
		} catch (IOException e1) {
			e1.printStackTrace();
		}finally {
			try {
				if(input != null)
					input.close();
			} catch (IOException e) {}
		}
		
		logService.log(LogService.LOG_DEBUG, "jcifs.smb.client.useUnicode " + Config.getProperty("jcifs.smb.client.useUnicode"));
	}

	public void destroy() {
		logService.log(LogService.LOG_INFO, "Destroying SMBFileManager");
	}

	@Override
	public void changeDirectory(String path) throws FileConnectorException {
		// A null path is ignored and the previous location stays current.
		if(path!=null){
			this.path=path;			
		}
	}

	@Override
	public void createDirectory(String name) throws FileConnectorException {
		logService.log(LogService.LOG_ERROR, "createDirectory: " +name);
		String dirname;
		SmbFile smbFile = null;
		if (name != null){
			// The name is normalised to have a leading and a trailing slash: "docs/a" becomes
			// "/docs/a/".
			dirname= name;
			if(!dirname.endsWith("/"))
				dirname = dirname.concat("/");
			if(dirname.charAt(0)!= '/')
				dirname = "/"+dirname;
			int index = dirname.indexOf(share);
			try {
					// Skip creation when the name refers to the share root itself
					if (index != -1) {
						// With share "/docs/", the name "/docs/" gives subdir "/" (length 1, so
						// nothing is created), while "/docs/a/" gives "/a/" and is created.
						String subdir = dirname.substring(index + share.length() - 1);
						if (subdir.length() > 1) {
							smbFile = new SmbFile(smbHandle, dirname);
						}
					} else {
						smbFile = new SmbFile(smbHandle, dirname);
					}
					if(smbFile != null){
						// mkdirs creates any missing parent folders as well.
						smbFile.mkdirs();
					
					}
			} catch (Exception ex) {
				logService.log(LogService.LOG_ERROR,ex.getMessage());
				processException(ex);
			}
		}
		logService.log(LogService.LOG_ERROR,"Leaving createDirectory");		
	}

	@Override
	public void delete(String file) throws FileConnectorException {
		logService.log(LogService.LOG_DEBUG, "delete: " + file);
		try {
			// The name is resolved against smbHandle, not against the current path.
			SmbFile smbFile = new SmbFile(smbHandle,file);
			if(smbFile != null){
				smbFile.delete();
			}
		} catch (Exception ex) {
			logService.log(LogService.LOG_ERROR,ex.getMessage());
			processException(ex);
		}
		logService.log(LogService.LOG_DEBUG,"Leaving delete");
	}

	@Override
	public boolean exists(String file) throws FileConnectorException {
		try {
			SmbFile smbFile = new SmbFile(smbHandle,file);
			logService.log(LogService.LOG_DEBUG, "Checking for resource: " +file);
			if(smbFile != null){
				// A missing file gives false; lookup failures go to processException, which
				// throws, so the return below it is not reached.
				if(smbFile.exists())
					return true;
				else
					return false;
			}else
				return false;
		} catch (Exception ex) {
			logService.log(LogService.LOG_ERROR,ex.getMessage());
			processException(ex);
			return false;
		}		
	}

	@Override
	public String getName() {
		return path;
	}

	@Override
	public InputStream getReadFileStream() throws IOException,
			NotSupportedException {
		// The current path itself is opened, so changeDirectory must already point at a file.
		SmbFile smbFile = new SmbFile(smbHandle,path);
		in = null;
		logService.log(LogService.LOG_DEBUG,"getReadFileStream: "+ path);

		try {
			// A missing file leaves in null, and null is returned instead of an exception.
			if(smbFile != null && smbFile.exists()){
				in = new SmbFileInputStream(smbFile);
				logService.log(LogService.LOG_DEBUG,"Leaving getReadFileStream");

			}						
		} catch (Exception ex) {
			logService.log(LogService.LOG_ERROR,ex.getMessage());
			processException1(ex);
		}		
		return in;
	}

	@Override
	public InputStream getReadFileStream(String filename) throws IOException,
			NotSupportedException {
		// The name is appended with no separator, so path must end with "/": "/docs/in/" plus
		// "a.txt" gives "/docs/in/a.txt".
		SmbFile smbFile = new SmbFile(smbHandle,path+filename);
		in = null;
		logService.log(LogService.LOG_DEBUG,"getReadFileStream: path + filename: " + path + " "+filename);

		try {
			if(smbFile != null && smbFile.exists()){
				in = new SmbFileInputStream(smbFile);
				logService.log(LogService.LOG_DEBUG,"Leaving getReadFileStream");
			}						
		} catch (Exception ex) {
			logService.log(LogService.LOG_ERROR,ex.getMessage());
			processException1(ex);
		}		
		return in;
	}

	@Override
	public OutputStream getWriteFileStream() throws IOException,
			NotSupportedException {
		logService.log(LogService.LOG_DEBUG,"getWriteFileStream:path= "+ path);
		SmbFile smbFile = new SmbFile(smbHandle, path);
		boolean isAppend = true;
		out = null;
		try {
			if (smbFile != null) {
				logService.log(LogService.LOG_DEBUG,"Before SmbFileOutputStream");
				// Append mode keeps existing content and writes after its end.
				out = new SmbFileOutputStream(smbFile, isAppend);
				logService.log(LogService.LOG_ERROR,"After SmbFileOutputStream");
			}
		} catch (Exception ex) {
			logService.log(LogService.LOG_ERROR,ex.getMessage());
			processException1(ex);
		}
		return out;
	}

	@Override
	public OutputStream getWriteFileStream(String filename) throws IOException,
			NotSupportedException {
		logService.log(LogService.LOG_DEBUG,"getWriteFileStream:path+filename= "+ path +" "+filename);
		// A name ending in "/" is a folder and gives null instead of a stream.
		if(filename.endsWith("/")){
			return null;
		}
		try {
			// Only SmbException is converted here; other IOExceptions from building the SmbFile
			// reach the caller unchanged.
			SmbFile smbFile = new SmbFile(smbHandle, path+filename);
			boolean isAppend = true;
			out = null;
			if (smbFile != null) {
				out = new SmbFileOutputStream(smbFile, isAppend);
			}
		} catch (SmbException ex) {
			logService.log(LogService.LOG_ERROR,ex.getMessage());
			processException1(ex);
		}
		return out;
	}

	@Override
	public boolean isDirectory(String fname) throws FileConnectorException {
		try {
			SmbFile smbFile = null;
			// A null name falls back to the current path.
			if(fname != null){
				smbFile = new SmbFile(smbHandle,fname);
			}else{
				smbFile =  new SmbFile(smbHandle,path);
			}
			if(smbFile != null){
				if(smbFile.isDirectory())
					return true;
				else
					return false;
			}else
				return false;
		} catch (Exception ex) {
			logService.log(LogService.LOG_ERROR,ex.getMessage());
			processException(ex);
			return false;
		}		
	}

	@Override
	public boolean isFile(String fname) throws FileConnectorException {
		try {
			SmbFile smbFile = null;
			// A null name falls back to the current path, as in isDirectory.
			if(fname != null){
				smbFile = new SmbFile(smbHandle,fname);
			}else{
				smbFile =  new SmbFile(smbHandle,path);
			}
			if(smbFile != null){
				if(smbFile.isFile())
					return true;
				else
					return false;
			}else
				return false;
		} catch (Exception ex) {
			logService.log(LogService.LOG_ERROR,ex.getMessage());
			processException(ex);
			return false;
		}		
	}

	@Override
	public FileRecord[] list() throws FileConnectorException {
		// The current path must name a folder with a trailing slash before it is listed.
		if(!path.endsWith("/")){
			throw new FileConnectorException("Path doesnot end with '/'");
		}
		FileRecord[] fileRecords = null;
		try {
			SmbFile smbFile = new SmbFile(smbHandle,path);
			SmbFile[] files = null;
			if(smbFile != null){
				files = smbFile.listFiles();
				// An empty folder returns null, not an empty array.
				if(files.length != 0){
					fileRecords = new FileRecord[files.length];
					for(int i=0;i<files.length;i++){
						fileRecords[i] = new FileRecord();
						fileRecords[i].setFileName(files[i].getName());
						fileRecords[i].setIsFolder(files[i].isDirectory());
						// The size is narrowed from long to int, and the creation time is
						// converted from epoch milliseconds.
						fileRecords[i].setSize((int)files[i].length());
						fileRecords[i].setCreationTime(new Date(files[i].createTime()));	
						}
				}
			}
		} catch (Exception ex) {
			logService.log(LogService.LOG_ERROR,ex.getMessage());
			processException(ex);
		}
		return fileRecords;
	}

	@Override
	public FileRecord[] list(String searchpattern) throws FileConnectorException {
		if(!path.endsWith("/")){
			throw new FileConnectorException("Path doesnot end with '/'");
		}
		FileRecord[] fileRecords = null;
		try {
			SmbFile smbFile = new SmbFile(smbHandle,path);
			SmbFile[] files = null;
			if(smbFile != null){
				// The jcifs wildcard filter decides which entries are returned; the records are
				// built as in list().
				files = smbFile.listFiles(searchpattern);
				if(files.length != 0){
					fileRecords = new FileRecord[files.length];
					for(int i=0;i<files.length;i++){
						fileRecords[i] = new FileRecord();
						fileRecords[i].setFileName(files[i].getName());
						fileRecords[i].setIsFolder(files[i].isDirectory());
						fileRecords[i].setSize((int)files[i].length());
						fileRecords[i].setCreationTime(new Date(files[i].createTime()));
						}
				}
			}
		} catch (Exception ex) {
			logService.log(LogService.LOG_ERROR,ex.getMessage());
			processException(ex);
		}
		return fileRecords;
	}

	@Override
	public void rename(String oldname, String newname)
			throws FileConnectorException {
		try {
			// Both names are relative to the current path; nothing happens when the source does
			// not exist.
			SmbFile sourceFile = new SmbFile(smbHandle,path+oldname);
			SmbFile targetFile = new SmbFile(smbHandle,path+newname);
			if(sourceFile != null){
				if(sourceFile.exists()){
					sourceFile.renameTo(targetFile);
				}
			}else
				return;
		} catch (Exception ex) {
			logService.log(LogService.LOG_ERROR,ex.getMessage());
			processException(ex);
		}		
	}

	@Override
	public void setFileManagerParam(FileConnectorParam fileConnectorParam)
			throws InvalidArgException {
		URI uri = null;
		if (fileConnectorParam != null) {
			// "FileLocationUri" may be a URI or a String; a String that fails to parse, or any
			// other type, raises InvalidArgException.
			Object arg = fileConnectorParam.getFileConnectorParams()
					.get("FileLocationUri");
			if (arg != null) {
				if (arg instanceof URI) {
					uri = (URI) arg;
				} else if (arg instanceof String) {
					String uriStr = (String) arg;
					try {
						uri = new URI(uriStr);
					} catch (URISyntaxException e) {
						logService.log(LogService.LOG_ERROR,e.getMessage());
						throw new InvalidArgException(
								"UNKNOWN_ERROR");
					}
				} else {
					logService.log(LogService.LOG_ERROR,
							"Unknow argument type");
					throw new InvalidArgException("Unknow argument type");
				}
			}
			logService.log(LogService.LOG_DEBUG, "setFileManagerParam:uri: " + uri);
			// Only "smb" URIs update the connection fields; for any other scheme the previous
			// values stay.
			if(uri!= null && uri.getScheme().equalsIgnoreCase("smb")){
				try{
					protocol = uri.getScheme();
					host = uri.getHost();
					path = uri.getPath();
					if(path != null){
						if(!path.startsWith("/")){
							path="/"+path;
						}
						parsePath(path);
						}
					else{
						path ="";
						share ="";
					}
						
					port = uri.getPort();
					// A URI without a port gets 445.
					if(port ==-1) port = 445;
					// The raw authority keeps any user information and port exactly as written, so
					// they carry into smbContextPath.
					authority = uri.getRawAuthority();
					logService.log(LogService.LOG_ERROR,"Authority: " + authority);
					if(null != authority){						
						smbContextPath = protocol+"://"+authority;						
					}
				}catch(Exception ex){
					// Parsing errors are only logged, which leaves the fields partly set.
					logService.log(LogService.LOG_ERROR,ex.getMessage());
				}
			}
			// Timeout is given in seconds; jcifs expects milliseconds
			Object connTimeOut = fileConnectorParam
					.getFileConnectorParams().get("ConnectionTimeout");
			if(connTimeOut != null){
				int i=0;
				String connTimeout=null;
				if(connTimeOut instanceof String) {
					connTimeout = (String)connTimeOut;
					// "30" becomes "30000"; a non-numeric string throws NumberFormatException out
					// of this method.
					i= Integer.valueOf(connTimeout).intValue()*1000;
					connTimeout = String.valueOf(i);
				Config.setProperty("jcifs.smb.client.soTimeout",connTimeout);	
				}
				else if (connTimeOut instanceof Integer){
					Integer tmp = (Integer)connTimeOut;
					i=tmp.intValue()*1000;
					connTimeout = String.valueOf(i);
					Config.setProperty("jcifs.smb.client.soTimeout",connTimeout);		
					}
			}			
		}
	}

	@Override
	public void close() throws IOException {
		// Only the handle is dropped; streams handed out earlier are not closed here.
		smbHandle = null;
		logService.log(LogService.LOG_DEBUG,"SmbHandle closed");
	}

	@Override
	public void connect() throws IOException {
		try {
			logService.log(LogService.LOG_DEBUG, "connect: " + smbContextPath +" "+ share);
			smbHandle = new SmbFile(smbContextPath+share);
			if(smbHandle == null){
				throw new IOException("UNKNOWN_ERROR");
			}else if (smbHandle.exists() == false){
				logService.log(LogService.LOG_INFO,"SmbHandle error");			
			}				
		} catch (Exception ex) {
			logService.log(LogService.LOG_ERROR,ex.getMessage());
			processException1(ex);
		}
		logService.log(LogService.LOG_INFO,"SmbHandle created");
	}

	@Override
	public String getScheme() {
		if(protocol != null)
			return protocol;
		else
			return "smb";
	}

	@Override
	public ServerInfo getServerInfo() {
		return servInfo;
	}

	@Override
	public boolean isConnected() {
		// This reflects only whether connect has built a handle, not whether the server can be
		// reached.
		if(smbHandle == null){
			return false;
		}else 
			return true;
	}

	@Override
	public void setServerInfo(ServerInfo servInfo) {
		this.servInfo = servInfo;
	}

	private NtlmPasswordAuthentication getSMBCredentials() {
		return new NtlmPasswordAuthentication(domain, user, password);
	}
	// The share is the first path segment, including its leading and trailing slash
	private void parsePath(String path){
		int    s = 0;
		if (path != null) {
			// For "/docs/in/" the second slash is at index 5, so share is "/docs/"; a path with a
			// single segment such as "/docs" becomes the share unchanged.
			int secondSlashAt = path.indexOf('/', 1);
			if (secondSlashAt != -1) {
				share = path.substring(s, secondSlashAt + 1);
			} else {
				share = path;
			}
		} else {
			this.path = "";
			this.share = "";
		}
	}
	/**
	 * Every branch throws, so a caller never continues after this call.
	 */
	private void processException(Exception ex) throws FileConnectorException {
		if(ex instanceof MalformedURLException) {
			throw new FileConnectorException("UNKNOWN_ERROR");
		} else if(ex instanceof UnknownHostException) {
			throw new FileConnectorException("UNKNOWN_ERROR");
		} else if(ex instanceof SmbException) {
			// An SmbException is mapped by its NT status; other exception types give
			// UNKNOWN_ERROR.
			int status = ((SmbException)ex).getNtStatus();
			String msg = getMappedMessage(status);
			throw new FileConnectorException(msg);
		} else {
			throw new FileConnectorException("UNKNOWN_ERROR");
		}
	}
	/**
	 * Same mapping as processException but throwing IOException, for methods that declare only
	 * IOException.
	 */
	private void processException1(Exception ex) throws IOException {
		if(ex instanceof MalformedURLException) {
			throw new IOException("UNKNOWN_ERROR");
		} else if(ex instanceof UnknownHostException) {
			throw new IOException("UNKNOWN_ERROR");
		} else if(ex instanceof SmbException) {
			int status = ((SmbException)ex).getNtStatus();
			String msg = getMappedMessage(status);
			throw new IOException(msg);
		} else {
			throw new IOException("UNKNOWN_ERROR");
		}
	}
	
	// Maps an NT status code to a message
	private String getMappedMessage(int status) {
		// Every listed case and the default leave "UNKNOWN_ERROR", so callers get the same message
		// whatever the status.
		String msg = "UNKNOWN_ERROR";
		switch (status) {
			case -1073741823:
			case -1073741819:
			case -1073741769:
			case -1073741757:
			case -1073741713:
			case -1073741622:
			case -1073741428:
				msg = "UNKNOWN_ERROR";
				break;
			case -1073741822:
			case -1073741821:
			case -1073741816:
			case -1073741811:
			case -1073741773:
			case -1073741772:
			case -1073741771:
			case -1073741767:
			case -1073741766:
			case -1073741765:
			case -1073741725:
			case -1073741709:
			case -1073741704:
			case -1073741653:
			case -1073741652:
			case -1073741651:
			case -1073741650:
			case -1073741648:
			case -1073741647:
			case -1073741645:
			case -1073741623:
			case -1073741616:
			case -1073741493:
			case -1073741275:
			case -1073741225:
				msg = "UNKNOWN_ERROR";
				break;
			case -1073741810:
			case -1073741809:
			case -1073741730:
			case -1073741724:
			case -1073741638:
			case -1073741601:
			case -1073741565:
			case -1073741487:
				msg = "UNKNOWN_ERROR";
				break;
			case -1073741802:
			case -1073741718:
			case -1073741715:
			case -1073741711:
			case -1073741710:
			case -1073741477:
			case -1073741276:
			case -1073741260:
				msg = "UNKNOWN_ERROR";
				break;
			case -1073741790:
			case -1073741738:
			case -1073741535:
				msg = "UNKNOWN_ERROR";
				break;
			case -1073741789:
				msg = "UNKNOWN_ERROR";
				break;
			case -1073741714:
				msg = "UNKNOWN_ERROR";
				break;
			case -1073741712:
				msg = "UNKNOWN_ERROR";
				break;
			case -1073741635:
				msg = "UNKNOWN_ERROR";
				break;
			case -1073741620:
			case -1073741606:
				msg = "UNKNOWN_ERROR";
				break;
			case 0:
				msg = "UNKNOWN_ERROR";
				break;
			default: {
				break;
			}
		}
		return msg;
	}
	
	
}
