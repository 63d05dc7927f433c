package com.samsung.solution.bcps.secuthrulite.provider.custom.aa.agent;

import com.samsung.solution.bcps.secuthrulite.common.api.util.SecuThruCryptography;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails;
import com.samsung.solution.bcps.secuthrulite.provider.custom.aa.provider.SecuThruAaProvider;
import com.springsource.json.writer.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.obsalio.ce.logging.Logging;
import net.obsalio.persistence.EPartitionType;

import org.springframework.security.Authentication;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

/*
 * secuthru offline login 
 */
public class SecuThruCachedUserManager {
	// 28 days
	private long validPeriod = 1000L*60*60*24*28;
	private SecuThruAaProvider secuThruAaProvider;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
	
	public SecuThruCachedUserManager(SecuThruAaProvider secuThruAaProvider) {
		this.secuThruAaProvider = secuThruAaProvider;
	}
	
	public void setValidPeriod(long validPeriod) {
		this.validPeriod = validPeriod;
	}

	public void saveUserAuthentication(String loginType, String id, String password, JSONObject sessionPolicy) {
		if(loginType == null || id == null || sessionPolicy == null) {
			return;
		}
		
		if("IDPW".equals(loginType) && sessionPolicy.has("User")) {
			if(sessionPolicy.getJSONObject("User").has("UserType") == false) {
				return;
			}
			String userType = sessionPolicy.getJSONObject("User").getString("UserType");
			if("external".equals(userType)) {
				return;
			}
		}

		StringBuffer sbFileName = new StringBuffer();
		sbFileName.append(loginType);
		sbFileName.append("_");
		sbFileName.append(id);
		
		// Request
		JSONObject jsonRequest = new JSONObject();
		jsonRequest.put("LoginType", loginType);
		jsonRequest.put("ID", id);
		jsonRequest.put("Password", password);
		
		// Time
		long time = Calendar.getInstance().getTimeInMillis();
		
		// Session
		JSONObject jsonSession = new JSONObject();
		if(sessionPolicy.has("User")) {
			jsonSession.put("User", sessionPolicy.getJSONObject("User"));
		}
		if(sessionPolicy.has("Authorization")) {
			jsonSession.put("Authorization", sessionPolicy.getJSONObject("Authorization"));
		}
		
		// Response
		JSONObject jsonResponse = new JSONObject();
		jsonResponse.put("Session", jsonSession);
		
		// CachedUser
		JSONObject jsonCachedUser = new JSONObject();
		jsonCachedUser.put("Time", sdf.format(new Date(time)));
		jsonCachedUser.put("Request", jsonRequest);
		jsonCachedUser.put("Response", jsonResponse);
		
		saveDataToFile(sbFileName.toString(), jsonCachedUser);
		
	}
	
	public Authentication getUserAuthentication(String loginType, String id, String password) {
		StringBuffer sbFileName = new StringBuffer();
		sbFileName.append(loginType);
		sbFileName.append("_");
		sbFileName.append(id);
		
		JSONObject jsonCachedUser = loadDataFromFile(sbFileName.toString());
		long currentTime = Calendar.getInstance().getTimeInMillis();
		
		if(jsonCachedUser == null) {
			return null;
		}
		
		// check userId/password
		if("IDPW".equals(loginType) || "RECHECK".equals(loginType)) {
			if(checkPassword(password, jsonCachedUser) == false) {
				return null;
			}
		}
		
		// check valid periods
		if(checkValidPeriod(currentTime, jsonCachedUser) == false) {
			return null;
		}
		
		// check Session
		JSONObject jsonSession = null;
		if(jsonCachedUser.has("Response") && jsonCachedUser.getJSONObject("Response").has("Session")) {
			jsonSession = jsonCachedUser.getJSONObject("Response").getJSONObject("Session");
		}
		
		// create UsernamePasswordAuthenticationToken
		if(jsonSession != null) {
			JSONObject user = jsonSession.getJSONObject("User");
			String userId = user.getString("ID");
			user.put("OfflineUser", true);
			
			UsernamePasswordAuthenticationToken token = new UsernamePasswordAuthenticationToken("SCARD\\" + userId, "", getUserAuthorities(jsonSession));
			SecuThruAaUserDetails details = new SecuThruAaUserDetails(userId);
			
			// Set Policy
			JSONObject policy = new JSONObject();
			policy.put("Session", jsonSession);

			boolean bExceptionCopyStamp = false;
			boolean bExceptionWatermark = false;
			boolean bExceptionFormoverlay = false;			
			if(policy != null && policy.has("Session") && policy.getJSONObject("Session").has("Exception"))
			{
				JSONObject exception = policy.getJSONObject("Session").getJSONObject("Exception");
				if(exception.has("CopyStamp"))
					bExceptionCopyStamp = exception.getBoolean("CopyStamp");
				
				if(exception.has("CopyWatermark"))
					bExceptionWatermark = exception.getBoolean("CopyWatermark");
				
				if(exception.has("CopyFormoverlay"))
					bExceptionFormoverlay = exception.getBoolean("CopyFormoverlay");
			}
			
			if(policy.getJSONObject("Session").getJSONObject("User").has("Email")) {
				details.putProperty("EmailAddress", policy.getJSONObject("Session").getJSONObject("User").getString("Email"));
			}
			
			// Set exception
			details.putProperty(SecuThruAaUserDetails.KEY_EXCEPTION_COPY_STAMP, bExceptionCopyStamp);
			details.putProperty(SecuThruAaUserDetails.KEY_EXCEPTION_COPY_WATERMARK, bExceptionWatermark);
			details.putProperty(SecuThruAaUserDetails.KEY_EXCEPTION_COPY_FORMOVERLAY, bExceptionFormoverlay);
			
			// Set final policy
			details.putProperty(SecuThruAaUserDetails.KEY_POLICY, policy.toString());
			
			// Set AA Login Time
			details.putProperty(SecuThruAaUserDetails.KEY_LOGIN_TIME, Long.valueOf(currentTime));
			
			if(secuThruAaProvider != null && secuThruAaProvider.getWowAgentCore() != null) {
				secuThruAaProvider.getWowAgentCore().setCardId("");
				secuThruAaProvider.getWowAgentCore().setOffline(true);
			}
			token.setDetails(details);
			return token;
		}
		
		Logging.printv(20000, "getUserAuthentication ------------------6");
		
		return null;
	}

