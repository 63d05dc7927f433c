/*
 * Talks to a remote authentication server on behalf of the device. Login, card registration,
 * license and two-factor requests go out as JSON bodies to one of two path sets, /SecuThruAa or
 * /wowserver, chosen by the bIsWowServer flag. The server address and the http or https choice are
 * reread from SecuThruMIBService on every request, so getGlobalPolicyFromServer(String) must store
 * a new address before later calls can reach it. A global policy fetched from the server is cached
 * in memory, saved to a file in the provider's private storage, and split into log,
 * secure-release, authentication and login-page settings that are pushed to the MIB service, the
 * spooler and the log configuration. License checks write the server's verdict into the MIB
 * service and then start or stop that service, and loadInitValue migrates settings left in a
 * sibling CP_ScardAgent folder and then deletes them.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.aa.agent;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAuthenticationException;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruPullPrintingException;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruQuotaFormat;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.provider.custom.aa.provider.SecuThruAaProvider;
import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONException;
import com.springsource.json.writer.JSONObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.ca.logging.ImageLogMode;
import net.obsalio.ca.logging.LogConfiguration;
import net.obsalio.ca.logging.LogMode;
import net.obsalio.ca.spooler.SpoolPolicy;
import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ca.spooler.job.SpoolJob;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ce.network.NetworkSettingsService;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;
import net.obsalio.configuration.SystemConfiguration;
import net.obsalio.persistence.EPartitionType;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.protocol.Protocol;
import org.springframework.security.AuthenticationException;

/**
 * One instance serves the SecuThruAaProvider passed to the constructor. Nearly every method
 * reaches the MIB service, spooler, configuration, file storage or network settings through it,
 * and many of them log and return a default instead of failing when it or the service they look up
 * is null.
 */
public class SecuThruAgentCore implements SecuThruAgent {

	private static String LOGIN_URI = "/SecuThruAa/login";
	private static String REGISTER_CARD_URI = "/SecuThruAa/registerCard";
	private static String GET_GLOBAL_POLICY_URI = "/SecuThruAa/getGlobalPolicy";
	private static String GET_USER_URI = "/SecuThruAa/getUser";
	private static String CHECK_TWOFACTOR_URI = "/SecuThruAa/checkTwoFactor";
	private static String CHECK_REGISTER_URI = "/SecuThruAa/checkRegister";

	/**
	 * The same operations under /wowserver; every caller picks this set when bIsWowServer is true.
	 * WOW_LICENSE has no counterpart in the first set, so getServerLicense only contacts the
	 * server in that mode.
	 */
	private static String WOW_LOGIN_URI = "/wowserver/login";
	private static String WOW_REGISTER_CARD_URI = "/wowserver/registerCard";
	private static String WOW_GET_GLOBAL_POLICY_URI = "/wowserver/getGlobalPolicy";
	private static String WOW_GET_USER_URI = "/wowserver/getUser";
	private static String WOW_LICENSE = "/wowserver/checkLicense";

	private static String WOW_CHECK_TWOFACTOR_URI = "/wowserver/checkTwoFactor";
	private static String WOW_CHECK_REGISTER_URI = "/wowserver/checkRegister";

	/**
	 * Chooses the path set for every server call. loadInitValue restores it from the
	 * Using_WOWServer bundle setting, and getGlobalPolicyFromServer(String) sets it from whichever
	 * path set answered and writes it back to that setting.
	 */
	private boolean bIsWowServer = false;
	/**
	 * Starts empty and is only stored and returned through setCardId and getCardId; no other
	 * method in this class reads it.
	 */
	private String cardId = "";
	
	// Whether this device is working offline
	private boolean bIsOffline = false;
	
	@Override
	public boolean isOffline() {
		return bIsOffline;
	}

	public void setOffline(boolean bIsOffline) {
		this.bIsOffline = bIsOffline;
	}

	/**
	 * Set once by the constructor. Many methods guard it with a null check, but getIPAddress,
	 * getMacAddress, getSerialNumber and setDefaultLoginPage call it directly and so require it to
	 * be non-null.
	 */
	private SecuThruAaProvider secuThruAaProvider;
	/**
	 * Static, so every instance of this class reads the same two values through getACHSUsageStatus
	 * and getACHSPortalURI.
	 */
	private static boolean ACHSUsageStatus = false;
	private static String ACHSPortalURI = "";	
	
