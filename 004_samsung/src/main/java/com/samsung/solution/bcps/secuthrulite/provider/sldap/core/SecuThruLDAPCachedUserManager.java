/*
 * Keeps an in-memory map of LDAP journey users, keyed by login type and user ID, so a later login
 * can be answered from it without the directory, and mirrors that map into files.
 * updateCachedUserDetails stamps an entry with the current year and day of year, stores a salted
 * password hash for IDPW logins, and rewrites the whole map to disk. getCachedUserDetails looks an
 * entry up, checks the IDPW password, and drops entries older than the allowed number of weeks.
 * Loading reads the encrypted file, falls back to an older unencrypted layout on unexpected
 * errors, and leaves the map non-null in every case.
 */
package com.samsung.solution.bcps.secuthrulite.provider.sldap.core;

import com.samsung.solution.bcps.secuthrulite.common.api.util.SecuThruCryptography;
import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.obsalio.ce.logging.Logging;

public class SecuThruLDAPCachedUserManager {
	/**
	 * Created by loadCachedUserDetails from the constructor and never null afterwards, so the
	 * other methods use it without null checks.
	 */
	private HashMap<String, SecuThruLDAPJourneyUser> cachedUserList = null;
	/**
	 * Supplies the offline file names through getLDAPConfigProperty; every load and save reads
	 * them again, so a changed configuration applies on the next call.
	 */
	private SecuThruLDAPAgent secuThruLDAPAgent = null;

	public SecuThruLDAPCachedUserManager (SecuThruLDAPAgent secuThruLDAPAgent) {
		this.secuThruLDAPAgent = secuThruLDAPAgent;

		// Must run after the agent field is set, because loading reads the file name from it.
		loadCachedUserDetails();
	}

	/**
	 * Update the stored user information to journey user list
	 * @param userID - user id
	 * @param password - password
	 * @param loginType - login type
	 * @param secuThruLDAPJourneyUser - user information object
	 *
	 */
	public void updateCachedUserDetails (String userID, String password, SecuThruAaUserDetails.LoginType loginType, SecuThruLDAPJourneyUser secuThruLDAPJourneyUser) {
        int[] dateTime = null;
        String userInformationKey = null;
		StringBuilder stringBuilder = new StringBuilder(256);

		// Cached User Information에 추가될 Key 만들기
        stringBuilder.append(loginType).append("_").append(userID);
        // The key is the login type's text, an underscore and the user ID; for a type whose text
        // is IDPW and user ID user01 it is IDPW_user01, so one ID cached under two login types
        // gives two separate entries.
        userInformationKey = stringBuilder.toString();

		// containsKey : 해당 키 값이 해쉬 테이블에 존재하는지 검사
        if (cachedUserList.containsKey(userInformationKey)) {
        	Logging.printv(30000, "%s", "[updateCachedUserDetails] User info is exist in the cache data!!");
        	cachedUserList.remove(userInformationKey);
        } else {
        	Logging.printv(30000, "%s", "[updateCachedUserDetails] User info is not exist in cache data!!");
        }

        dateTime = this.getCurrentTime();
        // Cached User Information에 저장된 마지막 인증 성공 시간을 현재 시간으로 변경해주기
        secuThruLDAPJourneyUser.setProperty("logintime", dateTime);

        // IDPW 타입인 경우, 저장된 비밀 번호를 바꿔주기
        if (loginType == SecuThruAaUserDetails.LoginType.IDPW) {
        	// The hash is made with a null salt argument; matchesPassword later verifies it by
        	// rehashing with the text before the first '$' of this stored value.
        	secuThruLDAPJourneyUser.setProperty("passwordHash", SecuThruCryptography.hashPassword(password, null));
        }
        cachedUserList.put(userInformationKey, secuThruLDAPJourneyUser);

        // The whole map is rewritten on every update, not just the changed entry.
        this.physicalUserDataSave();
	}

	/**
	 * Compare a password with the stored one: its salted hash, or the plain password that
	 * entries of a cache file from an earlier version hold
	 * @param password - password
	 * @param cachedUser - cached user information
	 * @return true if they are the same
	 *
	 */
	private static boolean matchesPassword(String password, SecuThruLDAPJourneyUser cachedUser) {
		// Entries lacking passwordHash come from the older file layout and are compared against
		// their plain password property instead.
		Object passwordHash = cachedUser.getProperty("passwordHash");
		if (passwordHash == null) {
			return password.equals(cachedUser.getProperty("password"));
		}
		String stored = passwordHash.toString();
		// The stored value's prefix up to its first '$' is reused as the salt, and a match needs
		// the full rehashed string to be equal; a stored value without '$' makes substring throw.
		return stored.equals(SecuThruCryptography.hashPassword(password, stored.substring(0, stored.indexOf('$'))));
	}