	private GrantedAuthority[] getUserAuthorities(JSONObject sessionPolicy) {
		     List<GrantedAuthority> grantedAuthorities = new ArrayList<GrantedAuthority>();
		     Boolean isPrint = Boolean.FALSE;
		     Boolean isScan = Boolean.FALSE;
		     Boolean isFaxTx = Boolean.FALSE;
		     Boolean isCopy = Boolean.FALSE;
		     Boolean isColor = Boolean.FALSE;
		     Boolean isSimplex = Boolean.FALSE;

		     JSONObject sessionAuthorization = sessionPolicy.getJSONObject("Authorization");

		     Logging.printv(20000, "Authorization :" + sessionAuthorization);
		     isPrint = sessionAuthorization.getBoolean("Print");
		     isScan = sessionAuthorization.getBoolean("Scan");
		     isFaxTx = sessionAuthorization.getBoolean("FaxTx");
		     isCopy = sessionAuthorization.getBoolean("Copy");
		     isColor = sessionAuthorization.getBoolean("Color");
		     isSimplex = sessionAuthorization.getBoolean("Simplex");
		     
		     if(isPrint)      grantedAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_PRINT"));

		     // scan permission also grants the send destination permissions
		     if(isScan){
		       grantedAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_SCAN"));
		       grantedAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_SEND_DESTINATION_UNREG"));
		       grantedAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_SEND_DESTINATION_REG"));
		     }

		     if(isCopy)       grantedAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_COPY"));

		     // fax permission also grants the send destination permissions
		     if(isFaxTx){
		       grantedAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_FAX"));
		       if(!isScan){
		         grantedAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_SEND_DESTINATION_UNREG"));
		         grantedAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_SEND_DESTINATION_REG"));
		       }
		     }

		     if(isColor)      grantedAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_COLOR_MODE_COLOR"));
		     if(isSimplex)    grantedAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_DUPLEX_MODE_SIMPLEX"));

		     // basic permissions
		     grantedAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_COLOR_MODE_MONO"));
		     grantedAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_DUPLEX_MODE_DUPLEX"));
		     grantedAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_MANAGE_DOC_BOX"));
		     grantedAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_STORE_MOBIL_STORAGE"));
		     grantedAuthorities.add(new GrantedAuthorityImpl("AUTHORITY_RETRIEVE_MOBIL_STORAGE"));

		     return grantedAuthorities.toArray(new GrantedAuthority[0]);

		    }

