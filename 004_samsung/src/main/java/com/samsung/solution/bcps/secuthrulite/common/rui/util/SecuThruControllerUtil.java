/*
 * Static helpers for the remote UI controllers. They save uploaded files and extract ZIP archives,
 * build JSON payloads from MIB settings, user rows and peer device lists, exchange those payloads
 * with peer devices over HTTP or HTTPS, and gate admin pages on license and authority. The send
 * methods build a JSON body and hand it to sendData. sendData picks http or https from the peer's
 * stored SSL flag, calls put, retries once with the other scheme on failure and stores the scheme
 * that worked. getPeerDeviceInfoHTTP follows the same pattern with get, and the two static byte
 * arrays are shared by every call that encrypts a password or passcode.
 */
package com.samsung.solution.bcps.secuthrulite.common.rui.util;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.data.SecuThruSPPConfiguration;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruAuthDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBKey;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.ConnectedStatusCode;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.userlist.UserListInterface;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.aa.AaAuthenticationProvider;
import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.Configuration;
import net.obsalio.ui.remote.portal.RemoteUIPortal;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.protocol.Protocol;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.AbstractView;

/**
 * All Controller Utils
 *
 */
public class SecuThruControllerUtil {

	//////////////////////////////////////////////////////////////////////////
	// Peer Device Information 
	
	////////////////////////////////////////////////////////////////////////
	// layer 0 
	private static final String LV0_DEVICE_URL						= "/secuthruws/deviceinfo/";
	private static final String LV0_BIND_DEVICE_LIST_URL			= "/secuthruws/bindgroup/";
	private static final String LV0_BIND_USER_MAPPING_LIST_URL		= "/secuthruws/bindusermappinglist/";
	private static final String LV0_BIND_SECUTHRU_SETTING_URL		= "/secuthruws/bindsecuthrulitesettings/";
	
	////////////////////////////////////////////////////////////////////////
	// layer 1
	private static final String LV1_RETURN_CODE					= "ReturnCode";
	/**
	 * Top-level keys of a peer reply. ReturnCode decides success; Reason is only logged by
	 * sendData, but getPeerDeviceInfoHTTP stores it on the row and uses it to set the device
	 * status.
	 */
	private static final String LV1_ERROR_REASON			= "Reason";
								
	/**
	 * Key of the JSON array of device objects, both in replies read by getPeerDeviceInfoHTTP and
	 * in the body built by makeJSONPeerDeviceList.
	 */
	private static final String LV1_DEVICE_INFO					= "Device";

	///////////////////////////////////////////////////////////////////////////////////
	// layer 2
		// return code
		private static final String LV2_RETURN_CODE_PASS				= "Pass"; 
		
		// device info
		private static final String LV2_DEVICE_INFO_HOST_NAME		= "Hostname";
		/**
		 * Field names inside each device object. makeJSONPeerDeviceList writes the same names that
		 * getPeerDeviceInfoHTTP reads back, so both directions must agree on them.
		 */
		private static final String LV2_DEVICE_INFO_IP_ADDRESS		= "IPaddress";
		private static final String LV2_DEVICE_INFO_SERIAL_NUMBER	= "SerialNumber";
		private static final String LV2_DEVICE_INFO_MODEL_NAME		= "ModelName";
		private static final String LV2_DEVICE_INFO_LOCATION		= "Location";
		private static final String LV2_DEVICE_INFO_COLOR_MODE		= "ColorMode";
		
		
	/**
	 * Names compared with AaAuthenticationProvider.getName(). getAuthMode treats LDAP, SyncThru,
	 * SMB, Kerberos and SLDAP as one group and every other name as the other, and
	 * getAuthenticationMode skips Local when more than one provider is configured.
	 */
	public static final String AA_PROVIDER_LOCAL = "Local";
	public static final String AA_PROVIDER_SYNCTHRU = "SyncThru";
	public static final String AA_PROVIDER_LDAP = "LDAP";
	public static final String AA_PROVIDER_SMB = "SMB";
	public static final String AA_PROVIDER_KERBEROS = "Kerberos";
	public static final String AA_PROVIDER_SLDAP = "SLDAP";
	public static final String AA_PROVIDER_SCARD = "SCARD";
	public static final String AA_PROVIDER_STANDARDACCOUNT = "StandardAccount";
	
	/**
	 * Pair of 16-byte buffers passed together to CommonUtil.generate each time
	 * makeJSONUserMappingList or makeJSONSecuThruSetting needs a key for encrypt; being static,
	 * they are shared by every call in the process.
	 */
	private final static byte[] randomNumber = new byte[16];

	private final static byte[] xorResultNumber = new byte[16];

	/**
	 * Save the uploaded file..
	 * 
	 * @param request
	 * @param fileName
	 * @return saved file name
	 * @throws Exception 
	 */
	public static String saveUploadedFile(HttpServletRequest request, String fileName) throws Exception {
		
		InputStream is = null;
		String uploadedFileName =	"";
		String savedFileName	=	"";		
		
		// The cast assumes the request went through a multipart resolver, otherwise a
		// ClassCastException is thrown; the upload is taken from the part named "file".
		MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest)request;
		
		/* get a File */
		MultipartFile mfile = multipartRequest.getFile("file");

		/* check the file Size */
		/* files of 10MB or more are rejected */
		if(mfile.getSize() >=10485760){
			
			Logging.printv(30000, "File Size longer than 10MB", new Object[0]);
			// 10485760 bytes is 10 × 1024 × 1024, so a file of exactly 10 MiB is already rejected.
			// Callers get this marker string instead of a path and must test for it before
			// treating the result as a file name.
			return "fileSizeExceed";
		}
		
		/* Get the file inputStream */
		is = mfile.getInputStream();
		/* Get the file Name */
		uploadedFileName = new File(mfile.getOriginalFilename()).getName();
		/* Get the file Save Dir */
		String saveDir = completeDirectoryName(fileName);
		// new File(...).getName() above keeps only the last segment of the client-supplied name,
		// e.g. "dir/users.xls" is saved as saveDir + "users.xls". completeDirectoryName makes
		// saveDir end in "/" so the concatenation below forms a valid path.
		Logging.printv(30000, "Make Save Dir : " + saveDir, new Object[0]);
		
		/* Save the file to saveDir */
		if (createDir(saveDir)) {
			File file = new File(saveDir + uploadedFileName);
			// An earlier file with the same name is removed before writing; the log line fires
			// only when something was actually deleted.
			if(file.delete()){
				Logging.printv(30000, "deleted file : " + file.getPath(), new Object[0]);
			}
			// The path is recorded before the write, so the caller still receives it if
			// inputStreamToFile returns false. An IOException from the copy propagates instead,
			// and if createDir fails the method returns the empty string.
			savedFileName = file.getPath();
			Logging.printv(30000, "saveUploadedExcelFile() : File path" + savedFileName,new Object[0]);
			if (is != null) {
				inputStreamToFile(is, file);
			}
		}
		
		// inputStreamToFile already closes the stream; this close covers the path where createDir
		// failed and the stream was never handed over.
		if (is != null) {
			is.close();
		}