	/**
	 * Get the current time from the OS
	 * @return current year and day of year
	 *
	 */
	private int[] getCurrentTime() {
        int[] dateTime = new int[2];
        Calendar currentTime = null;

        // Calendar uses the default time zone, so the day of year depends on the host's zone
        // setting.
        currentTime = Calendar.getInstance();
		// 년도
        dateTime[0] = currentTime.get(Calendar.YEAR);
		// 일
        dateTime[1] = currentTime.get(Calendar.DAY_OF_YEAR);

        // Index 0 holds the year and index 1 the day of year, from 1 up to 366 in leap years.
        return dateTime;
	}

	/**
	 * Save user information to file (encrypted) and to the debug file
	 *
	 */
    @SuppressWarnings("resource")
	private void physicalUserDataSave() {

    	String fileName = secuThruLDAPAgent.getLDAPConfigProperty("ldapOfflineFilename");
    	// The debug file receives the same map with the password properties stripped and is
    	// written without encryption.
    	String fileNameDebug = secuThruLDAPAgent.getLDAPConfigProperty("ldapOfflineFilenameDebug");
    	Logging.printv(30000, "%s", "[getCurrentTime] Save Offline File Name : " + fileName);
    	FileOutputStream fileOutputStream = null;
    	FileOutputStream fileOutputStreamDebug = null;
        ObjectOutputStream objectTempOutput = null;

        ByteArrayOutputStream bosTemp = null;
        ByteArrayOutputStream bosEnc = null;

        ByteArrayInputStream bisEnc = null;

        int readCount = 0;

		try {
			fileOutputStream = new FileOutputStream(fileName);
			fileOutputStreamDebug = new FileOutputStream(fileNameDebug);

			bosTemp = new ByteArrayOutputStream();
			objectTempOutput = new ObjectOutputStream(bosTemp);

			// The full map, password hashes included, is serialized into memory first so it can be
			// encrypted as one buffer.
			objectTempOutput.writeObject(cachedUserList);
			objectTempOutput.flush();

			byte [] fileArray = bosTemp.toByteArray();
			System.out.println("[SecuThru_LDAP] physicalUserDataSave- ori buffer len:" + fileArray.length);
			ByteArrayOutputStream bosDebug = new ByteArrayOutputStream();
			ObjectOutputStream objectDebugOutput = new ObjectOutputStream(bosDebug);
			// The stripped copy is serialized separately so removing password keys never touches
			// the live cached entries.
			objectDebugOutput.writeObject(copyWithoutPasswords());
			objectDebugOutput.close();
			fileOutputStreamDebug.write(bosDebug.toByteArray());
			fileOutputStreamDebug.flush();

			bosEnc = new ByteArrayOutputStream();
			bisEnc = new ByteArrayInputStream(fileArray);
			// Encrypts the serialized bytes into bosEnc; only this encrypted buffer is written to
			// the main file, which loadCachedUserDetails decrypts before deserializing.
			SecuThruCryptography.encryptStream(bisEnc, bosEnc);

			byte [] fileArrayEnc = bosEnc.toByteArray();
			System.out.println("[SecuThru_LDAP] physicalUserDataSave- Enc buffer len:" + fileArrayEnc.length);
			System.out.println("[SecuThru_LDAP] physicalUserDataSave- Enc buffer value:" +SecuThruCryptography.byteArrayToHex(fileArrayEnc));

			fileOutputStream.write(fileArrayEnc);

			fileOutputStream.flush();
		} catch (FileNotFoundException fileNotFoundException) {
			Logging.printv(40000, "%s", "[getCurrentTime] FileNotFound Exception in physicalUserDataSave method!!");
		} catch (SecurityException securityException) {
			Logging.printv(40000, "%s", "[getCurrentTime] Security Exception in physicalUserDataSave method!!");
		} catch (Exception exception) {
			Logging.printv(40000, "%s", "[getCurrentTime] Unknow Exception in physicalUserDataSave method!!");
			exception.printStackTrace();
		} finally {
        	// Each stream is closed through the helper, which skips null streams, so closing also
        	// runs for streams never created when an earlier step failed.
        	close(fileOutputStream);
        	close(fileOutputStreamDebug);
   			close(objectTempOutput);
   			close(bosTemp);
   			close(bosEnc);
   			close(bisEnc);
		}

        return;
    }