	private boolean checkValidPeriod(long currentTime, JSONObject jsonCachedUser) {
		boolean isOK = false;
		if(jsonCachedUser.has("Time")) {
			String savedTimeString = jsonCachedUser.getString("Time");
			
			try {
				Date savedTime = sdf.parse(savedTimeString);
				if(currentTime - savedTime.getTime() <= validPeriod) {
					isOK = true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		return isOK;
	}

	private boolean checkPassword(String password, JSONObject jsonCachedUser) {
		boolean isOK = false;
		if(jsonCachedUser.has("Request") 
				&& jsonCachedUser.getJSONObject("Request").has("Password")) {
			String savedPassword = jsonCachedUser.getJSONObject("Request").getString("Password");
			if(password != null && password.equals(savedPassword)) {
				isOK = true;
			}
		}
		
		return isOK;
	}

	private boolean saveDataToFile(String filename, JSONObject json) {
		boolean isSucess = false;
		FileOutputStream fileOutputStream = null;
		ByteArrayOutputStream bosEnc = null;
		ByteArrayInputStream bisEnc = null;
		String filePath = "";
		String filePathDebug = "";
		byte[] fileArrayDebug = null;
		
		if (secuThruAaProvider != null && secuThruAaProvider.getFileStorage() != null) {
			URI bundleURI = secuThruAaProvider.getFileStorage().getPrivateStorage(EPartitionType.HDD_SYS, "CP_SecuThruAaProvider");
			File folder = new File(bundleURI);
			File cachedFolder = new File(folder.getAbsolutePath() + "/cachedUser");
			cachedFolder.mkdirs();
			
			filePath = cachedFolder.getAbsolutePath() + "/" + filename;
			filePathDebug = filePath + "_Debug";
			Logging.printv(20000, "filePath = %s", filePath);
		}
		
		if( "".equals(filePath) ) {
			return isSucess;
		}
		
		try {
			fileArrayDebug = json.toString().getBytes("utf-8");

			Logging.printv(30000, "[SecuThru_AaProvider] saveDataToFile- ori buffer len:%d", fileArrayDebug.length);

			fileOutputStream = new FileOutputStream(filePath);
			new File(filePathDebug).delete();

			bosEnc = new ByteArrayOutputStream();
			bisEnc = new ByteArrayInputStream(json.toString().getBytes("utf-8"));
			
			// Encryption
			SecuThruCryptography.encryptStream(bisEnc, bosEnc);
			byte[] fileArrayEnc = bosEnc.toByteArray();
			Logging.printv(30000, "[SecuThru_AaProvider] saveDataToFile- Enc buffer len:%d", fileArrayEnc.length);
			Logging.printv(30000, "[SecuThru_AaProvider] saveDataToFile- Enc buffer value:%s", SecuThruCryptography.byteArrayToHex(fileArrayEnc));
			
			fileOutputStream.write(fileArrayEnc);
			fileOutputStream.flush();

			isSucess = true;

		}catch(IOException e) {
			e.printStackTrace();
		}catch(SecurityException se) {
			se.printStackTrace();
		}finally {
			try {
				if(fileOutputStream != null) {
					fileOutputStream.close();
				}
				
				if(bosEnc != null) {
					bosEnc.close();
				}
				
				if(bisEnc != null) {
					bisEnc.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return isSucess;
	}

	private JSONObject loadDataFromFile(String filename) {
		JSONObject json = null;
		String filePath = "";
		FileInputStream fileInputStream = null;
		ByteArrayOutputStream bosDec = null;
		
		byte[] fileArrayDec = null;

		if (secuThruAaProvider != null && secuThruAaProvider.getFileStorage() != null) {
			URI bundleURI = secuThruAaProvider.getFileStorage().getPrivateStorage(EPartitionType.HDD_SYS, "CP_SecuThruAaProvider");
			File folder = new File(bundleURI);
			File cachedFolder = new File(folder.getAbsolutePath() + "/cachedUser");
			
			if (!cachedFolder.exists() && !cachedFolder.mkdirs()) {
				Logging.printv(40000,"%s", "[loadDataFromFile] Failed to create the CachedFolder!!");
				return null;
			}
			
			filePath = cachedFolder.getAbsolutePath() + "/" + filename;
		}
		
		if(filePath != null && !"".equals(filePath) ) {
			try {
				fileInputStream = new FileInputStream(filePath);

				// Decryption
				bosDec = new ByteArrayOutputStream();

				SecuThruCryptography.decryptStream(fileInputStream, bosDec);
				fileArrayDec = bosDec.toByteArray();

				Logging.printv(30000, "[SecuThruAaProvider] loadDataFromFile- Dec buffer len:%d", fileArrayDec.length);

			} catch(Exception e) {
				e.printStackTrace();

			} finally {
				try {
					if(fileInputStream != null) {
						fileInputStream.close();
					}

					if(bosDec != null) {
						bosDec.close();
					}
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			try {
				if(fileArrayDec != null && fileArrayDec.length > 0 ) {
					json = new JSONObject(new String(fileArrayDec, "utf-8"));
				}
			} catch (Exception e) {
				json = null;
				e.printStackTrace();

				// case if file created in previous version
				json = reloadDataFromOldVersionFile(filePath);
			}
		}
		
		return json;
	}
	
	// case if file created in previous version
	private JSONObject reloadDataFromOldVersionFile(String filePath) {
		Logging.printv(30000, "[SecuThruAaProvider] reloadDataFrom OldVersionFile.");
		
		JSONObject json = null;
		File file = null;
		file = new File(filePath);
		
		if(file != null) {
			FileReader fr = null;
			StringBuffer sb = new StringBuffer();
			try {
				if (file.exists()) {
					fr = new FileReader(file);
					int ch;
					do {
						ch = fr.read();
						if (ch != -1) {
							sb.append((char) ch);
						}
					} while (ch != -1);
					
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fr != null) {
						fr.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (sb.length() > 0)	{
				json = new JSONObject(sb.toString());
			} else {
				Logging.printv(30000, "[SecuThruAaProvider] fail to loadDataFromFile.");
			}
		}

		return json;
	}
}