		return savedFileName;
	}
	
	/**
	 * create Directory
	 * 
	 * @param upload Path
	 * @return 
	 */
	public static boolean createDir(String dir) {
		Logging.printv(30000, "[createDir] directory path : " + dir, new Object[0]);
		// Returns true when the directory exists afterwards, whether it was already there or was
		// created along with all missing parents. Null or empty input returns false without
		// touching the file system.
		if (dir == null || "".equals(dir)) {
			return false;
		}
		File targetDir = new File(dir);
		if (!targetDir.exists()) {
			Logging.printv(30000, "[createDir] Not exist directory -> Create directory", new Object[0]);

			// A false result means the directory tree could not be created; saveUploadedFile then
			// skips the save and returns an empty name.
			if (!targetDir.mkdirs()) {
				Logging.printv(40000, "[createDir][ERROR@@] mkdirs fail", new Object[0]);
				return false;
			}
		} else {
			Logging.printv(30000, "[createDir] Already exist directory", new Object[0]);
		}
		return true;
	}
	
	/**
	 * convert the InputStream to file
	 * @param InputStream is
	 * @param targetFile File
	 * @return true or false
	 */
	public static boolean inputStreamToFile(InputStream is, File targetFile) throws IOException {
		// Copies in 4096-byte chunks until read returns -1. Both streams are closed in finally
		// whatever happens, so the caller must not reuse is afterwards.
		boolean retBool = true;
		OutputStream os = null;
		try {
			os = new FileOutputStream(targetFile);
			byte[] buf = new byte[4096];
			int count = 0;
			while ((count = is.read(buf)) >= 0) {
				os.write(buf, 0, count);
			}
			os.flush();

		} catch (IOException ioe) {
			// IO failures reach the caller after the finally block has closed both streams; only
			// other exception types turn into a false return.
			throw ioe;

		} catch (Exception e) {
			Logging.printv(20000, "Stream to File Error..",	new Object[0]);
			e.printStackTrace();
			retBool = false;
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				// A failed close of either stream flips the result to false but does not skip the
				// other close.
				retBool = false;
			}
			try {
				if (os != null)
					os.close();
			} catch (IOException e) {
				retBool = false;
			}
		}

		return retBool;
	}
	
	
	
	/**
	 * Copy the File
	 * 
	 * @param String fromFile
	 * @param String toFile
	 * @return copy result
	 */
	public static boolean copyFile(String fromFile, String toFile) {
		// Returns false if the source is missing, the copy throws or a close fails. The target is
		// created or truncated by FileOutputStream.
		boolean result = true;

		File recvFile = new File(fromFile);
		File sendFile = new File(toFile);

		// A missing source only marks the result. The FileInputStream constructor below then
		// throws FileNotFoundException, which the IOException handler catches, so the target is
		// never opened in that case.
		if (!recvFile.exists()) {
			result = false;
		}

		FileInputStream fis = null;
		FileOutputStream fos = null;

		try {
			fis = new FileInputStream(recvFile);
			fos = new FileOutputStream(toFile);

			int c = 0;
			byte[] buf = new byte[4096];

			// Loops while read returns a positive count; read returns -1 at end of file, which
			// ends the copy.
			while ((c = fis.read(buf)) > 0) {
				fos.write(buf, 0, c);
			}
			fos.flush();
		} catch (IOException e) {
			result = false;
			e.printStackTrace();
		} finally {

			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				result = false;
				e.printStackTrace();
			}

			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				result = false;
				e.printStackTrace();
			}

		}

		return result;
	}
	
	
	
	/**
	 * Unzip the downloaded file
	 * @param String zipfile
	 * @param String zipDir
	 * @return unzip result
	 */
	public static boolean unzip(String zipfile, String zipDir) {
		// Returns true only if every entry was written. An entry that fails or resolves outside
		// zipDir sets the result to false, but extraction continues with the next entry.
		boolean bResult = true;
		ZipFile zFile = null;
		ZipEntry zEntry = null;

		Logging.printv(20000, "Zip File : %s, Zip Target : %s", new Object[] {zipfile, zipDir});
		
		// 확장 대상 디렉토리가 존재 하지 않을 경우 생성
		File extDir = new File(zipDir);
		// mkdir creates only the last path level, so the parent of zipDir must already exist for
		// this to succeed.
		if (!extDir.exists()) {
			extDir.mkdir();
			Logging.printv(20000, "[unzip] Create Target Dir : %s", new Object[] {zipDir});
		}
		
		Logging.printv(20000, "[unzip] ZIP > %s", new Object[] {zipfile});

		try {
			zFile = new ZipFile(zipfile);
			Logging.printv(20000, "[unzip] Extract Target File > %s", new Object[] {zipfile});

			Enumeration<? extends ZipEntry> entries = zFile.entries();
			while (entries.hasMoreElements()) {
				zEntry = entries.nextElement();
				if (zEntry.isDirectory()) {
					// For a directory entry only the first segment of its name is created, e.g.
					// "a/b/" creates zipDir/a. Deeper levels come from the mkdirs call in the
					// FileNotFoundException handler when a file inside them is written.
					if (!new File(zipDir + "/" + zEntry.getName().substring(0, zEntry.getName().indexOf("/"))).mkdir()) {
						Logging.printv(40000, "[unzip][ERROR@@] mkdir error", new Object[0]);
					}
				} else {
					BufferedOutputStream bos = null;
					InputStream is = null;
					
					try {
						// zipDir is normalised to end in a separator so entry names can be
						// appended directly. The change persists in the variable for all later
						// entries.
						if (!zipDir.endsWith("/") && !zipDir.endsWith("\\")) {
							zipDir = zipDir + "/";
						}
						Logging.printv(20000, "Ext File>%s %s", new Object[]{zipDir, zEntry.getName()});
						
						// isInsideDir compares canonical paths, so a name such as "../x" that
						// resolves outside the extraction directory is skipped and marks the
						// result false.
						if (!isInsideDir(extDir, new File(zipDir + zEntry.getName()))) {
							Logging.printv(40000, "[unzip][ERROR@@] entry path is outside target dir", new Object[0]);
							bResult = false;
							continue;
						}
						// Opening the output throws FileNotFoundException when the entry's parent
						// directories do not exist yet; the handler below creates them and writes
						// the entry once more.
						bos = new BufferedOutputStream(new FileOutputStream(zipDir + zEntry.getName()));
						is = zFile.getInputStream(zEntry);
						if (!copyInputStream(is, bos)) {
							bResult = false;
						}
					} catch (FileNotFoundException e) {
						InputStream fis = null;
						try {
							File file = new File(zipDir + zEntry.getName());
							// The parent chain is created and the entry is copied again through a
							// new output stream; copyInputStream closes both streams it is given.
							if(!file.getParentFile().mkdirs()) {
								Logging.printv(40000, "[unzip][ERROR@@] mkdirs() is fail", new Object[0]);
								bResult = false;
							} else {
								// 상위 디렉토리 작성 후 재시작
								fis = zFile.getInputStream(zEntry);
								Logging.printv(20000, "Ext File> %s", new Object[]{zEntry.getName()});
								if (!copyInputStream(fis, new BufferedOutputStream(new FileOutputStream(zipDir + zEntry.getName())))) {
									bResult = false;
								}
							}
						} catch (RuntimeException fe) {
							bResult = false;
							fe.printStackTrace();
						} catch (Exception ee) {
							bResult = false;
							ee.printStackTrace();
						} finally {
							try {
								if (fis != null) {
									fis.close();
								}
							} catch (IOException ie) {
								ie.printStackTrace();
							}
						}
					} finally {
						// Both streams are closed here even though copyInputStream may already
						// have closed them, so a failure between open and copy still releases what
						// was acquired.
						try {
							if (is != null) {
								is.close();
							}
						} catch (IOException e) {
							// ignore
						}
						
						try {
							if (bos != null) {
								bos.close();
							}
						} catch (IOException e) {
							// ignore
						}
					}
				}
			}
		} catch (RuntimeException e) {
			bResult = false;
			e.printStackTrace();
		} catch (Exception e) {
			bResult = false;
			e.printStackTrace();
		} finally {
			try {
				if (zFile != null) {
					zFile.close();
				}
			} catch (IOException e) {
				bResult = false;
				e.printStackTrace();
			}
		}
		
		Logging.printv(20000, "[unzip] Extract File > FINISH", new Object[0]);
		return bResult;
	}
	
	/**
	 * Copy the downloaded file
	 * 
	 * @param InputStream in
	 * @param OutputStream out
	 * @return copy result
	 */
	public static final boolean copyInputStream(InputStream in, OutputStream out) {
		// Copies in 2048-byte chunks until -1 and always closes both streams, including on
		// failure, so callers pass streams they no longer need. Any exception or failed close
		// yields false instead of being thrown.
		boolean bResult = true;

		try {
			byte[] buffer = new byte[2048];
			int len;
			
			while((len = in.read(buffer)) >= 0) {
				out.write(buffer, 0, len);
			}
		} catch (Exception e) {
			bResult = false;
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				bResult = false;
				e.printStackTrace();
			}
			
			try {
				out.close();
			} catch (IOException e) {
				bResult = false;
				e.printStackTrace();
			}
		}
		
		return bResult;
	}
	
	/**
	 * complete the directory name.. ONLY... directory Name
	 * @param String directory
	 * @return directory Name
	 */
	public static String completeDirectoryName(String directory){
		// Appends a single "/" only when it is missing: "upload" becomes "upload/" and "upload/"
		// stays unchanged. directory must not be null, because endsWith is called on it.
		String canDirectory = directory;
		
		if(!directory.endsWith("/")){
			canDirectory += "/";
		}
		
		return canDirectory;
	}
	
	/**
	 * delete directory
	 * 
	 * @param File dir
	 * @return
	 */
	public static boolean deleteDir(File dir) {
		// Deletes depth first: children are removed before the directory itself, since File.delete
		// fails on a non-empty directory. The result is true if any single delete succeeded, e.g.
		// removing one of two files and failing on everything else still returns true; a plain
		// file returns the result of its own delete.
		boolean result = false;
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				
				if (success) {
					result = true;
				}
			}
			if (dir.delete()) {
				result = true;
			}
		} else {
			result = dir.delete();
		}
		
		return result;
	}

	/**
	 * Resolves both paths with getCanonicalPath, which removes "." and ".." and follows symbolic
	 * links, then tests for a prefix. The separator appended to base keeps a sibling such as
	 * "/data/out2" from matching the base "/data/out".
	 */
	private static boolean isInsideDir(File dir, File target) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return target.getCanonicalPath().startsWith(base);
	}

	
	/**
	 * unzip the zip input stream
	 * 
	 * @param InputStream part of request
	 * @param File Target Location..
	 * @return unzip result
	 */
	public static boolean unzip(InputStream zip_is, File targetLocation) {
		// Reads entries in stream order. The result is false if any entry fails or lies outside
		// targetLocation, but later entries are still processed, and both the ZipInputStream and
		// the stream passed in are closed before returning.
		boolean bResult = true;

		ZipInputStream zis = new ZipInputStream(zip_is);
		ZipEntry ze;

		try {
			while ((ze = zis.getNextEntry()) != null) {
				// Entry names use "/", so they are converted to the platform separator before
				// being joined to the absolute target path.
				String zeName = ze.getName().replace('/', File.separatorChar);
				File path = new File(targetLocation.getAbsolutePath() + File.separator + zeName);
				if (!isInsideDir(targetLocation, path)) {
					Logging.printv(40000, "[unzip][ERROR@@] entry path is outside target dir", new Object[0]);
					bResult = false;
					continue;
				}
				
				// The parent directory, everything before the last separator, is created first so
				// nested entries can be written even when the archive lists no directory entries.
				createDir(path.toString().substring(0, path.toString().lastIndexOf(File.separator)));
				
				if (ze.isDirectory()) {
					if(!path.mkdir()) {
						Logging.printv(40000, "[unzip][ERROR@@] mkdir() is fail", new Object[0]);
					}
				} else {
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(path.toString());
						// getSize returns -1 when the entry header does not record the size. The
						// entry is then streamed in 4096-byte chunks until read returns -1, and
						// size is reset to 0 so the fixed-size loop below does nothing.
						int size = (int) ze.getSize();
						if (size < 0) {
							byte[] buf = new byte[4096];
							int n;
							while ((n = zis.read(buf)) != -1) {
								fos.write(buf, 0, n);
							}
							size = 0;
						}
						byte [] b = new byte[size];
						int rb=0;
						int chunk=0;

						// With a known size, exactly size bytes are read into one buffer in as
						// many reads as needed, e.g. 10000 bytes arriving as 8192 and then 1808. A
						// -1 before that ends the copy early.
						while ((size - rb) > 0) {
							chunk = zis.read(b, rb, size - rb);

							if(chunk == -1) {
								break;
							}
							fos.write(b, rb, chunk);
							rb += chunk;
						}

					} catch (RuntimeException e) {
						bResult = false;
						e.printStackTrace();
					} catch (Exception e) {
						bResult = false;
						e.printStackTrace();
					} finally {
						if (fos != null)
							fos.close();
					}
				}
			}
		} catch (RuntimeException e) {
			bResult = false;
			e.printStackTrace();
		} catch (Exception e) {
			bResult = false;
		} finally {
			try {
				zis.close();
			} catch (IOException e) {
				bResult = false;
				e.printStackTrace();
			}
			try {
				zip_is.close();
			} catch (IOException e) {
				bResult = false;
				e.printStackTrace();
			}
		}
		
		return bResult;
	}
	
	/**
	 * sorting
	 * 
	 * @param HashMap originList
	 *            , UtilComparator<Object> uc
	 * @return sorted HashMap
	 */

	public static HashMap<Object, Object> sortList(HashMap<Object, Object> originList, Comparator<Object> uc) {

		// Reads values by Integer keys 1..size, sorts them with uc and returns a new map
		// renumbered from 1, e.g. {1:"b", 2:"a"} with natural string order becomes {1:"a", 2:"b"}.
		// originList is left as it was.
		ArrayList<Object> al = new ArrayList<Object>();
		HashMap<Object, Object> sortedList = new HashMap<Object, Object>();

		for (int i = 1; i <= originList.size(); i++) {
			al.add(originList.get(i));
		}

		Collections.sort(al, uc);

		for (int i = 1; i <= al.size(); i++) {
			sortedList.put(i, al.get(i - 1));
		}

		return sortedList;
	}
	
	/**
	 * Get Global Policy Attribute List
	 * 
	 * @return Set attributeSet
	 */
	public static Set<String> getGlobalPolicyAttribute(SecuThruAgent secuThruAgent){
		// Returns the names, out of a fixed set of five, of the admin and login attributes present
		// in the global policy. An empty set means there is no policy or no "Global" entry.
		Set<String> attributeSet = new HashSet<String>();
		
		// read Global Policy
		JSONObject policyObject = secuThruAgent.getGlobalPolicy();
		
		// The "Global" key only gates the lookup; the attributes themselves are read from the
		// top-level "AdminSetting" and "Authentication" objects.
		if (policyObject == null || !policyObject.has("Global")) {
			Logging.printv(40000, "[getGlobalPolicyAttribute][ERROR@@] Global Policy is null", new Object[0]);
			return attributeSet;
		}
		
		JSONObject adminSettingObject = policyObject.getJSONObject("AdminSetting");
		JSONObject loginSettingObject = policyObject.getJSONObject("Authentication");
		
		if(adminSettingObject != null){
			if(adminSettingObject.has("CustomButtonName")){
				attributeSet.add("CustomButtonName");
			}
			
			if(adminSettingObject.has("MaxJobCountPerUser")){
				attributeSet.add("MaxJobCountPerUser");
			}
		}
		
		if(loginSettingObject != null){
			if(loginSettingObject.has("DefaultLoginScreen")){
				attributeSet.add("DefaultLoginScreen");
			}
			
			if(loginSettingObject.has("LoginMethod")){
				attributeSet.add("LoginMethod");
			}
			
			if(loginSettingObject.has("InitialScreenAfterLogin")){
				attributeSet.add("InitialScreenAfterLogin");
			}
		}
		
		return attributeSet;
	}
	
	
	/**
	 * Send Peer Device List to Peer Device
	 * 
	 * @param SecuThruSPPDB secuThruSPPDB
	 * @param String ipAddress - Peer Device Server IP Address
	 * @param List tmpList
	 * @param int connectTimeout
	 * @param int soTimeout
	 * @return true or false
	 */
	public static boolean sendPeerDeviceList(SecuThruSPPDB secuThruSPPDB, String ipAddress, List<JSONObject> tmpList, int connectTimeout, int soTimeout){
		// Serialises tmpList through makeJSONPeerDeviceList and PUTs it to the peer's bindgroup
		// path. The boolean is sendData's verdict on the peer's ReturnCode.
		Logging.printv(30000, "[sendPeerDeviceList] Start sending peer device list (IP address : " + ipAddress + " )", new Object[0]);
		
		// 리팩터링 할 내용 : 이 안에서 makeJSONPeerDeviceList() 호출하지 않도록 수정하자...
		JSONObject jsonDeviceListObjct = makeJSONPeerDeviceList(tmpList);
		// send device info to peer printer
		return sendData(secuThruSPPDB, ipAddress, LV0_BIND_DEVICE_LIST_URL, jsonDeviceListObjct.toString(), connectTimeout, soTimeout);
	}
	
	/**
	 * Send User mapping List to Peer Device
	 * 
	 * @param SecuThruSPPDB secuThruSPPDB
	 * @param String ipAddress - Peer Device Server IP Address
	 * @param String sendStr - User mapping Str
	 * @param int connectTimeout
	 * @param int soTimeout
	 * @return true or false
	 */