	@Override
	public boolean isWowServer() {
		return bIsWowServer;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	@Override
	public String getCardId() {
		return cardId;
	}

	/**
	 * In-memory copy of the last policy passed to setGlobalPolicy, which getGlobalPolicy returns
	 * first. A policy read back from the file is returned but not stored here.
	 */
	private JSONObject globalPolicy = null;
	
	/**
	 * Caches the policy, saves it to the GlobalPolicy file, then applies each section that is
	 * present. A missing SecureRelease section disables the spooler's held-job policy instead of
	 * keeping the previous one, while a missing Log or Authentication section leaves those
	 * settings as they were. The argument must not be null, since it is serialized and queried
	 * without a check.
	 */
	public void setGlobalPolicy(JSONObject globalPolicy) {
		this.globalPolicy = globalPolicy;
		// Saving comes before any section is applied, so an exception in a later apply step still
		// leaves the new policy on disk for getGlobalPolicy to reload.
		saveDataToFile("GlobalPolicy", globalPolicy);
		
		if (globalPolicy.has("Log")) {
			setLogPolicy(globalPolicy.getJSONObject("Log"));
		}
		
		// setSecureReleasePolicy gets the whole policy rather than only this section, because in
		// CustomMode it also reads the sibling PrintJobHeld section.
		if (globalPolicy.has("SecureRelease")) {
			setSecureReleasePolicy(globalPolicy);
		} else {
			secuThruAaProvider.getSpooler().disablePolicy();
		}
		
		if (globalPolicy.has("Authentication")) {
			setAuthenticationPolicy(globalPolicy.getJSONObject("Authentication"));
		}
		
		// Reset the default login page unless an ACHS policy is present.
		if (!globalPolicy.has("ACHS")) {
			setDefaultLoginPage();
		}
	}
	
	/**
	 * Writes json.toString() as UTF-8 to filename inside the provider's HDD_SYS private storage
	 * for CP_SecuThruAaProvider. Returns false without writing when the provider or its file
	 * storage is null, when an existing file cannot be deleted and recreated, or when an
	 * IOException or SecurityException is caught.
	 */
	private boolean saveDataToFile(String filename, final JSONObject json) {
		File file = null;
		boolean isSucess = false;
		if (secuThruAaProvider != null && secuThruAaProvider.getFileStorage() != null) {
			URI bundleURI = secuThruAaProvider.getFileStorage().getPrivateStorage(
					EPartitionType.HDD_SYS, "CP_SecuThruAaProvider");

			File folder = new File(bundleURI);

			final String recentUserFile = folder.getAbsolutePath() + "/"	+ filename;
			file = new File(recentUserFile);
		}

		if(file != null) {
			
			BufferedWriter bw = null;
			OutputStreamWriter osw = null;
			FileOutputStream fos = null;
			try {
				// An existing file is deleted and recreated empty before writing. createNewFile
				// returns false only if the file exists again by then, and the method then gives
				// up instead of writing into it.
				if(file.exists()) {
					boolean bDelete = file.delete();
					if(bDelete == false) {
						Logging.printv(40000, "%s", new Object[]{"[saveDataToFile] Cannot delete the old file"});
						return isSucess;
					}
					boolean bCreate = file.createNewFile();
					if(bCreate == false) {
						Logging.printv(40000, "%s", new Object[]{"[saveDataToFile] Failed create the file, because the file is exist already."});
						return isSucess;
					}
				}
				// When the file did not exist beforehand, FileOutputStream creates it here.
				fos = new FileOutputStream(file);
				osw = new OutputStreamWriter(fos, "UTF8");
				bw = new BufferedWriter(osw);
				bw.write(json.toString());
				isSucess = true;
			} catch (IOException e) {
				e.printStackTrace();
			} catch(SecurityException se) {
				se.printStackTrace();
			}finally{
				// Close order matters: closing the BufferedWriter first pushes its buffered text
				// through the OutputStreamWriter into the file stream, whereas closing fos first
				// would lose whatever is still buffered.
				close(bw);
				close(osw);
				close(fos);
			}
		}
		return isSucess;

	}
	/**
	 * Reads filename from the same folder saveDataToFile writes to and parses it as JSON. Returns
	 * null when the provider or storage is null, or when the file is absent or empty, since
	 * readFile returns an empty buffer in both cases.
	 */
	private JSONObject loadDataFromFile(String filename) {
		File file = null;
		JSONObject json = null;
		if (secuThruAaProvider != null && secuThruAaProvider.getFileStorage() != null) {
			URI bundleURI = secuThruAaProvider.getFileStorage().getPrivateStorage(
					EPartitionType.HDD_SYS, "CP_SecuThruAaProvider");

			File folder = new File(bundleURI);

			final String recentUserFile = folder.getAbsolutePath() + "/"	+ filename;
			file = new File(recentUserFile);
		}

		if(file != null) {
			StringBuffer sb = readFile(file);
			if(sb.length() > 0) {
				json = new JSONObject(sb.toString());
			}
		}

		return json;
	}
	/**
	 * Looks in the CP_ScardAgent folder beside the provider's own folder: the folder path is cut
	 * at its last slash and CP_ScardAgent appended, so a folder path ending in /data/X yields
	 * /data/CP_ScardAgent/ plus filename. Gives null in the same cases as loadDataFromFile.
	 */
	private JSONObject loadDataFromOldFile(String filename) {

		File file = null;
		JSONObject json = null;
		
		if (secuThruAaProvider != null && secuThruAaProvider.getFileStorage() != null) {
			URI bundleURI = secuThruAaProvider.getFileStorage().getPrivateStorage(
					EPartitionType.HDD_SYS, "CP_SecuThruAaProvider");

			File folder = new File(bundleURI);

			String recentUserFile = folder.getAbsolutePath();
			recentUserFile = recentUserFile.substring(0, recentUserFile.lastIndexOf("/")) + "/CP_ScardAgent";
			final String oldFile = recentUserFile + "/" + filename;
			
			file = new File(oldFile);
		}

		if(file != null) {
			StringBuffer sb = readFile(file);
			if(sb.length() > 0) {
				json = new JSONObject(sb.toString());
			}
		}

		return json;
	}
	/**
	 * Reads the whole file as UTF-8, one character at a time. A missing file gives an empty buffer
	 * and an IOException gives whatever was read before it, so the result is never null.
	 */
	private StringBuffer readFile(File file) {
		BufferedReader br = null;
		InputStreamReader isr = null;
		FileInputStream fis = null;
		StringBuffer sb = new StringBuffer();
		int ch;
		try {
			if(file.exists()){
				fis = new FileInputStream(file);
				isr = new InputStreamReader(fis, "UTF8");
				br = new BufferedReader(isr);
				// read() returns -1 only at end of stream, so that value is checked before the
				// cast to char is appended.
				do {
					ch = br.read();
					if(ch != -1)
						sb.append((char)ch);
				} while(ch != -1);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			close(br);
			close(isr);
			close(fis);
		}
		
		return sb;
	}
	/**
	 * Deletes filename from the same CP_ScardAgent folder that loadDataFromOldFile reads. An
	 * absent file is not an error, and a failed delete is only logged.
	 */
	private void deleteOldFile(String filename) {
		File file = null;
		if (secuThruAaProvider != null && secuThruAaProvider.getFileStorage() != null) {
			URI bundleURI = secuThruAaProvider.getFileStorage().getPrivateStorage(
					EPartitionType.HDD_SYS, "CP_SecuThruAaProvider");

			File folder = new File(bundleURI);

			String recentUserFile = folder.getAbsolutePath();
			recentUserFile = recentUserFile.substring(0, recentUserFile.lastIndexOf("/")) + "/CP_ScardAgent";
			final String oldFile = recentUserFile + "/" + filename;
			
			file = new File(oldFile);
		}
		
		try{
			if (file != null) {
				if (file.exists()) {
					boolean bDelete = file.delete();
					if (bDelete == false) {
						Logging.printv(40000, "%s",
								new Object[] { "[deleteOldFile] Failed to delete the file!!" });
					}
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	public boolean loadInitValue() {
		boolean isChangeProvider = false;
		String usingWOWServer = null;   

		if (secuThruAaProvider == null) {
			Logging.printv(40000, "[loadInitValue] secuThruAaProvider is null!!", new Object[] {});
			return false;
		}
		usingWOWServer = getBundleConfigurationValue("Using_WOWServer");
		if (usingWOWServer != null) {
			Logging.printv(20000, "[loadInitValue] getBundleConfiguration is Success!!", new Object[] {});
			// Boolean.parseBoolean gives true only for the text true in any letter case, so any
			// other stored text selects the /SecuThruAa set.
			bIsWowServer = Boolean.parseBoolean(usingWOWServer);
		} else {
			Logging.printv(40000, "[loadInitValue] putBundleConfiguration is Fail!!", new Object[] {});
			bIsWowServer = false;
		}
		
		// Migrate the settings left by the previous agent, if any.
		JSONObject oldValues = loadDataFromOldFile("SettingValue");
		// The provider was already checked above, so only an absent or empty old file stops here.
		if(oldValues == null || secuThruAaProvider == null) {
			return isChangeProvider;
		}
		Logging.printv(30000, "[loadInitValue] Loading previous setting is success.", new Object[] {});

		SecuThruMIBService secuThruMIB = secuThruAaProvider.getSecuThruMIB();
		if (secuThruMIB != null) {
			Logging.printv(30000, "[loadInitValue] current server : "+secuThruMIB.getExternalAuthServerStr(),
					new Object[] {});
		}
		if(secuThruMIB != null && "127.0.0.1".equals(secuThruMIB.getExternalAuthServerStr())) {
			bIsWowServer = true;
		} else {
			return isChangeProvider;
		}
		
		// The old boolean is written in the MIB's string form: true becomes "2" and false becomes
		// "1". An exception from either write is printed and migration carries on.
		if(oldValues.has("Ssl")) {
			boolean isSSL = oldValues.getBoolean("Ssl");
			Logging.printv(30000, "[loadInitValue] Ssl : "+isSSL, new Object[] {});
			if(isSSL) {
				try{
					secuThruMIB.setEnableSSL("2");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				try{
					secuThruMIB.setEnableSSL("1");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		// setServerAddress fetches the global policy from the new address and throws when it gets
		// none. That exception is caught here, so migration still counts as done and the old file
		// is still deleted. During that fetch bIsWowServer is set again from whichever path set
		// answered.
		if(oldValues.has("ServerAddress")) {
			try{
				String serverAddr = oldValues.getString("ServerAddress");
				Logging.printv(30000, "[loadInitValue] ServerAddress : "+serverAddr, new Object[] {});
				secuThruMIB.setExternalAuthServer(serverAddr);
				setServerAddress(serverAddr);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		isChangeProvider = true;
		deleteOldFile("SettingValue");
		return isChangeProvider;
	}

	public SecuThruAgentCore(SecuThruAaProvider secuThruAaProvider) {
		this.secuThruAaProvider = secuThruAaProvider;		
	}
	
	public String getServerAddress() {
		String serverAddress = "127.0.0.1";
		SecuThruMIBService secuThruMIB = null;
		
		if(secuThruAaProvider != null) {
			secuThruMIB = secuThruAaProvider.getSecuThruMIB();
			if (secuThruMIB != null) {
				serverAddress = secuThruMIB.getExternalAuthServerStr();
			} else {
				Logging.printv(40000, "[getServerAddress] SecuThruMIBService is null.", new Object[] {});				
			}
		}
		Logging.printv(10000, "[getServerAddress] serverAddress : "+serverAddress, new Object[] {});
		
		return serverAddress;
	}

	@Override
	public void setServerAddress(String serverAddress) throws Exception {
		JSONObject globalPolicy = getGlobalPolicyFromServer(serverAddress);
		if (globalPolicy != null) {
			Logging.printv(30000, "[setServerAddress] Set Server Information Success!!", new Object[] {});
		} else {
			Logging.printv(40000, "[setServerAddress] Set Server Information Fail!!", new Object[] {});
			throw new Exception("server connection is failed !!");
		}
	}	
	
	@Override
	public boolean isSsl() {
		boolean isSSL = true;
		SecuThruMIBService secuThruMIBService = null;
		
		if(secuThruAaProvider != null) {
			secuThruMIBService = secuThruAaProvider.getSecuThruMIB();
			if (secuThruMIBService != null) {
				isSSL = secuThruMIBService.getEnableSSL();
			}else {
				Logging.printv(40000, "[isSsl] secuThruMIBService is null", new Object[] {});
			}
		}else {
			Logging.printv(40000, "[isSsl] secuThruAaProvider is null", new Object[] {});
		}
		
		return isSSL;
	}
	
	@Override
	public String getIPAddress() {
		
		String ipAddress = "";
		
		NetworkSettingsService network = secuThruAaProvider.getNetworkInfo();
		
		if (network != null) {
			ipAddress = network.getProperty("IPv4Address");
		}else {
			Logging.printv(40000, "[isSsl] NetworkSettingService is null", new Object[] {});			
		}
		Logging.printv(10000, "[getIPAddress] ipAddress : "+ipAddress, new Object[] {});


		return ipAddress;
	}

	@Override
	public String getMacAddress() {
		NetworkSettingsService network = secuThruAaProvider.getNetworkInfo();
		String macAddress = "";
		if (network != null) {
			macAddress = network.getProperty("MacAddress");
		}
		Logging.printv(20000, "[getMacAddress] macAddress : "+macAddress, new Object[] {});
		return macAddress;
	}
	
	@Override
	public String getSerialNumber() {
		Configuration configuration = secuThruAaProvider.getConfiguration();
		String serialNumber = "";

		if (configuration != null) {
			SystemConfiguration sc = configuration.getSystemConfiguration();

			if (sc != null) {
				serialNumber = sc.get("device.serialNumber");
			}
		}
		Logging.printv(20000, "[getSerialNumber] serialNumber : "+serialNumber, new Object[] {});
		return serialNumber;
	}	
	
	/**
	 * Asks the server for the license state and mirrors it into the MIB service. A plain false
	 * from getServerLicense returns without any change. A Pass, or a Fail with a Reason that
	 * arrives as an exception, is written to the MIB; when that write returns true the MIB service
	 * is started or stopped to match, and when it returns false with the license false, the
	 * server's exception is rethrown. A null provider or MIB service throws an Internal Error
	 * exception.
	 */
	public void checkLicense() throws SecuThruAuthenticationException {

		boolean serverLicenseState = false;
		boolean serverLicenseResultFail = false;
		SecuThruAuthenticationException falseCaseException = null;

		try {
			serverLicenseState = getServerLicense();
		}catch (Exception e) {
			Logging.printv(10000, "[checkLicense] Server License is false!!", new Object[] {});
			// The exception is kept so the server's Fail reason can be rethrown after the MIB has
			// been updated.
			falseCaseException = (SecuThruAuthenticationException) e;
			serverLicenseState = false;
			serverLicenseResultFail = true;
		}
		
		// Only a false with no exception ends here; a denial from the server goes on so it is
		// still recorded in the MIB.
		if (serverLicenseResultFail == false && serverLicenseState == false) {
			Logging.printv(40000, "[checkLicense] Server Connect Fail!!", new Object[] {});
			return;
		}
			
		Logging.printv(10000, "[checkLicense] Server License is true or false!!", new Object[] {});
		
		SecuThruMIBService secuThruMIBService = null;
		if(secuThruAaProvider != null) {
			secuThruMIBService = secuThruAaProvider.getSecuThruMIB();
			if (secuThruMIBService != null) {
				boolean setServerLicenseResult = false;
				
				try {
					setServerLicenseResult = secuThruMIBService.setServerLicenseActivationState(serverLicenseState);
				}catch (Exception e) {
					Logging.printv(40000, "[checkLicense] Exception occured!!", new Object[] {});
					SecuThruAuthenticationException checkLicenseException;
					checkLicenseException = new SecuThruAuthenticationException("MIB Service Error","Internal Error");
					throw checkLicenseException;
				}
				
				// Example: the server answers Pass and the write returns true, so
				// changeMIBServiceState starts or stops the service. The server answers Fail with
				// a Reason and the write returns false, so the stored exception is thrown.
				if (setServerLicenseResult) {
					// Change MIB bundle service start or stop state.
					try {
						changeMIBServiceState();
					}catch (Exception e) {
						throw (SecuThruAuthenticationException)e;
					}
				}else {
					if (serverLicenseState == false) {
						throw falseCaseException;
					}
				}
			}else {
				Logging.printv(40000, "[checkLicense] SecuThruMIBService is null!!", new Object[] {});
				SecuThruAuthenticationException checkLicenseException;
				checkLicenseException = new SecuThruAuthenticationException("MIB Service Error","Internal Error");
				throw checkLicenseException;
			}
		}else {
			SecuThruAuthenticationException checkLicenseException;
			checkLicenseException = new SecuThruAuthenticationException("ScardAaProvider Error","Internal Error");
			throw checkLicenseException;
		}
	}
	
	/**
	 * Same flow as checkLicense, except that changeMIBServiceState runs whatever the MIB write
	 * returns, and a false license always ends by rethrowing the server's exception after that.
	 * resetGlobalPolicy calls this before reapplying the policy.
	 */
	public void unConditionalSetCheckLicense() throws SecuThruAuthenticationException {

		boolean serverLicenseState = false;
		boolean serverLicenseResultFail = false;
		SecuThruAuthenticationException falseCaseException = null;

		try {
			serverLicenseState = getServerLicense();
		}catch (Exception e) {
			Logging.printv(10000, "[checkLicense] Server License is false!!", new Object[] {});
			falseCaseException = (SecuThruAuthenticationException) e;
			serverLicenseState = false;
			serverLicenseResultFail = true;
		}
		
		if (serverLicenseResultFail == false && serverLicenseState == false) {
			Logging.printv(40000, "[checkLicense] Server Connect Fail!!", new Object[] {});
			return;
		}
		
		Logging.printv(10000, "[checkLicense] Server License is true or false!!", new Object[] {});
		
		SecuThruMIBService secuThruMIBService = null;
		if(secuThruAaProvider != null) {
			secuThruMIBService = secuThruAaProvider.getSecuThruMIB();
			if (secuThruMIBService != null) {
				try {
					secuThruMIBService.setServerLicenseActivationState(serverLicenseState);
				}catch (Exception e) {
					Logging.printv(40000, "[checkLicense] Exception occured!!", new Object[] {});
					SecuThruAuthenticationException checkLicenseException;
					checkLicenseException = new SecuThruAuthenticationException("MIB Service Error","Internal Error");
					throw checkLicenseException;
				}
				
				try {
					changeMIBServiceState();
				}catch (Exception e) {
					throw (SecuThruAuthenticationException)e;
				}

				// serverLicenseState can only be false here when getServerLicense threw, because a
				// plain false returned earlier, so falseCaseException has been set.
				if (serverLicenseState == false) {
					throw falseCaseException;
				} 
				
			}else {
				Logging.printv(40000, "[checkLicense] SecuThruMIBService is null!!", new Object[] {});
				SecuThruAuthenticationException checkLicenseException;
				checkLicenseException = new SecuThruAuthenticationException("MIB Service Error","Internal Error");
				throw checkLicenseException;
			}
		}else {
			SecuThruAuthenticationException checkLicenseException;
			checkLicenseException = new SecuThruAuthenticationException("ScardAaProvider Error","Internal Error");
			throw checkLicenseException;
		}
		
	}
	
	/**
	 * Returns true only for a ReturnCode of Pass from WOW_LICENSE. The check runs only while the
	 * AaManager's current provider is named ScardAaProvider and bIsWowServer is set. Those cases,
	 * a failed connection, a null body, a missing or unknown ReturnCode, and a Fail without Reason
	 * all return false. A Fail with a Reason throws instead, so callers can tell a denial from an
	 * unreachable server.
	 */
	public boolean getServerLicense() throws SecuThruAuthenticationException {
		if(secuThruAaProvider != null){
			AaManager aaManager = secuThruAaProvider.getAaManager();
			if(aaManager != null){
				AaProvider currentAaProvider = aaManager.getCurrentAaProvider();
				if (currentAaProvider == null) {
					Logging.printv(40000, "[getServerLicense] Current AaProvider is null.", new Object[] {});
					return false;
				} else if(!"ScardAaProvider".equals(currentAaProvider.getName())){
					Logging.printv(40000, "[getServerLicense] Provider name is not ScardAaProvider.", new Object[] {});
					return false;
				}else{
					Logging.printv(30000, "[getServerLicense] Start checking license from server.", new Object[] {});
					// Body keys are ip, mac and sn, filled from getIPAddress, getMacAddress and
					// getSerialNumber, each of which yields an empty string when its source is
					// null.
					JSONObject requestEntity = new JSONObject();
					
					String ipAddress = getIPAddress();
					String macAddress = getMacAddress();
					String serialNumber = getSerialNumber();
					
					requestEntity.put("ip", ipAddress);
					requestEntity.put("mac", macAddress);
					requestEntity.put("sn", serialNumber);
					
					JSONObject responseEntity = null;
					String responseString = null;
					String result = null;
					
					try {
						if (bIsWowServer) {
							responseString = put(WOW_LICENSE, requestEntity.toString());
						}else {
							return false;
						}
					} catch (Exception e) {
						Logging.printv(40000, "[getServerLicense] Server connection is failed for checking license.", new Object[] {});
						return false;
					}
					if (responseString != null) {
						Logging.printv(10000, "[getServerLicense] responseString : "+responseString, new Object[] {});
						responseEntity = new JSONObject(responseString);
						if(responseEntity.has("ReturnCode")){
							result = responseEntity.getString("ReturnCode");
							
							if("Pass".equals(result)){
								return true;
							}else if("Fail".equals(result)){
								if(responseEntity.has("Reason")){
									Logging.printv(40000, "[getServerLicense] CheckLicense Fail!!.", new Object[] {});
									SecuThruAuthenticationException checkLicenseException = new SecuThruAuthenticationException("Server Error",responseEntity.getString("Reason"));
									throw checkLicenseException;
								}
								Logging.printv(40000, "[getServerLicense] CheckLicense Fail!!.", new Object[] {});
								Logging.printv(40000, "[getServerLicense] Not Exist Fail Reason!!.", new Object[] {});
								return false;
							}else {
								Logging.printv(40000, "[getServerLicense] Unknown ReturnCode!!.", new Object[] {});
								return false;
							}
						}else {
							Logging.printv(40000, "[getServerLicense] There is not ReturnCode!!.", new Object[] {});
							return false;
						}
					}else {
						Logging.printv(40000, "[getServerLicense] responseString is null!!.", new Object[] {});
						return false;
					}
				}
			}else{
				Logging.printv(40000, "[getServerLicense] AaManager is null.", new Object[] {});
				return false;
			}
		}else{
			Logging.printv(40000, "[getServerLicense] secuThruAaProvider is null.", new Object[] {});
		}
		
		return false;
	}
	
	// Change MIB bundle service start or stop state.
	private void changeMIBServiceState() throws SecuThruAuthenticationException {
		
		// Acts only when the MIB service exists and reports license activation as true; the local
		// secure-release setting then chooses start when true and stop when false. Every MIB
		// exception is replaced by a SecuThruAuthenticationException with Internal Error, and a
		// null provider throws the same kind.
		boolean userLocalSetting = false;
			
		if (secuThruAaProvider == null) {
			Logging.printv(40000, "[changeMIBServiceState] SecuThruAaProvider is null!!", new Object[] {});
			SecuThruAuthenticationException checkLicenseException;
			checkLicenseException = new SecuThruAuthenticationException("ScardAaProvider Error","Internal Error");
			throw checkLicenseException;
		}
		
		SecuThruMIBService secuThruMIBService = secuThruAaProvider.getSecuThruMIB();
		if (secuThruMIBService != null && secuThruMIBService.getLicenseActivationState()) {

				try {
					userLocalSetting = secuThruMIBService.getUseLocalSecureReleasePolicy();
				}catch (Exception e) {
					Logging.printv(30000, "[changeMIBServiceState] getUseLocalSecureReleasePolicy Method Exception Ouccr!!", new Object[] {});
					SecuThruAuthenticationException checkLicenseException;
					checkLicenseException = new SecuThruAuthenticationException("ScardAaProvider Error","Internal Error");
					throw checkLicenseException;
				}

				if(userLocalSetting) {
					Logging.printv(30000, "[changeMIBServiceState] UserLocalSetting is false !!", new Object[] {});					
					try {
						Logging.printv(30000, "[changeMIBServiceState] mibServiceStart Start !!", new Object[] {});					
						secuThruMIBService.mibServiceStart();
					}catch (Exception e) {
						Logging.printv(40000, "[changeMIBServiceState] mibServiceStart Method Exception Ouccr!!", new Object[] {});					
						SecuThruAuthenticationException checkLicenseException;
						checkLicenseException = new SecuThruAuthenticationException("ScardAaProvider Error","Internal Error");
						throw checkLicenseException;
					}
					
				}else {
					Logging.printv(30000, "[changeMIBServiceState] UserLocalSetting is false !!", new Object[] {});
					try {	
						Logging.printv(30000, "[changeMIBServiceState] mibServiceStart Stop !!", new Object[] {});
						secuThruMIBService.mibServiceStop();
					}catch (Exception e) {
						Logging.printv(30000, "[changeMIBServiceState] mibServiceStop Method Exception Ouccr!!", new Object[] {});						
						SecuThruAuthenticationException checkLicenseException;
						checkLicenseException = new SecuThruAuthenticationException("ScardAaProvider Error","Internal Error");
						throw checkLicenseException;
					}
					
				}
			}else {
				Logging.printv(30000, "[changeMIBServiceState] licenseActivationState is false !!", new Object[] {});				
			}		
	}
	
	/**
	 * Sends type Card and UID to the login path of the current set. Any failure of the request,
	 * including a status other than 200, becomes a SecuThruAuthenticationException with code
	 * SYS_999. A null body gives a null result; otherwise the parsed reply is returned unchanged.
	 */
	public JSONObject loginCard(final String uid) throws AuthenticationException {

		final JSONObject requestEntity = new JSONObject();
		requestEntity.put("type", "Card");
		requestEntity.put("UID", uid);
		JSONObject responseEntity = null;
		String responseString = null;
		try {
			if (bIsWowServer) {
				responseString = put(WOW_LOGIN_URI, requestEntity.toString());
			} else {
				responseString = put(LOGIN_URI, requestEntity.toString());
			}
		} catch (final Exception e) {
			throw new SecuThruAuthenticationException(
					"server connection is failed !!", e, "SYS_999");
		}
		if (responseString != null) {
			responseEntity = new JSONObject(responseString);
		}
		return responseEntity;
	}

	// Changes the passcode of a card user
	public JSONObject loginChangePC(final String uid, final String oldPassCode, final String newPassCode) throws AuthenticationException {

		final JSONObject requestEntity = new JSONObject();
		requestEntity.put("type", "ChangePC");
		requestEntity.put("UID", uid);
		requestEntity.put("OLDPC", oldPassCode);
		requestEntity.put("NEWPC", newPassCode);
		JSONObject responseEntity = null;
		String responseString = null;
		try {
			if (bIsWowServer) {
				responseString = put(WOW_LOGIN_URI, requestEntity.toString());
			} else {
				responseString = put(LOGIN_URI, requestEntity.toString());
			}
		} catch (final Exception e) {
			throw new SecuThruAuthenticationException(
					"server connection is failed !!", e, "SYS_999");
		}
		if (responseString != null) {
			responseEntity = new JSONObject(responseString);
		}
		return responseEntity;
	}

	// Changes the passcode of a PIN user
	public JSONObject loginChangePINPC(final String uid, final String oldPassCode, final String newPassCode)
		throws AuthenticationException {

		JSONObject requestEntity = null;
		JSONObject responseEntity = null;
		String responseString = null;

		requestEntity = new JSONObject();
		requestEntity.put("type", "ChangePINPC");
		requestEntity.put("PIN", uid);
		requestEntity.put("OLDPC", oldPassCode);
		requestEntity.put("NEWPC", newPassCode);

		try {
			if (bIsWowServer) {
				responseString = put(WOW_LOGIN_URI, requestEntity.toString());
			} else {
				responseString = put(LOGIN_URI, requestEntity.toString());
			}
		} catch (final Exception e) {
			throw new SecuThruAuthenticationException(
					"server connection is failed !!", e, "SYS_999");
		}
		if (responseString != null) {
			responseEntity = new JSONObject(responseString);
		}
		return responseEntity;
	}	

	/**
	 * Body has type PIN and the code under PIN; error handling and return follow loginCard.
	 */
	public JSONObject loginPIN(final String pinCode) throws AuthenticationException {

		JSONObject requestEntity = null;
		JSONObject responseEntity = null;
		String responseString = null;

		requestEntity = new JSONObject();
		requestEntity.put("type", "PIN");
		requestEntity.put("PIN", pinCode);

		try {
			if (bIsWowServer) {
				responseString = put(WOW_LOGIN_URI, requestEntity.toString());
			} else {
				responseString = put(LOGIN_URI, requestEntity.toString());
			}
		} catch (final Exception e) {
			throw new SecuThruAuthenticationException(
					"server connection is failed !!", e, "SYS_999");
		}
		if (responseString != null) {
			responseEntity = new JSONObject(responseString);
		}
		return responseEntity;
	}
	
	/**
	 * Same body as loginCard, sent to the getUser path instead of the login path;
	 * getLoginIdFromCard reads the user ID from the reply.
	 */
	private JSONObject getUserFromCard(final String uid) throws AuthenticationException {

		final JSONObject requestEntity = new JSONObject();
		requestEntity.put("type", "Card");
		requestEntity.put("UID", uid);
		JSONObject responseEntity = null;
		String responseString = null;
		try {
			if (bIsWowServer) {
				responseString = put(WOW_GET_USER_URI, requestEntity.toString());
			} else {
				responseString = put(GET_USER_URI, requestEntity.toString());
			}
		} catch (final Exception e) {
			throw new SecuThruAuthenticationException(
					"server connection is failed !!", e, "SYS_999");
		}
		if (responseString != null) {
			responseEntity = new JSONObject(responseString);
		}
		return responseEntity;
	}

	/**
	 * Body has type IDPW with ID and PW; error handling and return follow loginCard.
	 */
	public JSONObject loginIDPW(final String id, final String pw) throws AuthenticationException {

		final JSONObject requestEntity = new JSONObject();
		requestEntity.put("type", "IDPW");
		requestEntity.put("ID", id);
		requestEntity.put("PW", pw);
		JSONObject responseEntity = null;
		String responseString = null;
		
		try {
			if (bIsWowServer) {
				responseString = put(WOW_LOGIN_URI, requestEntity.toString());
			} else {
				responseString = put(LOGIN_URI, requestEntity.toString());
			}
		} catch (final Exception e) {
			throw new SecuThruAuthenticationException(
					"server connection is failed !!", e, "SYS_999");
		}
		if (responseString != null) {
			responseEntity = new JSONObject(responseString);
		}
		return responseEntity;
	}

	/**
	 * A null uid or pc is left out of the body rather than sent as a value, so the server may
	 * receive only the type Recheck.
	 */
	public JSONObject loginRecheck(final String uid, final String pc) throws AuthenticationException {

		final JSONObject requestEntity = new JSONObject();
		requestEntity.put("type", "Recheck");
		if(uid != null) requestEntity.put("UID", uid);
		if(pc != null) requestEntity.put("PC", pc);
		JSONObject responseEntity = null;
		String responseString = null;

		try {
			if (bIsWowServer) {
				responseString = put(WOW_LOGIN_URI, requestEntity.toString());
			} else {
				responseString = put(LOGIN_URI, requestEntity.toString());
			}
		} catch (final Exception e) {
			throw new SecuThruAuthenticationException(
					"server connection is failed !!", e, "SYS_999");
		}
		if (responseString != null) {
			responseEntity = new JSONObject(responseString);
		}
		return responseEntity;
	}

	/**
	 * Same as loginRecheck with type RecheckPIN, and uid sent under PIN instead of UID.
	 */
	public JSONObject loginRecheckPIN(final String uid, final String pc) throws AuthenticationException {

		JSONObject requestEntity = null;
		JSONObject responseEntity = null;
		String responseString = null;

		requestEntity = new JSONObject();
		requestEntity.put("type", "RecheckPIN");
		if(uid != null) requestEntity.put("PIN", uid);
		if(pc != null) requestEntity.put("PC", pc);


		try {
			if (bIsWowServer) {
				responseString = put(WOW_LOGIN_URI, requestEntity.toString());
			} else {
				responseString = put(LOGIN_URI, requestEntity.toString());
			}
		} catch (final Exception e) {
			throw new SecuThruAuthenticationException(
					"server connection is failed !!", e, "SYS_999");
		}
		if (responseString != null) {
			responseEntity = new JSONObject(responseString);
		}
		return responseEntity;
		
	}
	
	/**
	 * Probes ipAddress directly rather than the stored address, because the MIB service is only
	 * pointed at it once a response arrives. The /SecuThruAa path is tried first and /wowserver
	 * second; bIsWowServer records which one answered and keeps its previous value when neither
	 * does. Returns the Global policy, or null when no server answered or the reply has no Policy.
	 */
	public JSONObject getGlobalPolicyFromServer(String ipAddress) {
		JSONObject responseEntity = null;
		JSONObject globalPolicy = null;

		String responseString = null;
		
		if(secuThruAaProvider == null) {
			Logging.printv(40000, "[getGlobalPolicyFromServer] secuThruAaProvider is null!!", new Object[] {});
			return null;
		}

		// Try the SecuThru server first, then fall back to the WOW server.
		try {
			responseString = get(
					GET_GLOBAL_POLICY_URI, ipAddress);
			bIsWowServer = false;
		} catch (final Exception e) {
			try {
				responseString = get(
						WOW_GET_GLOBAL_POLICY_URI, ipAddress);
				bIsWowServer = true;
			} catch (final Exception ee) {
			}
		}
		
		boolean putBundleConfigurationResult = false;
		// The flag is saved even when both probes failed, in which case the stored value is the
		// unchanged previous one.
		putBundleConfigurationResult = putBundleConfigurationValue("Using_WOWServer", Boolean.toString(bIsWowServer));
		if(putBundleConfigurationResult) {
			Logging.printv(20000, "[getGlobalPolicyFromServer] putBundleConfiguration is success!!", new Object[] {});				
		} else {
			Logging.printv(40000, "[getGlobalPolicyFromServer] putBundleConfiguration is fail!!", new Object[] {});				
		}
		
		// The address is stored before checkLicense so that the license request reaches this
		// server, and bIsWowServer is already set so getServerLicense knows whether to ask. A
		// license failure is only logged and the policy is still applied.
		if (responseString != null) {
			SecuThruMIBService secuThruMIB = secuThruAaProvider.getSecuThruMIB();
			if (secuThruMIB != null) {
				try {
					secuThruMIB.setExternalAuthServer(ipAddress);
					try {
						checkLicense();
					} catch (SecuThruAuthenticationException e1) {
						Logging.printv(40000, "[getGlobalPolicyFromServer]" +e1.getErrorCode(), new Object[] {});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			responseEntity = new JSONObject(responseString);
			if (responseEntity.has("Policy")) {
				// Only Policy.Global is used; setGlobalPolicy then caches, saves and applies it.
				globalPolicy = responseEntity.getJSONObject("Policy").getJSONObject("Global");

				if (globalPolicy != null) {
					setGlobalPolicy(globalPolicy);
				}
			}
		}
		return globalPolicy;
	}

	/**
	 * Uses the stored address and the current path set without probing. A connection failure, or a
	 * reply without Policy, returns null and leaves the cached policy as it was.
	 */
	public JSONObject getGlobalPolicyFromServer() {
		JSONObject responseEntity = null;
		String responseString = null;
		JSONObject globalPolicy = null;
		
		try {
			if(bIsWowServer) {
				responseString = get(WOW_GET_GLOBAL_POLICY_URI);
			} else {
				responseString = get(GET_GLOBAL_POLICY_URI);
			}
		} catch (Exception e) {
			Logging.printv(40000, "[getGlobalPolicyFromServer] Cannot connect to server!!", new Object[] {});
			return null;
		}
		if (responseString != null) {
			responseEntity = new JSONObject(responseString);
			if (responseEntity.has("Policy")) {
				globalPolicy = responseEntity.getJSONObject("Policy").getJSONObject("Global");
				if (globalPolicy != null) {
					setGlobalPolicy(globalPolicy);
				}
			}
		}
		return globalPolicy;
	}

	/**
	 * Sends UID, ID, PW and PC with no type field to the registerCard path of the current set; a
	 * connection failure becomes SYS_999 as in loginCard.
	 */
	public JSONObject registerCard(final String uid, final String id, final String pw, final String pc) throws AuthenticationException {

		final JSONObject requestEntity = new JSONObject();
		requestEntity.put("UID", uid);
		requestEntity.put("ID", id);
		requestEntity.put("PW", pw);
		requestEntity.put("PC", pc);
		JSONObject responseEntity = null;
		String responseString = null;
		try {
			if (bIsWowServer) {
				responseString = put(WOW_REGISTER_CARD_URI, requestEntity.toString());
			} else {
				responseString = put(REGISTER_CARD_URI, requestEntity.toString());
			}
			if(responseString != null) {
				Logging.printv(20000, "[registerCard] response :"+ responseString.toString(), new Object[] {});
			}
		} catch (final Exception e) {
			throw new SecuThruAuthenticationException(
					"server connection is failed !!", e, "SYS_999");
		}
		if (responseString != null) {
			responseEntity = new JSONObject(responseString);
		}
		return responseEntity;
	}

	/**
	 * Builds an object with ReturnCode Fail and the given Reason, the same two keys checkTwoFactor
	 * and getServerLicense read from server replies.
	 */
	private JSONObject getFailResult(final String reason) {
		final JSONObject json = new JSONObject();
		json.put("ReturnCode", "Fail");
		json.put("Reason", reason);
		return json;
	}

	/**
	 * Builds a success reply locally: ReturnCode Success, and Policy holding UserSession.User with
	 * ID, Name and Email next to an empty GlobalSession.
	 */
	private JSONObject getSuccessResult(final String id, final String name,
			final String email) {
		final JSONObject user = new JSONObject();
		user.put("ID", id);
		user.put("Name", name);
		user.put("Email", email);
		final JSONObject userSession = new JSONObject();
		userSession.put("User", user);
		final JSONObject globalSession = new JSONObject();
		final JSONObject policy = new JSONObject();
		policy.put("UserSession", userSession);
		policy.put("GlobalSession", globalSession);
		final JSONObject successJson = new JSONObject();
		successJson.put("ReturnCode", "Success");
		successJson.put("Policy", policy);
		return successJson;
	}

	/**
	 * Each request gets a fresh client with a 3000 ms connection timeout, so an unreachable server
	 * fails after about three seconds and callers then fall back or throw.
	 */
	private HttpClient getHttpClient() {
		final HttpClient client = new HttpClient();
		client.getHttpConnectionManager().getParams()
				.setConnectionTimeout(3000);
		return client;
	}

	/**
	 * Builds the URL from the scheme, the stored address and url. Any status other than 200 throws
	 * with the code in the message, and the connection is released on every path.
	 */
	public String post(final String url, final String requestBody)
			throws Exception {
		final HttpClient client = getHttpClient();
		StringBuffer sb = new StringBuffer();

		if (isSsl()) {
			sb.append("https://");
		} else {
			sb.append("http://");
		}
		sb.append(getServerAddress());
		sb.append(url);

		final PostMethod post = new PostMethod(sb.toString());
		try {
			post.setRequestEntity(new StringRequestEntity(requestBody,
					"application/json", "utf-8"));

			// Protocol.registerProtocol replaces the https handler in the HttpClient library's
			// shared registry, so every later https request uses SecuThruSSLSocketFactory on port
			// 443, not only this one.
			if (isSsl())
				Protocol.registerProtocol("https", new Protocol("https",
						new SecuThruSSLSocketFactory(), 443));

			final int iReturnCode = client.executeMethod(post);
			if (iReturnCode != 200) {

				throw new Exception("Http Request is failed. return_code : " +iReturnCode);
			}
			return post.getResponseBodyAsString();
		} finally {
			post.releaseConnection();
		}
	}

	@Override
	public String putJobLog(String protocol, String url, final String requestBody) throws Exception {
		final HttpClient client = getHttpClient();

		final PutMethod put = new PutMethod(url);

		try {
			put.setRequestEntity(new StringRequestEntity(requestBody, "application/json",	"utf-8"));

			if ("https".equalsIgnoreCase(protocol))
				Protocol.registerProtocol("https", new Protocol("https", new SecuThruSSLSocketFactory(), 443));
			
			final int iReturnCode = client.executeMethod(put);
			if (iReturnCode != 200) {
				throw new Exception("Http Request is failed");
			}
			return put.getResponseBodyAsString();
		} finally {
			put.releaseConnection();
		}
	}
	
	@Override
	public String put(final String url, final String requestBody) throws Exception {

		final HttpClient client = getHttpClient();
		StringBuffer sb = new StringBuffer();

		if (isSsl()) {
			sb.append("https://");
		} else {
			sb.append("http://");
		}
		sb.append(getServerAddress());
		sb.append(url);

		final PutMethod put = new PutMethod(sb.toString());

		try {
			put.setRequestEntity(new StringRequestEntity(requestBody, "application/json",	"utf-8"));

			if (isSsl())
				Protocol.registerProtocol("https", new Protocol("https", new SecuThruSSLSocketFactory(), 443));
			
			final int iReturnCode = client.executeMethod(put);
			if (iReturnCode != 200) {

				throw new Exception("Http Request is failed. return_code : " +iReturnCode);
			}
			return put.getResponseBodyAsString();
		} finally {
			put.releaseConnection();
		}
	}
	
	// Sends a PUT with extra headers; a 404 fails with "SYS_404", any other error status with "SYS_999".
	public String put(final String url, final String requestBody, Header[] requestHeader) throws Exception {

		// Initialize the result value of executeMethod API.
		int resultExecuteMethod = 0;

		final HttpClient client = getHttpClient();
		StringBuffer communicationURL = new StringBuffer();

		
		if (isSsl()) {
			communicationURL.append("https://");
		} else {
			communicationURL.append("http://");
		}
		communicationURL.append(getServerAddress());
		communicationURL.append(url);

		// requestHeader must be non-null; every entry is set on the request before the body, and
		// an empty array adds none.
		final PutMethod put = new PutMethod(communicationURL.toString());

		// Set http request header.
		for (int loopCount = 0; loopCount < requestHeader.length; loopCount++) {
			put.setRequestHeader(requestHeader[loopCount]);
		}

		try {
			put.setRequestEntity(new StringRequestEntity(requestBody, "application/json",	"utf-8"));

			if (isSsl()) {
				Protocol.registerProtocol("https", new Protocol("https", new SecuThruSSLSocketFactory(), 443));
			}

			resultExecuteMethod = client.executeMethod(put);
			if (resultExecuteMethod != 200) {

				Logging.printv(40000, "[put] Result of executeMethod is not SC_OK :"+resultExecuteMethod, new Object[] {});

				if (resultExecuteMethod == 404) {
					Logging.printv(40000, "[put] Throw the SYS_404 Exception!!", new Object[] {});
					throw new Exception("SYS_404");
				}else {
					Logging.printv(40000, "[put] Throw the SYS_999 Exception!!", new Object[] {});
					throw new Exception("SYS_999");
				}
			}
			return put.getResponseBodyAsString();
		} finally {
			put.releaseConnection();
		}
	}	
	
	/**
	 * Targets the given address instead of the stored one, which lets
	 * getGlobalPolicyFromServer(String) try a server before saving it. The body is logged before
	 * the status check, so replies with error statuses appear in the log too.
	 */
	public String get(final String url, String ipAddress) throws Exception {
		final HttpClient client = getHttpClient();

		StringBuffer sb = new StringBuffer();

		if (isSsl()) {
			sb.append("https://");
		} else {
			sb.append("http://");
		}
		sb.append(ipAddress);
		sb.append(url);
	
		final GetMethod get = new GetMethod(sb.toString());
		try {

			if (isSsl())
				Protocol.registerProtocol("https", new Protocol("https",
						new SecuThruSSLSocketFactory(), 443));

			final int iReturnCode = client.executeMethod(get);

			Logging.printv(10000, "GET RESPONSE :"+get.getResponseBodyAsString(), new Object[] {});
			if (iReturnCode != 200) {

				throw new Exception("Http Request is failed. return_code : " +iReturnCode);
			}
			return get.getResponseBodyAsString();
		} finally {
			get.releaseConnection();
		}
	}
	
	/**
	 * Same as the two-argument get but aimed at the stored address, and the body is not logged.
	 */
	public String get(final String url) throws Exception {
		final HttpClient client = getHttpClient();
		StringBuffer sb = new StringBuffer();

		if (isSsl()) {
			sb.append("https://");
		} else {
			sb.append("http://");
		}
		sb.append(getServerAddress());
		sb.append(url);
		
		final GetMethod get = new GetMethod(sb.toString());
		try {

			if (isSsl())
				Protocol.registerProtocol("https", new Protocol("https",
						new SecuThruSSLSocketFactory(), 443));

			final int iReturnCode = client.executeMethod(get);
			if (iReturnCode != 200) {

				throw new Exception("Http Request is failed. return_code : " +iReturnCode);
			}
			return get.getResponseBodyAsString();
		} finally {
			get.releaseConnection();
		}
	}

	// Looks up the global policy in memory, then in the stored file, then on the server.
	@Override
	public JSONObject getGlobalPolicy() {
		JSONObject globalPolicyFromFile = null;
		JSONObject globalPolicyFromServer = null;
		
		if(globalPolicy != null) {
			Logging.printv(30000, "[getGlobalPolicy] Return the golbal policy that is stored on the memory", new Object[]{});
			return globalPolicy;
		}
		
		// A policy from the file is returned without being applied or stored in globalPolicy, so
		// each call reads the file again until a server fetch goes through setGlobalPolicy.
		globalPolicyFromFile = loadDataFromFile("GlobalPolicy");
		
		if(globalPolicyFromFile != null) {
			Logging.printv(30000, "[getGlobalPolicy] Return the golbal policy that is stored on the file", new Object[]{});
			return globalPolicyFromFile;
		}
		
		// Reached only when there is no file either; getGlobalPolicyFromServer() applies and
		// caches what it receives.
		globalPolicyFromServer = getGlobalPolicyFromServer();
		if (globalPolicyFromServer != null) {
			
			Logging.printv(30000, "[getGlobalPolicy] Return the golbal policy that is stored on the server", new Object[]{});
			return globalPolicyFromServer;
		}

		Logging.printv(40000, "[getGlobalPolicy] Cannot find the global policy from anywhere!!", new Object[]{});
		return null;
	}

	/**
	 * Maps the Authentication section onto three MIB settings, each written only when its key is
	 * present: TwoFactor, AllowedLoginModes and DefaultLoginScreen. A failing MIB write is logged
	 * and the next setting is still attempted.
	 */
	private void setAuthenticationPolicy(JSONObject authencticationPolicy) {
		SecuThruMIBService secuThruMIBService = null;
		
		if(authencticationPolicy != null) {
			if(secuThruAaProvider != null) {
				secuThruMIBService = secuThruAaProvider.getSecuThruMIB();			
				
				if(secuThruMIBService != null) {
					String twoFactor = (String)getVariousValueFromJSONObject(authencticationPolicy, "TwoFactor", "String Type");
					if(twoFactor != null) {
						// Passcode or Password become "2"; any other text becomes "1".
						if("Passcode".equals(twoFactor) || "Password".equals(twoFactor)) {
							twoFactor = "2";
						} else {
							twoFactor = "1";
						}
						try {
							secuThruMIBService.setTwoFactorAuthenticationOnlybundleConf(twoFactor);
						} catch (Exception e) {
							Logging.printv(40000, "[setAuthenticationPolicy] Exception is occured in setTwoFactorAuthenticationOnlybundleConf API!!", new Object[]{});
							e.printStackTrace();
						}
					}
					
					if(authencticationPolicy.has("AllowedLoginModes")) {
						JSONArray allowedLoginModes = authencticationPolicy.getJSONArray("AllowedLoginModes");
						final int DigitQuotient = 10;
						int loopCount = 0;
						int allowedLoginModeValue = 0;
						// Each allowed mode sets one digit: Card 1000, PIN 100, IDPW 10
						for(loopCount = 0 ; loopCount < allowedLoginModes.length() ; loopCount++) {

							if ("Card".equals(allowedLoginModes.getString(loopCount))) {
								allowedLoginModeValue += (int) Math.pow(DigitQuotient, 3) ;
							} else if ("PIN".equals(allowedLoginModes.getString(loopCount))) {
								allowedLoginModeValue += (int) Math.pow(DigitQuotient, 2) ;
							} else if ("IDPW".equals(allowedLoginModes.getString(loopCount))) {
								allowedLoginModeValue += (int) Math.pow(DigitQuotient, 1) ;
							}
						}

						// Example: [Card, IDPW] gives 1000 + 10 = 1010 and [PIN] gives 100.
						// Unknown names add nothing and a repeated name adds again, so [PIN, PIN]
						// gives 200; an empty array writes 0.
						try {
							secuThruMIBService.setUseLoginScreen(allowedLoginModeValue);
						} catch (Exception e) {
							Logging.printv(40000, "[setAuthenticationPolicy] Exception is occured in setUseLoginScreen API!!", new Object[]{});
							e.printStackTrace();
						}

					} else {
						Logging.printv(40000, "[setAuthenticationPolicy] AllowedLoginModes is not exist!!", new Object[]{});
					}
					
					String defaultLoginScreen = (String)getVariousValueFromJSONObject(authencticationPolicy, "DefaultLoginScreen", "String Type");
					if(defaultLoginScreen != null) {
						try{
							// Card maps to 1, IDPW to 2, PIN to 4 and FingerPrint to 5; any other
							// name is logged and falls back to 2, the same as IDPW.
							if ("Card".equals(defaultLoginScreen)) {
								secuThruMIBService.setMainLoginScreen(1);
							} else if ("IDPW".equals(defaultLoginScreen)) {
								secuThruMIBService.setMainLoginScreen(2);
							} else if ("PIN".equals(defaultLoginScreen)) {
								secuThruMIBService.setMainLoginScreen(4);
							} else if ("FingerPrint".equals(defaultLoginScreen)) {
								secuThruMIBService.setMainLoginScreen(5);
							} else {
								Logging.printv(40000, "[setAuthenticationPolicy] Unknow Default Login Page in setMainLoginScreen API!!", new Object[]{});
								secuThruMIBService.setMainLoginScreen(2);
							}
						} catch (Exception e) {
							Logging.printv(40000, "[setAuthenticationPolicy] Exception is occured in setMainLoginScreen API!!", new Object[]{});
							e.printStackTrace();
						}
					}
				} else {
					Logging.printv(40000, "[setAuthenticationPolicy] secuThruMIBService is null!!", new Object[]{});
				}
			} else {
				Logging.printv(40000, "[setAuthenticationPolicy] secuThruAaProvider is null!!", new Object[]{});
			}
		} else {
			Logging.printv(40000, "[setAuthenticationPolicy] authenticationPolicy is null!!", new Object[]{});
		}
	}	

	/**
	 * Leaves everything unchanged when the MIB service reports that the local secure-release
	 * policy is in use. Otherwise it reads the SecureRelease section over defaults of retention
	 * 24, mode "3", smart release "2" and interval "30", stops the MIB service and writes the
	 * values.
	 */
	private void setSecureReleasePolicy(JSONObject globalPolicy) {
		SecuThruMIBService secuThruMIB = null;	
		if(secuThruAaProvider != null) {
			secuThruMIB = secuThruAaProvider.getSecuThruMIB();
			if(secuThruMIB != null) {
				boolean bLocalSecureReleasePolicy = secuThruMIB.getUseLocalSecureReleasePolicy();
				if(bLocalSecureReleasePolicy == true) {
					return;
				}
			}
		}
		
		// Default values
		JSONObject jsonSecureRelease = globalPolicy.getJSONObject("SecureRelease");

		String retentionPeriod = "24";
		String ppMode = "3";
		String smartRelease = "2";
		String timeInterval = "30";
		int iRetention, iTimeInterval;

		if (jsonSecureRelease != null && jsonSecureRelease.has("RetentionPeriod")) {
			iRetention = jsonSecureRelease.getInt("RetentionPeriod");		
			retentionPeriod = String.valueOf(iRetention);
		}	

		if (jsonSecureRelease != null && jsonSecureRelease.has("PPMode")) {
			String tmpMode = jsonSecureRelease.getString("PPMode");
			// SecureMode gives "3", MixedMode "2", CustomMode "4" and any other text "1"; without
			// a PPMode key the default "3" stays.
			if("SecureMode".equals(tmpMode) == true)
				ppMode = "3";
			else if("MixedMode".equals(tmpMode) == true)
				ppMode = "2";
			else if("CustomMode".equals(tmpMode) == true)
				ppMode = "4";
			else
				ppMode = "1";
		}

		// With Enable true, TimeInterval is read and replaces the default 30. With Enable false,
		// smart release becomes "1" and the interval stays 30. Without an Enable key both defaults
		// stay.
		if (jsonSecureRelease != null && jsonSecureRelease.has("SmartRelease")) {
			JSONObject jsonSmartRelease = jsonSecureRelease.getJSONObject("SmartRelease");
			if (jsonSmartRelease != null && jsonSmartRelease.has("Enable")) {
				boolean bIsSmartRelease = jsonSmartRelease.getBoolean("Enable");
				if(bIsSmartRelease == true) {
					smartRelease = "2";
					iTimeInterval = jsonSmartRelease.getInt("TimeInterval");
					timeInterval = String.valueOf(iTimeInterval);
				} else {
					smartRelease = "1";
				}
			}
		}

		if(secuThruAaProvider != null) {
			// The MIB service is looked up again only if the early check above did not obtain one.
			if(secuThruMIB == null) {
				secuThruMIB = secuThruAaProvider.getSecuThruMIB();
			}
			if(secuThruMIB != null) {
				try {
					Logging.printv(20000, "[setSecureReleasePolicy] Calling mibServiceStop().", new Object[]{});
					// The service is stopped before the new values are written; in this class only
					// changeMIBServiceState starts it again.
					secuThruMIB.mibServiceStop();
					secuThruMIB.setSmartRententionPeriodOnlybundleConf(retentionPeriod);
					// CustomMode hands per-job-type rules to the spooler through the PrintJobHeld
					// section instead of writing a spool policy to the MIB; without that section
					// neither is written.
					if("4".equals(ppMode))
						{
						if(globalPolicy.has("PrintJobHeld")) {
							setPrintJobHeldPolicy(globalPolicy.getJSONObject("PrintJobHeld"));
						}
					}else {
					     secuThruMIB.setPrintJobSpoolPolicyOnlybundleConf(ppMode);
					}
					
					secuThruMIB.setSmartReleaseOnlybundleConf(smartRelease);
					secuThruMIB.setSmartReleaseIntervalOnlybundleConf(timeInterval);
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Applies Log.JobLog only when JobLog and its ImageLog object both exist and the provider has
	 * a log configuration; otherwise the current log mode stays. Print, Scan, FaxTx and Copy are
	 * each objects with optional Enable, StoreMode and StoreValue, defaulting to false, All and an
	 * empty string, so Print with only Enable true keeps All and an empty value.
	 */
	private void setLogPolicy(JSONObject jsonLog) {
		JSONObject jsonJobLog = null;
		JSONObject jsonImageLog = null;
		
		if(jsonLog != null && jsonLog.has("JobLog")) {
			jsonJobLog = jsonLog.getJSONObject("JobLog");
		}
		
		if((jsonLog != null && jsonLog.has("JobLog")) && 
				jsonLog.getJSONObject("JobLog").has("ImageLog")) {
			jsonImageLog = jsonLog.getJSONObject("JobLog").getJSONObject("ImageLog");
		}
		
		LogConfiguration logConfiguration = null;
		
		if(secuThruAaProvider != null) {
			logConfiguration = secuThruAaProvider.getLogConfiguration();
		}
		
		if(jsonJobLog != null && jsonImageLog != null && logConfiguration != null) {
			// JobLog.Enable and ImageLog.Enable are read without a has() check, unlike the
			// per-type keys below.
			boolean jobLogenable = jsonJobLog.getBoolean("Enable");

			boolean imageLogEnable = jsonImageLog.getBoolean("Enable");

			boolean imageLogPrintEnable = false;
			String imageLogPrintStoreMode = "All";
			String imageLogPrintStoreValue = "";
			if(jsonImageLog.has("Print")) {
				JSONObject jsonPrint = jsonImageLog.getJSONObject("Print");
				if(jsonPrint.has("Enable")) imageLogPrintEnable = jsonPrint.getBoolean("Enable");
				if(jsonPrint.has("StoreMode")) imageLogPrintStoreMode = jsonPrint.getString("StoreMode");
				if(jsonPrint.has("StoreValue")) imageLogPrintStoreValue = jsonPrint.getString("StoreValue");
			}

			boolean imageLogScanEnable = false;
			String imageLogScanStoreMode = "All";
			String imageLogScanStoreValue = "";
			if(jsonImageLog.has("Scan")) {
				JSONObject jsonScan = jsonImageLog.getJSONObject("Scan");
				if(jsonScan.has("Enable")) imageLogScanEnable = jsonScan.getBoolean("Enable");
				if(jsonScan.has("StoreMode")) imageLogScanStoreMode = jsonScan.getString("StoreMode");
				if(jsonScan.has("StoreValue")) imageLogScanStoreValue = jsonScan.getString("StoreValue");
			}

			boolean imageLogFaxTxEnable = false;
			String imageLogFaxTxStoreMode = "All";
			String imageLogFaxTxStoreValue = "";
			if(jsonImageLog.has("FaxTx")) {
				JSONObject jsonFaxTx = jsonImageLog.getJSONObject("FaxTx");
				if(jsonFaxTx.has("Enable")) imageLogFaxTxEnable = jsonFaxTx.getBoolean("Enable");
				if(jsonFaxTx.has("StoreMode")) imageLogFaxTxStoreMode = jsonFaxTx.getString("StoreMode");
				if(jsonFaxTx.has("StoreValue")) imageLogFaxTxStoreValue = jsonFaxTx.getString("StoreValue");
			}

			boolean imageLogCopyEnable = false;
			String imageLogCopyStoreMode = "All";
			String imageLogCopyStoreValue = "";
			if(jsonImageLog.has("Copy")) {
				JSONObject jsonCopy = jsonImageLog.getJSONObject("Copy");
				if(jsonCopy.has("Enable")) imageLogCopyEnable = jsonCopy.getBoolean("Enable");
				if(jsonCopy.has("StoreMode")) imageLogCopyStoreMode = jsonCopy.getString("StoreMode");
				if(jsonCopy.has("StoreValue")) imageLogCopyStoreValue = jsonCopy.getString("StoreValue");
			}
			
			LogMode logMode = new LogMode();
			logMode.setJobLog(jobLogenable);
			logMode.setImageLog(imageLogEnable);
			logMode.setPrintImageLog(new ImageLogMode(imageLogPrintEnable, imageLogPrintStoreMode, imageLogPrintStoreValue));
			logMode.setScanImageLog(new ImageLogMode(imageLogScanEnable, imageLogScanStoreMode, imageLogScanStoreValue));
			logMode.setFaxTxImageLog(new ImageLogMode(imageLogFaxTxEnable, imageLogFaxTxStoreMode, imageLogFaxTxStoreValue));
			logMode.setCopyImageLog(new ImageLogMode(imageLogCopyEnable, imageLogCopyStoreMode, imageLogCopyStoreValue));
			
			Logging.printv(20000, "[setLogPolicy] Start of calling logConfiguration.setLogMode().", new Object[]{});
			logConfiguration.setLogMode(logMode);
			Logging.printv(20000, "[setLogPolicy] End of calling logConfiguration.setLogMode().", new Object[]{});
		}
	}

	/**
	 * Produces the same kind of LogMode as setLogPolicy from a differently shaped input: Print,
	 * Scan, FaxTx and Copy are plain booleans inside ImageLog, such as Print true and Scan false,
	 * and store mode and value are always All and empty. Without ImageLog nothing is applied even
	 * when JobLog is present.
	 */
	public void setOfflineLogPolicy(JSONObject jsonLog) {
		JSONObject jsonJobLog = null;
		JSONObject jsonImageLog = null;
		
		if(jsonLog != null && jsonLog.has("JobLog")) {
			jsonJobLog = jsonLog.getJSONObject("JobLog");
		}
		
		if((jsonLog != null && jsonLog.has("JobLog")) && 
				jsonLog.getJSONObject("JobLog").has("ImageLog")) {
			jsonImageLog = jsonLog.getJSONObject("JobLog").getJSONObject("ImageLog");
		}
		
		LogConfiguration logConfiguration = null;
		
		if(secuThruAaProvider != null) {
			logConfiguration = secuThruAaProvider.getLogConfiguration();
		}
		
		if(jsonJobLog != null && jsonImageLog != null && logConfiguration != null) {
			boolean jobLogenable = jsonJobLog.getBoolean("Enable");

			boolean imageLogEnable = jsonImageLog.getBoolean("Enable");

			boolean imageLogPrintEnable = false;
			String imageLogPrintStoreMode = "All";
			String imageLogPrintStoreValue = "";
			if(jsonImageLog.has("Print")) {
				imageLogPrintEnable = jsonImageLog.getBoolean("Print");
			}

			boolean imageLogScanEnable = false;
			String imageLogScanStoreMode = "All";
			String imageLogScanStoreValue = "";
			if(jsonImageLog.has("Scan")) {
				imageLogScanEnable = jsonImageLog.getBoolean("Scan");
			}

			boolean imageLogFaxTxEnable = false;
			String imageLogFaxTxStoreMode = "All";
			String imageLogFaxTxStoreValue = "";
			if(jsonImageLog.has("FaxTx")) {
				imageLogFaxTxEnable = jsonImageLog.getBoolean("FaxTx");
			}

			boolean imageLogCopyEnable = false;
			String imageLogCopyStoreMode = "All";
			String imageLogCopyStoreValue = "";
			if(jsonImageLog.has("Copy")) {
				imageLogCopyEnable = jsonImageLog.getBoolean("Copy");
			}
			
			LogMode logMode = new LogMode();
			logMode.setJobLog(jobLogenable);
			logMode.setImageLog(imageLogEnable);
			logMode.setPrintImageLog(new ImageLogMode(imageLogPrintEnable, imageLogPrintStoreMode, imageLogPrintStoreValue));
			logMode.setScanImageLog(new ImageLogMode(imageLogScanEnable, imageLogScanStoreMode, imageLogScanStoreValue));
			logMode.setFaxTxImageLog(new ImageLogMode(imageLogFaxTxEnable, imageLogFaxTxStoreMode, imageLogFaxTxStoreValue));
			logMode.setCopyImageLog(new ImageLogMode(imageLogCopyEnable, imageLogCopyStoreMode, imageLogCopyStoreValue));
			
			logConfiguration.setLogMode(logMode);
		}
	}

	/**
	 * Turns on job logging and image logging for all four job types, each with store mode All and
	 * no store value; does nothing when the provider or the log configuration is null.
	 */
	public void setDefaultLogPolicy() {
	
		LogConfiguration logConfiguration = null;
		
		if(secuThruAaProvider != null) {
			logConfiguration = secuThruAaProvider.getLogConfiguration();
		}
		
		if(logConfiguration != null) {
			boolean jobLogenable = true;

			boolean imageLogEnable = true;

			boolean imageLogPrintEnable = true;
			String imageLogPrintStoreMode = "All";
			String imageLogPrintStoreValue = "";

			boolean imageLogScanEnable = true;
			String imageLogScanStoreMode = "All";
			String imageLogScanStoreValue = "";

			boolean imageLogFaxTxEnable = true;
			String imageLogFaxTxStoreMode = "All";
			String imageLogFaxTxStoreValue = "";

			boolean imageLogCopyEnable = true;
			String imageLogCopyStoreMode = "All";
			String imageLogCopyStoreValue = "";
			
			LogMode logMode = new LogMode();
			logMode.setJobLog(jobLogenable);
			logMode.setImageLog(imageLogEnable);
			logMode.setPrintImageLog(new ImageLogMode(imageLogPrintEnable, imageLogPrintStoreMode, imageLogPrintStoreValue));
			logMode.setScanImageLog(new ImageLogMode(imageLogScanEnable, imageLogScanStoreMode, imageLogScanStoreValue));
			logMode.setFaxTxImageLog(new ImageLogMode(imageLogFaxTxEnable, imageLogFaxTxStoreMode, imageLogFaxTxStoreValue));
			logMode.setCopyImageLog(new ImageLogMode(imageLogCopyEnable, imageLogCopyStoreMode, imageLogCopyStoreValue));
			
			logConfiguration.setLogMode(logMode);
		}
	}
	
	/**
	 * Reads one policy name for each of eleven job types, renames Hold to Held, and then either
	 * hands the spooler a map built from them or disables the spooler policy. Each name must match
	 * a SpoolPolicy.Policy constant exactly, since Enum.valueOf throws IllegalArgumentException
	 * for any other text; Hold works only because of the renaming.
	 */
	private void setPrintJobHeldPolicy(JSONObject jsonPrintJobHeld) {
		Spooler spooler = null;
		if(secuThruAaProvider != null) {
			spooler = secuThruAaProvider.getSpooler();
		}
		
		if((jsonPrintJobHeld != null && spooler != null)) {

			// All eleven strings are read before Enable is checked, so they are read even when the
			// policy is disabled.
			boolean enable = jsonPrintJobHeld.getBoolean("Enable");
			String normal = jsonPrintJobHeld.getString("Normal");
			String normalStore = jsonPrintJobHeld.getString("NormalStore");
			String proof = jsonPrintJobHeld.getString("Proof");
			String proofStore = jsonPrintJobHeld.getString("ProofStore");
			String confidential = jsonPrintJobHeld.getString("Confidential");
			String confidentialStore = jsonPrintJobHeld.getString("ConfidentialStore"); 
			String store = jsonPrintJobHeld.getString("Store");
			String storePrivate = jsonPrintJobHeld.getString("StorePrivate"); 
			String spool = jsonPrintJobHeld.getString("Spool");
			String delay = jsonPrintJobHeld.getString("Delay");
			String other = jsonPrintJobHeld.getString("Other");
			// The server sends "Hold", the spool policy is named "Held"
			if("Hold".equals(normal)) normal = "Held";
			if("Hold".equals(normalStore)) normalStore = "Held";
			if("Hold".equals(proof)) proof = "Held";
			if("Hold".equals(proofStore)) proofStore = "Held";
			if("Hold".equals(confidential)) confidential = "Held";
			if("Hold".equals(confidentialStore)) confidentialStore = "Held";
			if("Hold".equals(store)) store = "Held";
			if("Hold".equals(storePrivate)) storePrivate = "Held";
			if("Hold".equals(spool)) spool = "Held";
			if("Hold".equals(delay)) delay = "Held";
			if("Hold".equals(other)) other = "Held";
						
			if(enable) {
				Map<SpoolJob.Type, SpoolPolicy.Policy> policy 
					= new HashMap<SpoolJob.Type, SpoolPolicy.Policy> ();
				policy.put(SpoolJob.Type.normal, SpoolPolicy.Policy.valueOf(normal));
				policy.put(SpoolJob.Type.normal_store, SpoolPolicy.Policy.valueOf(normalStore));
				policy.put(SpoolJob.Type.proof, SpoolPolicy.Policy.valueOf(proof));
				policy.put(SpoolJob.Type.proof_store, SpoolPolicy.Policy.valueOf(proofStore));
				policy.put(SpoolJob.Type.confidential, SpoolPolicy.Policy.valueOf(confidential));
				policy.put(SpoolJob.Type.confidential_store, SpoolPolicy.Policy.valueOf(confidentialStore));
				policy.put(SpoolJob.Type.store, SpoolPolicy.Policy.valueOf(store));
			    policy.put(SpoolJob.Type.store_private, SpoolPolicy.Policy.valueOf(storePrivate));
				policy.put(SpoolJob.Type.spool, SpoolPolicy.Policy.valueOf(spool));
				policy.put(SpoolJob.Type.delay, SpoolPolicy.Policy.valueOf(delay));
				policy.put(SpoolJob.Type.other, SpoolPolicy.Policy.valueOf(other));
				spooler.enablePolicy(policy);
				Logging.printv(20000, "spoolPolicy.enablePolicy() called !!", new Object[]{});
			} else {
				spooler.disablePolicy();
				Logging.printv(20000, "spoolPolicy.disablePolicy() called !!", new Object[]{});
			}
		} else {
			// Nothing changes when the section or the spooler is null; both are logged so the log
			// shows which one it was.
			Logging.printv(20000, "jsonPrintJobHeld = "+jsonPrintJobHeld, new Object[]{});
			Logging.printv(20000, "spoolPolicy = "+spooler, new Object[]{});
		}
	}

	/**
	 * Re-runs the license check unconditionally, then reapplies the log, secure-release,
	 * authentication and login-page settings from getGlobalPolicy. Unlike setGlobalPolicy it
	 * neither caches nor saves the policy, so a policy loaded from file stays uncached. A license
	 * failure is logged and the reapply still happens.
	 */
	public void resetGlobalPolicy() { 
	
		try {
			unConditionalSetCheckLicense();
		} catch (SecuThruAuthenticationException e1) {
			Logging.printv(40000, "[resetGlobalPolicy]" +e1.getErrorCode(), new Object[] {});
		}

		// getGlobalPolicy may fall through to the server, and on that path setGlobalPolicy has
		// already applied these sections once before this block applies them again.
		JSONObject globalPolicy = getGlobalPolicy();
		
		if(globalPolicy != null) {
			if(globalPolicy.has("Log")) {
				setLogPolicy(globalPolicy.getJSONObject("Log"));
			}
			
			if (globalPolicy.has("SecureRelease")) {
				setSecureReleasePolicy(globalPolicy);
			} else {
				secuThruAaProvider.getSpooler().disablePolicy();
			}
			
			if (globalPolicy.has("Authentication")) {
				setAuthenticationPolicy(globalPolicy.getJSONObject("Authentication"));
			}
			// Reset the default login page unless an ACHS policy is present.
			if (!globalPolicy.has("ACHS")) {
				setDefaultLoginPage();
			}
	} else {
			Logging.printv(40000, "[resetGlobalPolicy] globalPolicy is null!!", new Object[]{});
		}
	}

	// Clears the page shown after login
	private void setDefaultLoginPage() {
		// Called whenever a policy has no ACHS section; a failing MIB write is logged and
		// otherwise ignored.
		SecuThruMIBService secuThruMIBService = this.secuThruAaProvider.getSecuThruMIB();
		if(secuThruMIBService != null) {
			Logging.printv(10000, "[setDefaultLoginPage] Set Default Login Page(\" \")", new Object[]{});
			try {
				secuThruMIBService.setDefaultPageAfterLogin("");
			}catch (Exception e) {
				Logging.printv(40000, "[setDefaultLoginPage] Exception occured in setDefaultPageAfterLogin API!!", new Object[]{});
			}
		} else {
			Logging.printv(40000, "[setDefaultLoginPage] SecuThruMIBService is null!!", new Object[]{});
		}
	}

	public String getLoginIdFromCard(String uid)
			throws AuthenticationException {

		JSONObject returned = null;
		returned = getUserFromCard(uid);
		
		String loginId = null;
		if (returned != null) {
			if (returned.has("Policy")) {
				if (returned.getJSONObject("Policy").has("Session")) {
					if (returned.getJSONObject("Policy").getJSONObject("Session").has("User")) {
						if (returned.getJSONObject("Policy").getJSONObject("Session").getJSONObject("User").has("ID")) {
							loginId = "SCARD\\" +returned.getJSONObject("Policy").getJSONObject("Session").getJSONObject("User").getString("ID");
						}
					}
				}
			}
		}
		return loginId;
	}
	
	/**
	 * An absent key gives false and is logged, so a caller cannot tell an absent key from an
	 * explicit false; jsonObject must be non-null.
	 */
	public boolean getBooleanFromJSONObject(JSONObject jsonObject, String keyValue) {

		boolean returnBooleanValue = false;
		
		if (jsonObject.has(keyValue)) {
			returnBooleanValue = jsonObject.getBoolean(keyValue);	
		} else {
			Logging.printv(40000, "[getBooleanFromJSONObject] "+keyValue+" policy is not exist!!", new Object[]{});
			return false;
		}

		return returnBooleanValue;
	}	

	// Reads a top-level value of the given data type, or null if it is missing.
	public Object getVariousValueFromJSONObject(JSONObject jsonObject, String keyValue, String dataType) {
		
		// dataType is matched exactly against JSONObject Type, String Type or Object Type, and any
		// other text returns null just like an absent key; jsonObject and dataType must be
		// non-null.
		if (jsonObject.has(keyValue)) {
			
			if (dataType.equals("JSONObject Type")) {
				JSONObject returnJSONObjectValue = null;
				returnJSONObjectValue = jsonObject.getJSONObject(keyValue);	
				if(returnJSONObjectValue != null) {
					return returnJSONObjectValue;
				} else {
					Logging.printv(40000, "[getVariousValueFromJSONObject] "+keyValue+" policy is NULL!!", new Object[]{});
					return null;
				}
			} else if(dataType.equals("String Type")) {
				String returnStringValue = null;
				returnStringValue = jsonObject.getString(keyValue);	
				if(returnStringValue != null) {
					return returnStringValue;
				} else {
					Logging.printv(40000, "[getVariousValueFromJSONObject] "+keyValue+" policy is NULL!!", new Object[]{});
					return null;
				}
			} else if(dataType.equals("Object Type")) {
				Object returnObjectValue = null;
				returnObjectValue = jsonObject.get(keyValue);	
				if(returnObjectValue != null) {
					return returnObjectValue;
				} else {
					Logging.printv(40000, "[getVariousValueFromJSONObject] "+keyValue+" policy is NULL!!", new Object[]{});
					return null;
				}
			} else {
				Logging.printv(40000, "[getVariousValueFromJSONObject] Unknown Data Type!!", new Object[]{});
				return null;
			}
		} else {
			Logging.printv(40000, "[getVariousValueFromJSONObject] "+keyValue+" policy is not exist!!", new Object[]{});
			return null;
		}
	}
	
	public JSONObject getSessionPolicy(String userID)
			throws AuthenticationException {
		
		return null;
	}
	
	public JSONObject getLoginUserAllQuotaInfo(String userID)
			throws AuthenticationException {
		
		return null;
	}

	public JSONObject getLoginUserJobTypeQuotaInfo(String userID, SecuThruQuotaFormat.QuotaJobType quotaJobType)
			throws AuthenticationException {
		
		return null;
	}

	public String sendFilesToWOWFTP(File[] sourceFiles) throws Exception {
		
		return null;
	}
	
	public String sendFilesToWOWFTP(File[] sourceFiles, String[] uploadFileNames)
			throws Exception {
		return null;
	}
	
	public void logoutFromServer(String sessionID)
			throws AuthenticationException {
		
		// nothing to do
	}
	
	public String getPPProtocolVersion() throws SecuThruPullPrintingException{
		return null;
	}

	public JSONObject getSessionJobList(String sessionID, int firstJobIndex,
			int maxResults) throws SecuThruPullPrintingException {
		return null;
	}

	public JSONObject getDetailJobInformation(String sessionID, String jobID)
			throws SecuThruPullPrintingException {
		return null;
	}

	public JSONObject releasePrintJob(String sessionID,int releaseJobListQuantity, JSONObject releaseJobList)throws SecuThruPullPrintingException {
		return null;
	}
	
	public JSONObject removePrintJob(String sessionID, int removeJobListQuantity, String[] removeJobIDList) throws SecuThruPullPrintingException {
		return null;
	}
	
	public int getTotalJobCounts(String sessionID) throws SecuThruPullPrintingException {
		return 0;
	}

	// Adds the device serial number, MAC and IP address to a request
	private void addDeviceInformationFormLogin(JSONObject requestEntity) {
		requestEntity.put("deviceSN", getSerialNumber());
		requestEntity.put("deviceMAC", getMacAddress());
		requestEntity.put("deviceIP", getIPAddress());
	}

	/**
	 * Sends type, UID and the device fields to the checkTwoFactor path with header
	 * X-PP-Protocol-Version 1.0, through the put overload that reports a 404 separately. Only the
	 * CARD and PIN login types are accepted, and for PIN the value still goes under UID, unlike in
	 * checkRegister. The reply is returned only when it has both ReturnCode and Reason; otherwise,
	 * or with a null body, SYS_999 is thrown.
	 */
	public JSONObject checkTwoFactor(final SecuThruAaUserDetails.LoginType loginType,
			final String uid) throws AuthenticationException {

		final JSONObject requestEntity = new JSONObject();

		String responseString = null;
		
		if (loginType == SecuThruAaUserDetails.LoginType.CARD) {
			requestEntity.put("type", "Card");
		} else if (loginType == SecuThruAaUserDetails.LoginType.PIN) {
			requestEntity.put("type", "PIN");
		}
		else {
			Logging.printv(40000, "[checkTwoFactor] Unknown Login Type!!", new Object[] {});
			throw new SecuThruAuthenticationException("Server connection is failed!!", "SYS_999");
		}

		requestEntity.put("UID", uid);
		
		addDeviceInformationFormLogin(requestEntity);
		
		Header[] requestHeader = new Header[1];
		requestHeader[0] = new Header("X-PP-Protocol-Version", "1.0");

		try {
			if (bIsWowServer) {
				responseString = put(WOW_CHECK_TWOFACTOR_URI, requestEntity.toString(), requestHeader);
			} else {
				responseString = put(CHECK_TWOFACTOR_URI, requestEntity.toString(), requestHeader);
			}
		} catch (final Exception e) {
			// The catch tells a SYS_404 message from the put overload apart from other failures
			// and rethrows it with code SYS_404, so callers can separate an unsupported method
			// from a connection failure.
			if (e.getMessage() == "SYS_404") {
				Logging.printv(40000, "[checkTwoFactor] Not support checkTwoFactor method!!", new Object[] {});
				throw new SecuThruAuthenticationException("Not Support this function !!", e, "SYS_404");
			} else {
				Logging.printv(40000, "[checkTwoFactor] Server connection fail!!", new Object[] {});
				throw new SecuThruAuthenticationException("server connection is failed !!", e, "SYS_999");
			}
		}

		JSONObject responseEntity = null;
		if (responseString != null) {
			responseEntity = new JSONObject(responseString);
			
			String returnCode = (String) getVariousValueFromJSONObject(responseEntity, "ReturnCode", "String Type");
			String reason = (String) getVariousValueFromJSONObject(responseEntity, "Reason", "String Type");
			// Reason E0550A0120 is reported as SYS_404 (method not supported by the server).
			if (returnCode != null && reason != null) {
				if(reason.equals("E0550A0120")){
					Logging.printv(40000, "[checkTwoFactor] Not support checkTwoFactor method!!", new Object[] {});
					throw new SecuThruAuthenticationException("Not Support this function !!", new Exception(), "SYS_404");
				} else {
					Logging.printv(20000, "[checkTwoFactor] getCheckTwoFactor support & Normal response!!", new Object[] {});
					return responseEntity;
				}
			} else {
				Logging.printv(40000, "[checkTwoFactor] ReturnCode or Reason is null!!", new Object[] {});
				throw new SecuThruAuthenticationException("server connection is failed !!", new Exception(), "SYS_999");
			}
		} else {
			Logging.printv(40000, "[checkTwoFactor] responseString is null!!", new Object[] {});
			throw new SecuThruAuthenticationException("server connection is failed !!", new Exception(), "SYS_999");
		}
	}

	/**
	 * Follows the request and reply rules of checkTwoFactor against the checkRegister path, except
	 * that the PIN login type sends the value under PIN instead of UID.
	 */
	public JSONObject checkRegister(final SecuThruAaUserDetails.LoginType loginType, final String uid) throws AuthenticationException {

		final JSONObject requestEntity = new JSONObject();
		
		if (loginType == SecuThruAaUserDetails.LoginType.CARD) {
			requestEntity.put("type", "Card");
			requestEntity.put("UID", uid);
		} else if (loginType == SecuThruAaUserDetails.LoginType.PIN) {
			requestEntity.put("type", "PIN");
			requestEntity.put("PIN", uid);
		} else {
			Logging.printv(40000, "[checkRegister] Unknown Login Type!!", new Object[] {});
			throw new SecuThruAuthenticationException("Server connection is failed!!", "SYS_999");
		}
		
		addDeviceInformationFormLogin(requestEntity);
		
		Header[] requestHeader = new Header[1];
		requestHeader[0] = new Header("X-PP-Protocol-Version", "1.0");
		
		JSONObject responseEntity = null;
		String responseString = null;
		try {
			if (bIsWowServer) {
				responseString = put(WOW_CHECK_REGISTER_URI, requestEntity.toString(), requestHeader);
			} else {
				responseString = put(CHECK_REGISTER_URI, requestEntity.toString(), requestHeader);
			}
		} catch (final Exception e) {
			if (e.getMessage() == "SYS_404") {
				Logging.printv(40000, "[checkRegister] Not support checkRegister method!!", new Object[] {});
				throw new SecuThruAuthenticationException("Not Support this function !!", e, "SYS_404");
			} else {
				Logging.printv(40000, "[checkRegister] Server connection fail!!", new Object[] {});
				throw new SecuThruAuthenticationException("server connection is failed !!", e, "SYS_999");
			}
		}
		
		Logging.printv(40000, "[checkRegister] responseString : "+responseString, new Object[] {});
		if (responseString != null) {
			responseEntity = new JSONObject(responseString);
			
			String returnCode = (String) getVariousValueFromJSONObject(responseEntity, "ReturnCode", "String Type");
			String reason = (String) getVariousValueFromJSONObject(responseEntity, "Reason", "String Type");
			// Reason E0550A0120 is reported as SYS_404 (method not supported by the server).
			if (returnCode != null && reason != null) {
				if(reason.equals("E0550A0120")){
					Logging.printv(40000, "[checkRegister] Not support checkTwoFactor method!!", new Object[] {});
					throw new SecuThruAuthenticationException("Not Support this function !!", new Exception(), "SYS_404");
				} else {
					Logging.printv(20000, "[checkRegister] checkRegister support & Normal response!!", new Object[] {});
					return responseEntity;
				}
			} else {
				Logging.printv(40000, "[checkRegister] ReturnCode or Reason is null!!", new Object[] {});
				throw new SecuThruAuthenticationException("server connection is failed !!", new Exception(), "SYS_999");
			}
		} else {
			Logging.printv(40000, "[checkRegister] responseString is null!!", new Object[] {});
			throw new SecuThruAuthenticationException("server connection is failed !!", new Exception(), "SYS_999");
		}
	}
	
	public byte[] getImage(String uri) throws Exception {
		return null;
	}
	
	public boolean getACHSUsageStatus() {
		return ACHSUsageStatus;
	}
	
	public String getACHSPortalURI() {
		return ACHSPortalURI;
	}

	/**
	 * Reads key from the SecuThruAaProvider bundle configuration section. Returns null when the
	 * provider, the configuration or the key is null, which loadInitValue treats as not using the
	 * wowserver set.
	 */
	public String getBundleConfigurationValue(String key) {
		
		if(secuThruAaProvider == null) {
			Logging.printv(40000, "[getBundleConfigurationValue] secuThruAaProvider is null!!", new Object[] {});
			return null;
		}
		Configuration configuration = secuThruAaProvider.getConfiguration();
		
		if(configuration == null || key == null) {
			Logging.printv(40000, "[getBundleConfigurationValue] configuration or key is null!!", new Object[] {});
			return null;
		}
		
		BundleConfiguration bundleConfiguration = configuration.getBundleConfiguration("SecuThruAaProvider");
		String returnValue = bundleConfiguration.get(key);
		return returnValue;
	}
	
	/**
	 * Returns whatever BundleConfiguration.put reports, or false without writing when the
	 * provider, configuration, key or value is null.
	 */
	public boolean putBundleConfigurationValue(String key, String value) {
		boolean returnValue = false;
		
		if(secuThruAaProvider == null) {
			Logging.printv(40000, "[getBundleConfigurationValue] secuThruAaProvider is null!!", new Object[] {});
			return false;
		}
		Configuration configuration = secuThruAaProvider.getConfiguration();
		
		if(configuration == null || key == null || value == null) {
			Logging.printv(40000, "[setBundleConfigurationValue] configuration or key or value is null!!", new Object[] {});
			return false;
		}
		
		BundleConfiguration bundleConfiguration = configuration.getBundleConfiguration("SecuThruAaProvider");
		returnValue = bundleConfiguration.put(key, value);
		return returnValue;
	}

	/**
	 * Common close routine; a null stream is ignored.
	 * @param closeable
	 */
	private void close(final Closeable closeable) {
		// An IOException on close is printed and swallowed, so the finally blocks in
		// saveDataToFile and readFile still go on to close the remaining streams.
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