	/**
	 * Copy of the cached user list without the stored passwords
	 * @return copied user list
	 *
	 */
	private HashMap<String, SecuThruLDAPJourneyUser> copyWithoutPasswords() {
		// Builds new user objects holding new detail maps; the detail values themselves are shared
		// with the cached entries, not copied.
		HashMap<String, SecuThruLDAPJourneyUser> copy = new HashMap<String, SecuThruLDAPJourneyUser>();
		for (Map.Entry<String, SecuThruLDAPJourneyUser> entry : cachedUserList.entrySet()) {
			SecuThruLDAPJourneyUser user = new SecuThruLDAPJourneyUser();
			HashMap<String, Object> details = new HashMap<String, Object>();
			// A null entry, or one without detail info, still appears in the copy with an empty
			// detail map.
			if (entry.getValue() != null && entry.getValue().getUserDetailInfo() != null) {
				details.putAll(entry.getValue().getUserDetailInfo());
			}
			// Both the hashed and the older plain password properties are removed.
			details.remove("password");
			details.remove("passwordHash");
			user.setUserDetailInfo(details);
			copy.put(entry.getKey(), user);
		}
		return copy;
	}

	/**
	 * Get a user information
	 * @param userID - user id
	 * @param password - password
	 * @param loginType - login type
	 * @param cachedPeriod - cached period in weeks
	 * @return user information
	 *
	 */
	public SecuThruLDAPJourneyUser getCachedUserDetails (String userID, String password, SecuThruAaUserDetails.LoginType loginType, int cachedPeriod) {
        String userInformationKey = null;
        SecuThruLDAPJourneyUser resultAaUserDetails = null;
        StringBuilder stringBuilder = new StringBuilder(256);

		// get information
        stringBuilder.append(loginType).append("_").append(userID);
        userInformationKey = stringBuilder.toString();

        // A miss covers both an unknown user and the same user cached under another login type.
        resultAaUserDetails = cachedUserList.get(userInformationKey);

        if (resultAaUserDetails == null) {
        	Logging.printv(30000, "%s", "[getCachedUserDetails] Can Not Found Cached User!!");
        	return null;
        }

        // 1. 검색된 Cached User의 Login Type이 IDPW 타입인 경우에는 PW가 같아야 함.
        if (loginType == SecuThruAaUserDetails.LoginType.IDPW) {
        	// Only IDPW logins check a password; other login types return the entry on the key
        	// match and the age check alone.
        	if (!matchesPassword(password, resultAaUserDetails)) {
        		Logging.printv(30000, "%s", "[getCachedUserDetails] The password of IDPW login type does not  same with stored data.");
        		Logging.printv(30000, "%s", "[getCachedUserDetails] Can Not Found Cached User!!");
        		return null;
        	}else{
        		Logging.printv(30000, "%s", "[getCachedUserDetails] The password of IDPW login type is same with stored data.");
        	}
        }

        // 2. 검색된 Cached User에 대한 마지막 로그인 날짜를 확인하여 Cached Period가 Over된 정보는 Remove 해주어야 함.
        int periodDate = 0;
        int[] currentTime = null;
        int[] latestLoginTime = null;

        currentTime = this.getCurrentTime();
        // Every returned entry must carry the logintime array set by updateCachedUserDetails.
        latestLoginTime = (int[]) resultAaUserDetails.getProperty("logintime");

        periodDate = currentTime[0] - latestLoginTime[0];
        periodDate = periodDate * 365;
        // Age in days, counting every year as 365 days; for a last login on day 360 of one year
        // and today on day 10 of the next, it is 1 * 365 + (10 - 360) = 15.
        periodDate = periodDate + (currentTime[1] - latestLoginTime[1]);

        // The period is in weeks, so a period of 2 allows 14 days and the 15-day example above is
        // expired, while exactly 14 days still passes.
        if (periodDate > cachedPeriod * 7) {
        	Logging.printv(30000, "%s", "[getCachedUserDetails] Cached Time Over!!");
        	Logging.printv(30000, "%s", "[getCachedUserDetails] Remove Journey User!!");
        	// The entry leaves only the in-memory map here; the file loses it at the next
        	// physicalUserDataSave.
        	cachedUserList.remove(userInformationKey);
        	return null;
        }

		Logging.printv(30000, "%s", "[getCachedUserDetailsr] Found Cached User!!");

        return resultAaUserDetails;
	}