public static boolean sendUserMppingList(SecuThruSPPDB secuThruSPPDB, String ipAddress, String sendStr, int connectTimeout, int soTimeout){
		
		// sendStr is sent unchanged, so the caller builds it, for instance from
		// makeJSONUserMappingList(...).toString().
		Logging.printv(30000, "[sendUserMppingList] Start sending user mapping List (IP address : " + ipAddress + " )", new Object[0]);
		
		// send user mapping list to peer printer
		return sendData(secuThruSPPDB, ipAddress, LV0_BIND_USER_MAPPING_LIST_URL, sendStr, connectTimeout, soTimeout);
	}
	
	
	/**
	 * Send Peer SecuThru Setting to Peer Device
	 * 
	 * @param SecuThruMIBService secuThruMIBService
	 * @param SecuThruSPPConfiguration secuThruSPPConfiguration
	 * @param UserListInterface userListInterface
	 * @param SecuThruAuthDB secuThruAuthDBService
	 * @param SecuThruSPPDB	secuThruSPPDB
	 * @param String ipAddress - Peer Device Server IP Address
	 * @param int connectTimeout
	 * @param int soTimeout
	 * @return true or false
	 */
	public static boolean sendSecuThruSetting(SecuThruMIBService secuThruMIBService, 
												SecuThruSPPConfiguration secuThruSPPConfiguration, 
												UserListInterface userListInterface,
												SecuThruAuthDB secuThruAuthDBService,
												SecuThruSPPDB secuThruSPPDB,
												String ipAddress, 
												int connectTimeout, 
												int soTimeout){
		
		
		// The whole settings payload comes from makeJSONSecuThruSetting. A null payload means one
		// of the four services was missing, and nothing is sent.
		Logging.printv(30000, "[sendSecuThruSetting] Start sending user mapping List (IP address : " + ipAddress + " )", new Object[0]);
		
		// send SecuThru settings to peer printer
		JSONObject jsonSecuThruSettingObjct = makeJSONSecuThruSetting(secuThruMIBService, 
																		secuThruSPPConfiguration,
																		userListInterface,
																		secuThruAuthDBService);
		
		if (jsonSecuThruSettingObjct == null)
		{
			Logging.printv(40000, "[sendUserMppingList][ERROR@@] return object is null.", new Object[0]);
			return false;
		}
		return sendData(secuThruSPPDB, ipAddress, LV0_BIND_SECUTHRU_SETTING_URL, jsonSecuThruSettingObjct.toString(), connectTimeout, soTimeout);
	}
	
	
	
	/**
	 * Send Data to Peer Device
	 * 
	 * @param SecuThruSPPDB secuThruSPPDB
	 * @param String ipAddress - Peer Device Server IP Address
	 * @param String sendURL
	 * @param String sendData
	 * @param int connectTimeout
	 * @param int soTimeout
	 * @return true or false
	 */
	private static boolean sendData(SecuThruSPPDB secuThruSPPDB, String ipAddress, String sendURL, String sendData, int connectionTimeOut, int soTimeOut) {
		// Returns true only when the peer answers HTTP 200 with a JSON body whose ReturnCode is
		// "Pass". If the peer row lookup throws or finds nothing, the stored SSL flag stays null,
		// which means plain http first.
		boolean returnFlag = false;
		boolean ssl = false;
		SecuThruSPPRow row = null;
		String sslStored = null;
		
		try {
			row = secuThruSPPDB.selectIpAddress(ipAddress);
			
			if (row != null) {
				sslStored = row.getSsl();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only the exact string "on" selects https; null, "off" or any other value start with
		// http.
		if("on".equals(sslStored)) {
			ssl = true;
		}
		
		Logging.printv(30000, "[sendData] IP Address          : " + ipAddress, new Object[0]);
		Logging.printv(30000, "[sendData] Connection Time Out : " + connectionTimeOut, new Object[0]);
		Logging.printv(30000, "[sendData] SO Time Out         : " + soTimeOut, new Object[0]);
		Logging.printv(30000, "[sendData] Stored SSL          : " + sslStored, new Object[0]);
		Logging.printv(30000, "[sendData] SSL                 : " + ssl, new Object[0]);
		
		String returnStr = "";
		// Both headers go with every PUT; the session id value here is a fixed tag naming this
		// operation.
		Header[] requestHeader = new Header[2];
		requestHeader[0] = new Header("ST-PP-SessionID", "sendData");
		requestHeader[1] = new Header("ST-PP-Protocol-Version", "1.0");
		
		try {
			// initial try(from stored ssl)
			returnStr = put(sendURL, sendData, requestHeader, ipAddress, ssl, connectionTimeOut, soTimeOut);
			
		} catch (Exception e) {
			e.printStackTrace();

			// Any failure of the first attempt flips the scheme: a stored "off" means http first
			// and https second, and the reverse for "on".
			if (ssl) {
				ssl = false;
				sslStored = "off";
			} else {
				ssl = true;
				sslStored = "on";
			}

			Logging.printv(30000, "[sendData] retry other connection method : " + ssl, new Object[0]);

			// secondary try(from different ssl)
			try {
				// The retry uses fixed 5-second connect and socket timeouts instead of the
				// caller's values. If it fails too, false is returned and the stored flag is left
				// unchanged.
				returnStr = put(sendURL, sendData, requestHeader, ipAddress, ssl, 5, 5);
				
			} catch (Exception ex) {
				ex.printStackTrace();
				
				return returnFlag;
			}

			// Reaching here means the other scheme worked, so it is written back to the peer row
			// and later calls start with it. Without a stored row nothing is saved.
			if (row != null) {
				row.setSsl(sslStored);

				try {
					// set the SSL Value
					secuThruSPPDB.update(row);
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
		}
		
		Logging.printv(30000, "[sendData] returnStr : " + returnStr, new Object[0]);

		// The reply must be JSON; a body without ReturnCode leaves the result false.
		JSONObject resultObject = new JSONObject(returnStr);

		if (resultObject != null && resultObject.has(LV1_RETURN_CODE))  {
			if (LV2_RETURN_CODE_PASS.equals(resultObject.getString(LV1_RETURN_CODE))) {
				returnFlag = true;
			}
			Logging.printv(40000, "[sendData][ERROR@@] Return Code : " + resultObject.getString(LV1_RETURN_CODE), new Object[0]);
			
			if (resultObject.has(LV1_ERROR_REASON)) {
				Logging.printv(40000, "[sendData][ERROR@@] Error Reason : " + resultObject.getString(LV1_ERROR_REASON), new Object[0]);
			}
		}
		
		return returnFlag;
	}
	
	
	/**
	 * Make JSONObject to send device info
	 * 
	 * @param List peerList - deviceList
	 * @return JSONObject jsonObjct
	 */
	public static JSONObject makeJSONPeerDeviceList(List<JSONObject> peerList) {
		// Builds {"Device": [...]} with one object per list entry, mapping camel-case input keys
		// to protocol names, e.g. "hostName" to "Hostname" and "lastAccessTime" to
		// "DeviceAccessTime". Missing or null values become empty strings, so every output object
		// carries all nine keys; an empty list yields an empty array.
		JSONObject jsonObjct = new JSONObject();
		
		// make array List
		JSONArray deviceList = new JSONArray();
		
		
		Iterator<JSONObject> itr = peerList.iterator();
		while (itr.hasNext()) {
			
			JSONObject oneDeviceMap = itr.next();
			
			JSONObject oneDeviceJSON = new JSONObject();
			
			oneDeviceJSON.put(LV2_DEVICE_INFO_HOST_NAME, oneDeviceMap.get("hostName") == null? "" : oneDeviceMap.get("hostName").toString());
			oneDeviceJSON.put(LV2_DEVICE_INFO_IP_ADDRESS, oneDeviceMap.get("ipAddress")== null? "" :  oneDeviceMap.get("ipAddress").toString());
			oneDeviceJSON.put(LV2_DEVICE_INFO_SERIAL_NUMBER, oneDeviceMap.get("serialNumber") == null? "" : oneDeviceMap.get("serialNumber").toString());
			oneDeviceJSON.put(LV2_DEVICE_INFO_MODEL_NAME, oneDeviceMap.get("modelName") == null? "" : oneDeviceMap.get("modelName").toString());
			oneDeviceJSON.put(LV2_DEVICE_INFO_LOCATION, oneDeviceMap.get("location") == null? "" : oneDeviceMap.get("location").toString());
			oneDeviceJSON.put("SSL", oneDeviceMap.get("ssl") == null? "" : oneDeviceMap.get("ssl").toString());
			oneDeviceJSON.put(LV2_DEVICE_INFO_COLOR_MODE, oneDeviceMap.get("colorMode") == null? "" : oneDeviceMap.get("colorMode").toString());
			oneDeviceJSON.put("DeviceStatus", oneDeviceMap.get("deviceStatus") == null? "" : oneDeviceMap.get("deviceStatus").toString());
			oneDeviceJSON.put("DeviceAccessTime", oneDeviceMap.get("lastAccessTime") == null? "" : oneDeviceMap.get("lastAccessTime").toString());

			deviceList.put(oneDeviceJSON);
		}
		
		jsonObjct.put(LV1_DEVICE_INFO, deviceList);
	
		return jsonObjct;
	}	
	
	
	/**
	 * Make JSONObject to send User Mapping List
	 * 
	 * @param List userList - User Mapping List
	 * @param UserListInterface userListInterface
	 * @return JSONObject jsonObjct
	 */
public static JSONObject makeJSONUserMappingList(List<SecuThruRow> userList, UserListInterface userListInterface) {
		
		// Produces {"UserMappingList": [...]} with one object per row. Null text columns become
		// empty strings and null template blobs become empty arrays, so every user object has all
		// eleven keys.
		JSONObject jsonObjct = new JSONObject();
		
		// make array List
		JSONArray userListArray = new JSONArray();
		
		Iterator<SecuThruRow> itr = userList.iterator();
		while (itr.hasNext()) {
			SecuThruRow  row = itr.next();
			
			JSONObject oneUserJSON = new JSONObject();
			
			oneUserJSON.put("LoginType", row.getLOGINTYPE() == null? "" : row.getLOGINTYPE().toString());
			oneUserJSON.put("Key", row.getKEY() == null? "" : row.getKEY());
			oneUserJSON.put("UserID", row.getUSER_ID() == null? "" : row.getUSER_ID());
			
			// add encryption
			try {
				// The password and passcode are encrypted with the key CommonUtil.generate derives
				// from the two shared static buffers. If encryption throws, the field is sent as
				// an empty string and the user is still included.
				oneUserJSON.put("UserPWD", row.getUSER_PWD() == null? "" : userListInterface.encrypt(row.getUSER_PWD(), CommonUtil.generate(randomNumber, xorResultNumber)));
			
			}catch(Exception e){
				// add error handling
				Logging.printv(40000, "[makeJSONUserMappingList] encrytion error : " + e.getMessage(), new Object[0]);
				oneUserJSON.put("UserPWD", "");
			}
			
			// add encryption
			try {
				oneUserJSON.put("PassCode", row.getPASSCODE() == null? ""  : userListInterface.encrypt(row.getPASSCODE(), CommonUtil.generate(randomNumber, xorResultNumber)));
				
			}catch(Exception e){
				Logging.printv(40000, "[makeJSONUserMappingList] encrytion error : " + e.getMessage(), new Object[0]);
				// add error handling
				oneUserJSON.put("PassCode", "");
			}
			
			oneUserJSON.put("Domain", row.getDOMAIN() == null? "" :  row.getDOMAIN());
			oneUserJSON.put("Permission", row.getPERMISSION() == null? "" :  row.getPERMISSION());
			// Template blobs are expanded by getTemplate into arrays of signed byte values.
			oneUserJSON.put("Template1", row.getTEMPLATE1() == null? new JSONArray() : getTemplate(row.getTEMPLATE1()));
			oneUserJSON.put("Template2", row.getTEMPLATE2() == null? new JSONArray() : getTemplate(row.getTEMPLATE2()));
			// The cast to Object lets the conditional mix the empty-string default with the date
			// value, so the date is put as its own object type.
			oneUserJSON.put("Start_Date", row.getSTART_DATE() == null? "" : (Object) row.getSTART_DATE());
			oneUserJSON.put("End_Date", row.getEND_DATE()== null? "" : (Object) row.getEND_DATE());
				
			userListArray.put(oneUserJSON);
		}
		
		jsonObjct.put("UserMappingList", userListArray);
	
		return jsonObjct;
	}
	

	
	
	
	/**
	 * Make JSONObject to send SecuThru Settings
	 * 
	 * @param SecuThruMIBService secuThruMIBService
	 * @param SecuThruSPPConfiguration secuThruSPPConfiguration
	 * @param UserListInterface userListInterface
	 * @param SecuThruAuthDB secuThruAuthDBService
	 * 
	 * @return JSONObject settingObject, or null if a service is missing
	 */
	public static JSONObject makeJSONSecuThruSetting(SecuThruMIBService secuThruMIBService, 
														SecuThruSPPConfiguration secuThruSPPConfiguration,
														UserListInterface userListInterface,
														SecuThruAuthDB secuThruAuthDBService){

	
		// Collects MIB values, SPP configuration and role rows into six sections: AdminSettings,
		// LoginSettings, DeviceSettings, SCARDAaProvider, SLDAPAaProvider_BasicSettings and
		// SLDAPAaProvider_RoleSettings.
		JSONObject settingObject   = new JSONObject();
		JSONObject adminObject     = new JSONObject();
		JSONObject loginObject     = new JSONObject();
		JSONObject deviceObject    = new JSONObject();
		JSONObject scardObject     = new JSONObject();
		JSONObject sldapBasicObject = new JSONObject();
		JSONObject sldapRoleObject = new JSONObject();
		JSONArray roleAuthArray = new JSONArray();
		
		// All four services are checked before any value is read, so a null return always means a
		// missing service, never a half-built object.
		if (secuThruMIBService == null)
		{
			Logging.printv(40000, "[makeJSONSecuThruSetting][ERROR@@] secuThruMIBService is null.", new Object[0]);
			return null;			
		}
		
		if(secuThruSPPConfiguration == null)
		{
			Logging.printv(40000, "[makeJSONSecuThruSetting][ERROR@@] secuThruSPPConfiguration is null.", new Object[0]);
			return null;
		}
		
		if(userListInterface == null)
		{
			Logging.printv(40000, "[makeJSONSecuThruSetting][ERROR@@] userListInterface is null.", new Object[0]);
			return null;
		}
		
		if(secuThruAuthDBService == null)
		{
			Logging.printv(40000, "[makeJSONSecuThruSetting][ERROR@@] secuThruAuthDBService is null.", new Object[0]);
			return null;			
		}
		
		
		// admin
		adminObject.put("RetentionPeriod"			, secuThruMIBService.getSmartRententionPeriod());
		adminObject.put("SecureReleaseMode"			, secuThruMIBService.getPrintJobSpoolPolicy());
		adminObject.put("SmartRelease"				, secuThruMIBService.getSmartReleaseStr());
		adminObject.put("ExpirationInterval"		, secuThruMIBService.getSmartReleaseInterval());
		adminObject.put("MaxJobCountPerUser"		, secuThruMIBService.getMaxjobCountPerUserStr());
		adminObject.put("CustomButtonName"			, secuThruMIBService.getLocalUIDisplayName());
		adminObject.put("RetentionPeriodCheckTime"	, secuThruMIBService.getRententionPeriodCheckTime());
		settingObject.put("AdminSettings"			, adminObject);
		
		// login
		loginObject.put("LoginMethods"				, secuThruMIBService.getUseLoginScreen());
		loginObject.put("DefaultLoginScreen"		, secuThruMIBService.getMainLoginScreen());
		loginObject.put("PasscodeVerifications"		, secuThruMIBService.getTwoFactorAuthenticationStr());
		loginObject.put("InitialScreenAfterLogin"	, secuThruMIBService.getDefaultPageAfterLoginStr());
		settingObject.put("LoginSettings"			, loginObject);
		
		// device settings
		try { 
			// Getters wrapped in try blocks drop only their own key on failure; the rest of the
			// payload is still built and sent.
			deviceObject.put("ConnectionTimeout"	, secuThruSPPConfiguration.getConnectionTimeout());
		}catch(Exception e)
		{
			Logging.printv(40000, "[makeJSONSecuThruSetting][ERROR@@] getConnectionTimeout error.", new Object[0]);
		}
		
		try {
			deviceObject.put("OperationTimeout" 	, secuThruSPPConfiguration.getOperationTimeout());
		}catch(Exception e)
		{
			Logging.printv(40000, "[makeJSONSecuThruSetting][ERROR@@] getOperationTimeout error.", new Object[0]);
		}	
		
		settingObject.put("DeviceSettings"	, deviceObject);
		
		
		// SCARD Aa Provider
		scardObject.put("ServerAddress", secuThruMIBService.getExternalAuthServerStr());
		scardObject.put("SSL", secuThruMIBService.getEnableSSLStr());
		scardObject.put("LocalSecureReleaseSettings", secuThruMIBService.getUseLocalSecureReleasePolicyStr());
		settingObject.put("SCARDAaProvider", scardObject);
		
		
		// SLDAP Aa Provider Basic Settings
		sldapBasicObject.put("ServerAddress"		 		, secuThruMIBService.getSecuThruLdapServerIp());
		sldapBasicObject.put("ServerPort"			, secuThruMIBService.getSecuThruLdapServerPort());
		sldapBasicObject.put("FollowingLDAPAttribute" 		, secuThruMIBService.getMatchIdForLdapField());
		sldapBasicObject.put("SecureLDAPviaSSL"				, secuThruMIBService.getLdapSslEnable());
		sldapBasicObject.put("AuthenticationMode"			, secuThruMIBService.getLdapCardAuthMode());
		sldapBasicObject.put("LDAPAttributeCardID"			, secuThruMIBService.getMappingLdapFieldForCard());
		sldapBasicObject.put("LDAPAttributePIN"				, secuThruMIBService.getMappingLdapFieldForPIN());
		sldapBasicObject.put("SearchRootDirectory"			, secuThruMIBService.getSecuThruLdapServerBaseSearch());
		sldapBasicObject.put("LDAPAuthenticationMethod"		, secuThruMIBService.getLdapAuthenticationMethod());
		sldapBasicObject.put("LoginID"						, secuThruMIBService.getLdapLoginId());
		sldapBasicObject.put("LDAPDomain"					, secuThruMIBService.getSecuThruLdapDomain());
		sldapBasicObject.put("IdOnly"						, secuThruMIBService.getLdapIdOnlyEnable());
		
		// ldap password
		try{
			// The LDAP login password is encrypted the same way as user passwords. If that fails,
			// the Password key is left out entirely, whereas makeJSONUserMappingList sends an
			// empty string.
			sldapBasicObject.put("Password" 				, userListInterface.encrypt(secuThruMIBService.getLdapLoginPassword(), CommonUtil.generate(randomNumber, xorResultNumber)));
			
		}catch(Exception e)
		{
			Logging.printv(40000, "[makeJSONSecuThruSetting][ERROR@@] encrypt error.", new Object[0]);
		}
			
		
		// append root to base dn
		try {
			sldapBasicObject.put("AppendRoottoBaseDN"	, secuThruMIBService.getAppendRootToBaseDN());
		}catch(Exception e)
		{
			Logging.printv(40000, "[makeJSONSecuThruSetting][ERROR@@] getAppendRootToBaseDN error.", new Object[0]);
		}
		
		sldapBasicObject.put("SearchTimeout"		, secuThruMIBService.getLdapSearchTimeOut());
		
		try {
			sldapBasicObject.put("LDAPReferral" 		, secuThruMIBService.getLDAPReferral());
		}catch(Exception e)
		{
			Logging.printv(40000, "[makeJSONSecuThruSetting][ERROR@@] getLDAPReferral error.", new Object[0]);
		}
		
		
		sldapBasicObject.put("LDAPAttributeForCustomFeature"	, secuThruMIBService.getMappingLdapFieldForTemp());
		sldapBasicObject.put("HOMEDIRMappingAttribute"			, secuThruMIBService.getHomeDirectoryMappingAttribute());
		sldapBasicObject.put("CacheMode"						, secuThruMIBService.getOfflineAuthticationMode());
		sldapBasicObject.put("CachePeriod"						, secuThruMIBService.getCachingPeriod());
		
		// put sldapBasicObject
		settingObject.put("SLDAPAaProvider_BasicSettings"	, sldapBasicObject);
		
		////////////////////////////////////////////////////////////////
		// SLDAP Aa Provider Role Settings
		
		List roleList = secuThruAuthDBService.selectAuthRoleList();
		// Each role row is a map keyed by upper-case column names, renamed here to protocol keys
		// such as ROLE_NAME to RoleName and AUTH01..AUTH15 to Auth01..Auth15. A column missing
		// from the map passes null to put.
		Iterator<Map> itr = roleList.iterator();
		while (itr.hasNext())
		{
			Map    row = itr.next();
			
			JSONObject rowObject = new JSONObject();
			rowObject.put("RoleName"  		, row.get("ROLE_NAME"));
			rowObject.put("Auth01"	  		, row.get("AUTH01"));
			rowObject.put("Auth02"	  		, row.get("AUTH02"));
			rowObject.put("Auth03"	  		, row.get("AUTH03"));
			rowObject.put("Auth04"	  		, row.get("AUTH04"));
			rowObject.put("Auth05"	  		, row.get("AUTH05"));
			rowObject.put("Auth06"	  		, row.get("AUTH06"));
			rowObject.put("Auth07"	  		, row.get("AUTH07"));
			rowObject.put("Auth08"			, row.get("AUTH08"));
			rowObject.put("Auth09"	  		, row.get("AUTH09"));
			rowObject.put("Auth10"			, row.get("AUTH10"));
			rowObject.put("Auth11"			, row.get("AUTH11"));
			rowObject.put("Auth12"			, row.get("AUTH12"));
			rowObject.put("Auth13"			, row.get("AUTH13"));
			rowObject.put("Auth14"			, row.get("AUTH14"));
			rowObject.put("Auth15"			, row.get("AUTH15"));
			rowObject.put("DefaultYN"		, row.get("DEFAULTYN"));
			rowObject.put("UseYN"			, row.get("USEYN"));

			roleAuthArray.put(rowObject);
		}
		
		// The role table, the role-mapping switch and the custom LDAP attribute travel together in
		// one section.
		sldapRoleObject.put("RoleMappingTable" , roleAuthArray);
		sldapRoleObject.put("RoleMapping", secuThruMIBService.getAuthoritySettingEnable());
		sldapRoleObject.put("LDAPAttributeRoles"	, secuThruMIBService.getLdapCustomField());
		settingObject.put("SLDAPAaProvider_RoleSettings", sldapRoleObject);
		
		return settingObject;
	}

	
	/**
	 * getTemplate 
	 * 
	 * @param BLOP template1
	 * @return JSONArray User Template Array
	 */
	public static JSONArray getTemplate(byte[] list){
		// Turns a blob into a JSON array of its bytes in order. Java bytes are signed, so 0xFF is
		// written as -1; an empty blob gives an empty array.
		JSONArray returnArray = new JSONArray();
		
		for(int i=0; i<list.length; i++){
			returnArray.put(list[i]);
		}
		
		return returnArray;
	}
	
	/**
	 * HTTPS getPeer Information
	 * 
	 * @param SecuThruSPPDB	secuThruSPPDB
	 * @param String ipAddress - Peer Device Server IP Address
	 * @param int connectTimeout
	 * @param int soTimeout
	 * @return peer device row, or null
	 */
	public static SecuThruSPPRow getPeerDeviceInfoHTTP(SecuThruSPPDB secuThruSPPDB, String ipAddress, int connectionTimeout, int soTimeout) throws Exception {
		// Fetches the peer's device information and returns it as a row for the caller to store.
		// It returns null when neither scheme answers, the reply lacks device data, or a required
		// field is empty. A 404 on either attempt is thrown to the caller instead, and is logged
		// as the service not being installed on the peer.
		SecuThruSPPRow row = null;
		boolean ssl = false;

		String sslStored = null;

		try {
			row = secuThruSPPDB.selectIpAddress(ipAddress);
			
			if (row != null) {
				sslStored = row.getSsl();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A known peer's row is updated in place and keeps any values the reply does not
		// overwrite; an unknown peer gets a fresh row.
		if (row == null) {
			// make a new line
			row = new SecuThruSPPRow();
		}


		if("on".equals(sslStored)) {
			ssl = true;
		}
		
		Logging.printv(30000, "[getPeerDeviceInfo] IP Address            : " + ipAddress, new Object[0]);
		Logging.printv(30000, "[getPeerDeviceInfo] connection time out   : " + connectionTimeout, new Object[0]);
		Logging.printv(30000, "[getPeerDeviceInfo] so time out           : " + soTimeout, new Object[0]);
		Logging.printv(30000, "[getPeerDeviceInfo] Stored SSL            : " + sslStored, new Object[0]);
		Logging.printv(30000, "[getPeerDeviceInfo] SSL                   : " + ssl, new Object[0]);
		
		String returnStr = "";
		Header[] requestHeader = new Header[2];
		requestHeader[0] = new Header("ST-PP-SessionID", "getPeerDeviceInfo");
		requestHeader[1] = new Header("ST-PP-Protocol-Version", "1.0");
		
		try {
			// initial try(from stored ssl)
			returnStr = get(LV0_DEVICE_URL, requestHeader, ipAddress, ssl, connectionTimeout, soTimeout);
			
		} catch (Exception e) {
			// Only the exact message "404", which get produces for HTTP 404, skips the retry. Any
			// other failure, including a 307 on http, flips the scheme.
			if("404".equals(e.getMessage())) {
				Logging.printv(30000, "[getPeerDeviceInfoHTTP] Not found page -> not installed.", new Object[0]);
				throw e;
			} else {
				if (ssl) {
					ssl = false;
					sslStored = "off";
				} else {
					ssl = true;
					sslStored = "on";
				}
	
				Logging.printv(30000, "[getPeerDeviceInfoHTTP] retry other connection method : " + ssl, new Object[0]);
			}

			// secondary try(from different ssl)
			try {
				// Unlike sendData, the retry keeps the caller's timeouts.
				returnStr = get(LV0_DEVICE_URL, requestHeader, ipAddress, ssl, connectionTimeout, soTimeout);
			
			} catch (Exception ex) {
				ex.printStackTrace();
				
				if("404".equals(ex.getMessage())){
					Logging.printv(30000, "[getPeerDeviceInfoHTTP] Not found page -> not installed.", new Object[0]);
					throw ex;
				}
				
				return null;
			}
		}
		
		Logging.printv(30000, "[getPeerDeviceInfo] returnStr : " + returnStr, new Object[0]);

		JSONObject peerDeviceObject = new JSONObject(returnStr);
		
		if (peerDeviceObject != null && peerDeviceObject.has(LV1_RETURN_CODE))  {
			// Reason is stored whatever the ReturnCode is; only a "Pass" reply fills the device
			// fields.
			if (peerDeviceObject.has(LV1_ERROR_REASON)) {
				row.setError_reason(peerDeviceObject.getString(LV1_ERROR_REASON));
			}
			
			if (LV2_RETURN_CODE_PASS.equals(peerDeviceObject.getString(LV1_RETURN_CODE))) {
				// parsing the peer deivce info
				
				if (peerDeviceObject.has(LV1_DEVICE_INFO))  {
					
					JSONArray deviceInfoArray = peerDeviceObject.getJSONArray(LV1_DEVICE_INFO);
					
					if (deviceInfoArray != null) {
						// Only the first element of the Device array is read.
						JSONObject deviceInfoObject = deviceInfoArray.getJSONObject(0);
						
						if (deviceInfoObject != null && deviceInfoObject.has(LV2_DEVICE_INFO_IP_ADDRESS)) {
							row.setIp_address(deviceInfoObject.getString(LV2_DEVICE_INFO_IP_ADDRESS));
						}
						
						if (deviceInfoObject != null && deviceInfoObject.has(LV2_DEVICE_INFO_HOST_NAME)) {
							row.setHost_name(deviceInfoObject.getString(LV2_DEVICE_INFO_HOST_NAME));
						}
						
						if (deviceInfoObject != null && deviceInfoObject.has(LV2_DEVICE_INFO_MODEL_NAME)) {
							row.setModel_name(deviceInfoObject.getString(LV2_DEVICE_INFO_MODEL_NAME));
						}
						
						if (deviceInfoObject != null && deviceInfoObject.has(LV2_DEVICE_INFO_SERIAL_NUMBER)) {
							row.setSerial_number(deviceInfoObject.getString(LV2_DEVICE_INFO_SERIAL_NUMBER));
						}
						
						if (deviceInfoObject != null && deviceInfoObject.has(LV2_DEVICE_INFO_LOCATION)) {
							row.setLocation(deviceInfoObject.getString(LV2_DEVICE_INFO_LOCATION));
						}
						
						if (deviceInfoObject != null && deviceInfoObject.has(LV2_DEVICE_INFO_COLOR_MODE)) {
							row.setColor_mode(deviceInfoObject.getString(LV2_DEVICE_INFO_COLOR_MODE));
						}
					} else {
						Logging.printv(40000, "[getPeerDeviceInfo][ERROR@@] deviceInfoArray is not ready : " + peerDeviceObject.getJSONArray(LV1_DEVICE_INFO), new Object[0]);
						return null;
					}
				} else {
					Logging.printv(40000, "[getPeerDeviceInfo][ERROR@@] JSONObject is not : " + peerDeviceObject.getString(LV1_RETURN_CODE), new Object[0]);
					return null;
				}
			}
		} 
		
		// The scheme that produced the reply is recorded on the row; saving the row is left to the
		// caller.
		if (ssl) {
			row.setSsl("on");
		} else {
			row.setSsl("off");
		}
		
		
		// The status defaults to connected and is overridden only when Reason equals the text of
		// the license-disabled code.
		row.setDevice_status(ConnectedStatusCode.STATUS_CONNECTED.toString());
		
		if (row.getError_reason() != null) { 
			if (ConnectedStatusCode.ERR_LICENSE_DISABLED.toString().equals(row.getError_reason()))
				// License Disabled 
				row.setDevice_status(ConnectedStatusCode.ERR_LICENSE_DISABLED.toString());
		}
		
		Logging.printv(30000, "[getPeerDeviceInfo] SecuThruSPPRow's Number    \t    : " + row.getNumber(), new Object[0]);
		Logging.printv(30000, "[getPeerDeviceInfo] SecuThruSPPRow's IP Address    \t: " + row.getIp_address(), new Object[0]);
		Logging.printv(30000, "[getPeerDeviceInfo] SecuThruSPPRow's Host Name     \t: " + row.getHost_name(), new Object[0]);
		Logging.printv(30000, "[getPeerDeviceInfo] SecuThruSPPRow's Model Name    \t: " + row.getModel_name(), new Object[0]);
		Logging.printv(30000, "[getPeerDeviceInfo] SecuThruSPPRow's Serial Number \t: " + row.getSerial_number(), new Object[0]);
		Logging.printv(30000, "[getPeerDeviceInfo] SecuThruSPPRow's Location      \t: " + row.getLocation(), new Object[0]);
		Logging.printv(30000, "[getPeerDeviceInfo] SecuThruSPPRow's Color Mode    \t: " + row.getColor_mode(), new Object[0]);
		Logging.printv(30000, "[getPeerDeviceInfo] SecuThruSPPRow's SSL            : " + row.getSsl(), new Object[0]);
		Logging.printv(30000, "[getPeerDeviceInfo] SecuThruSPPRow's Reason         : " + row.getError_reason(), new Object[0]);
		
		// IP address, host name, model name and colour mode must be non-empty, while the serial
		// number only has to be non-null, so an empty serial passes. For a row that was already
		// stored, values from earlier replies count toward these checks.
		if (row.getIp_address() == null || "".equals(row.getIp_address())) {
			Logging.printv(40000, "[getPeerDeviceInfo][ERROR@@] IP address is empty.", new Object[0]);
			return null;
		}
		
		if (row.getHost_name() == null || "".equals(row.getHost_name())) {
			Logging.printv(40000, "[getPeerDeviceInfo][ERROR@@] Host name is empty.", new Object[0]);
			return null;
		}
		
		if (row.getModel_name() == null || "".equals(row.getModel_name())) {
			Logging.printv(40000, "[getPeerDeviceInfo][ERROR@@] Model name is empty.", new Object[0]);
			return null;
		}
		
		if (row.getSerial_number() == null) {
			Logging.printv(40000, "[getPeerDeviceInfo][ERROR@@] Serial number is empty.", new Object[0]);
			return null;
		}
		
		if (row.getColor_mode() == null || "".equals(row.getColor_mode())) {
			Logging.printv(40000, "[getPeerDeviceInfo][ERROR@@] Color mode is empty.", new Object[0]);
			return null;
		}
		
		return row;
	}

	
	
	/** 
	 * put the data to Peer Device
	 * 
	 * @param url
	 * @param body
	 * @param headers
	 * @param Ip address
	 * @param isSSL : https or htpp
	 * @return result string
	 * @throws Exception
	 */
	public static String put(String url, String requestBody, Header[] requestHeader, String addressIp, boolean isSsl, int connectTimeout, int soTimeout) throws Exception {

		// Sends requestBody as UTF-8 application/json to scheme + addressIp + url and returns the
		// body of a 200 reply; any other status is thrown as an Exception. Timeouts are given in
		// seconds and converted to milliseconds, e.g. 5 becomes 5000.
		int resultExecuteMethod = 0;
		
		HttpClient client = getHttpClient();
		
		client.getHttpConnectionManager().getParams().setConnectionTimeout(connectTimeout * 1000);
		client.getHttpConnectionManager().getParams().setSoTimeout(soTimeout * 1000);
		
		StringBuffer communicationURL = new StringBuffer();

		if (isSsl) {
			communicationURL.append("https://");
		} else {
			communicationURL.append("http://");
		}

		communicationURL.append(addressIp);
		communicationURL.append(url);
		Logging.printv(30000, "[put] url Str   : " + communicationURL.toString(), new Object[0]);
		
		PutMethod put = new PutMethod(communicationURL.toString());

		for (int loopCount = 0; loopCount < requestHeader.length; loopCount++) {
			put.setRequestHeader(requestHeader[loopCount]);
		}

		// Redirects are not followed, so a 307 comes back as a status. Over http it is thrown with
		// the bare message "307"; over https it gets the general failure text.
		put.setFollowRedirects(false);

		try {
			put.setRequestEntity(new StringRequestEntity(requestBody, "application/json", "utf-8"));

			if (isSsl) {
				// Protocol.registerProtocol replaces the https handler in the library-wide
				// registry, not just for this client, with a SecuThruSSLSocketFactory on port 443;
				// later https requests in the process use it too.
				Protocol.registerProtocol("https", new Protocol("https", new SecuThruSSLSocketFactory(soTimeout), 443));
			}

			resultExecuteMethod = client.executeMethod(put);
	
			if (resultExecuteMethod == HttpStatus.SC_OK) {
				return put.getResponseBodyAsString();
				
			} else {
				if (!isSsl && resultExecuteMethod == HttpStatus.SC_TEMPORARY_REDIRECT) {
					throw new Exception(String.valueOf(resultExecuteMethod));
					
				} else {
					throw new Exception("Http Request is failed. return_code : " + resultExecuteMethod);
				}
			}
			
		} finally {
			// The connection is released whether the method returns or throws, after the response
			// body has been read.
			put.releaseConnection();
		}
	}
	
	public static String putIs(String url, InputStream is, Header[] requestHeader, String addressIp, boolean isSsl, int connectTimeout, int soTimeout) throws Exception {

		// Same flow as put, but the body is streamed from is with no declared content type. The
		// stream is closed after the request and again in finally, so callers must not reuse it.
		int resultExecuteMethod = 0;
		
		HttpClient client = getHttpClient();
		
		client.getHttpConnectionManager().getParams().setConnectionTimeout(connectTimeout * 1000);
		client.getHttpConnectionManager().getParams().setSoTimeout(soTimeout * 1000);
		
		StringBuffer communicationURL = new StringBuffer();

		if (isSsl) {
			communicationURL.append("https://");
		} else {
			communicationURL.append("http://");
		}

		communicationURL.append(addressIp);
		communicationURL.append(url);
		Logging.printv(30000, "[put] url Str   : " + communicationURL.toString(), new Object[0]);
		
		PutMethod put = new PutMethod(communicationURL.toString());

		for (int loopCount = 0; loopCount < requestHeader.length; loopCount++) {
			put.setRequestHeader(requestHeader[loopCount]);
		}

		put.setFollowRedirects(false);

		try {
			put.setRequestEntity(new InputStreamRequestEntity(is));

			if (isSsl) {
				Protocol.registerProtocol("https", new Protocol("https", new SecuThruSSLSocketFactory(soTimeout), 443));
			}

			resultExecuteMethod = client.executeMethod(put);
			is.close();
			
			if (resultExecuteMethod == HttpStatus.SC_OK) {
				return put.getResponseBodyAsString();
				
			} else {
				if (!isSsl && resultExecuteMethod == HttpStatus.SC_TEMPORARY_REDIRECT) {
					throw new Exception(String.valueOf(resultExecuteMethod));
					
				} else {
					throw new Exception("Http Request is failed. return_code : " + resultExecuteMethod);
				}
			}
			
		} finally {
			if (is != null) {
				is.close();
			}
			put.releaseConnection();
		}
	}


	/**
	 * send the peer device
	 * @param url
	 * @param requestHeader
	 * @param addressIp
	 * @param isSsl
	 * @param soTimeout
	 * @return
	 */
	public static String get(String url, Header[] requestHeader, String addressIp, boolean isSsl, int connectiontimeout, int soTimeout) throws Exception {

		// GET counterpart of put that returns the body on 200. It throws with message "404" for
		// 404, "307" for 307 over http, and a general text for other codes; getPeerDeviceInfoHTTP
		// compares these exact messages.
		HttpClient client = getHttpClient();
		
		client.getHttpConnectionManager().getParams().setConnectionTimeout(connectiontimeout * 1000);
		client.getHttpConnectionManager().getParams().setSoTimeout(soTimeout * 1000);

		StringBuffer sb = new StringBuffer();
		
		Logging.printv(30000, "[get] addressIp : " + addressIp, new Object[0]);
		Logging.printv(30000, "[get] isSsl     : " + isSsl, new Object[0]);
		Logging.printv(30000, "[get] url       : " + url, new Object[0]);
		
		if (isSsl) {
			sb.append("https://");
		} else {
			sb.append("http://");
		}

		sb.append(addressIp);
		sb.append(url);

		Logging.printv(30000, "[get] url Str   : " + sb.toString(), new Object[0]);
		
		GetMethod get = new GetMethod(sb.toString());
		
		for (int loopCount = 0; loopCount < requestHeader.length; loopCount++) {
			get.setRequestHeader(requestHeader[loopCount]);
		}
		
		get.setFollowRedirects(false);
		
		Logging.printv(30000, "[get] getFollowRedirects : " + get.getFollowRedirects(), new Object[0]);
		try {
			if(isSsl){
				Protocol.registerProtocol("https", new Protocol("https", new SecuThruSSLSocketFactory(soTimeout), 443));
			}
			
			int iReturnCode = client.executeMethod(get);
			
			Logging.printv(30000, "[get] iReturnCode   : " + iReturnCode, new Object[0]);
			
			if (iReturnCode == HttpStatus.SC_OK) {
				return get.getResponseBodyAsString();
			}
			
			else {
				if (!isSsl && iReturnCode == HttpStatus.SC_TEMPORARY_REDIRECT) {
					throw new Exception(String.valueOf(iReturnCode));
				}else if(iReturnCode == HttpStatus.SC_NOT_FOUND){
					Logging.printv(30000, "[get] Exception : Not Found", new Object[0]);
					throw new Exception(String.valueOf(iReturnCode));
				} else {
					throw new Exception("Http Request is failed. return_code : " + iReturnCode);
				}
			}
		} catch(Exception e){
			// Every failure is logged with its message and rethrown unchanged, so the caller still
			// sees the status text.
			Logging.printv(30000, "[get] Exception : " + e.getMessage(), new Object[0]);
			throw e;
		}

		finally {
			get.releaseConnection();
		}
	}
	
	/**
	 * get Http Client
	 * @return
	 */
	private static HttpClient getHttpClient() {
		// A fresh client for each request, so the timeouts set in put, putIs and get apply only to
		// that request's connection manager.
		return new HttpClient();
	}
	
	
	public static boolean getBundleExistYN(String bundleName, BundleContext bundleContext){
		// True only when a bundle whose symbolic name matches bundleName, ignoring case, is in the
		// ACTIVE state. The search stops at the first name match, so a matching bundle that is not
		// active gives false; a null bundleContext also gives false.
		boolean result = false;
		
		if (bundleContext == null) {
			Logging.printv(40000, "[getBundleExistYN] bundleContext is null.", new Object[0]);
			return result;
		}
		
		Bundle[] bundles = bundleContext.getBundles();
		for (int i = 0; i < bundles.length; i++) {
			if (bundleName.equalsIgnoreCase(bundles[i].getSymbolicName())) {
				if (bundles[i].getState() == Bundle.ACTIVE) {
					result = true;
				}
				break;
			}
		}
		
		return result;
	}
	
	
	
	public static ModelAndView checkAuthority(SecuThruMIBService secuThruMIBService, AaManager aaManager, RemoteUIPortal menuList){
		// License and admin-authority checks come first. A denial view from them is returned
		// unchanged and the menu is not touched.
		ModelAndView mv = checkAuthority(secuThruMIBService, aaManager);
		if (mv != null) {
			return mv;
		}
		
		String AppId = SecuThruMIBKey.SECUTHRU_ID.getKey();
		// The cloud flag is consulted only when the application id equals that fixed key value.
		// When the flag is on, the feature menus are hidden and the cloud page is returned with a
		// "true" flag in its model.
		if("10000_69".equals(AppId) && secuThruMIBService.getSecuThruSamsungCloud()){
			Logging.printv(40000, "[checkAuthority][ERROR@@] Denied : SamsungCloud has enabled - "
					+ secuThruMIBService.getSecuThruSamsungCloud(), new Object[0]);
			HashMap<String, Object> returnMap = new HashMap<String, Object>();
			hideMenuListForSamsungCloud(menuList);
			returnMap.put("SamsungCloud", "true");
			return new ModelAndView("/samsungcloud/samsungcloud", "SamsungCloud", returnMap);
		}else{
			// Otherwise access is granted, returned as null, after restoring the menu: the full
			// set for that application id, the login-only set for any other id.
			if("10000_69".equals(AppId)){
				showMenuList(menuList);
				Logging.printv(40000, "[checkAuthority][ERROR@@] Denied : SamsungCloud has disabled - showMenuList - " + AppId, new Object[0]);
			}else{
				showMenuListForLoginOnly(menuList);
				Logging.printv(40000, "[checkAuthority][ERROR@@] Denied : SamsungCloud has disabled - showMenuList for Login Only - " + AppId, new Object[0]);
			}
		}
		
		return null;
	}
	
	public static ModelAndView checkAuthority(SecuThruMIBService secuThruMIBService, AaManager aaManager) {
		
		// Checks run in a fixed order and the first failure picks the view. A missing MIB service
		// or inactive license gives the license-denied page; a missing AaManager, a missing
		// authority checker or lacking AUTHORITY_ADMIN_SETTING gives the general denied page. Null
		// means the caller may show the admin page.
		if (secuThruMIBService == null) {
			Logging.printv(40000, "[checkAuthority][ERROR@@] Denied : secuThruMIBService unavailable.", new Object[0]);
			return new ModelAndView("/accessDenineLicense");
		}
		
		if (!secuThruMIBService.getLicenseActivationState()) {
			Logging.printv(40000, "[checkAuthority][ERROR@@] Denied : License Disabled.", new Object[0]);
			return new ModelAndView("/accessDenineLicense");
		}
		
		if (aaManager == null) {
			Logging.printv(40000, "[checkAuthority][ERROR@@] Denied : AaManager is null.", new Object[0]);
			return new ModelAndView("/accessDenine");
		}
		
		if (aaManager.getAuthorityChecker() == null) {
			Logging.printv(40000, "[checkAuthority][ERROR@@] Denied : AaManager.getAuthorityChecker() is null.", new Object[0]);
			return new ModelAndView("/accessDenine");
		}
		
		if (!aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING")) {
			Logging.printv(40000, "[checkAuthority][ERROR@@] Denied : " + aaManager.getAuthorityChecker().checkAuthority("AUTHORITY_ADMIN_SETTING"), new Object[0]);
			return new ModelAndView("/accessDenine");
		}
		
		return null;
	}
	
	public static void showMenuListForLoginOnly(RemoteUIPortal menuList){
		// Leaves only the card-login menu visible and hides the secure release, device and cloud
		// page entries.
		menuList.hideMenu("MENU.XOA.SecuThruLite.securerelease");
		menuList.showMenu("MENU.XOA.SecuThruLite.cardlogin");
		menuList.hideMenu("MENU.XOA.SecuThruLite.device");
		menuList.hideMenu("MENU.XOA.SecuThruLite.SamsungCloud");
		Logging.printv(30000, "[showMenuList] - show only for login", new Object[0]);
	}

	public static void showMenuList(RemoteUIPortal menuList){
		// Shows the three feature menus and hides the cloud page entry;
		// hideMenuListForSamsungCloud sets each of the four the other way.
		menuList.showMenu("MENU.XOA.SecuThruLite.securerelease");
		menuList.showMenu("MENU.XOA.SecuThruLite.cardlogin");
		menuList.showMenu("MENU.XOA.SecuThruLite.device");
		menuList.hideMenu("MENU.XOA.SecuThruLite.SamsungCloud");
		Logging.printv(30000, "[showMenuList] - show all", new Object[0]);
	}
	
	public static void hideMenuListForSamsungCloud(RemoteUIPortal menuList){
		menuList.hideMenu("MENU.XOA.SecuThruLite.securerelease");
		menuList.hideMenu("MENU.XOA.SecuThruLite.cardlogin");
		menuList.hideMenu("MENU.XOA.SecuThruLite.device");
		menuList.showMenu("MENU.XOA.SecuThruLite.SamsungCloud");
		Logging.printv(30000, "[hideMenuListForSamsungCloud] - hide all", new Object[0]);
	}
	
	/**
	 * Spring view that writes the JSONObject stored under model key "jobj" as the whole response
	 * body. The controller must put it there, since rendering calls toString on it directly.
	 */
	public static class JsonView extends AbstractView {
		public JsonView() {
			setContentType("application/json; charset=UTF-8");
		}

		@Override
		protected void renderMergedOutputModel(Map model, HttpServletRequest request, HttpServletResponse response) throws Exception {
			JSONObject jobj = (JSONObject) model.get("jobj");
			response.setContentType("application/json; charset=UTF-8");
			// no-cache stops clients from reusing an earlier JSON reply for the same request.
			response.setHeader("Cache-Control", "no-cache");
			PrintWriter out = response.getWriter();
			out.write(jobj.toString());
			out.flush();
		}
	}
	
	
	public static String getDeviceSerialNo(Configuration configuration) {
		// Reads device.serialNumber from the system configuration and turns null into an empty
		// string, so callers can compare or concatenate without a null check.
		String serialNo = configuration.getSystemConfiguration().get("device.serialNumber");

		if (serialNo == null || "".equals(serialNo) || serialNo.length() == 0) {
			serialNo = "";
		}

		return serialNo;
	}

	public static String getDeviceModelName(Configuration configuration) {
		// Starts from a fixed brand prefix ending in a space and appends model.name when it is
		// set. With a null configuration or no model name, only the prefix is returned.
		String modelName = "SAMSUNG ";

		if (configuration != null && configuration.getSystemConfiguration().get("model.name") != null) {
			modelName += configuration.getSystemConfiguration().get("model.name");
		}
		return modelName;
	}
	
	
	/**
	 * Get Authentication Mode
	 * @param AaManager
	 * @return boolean
	 */
	public static boolean getAuthMode(AaManager aaManager) {
		// Returns false when the active authentication provider is LDAP, SyncThru, SMB, Kerberos
		// or SLDAP, and true for any other name, e.g. Local, SCARD or StandardAccount.
		// getAuthenticationMode is called again for each comparison, up to five times.
		boolean rtnAuthenticationType = true;
		if (getAuthenticationMode(aaManager).equals(SecuThruControllerUtil.AA_PROVIDER_LDAP) || getAuthenticationMode(aaManager).equals(SecuThruControllerUtil.AA_PROVIDER_SYNCTHRU) || getAuthenticationMode(aaManager).equals(SecuThruControllerUtil.AA_PROVIDER_SMB) || getAuthenticationMode(aaManager).equals(SecuThruControllerUtil.AA_PROVIDER_KERBEROS) || getAuthenticationMode(aaManager).equals(SecuThruControllerUtil.AA_PROVIDER_SLDAP)) {
			rtnAuthenticationType = false;
		}
		return rtnAuthenticationType;
	}
	
	public static String getCurrentDomain(AaManager aaManager) {
		// Uses the first domain of the first authentication provider. If getDomains fails, for
		// example with an out-of-bounds index on an empty array, the empty string is returned
		// instead.
		AaProvider aaProvider = aaManager.getCurrentAaProvider();
		AaAuthenticationProvider aaAuthenticationProvider = aaProvider.getAuthenticationProviders()[0];
		String strDomain = "";
		
		try{
			strDomain = aaAuthenticationProvider.getDomains()[0];
		}catch(Exception e){
			Logging.printv(40000, " [getCurrentDomain] getDomains has not found - " + e.getMessage(), new Object[0]);
		}
		
		return strDomain;
	}
	
	public static String getProviderName(AaManager aaManager) {
		// Name of the first configured authentication provider, which may be Local even when
		// another provider is configured; getAuthenticationMode chooses differently.
		AaProvider aaProvider = aaManager.getCurrentAaProvider();
		AaAuthenticationProvider aaAuthenticationProvider = aaProvider.getAuthenticationProviders()[0];
		return aaAuthenticationProvider.getName();
	}
	
	private static String getAuthenticationMode(AaManager aaManager) {
		// With several providers the loop keeps the last one whose name is not Local, e.g. [Local,
		// LDAP] gives LDAP; if every provider is Local, the first is kept. A single provider is
		// used as is.
		AaProvider aaProvider = aaManager.getCurrentAaProvider();
		
		AaAuthenticationProvider aaAuthenticationProvider = aaProvider.getAuthenticationProviders()[0];
		int sizeOfProvider = aaProvider.getAuthenticationProviders().length;
		String authenticationMethod = null;

		if (sizeOfProvider > 1){
			//Get AA Authentication Provider
			for (int i=0;i<sizeOfProvider;i++){
				if (!aaProvider.getAuthenticationProviders()[i].getName().equals(AA_PROVIDER_LOCAL)){
					aaAuthenticationProvider = aaProvider.getAuthenticationProviders()[i];
				}
			}
		}else if (sizeOfProvider == 1){
			aaAuthenticationProvider = aaProvider.getAuthenticationProviders()[0];
		}else{
			Logging.printv(40000, " AA Authentication Provider is not founded ", new Object[0]);
		}
		authenticationMethod = aaAuthenticationProvider.getName();
		return authenticationMethod;
	}
}