	/**
	 * Offline file read and userDetailInfo list load function.
	 * Falls back to the old version file format on an unknown error.
	 *
	 */
	@SuppressWarnings({"resource", "unchecked" })
	public void loadCachedUserDetails() {
    	String fileName = secuThruLDAPAgent.getLDAPConfigProperty("ldapOfflineFilename");
    	Logging.printv(30000, "%s", "[loadCachedUserDetails] Load Offline File Name : " + fileName);
		FileInputStream fileInputStream = null;
		ObjectInputStream objectInput = null;

        ByteArrayOutputStream bosDec = null;

        ByteArrayInputStream bisInput = null;

		try {
			fileInputStream = new FileInputStream(fileName);

			bosDec = new ByteArrayOutputStream();
			// The main file holds the encrypted serialized map written by physicalUserDataSave, so
			// it is decrypted fully into memory before deserializing.
			SecuThruCryptography.decryptStream(fileInputStream, bosDec);

			byte [] fileArrayDec = bosDec.toByteArray();
			System.out.println("[SecuThru_LDAP] loadCachedUserDetails- Dec buffer len:" + fileArrayDec.length);

			bisInput = new ByteArrayInputStream(fileArrayDec);
			objectInput = new ObjectInputStream(bisInput);
			// On any failure this assignment is skipped and the field keeps its earlier value, so
			// a repeated call can leave a previously loaded map in place.
			cachedUserList = (HashMap<String, SecuThruLDAPJourneyUser>) objectInput.readObject();
		} catch (FileNotFoundException fileNotFoundException) {
			Logging.printv(40000, "%s", "[loadCachedUserDetails] File Not Found Exception is occured!!");
			fileNotFoundException.printStackTrace();
		} catch (SecurityException securityException) {
			Logging.printv(40000, "%s", "[loadCachedUserDetails] Security Exception is occured!!");
			securityException.printStackTrace();
		} catch (ClassNotFoundException classNotFoundException) {
			Logging.printv(40000, "%s", "[loadCachedUserDetails] Class Not Found Exception is occured!!");
			classNotFoundException.printStackTrace();
		} catch (NullPointerException nullPointerException) {
			Logging.printv(40000, "%s", "[loadCachedUserDetails] Null Pointer Exception is occured!!");
			nullPointerException.printStackTrace();
		} catch (Exception exception) {
			Logging.printv(40000, "%s", "[loadCachedUserDetails] Unknow Exception is occured!!");
			exception.printStackTrace();
			// Only errors outside the specific catches above, such as stream corruption, try the
			// old layout; a missing file, security error, unknown class or null pointer does not.
			this.reloadCachedUserDetailsFromOldversionFile();
		} finally {
			close(fileInputStream);
			close(objectInput);
   			close(bosDec);
   			close(bisInput);

			// Guarantees the map exists after loading, even when neither the current nor the old
			// layout could be read.
			if (cachedUserList == null) {
				Logging.printv(30000, "%s", "[LDAP Provider] Null Data Load & Empty User List Create!!");
				cachedUserList = new HashMap<String, SecuThruLDAPJourneyUser>();
			} else {
				Logging.printv(30000, "%s", "[LDAP Provider] Cached User List Load Success!!!!");
			}
		}
	}

	/**
	 * Offline file read and userDetailInfo list load function for the old version file format.
	 * The converted list is saved in the current format.
	 *
	 */
	@SuppressWarnings({"resource", "unchecked"})
	public void reloadCachedUserDetailsFromOldversionFile() {
    	String fileName = secuThruLDAPAgent.getLDAPConfigProperty("ldapOfflineFilename");
    	Logging.printv(30000, "%s", "[reloadCachedUserDetails] ReLoad from OldVersion Offline File Name : " + fileName);
		FileInputStream fileInputStream = null;
		ObjectInputStream objectInput = null;
		HashMap<String, com.samsung.secuthru.aaprovider.ldap.core.SecuThruLDAPJourneyUser> tmpCachedUserList = null;

		try {
			fileInputStream = new FileInputStream(fileName);
			// The old layout is read as a plain serialized stream with no decryption step.
			objectInput = new ObjectInputStream(fileInputStream);

			tmpCachedUserList = (HashMap<String, com.samsung.secuthru.aaprovider.ldap.core.SecuThruLDAPJourneyUser>) objectInput.readObject();

			if(tmpCachedUserList == null || tmpCachedUserList.size() < 0 ) {
				Logging.printv(40000, "%s", "[reloadCachedUserDetails] Reload old list is null or size is 0");
			} else {
				Logging.printv(30000, "%s", "[reloadCachedUserDetails Provider] Reload old list size : " + tmpCachedUserList.size());
				// Old entries are merged into the current map if one exists; it is not cleared
				// first.
				if(cachedUserList == null) {
					cachedUserList = new HashMap<String, SecuThruLDAPJourneyUser>();
					Logging.printv(30000, "%s", "[reloadCachedUserDetails] Create Reload format newly.");
				}

				Iterator<Map.Entry<String, com.samsung.secuthru.aaprovider.ldap.core.SecuThruLDAPJourneyUser>> iterator = tmpCachedUserList.entrySet().iterator();

				String keyUserId = null;
				com.samsung.secuthru.aaprovider.ldap.core.SecuThruLDAPJourneyUser oldLdapJourneyUser = null;
				SecuThruLDAPJourneyUser ldapJourneyUser = null;

				while (iterator.hasNext()) {
					keyUserId = "";
					// Each entry is converted in its own try, so a bad entry, such as a null
					// value, is logged and skipped without stopping the rest.
					try {
						Map.Entry<String, com.samsung.secuthru.aaprovider.ldap.core.SecuThruLDAPJourneyUser> entry = iterator.next();

						keyUserId = entry.getKey();
						oldLdapJourneyUser = entry.getValue();
						ldapJourneyUser = new SecuThruLDAPJourneyUser();
						// Only the user detail information moves to the new user class; the key is
						// kept unchanged.
						ldapJourneyUser.setUserDetailInfo(oldLdapJourneyUser.getUserDetailInfo());
						cachedUserList.put(keyUserId, ldapJourneyUser);
						Logging.printv(30000, "%s", "[reloadCachedUserDetails] load completed [keyID:"+ keyUserId + "]");
					} catch(Exception e) {
						Logging.printv(30000, "%s", "[reloadCachedUserDetails] invalid load [keyID:"+ keyUserId + "] - exception: " + e.getMessage());
					}
				}
				// Rewrites the file in the current encrypted layout, so the next load no longer
				// needs this fallback.
				physicalUserDataSave();
			}
		} catch (FileNotFoundException fileNotFoundException) {
			Logging.printv(40000, "%s", "[reloadCachedUserDetails] File Not Found Exception is occured!!");
			fileNotFoundException.printStackTrace();
		} catch (SecurityException securityException) {
			Logging.printv(40000, "%s", "[reloadCachedUserDetails] Security Exception is occured!!");
			securityException.printStackTrace();
		} catch (ClassNotFoundException classNotFoundException) {
			Logging.printv(40000, "%s", "[reloadCachedUserDetails] Class Not Found Exception is occured!!");
			classNotFoundException.printStackTrace();
		} catch (NullPointerException nullPointerException) {
			Logging.printv(40000, "%s", "[reloadCachedUserDetails] Null Pointer Exception is occured!!");
			nullPointerException.printStackTrace();
		} catch (Exception exception) {
			Logging.printv(40000, "%s", "[reloadCachedUserDetails] Unknow Exception is occured!!");
			exception.printStackTrace();
		} finally {
			close(fileInputStream);
			close(objectInput);

			// Covers failures of this method when it is called on its own, outside
			// loadCachedUserDetails.
			if (cachedUserList == null) {
				Logging.printv(30000, "%s", "[reloadCachedUserDetails] Null Data Load & Empty User List Create!!");
				cachedUserList = new HashMap<String, SecuThruLDAPJourneyUser>();
			} else {
				Logging.printv(30000, "%s", "[reloadCachedUserDetails] Cached User List Load Success!!!!");
			}
		}
	}

	/**
	 * Close InputStream or OutputStream
	 * @param closeable IO stream resource
	 *
	 */
	 private void close(Closeable closeable) {
	        if (closeable != null) {
	            try {
	                // Failures while closing are logged and swallowed, so a failed close neither
	                // stops the remaining closes nor reaches the caller.
	                closeable.close();
	            } catch (IOException exception) {
	            	Logging.printv(40000, "%s", "[close] IOException is occured!!");
					exception.printStackTrace();
	            } catch (Exception exception) {
	            	Logging.printv(40000, "%s", "[close] Exception is occured!!");
					exception.printStackTrace();
	            }
	        }

	        return;
	 }
}
