/*
 * Moves authentication, MIB and device settings between devices as one map keyed by section name.
 * Export reads user and fingerprint rows, auth roles and MIB settings, and for one application id
 * also the device list, device configuration and cloud flag, encrypting the password fields on the
 * way. Import takes that map, either deserialized from a stream through a class filter or passed
 * in directly, and replaces the sections in a fixed order. Each list section is first snapshotted
 * to a file in private storage, then deleted and re-inserted, and the snapshot is reinserted when
 * the inserted count differs from the input or an insert throws. Earlier sections stay applied
 * when a later one fails.
 */
package com.samsung.solution.bcps.secuthrulite.common.core.setting.sync;

import com.samsung.solution.bcps.secuthrulite.common.api.util.SecuThruCryptography;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.data.SecuThruSPPConfiguration;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruAuthDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDBException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBKey;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.ConnectedStatusCode;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.userlist.ImportUserListException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.util.SecuThruSettingSync;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.ce.logging.Logging;
import net.obsalio.internal.filestorage.ExtendPartitionType;
import net.obsalio.persistence.FileStorage;

import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;
import org.springframework.osgi.context.BundleContextAware;

/**
 * Serves both the stream-based import/export and the map-based cloning variants through the same
 * two private builders, getExportSecuThrSettingSyncMapData and importSecuThrSettingSyncMapData.
 * Its collaborators arrive through the setters at the end and through setBundleContext, while the
 * SPP services are looked up from the bundle context on each use.
 */
public class SecuThruSettingSyncImpl implements SecuThruSettingSync,BundleContextAware {

	//SecuThru MIB 
	private SecuThruMIBService secuthrumibservice;
	//SecuThru Database
	private SecuThruDB secuThruDB;
	//SecuThru Auth database
	private SecuThruAuthDB secuThruAuthDB;
	// AaMannager
	private AaManager aaManager;
	//File Storage
	private FileStorage fileStorage;

	//BundleContext
	private BundleContext bundleContext;

	/**
	 * Stores the context that getService uses for every SPP service lookup.
	 */
	public void setBundleContext(BundleContext bundleContext) {
		this.bundleContext = bundleContext;
	}

	/**
	 * Opens a short-lived tracker, takes whichever service is registered under the class name at
	 * that moment and closes the tracker again, so nothing is cached and each call repeats the
	 * lookup. When no service is registered the tracker yields null and clazz.cast passes null
	 * through, so callers get null.
	 */
	public <T> T getService(Class<T> clazz) {
		ServiceTracker serviceTracker = new ServiceTracker(bundleContext, clazz.getName(), null);
		serviceTracker.open();
		T serviceObject = clazz.cast(serviceTracker.getService());
		serviceTracker.close();
		return serviceObject;
	}

	/**
	 * Returns the SPP configuration service, or null when the SPP classes cannot be loaded here;
	 * the NoClassDefFoundError is logged and swallowed, and a missing registration also yields
	 * null through getService.
	 */
	public SecuThruSPPConfiguration getSecuThruSPPConfigurationService(){
		try {
			return getService(SecuThruSPPConfiguration.class);
		} catch (NoClassDefFoundError err) {
				Logging.printPcc(40000, "Cannot find class : [%s]", new Object[] {err.getMessage()});
				err.printStackTrace();
				return null;
		}
	}

	/**
	 * Same pattern for the SPP device database, which the DEVICELIST import, backup, restore and
	 * export all use.
	 */
	public SecuThruSPPDB getSecuThruSPPDBService(){
		try {
			return getService(SecuThruSPPDB.class);
		} catch (NoClassDefFoundError err) {
				Logging.printPcc(40000, "Cannot find class : [%s]", new Object[] {err.getMessage()});
				err.printStackTrace();
				return null;
		}
	}

	/**
	 * Applies the sections of one settings map in the order USERLIST, DEVICELIST, MIB, DEVICECONF,
	 * FINGERLIST, AUTHLIST, SCP_CLOUD_MODE and returns 1 when it gets through. Missing keys have
	 * different effects: a missing USERLIST deletes CARD and PIN rows, a missing DEVICELIST clears
	 * the device table and a missing AUTHLIST deletes all roles. Missing MIB, DEVICECONF or
	 * FINGERLIST keys leave the current values alone. Any exception that escapes ends up as an
	 * ImportUserListException.
	 */
	private int importSecuThrSettingSyncMapData(Map<String, Object> syncmap, String decryptionKey) throws Exception {
		
		//가져오기 과정에서 에러가 발생하면 백업해 둔 이전 값으로 롤백하기 위해서 백업/복원/삭제 메소드를 사용.
		
		String AppId = SecuThruMIBKey.SECUTHRU_ID.getKey();
		
		try{
			Set<String> syncmapset = syncmap.keySet();
			
			List<SecuThruRow> cardorpinrows = null;
			List<Map<String, Object>> userlist = null;
			Map<String, Object> mibmap = null;
			List<Map<String, Object>> devicelist = null;
			Map<String, Object> deviceconfmap = null;
			List<SecuThruRow> fingerrows = null;
			List<Map<String, Object>> fingerlist = null;
			List<Map<String, Object>> authrolelist = null;
			
			// The presence of a key, not a non-null value, picks the branch: a USERLIST key mapped
			// to null enters this branch but skips all work, so nothing is deleted.
			if(syncmapset.contains("USERLIST")) {
				userlist =  (List<Map<String, Object>>) syncmap.get("USERLIST");
				
				if(userlist != null) {
					
					// The snapshot is taken before the deletes so that restoreBackup can reinsert
					// the rows that existed before this import. Only CARD, PIN and MOBILE rows are
					// cleared; rows of other login types stay, and the new rows are added beside
					// them.
					storeBackup("USERLIST");
					//기존 사용자 정보 삭제하고 삽입
					secuThruDB.delete(LoginScreenType.CARD);
					secuThruDB.delete(LoginScreenType.PIN);
					secuThruDB.delete(LoginScreenType.MOBILE);
					
					cardorpinrows = new ArrayList<SecuThruRow>();
					
					// Each incoming map becomes one SecuThruRow, and absent keys leave that field
					// at its default. A value of the wrong type throws ClassCastException, which
					// the outer catch turns into "dat file is incorrect.". For example, START_DATE
					// must be a java.util.Date and TEMPLATE1 a byte array.
					for(Map<String, Object> map : userlist) {
						Set<String> mapkeyset = map.keySet();
						
						SecuThruRow row = new SecuThruRow();
						if(mapkeyset.contains("TYPE")) {
							// TYPE names are mapped by getLoginScreenType; an unrecognised name
							// becomes ALL instead of failing.
							row.setLOGINTYPE(getLoginScreenType((String) map.get("TYPE")));
						}
						
						if(mapkeyset.contains("KEY")) {
							row.setKEY((String) map.get("KEY"));
						}
						
						if(mapkeyset.contains("USER_ID")) {
							row.setUSER_ID((String) map.get("USER_ID"));
						}
						if(mapkeyset.contains("USER_PWD")) {
							row.setUSER_PWD((String) map.get("USER_PWD"));
						}
						if(mapkeyset.contains("PASSCODE")) {
							row.setPASSCODE((String) map.get("PASSCODE"));
						}
						if(mapkeyset.contains("DOMAIN")) {
							row.setDOMAIN((String) map.get("DOMAIN"));
						}
						if(mapkeyset.contains("PERMISSION")) {
							row.setPERMISSION((String) map.get("PERMISSION"));
						}
						if(mapkeyset.contains("TEMPLATE1")) {
							row.setTEMPLATE1((byte[]) map.get("TEMPLATE1"));
						}
						if(mapkeyset.contains("TEMPLATE2")) {
							row.setTEMPLATE2((byte[]) map.get("TEMPLATE2"));
						}
						if(mapkeyset.contains("START_DATE")) {
							row.setSTART_DATE((Date) map.get("START_DATE"));
						}
						if(mapkeyset.contains("END_DATE")) {
							row.setEND_DATE((Date) map.get("END_DATE"));
						}
						
						cardorpinrows.add(row);
						
					}
					
					try{
						// Decrypts PASSCODE and USER_PWD in place with the import key. A wrong key
						// surfaces as the ImportUserListException "Encryption key is incorrect.",
						// which the catch below rethrows after restoring and the outer catch
						// passes on unchanged.
						cardorpinrows = decrypt(cardorpinrows, decryptionKey);
						// The "skip" mode means rejected rows are not counted. Any difference from
						// the input size is treated as failure, and the rows that did get inserted
						// are removed before the backup is reinserted.
						int cnt = secuThruDB.insertList(cardorpinrows, "skip");
						
						if(userlist.size() != cnt) {
							secuThruDB.delete(LoginScreenType.CARD);
							secuThruDB.delete(LoginScreenType.PIN);
							secuThruDB.delete(LoginScreenType.MOBILE);
							restoreBackup("USERLIST");
						}
					} catch(Exception e){
						restoreBackup("USERLIST");
						throw e;
					} finally{
						// Runs on success, mismatch and exception alike, so the snapshot file is
						// removed whether the section succeeded or was rolled back; a failed
						// delete is only logged.
						removeBackup("USERLIST");
					}
				}
			} else {
				// With no USERLIST key, CARD and PIN rows are deleted, nothing is inserted and
				// MOBILE rows are kept. Export leaves USERLIST out when its user list is empty, so
				// importing such an export clears these types here.
				secuThruDB.delete(LoginScreenType.CARD);
				secuThruDB.delete(LoginScreenType.PIN);
			}
			
			// The whole device section runs inside its own catch, which prints and swallows any
			// exception or NoClassDefFoundError. A device-list failure therefore never aborts the
			// import.
			if("10000_69".equals(AppId)) {
				try {
					if(syncmapset.contains("DEVICELIST")) {

						// The snapshot and deleteAll happen before the null check, so a DEVICELIST
						// key mapped to null leaves the device table empty.
						storeBackup("DEVICELIST");
						getSecuThruSPPDBService().deleteAll();
						
						devicelist =  (List<Map<String, Object>>) syncmap.get("DEVICELIST");
						
						if(devicelist != null) {
		
							// The local device's own IP, from the SPP configuration service, is
							// used to drop this device's entry from the incoming list, since every
							// export appends its own row.
							SecuThruSPPRow localDeviceInfo = getLocalDeviceInfo();
							String ip = localDeviceInfo.getIp_address();
								
							try{	
								int cnt = 0;
								
								int skipped = 0;
								// Rows carrying the local IP are counted in skipped. When the
								// local IP is null, no row is inserted or skipped, so for a
								// non-empty list cnt stays 0, the size check below fails and the
								// backup is restored.
								for(Map<String, Object> map : devicelist) {
									Set<String> mapkeyset = map.keySet();
									
									String row_ip = (String) map.get("ip_address");
									//row의 아이피와 로컬 아이피가 다른 경우
									if(ip != null && !ip.equals(row_ip)) {
										
										SecuThruSPPRow row = new SecuThruSPPRow();
										
										if(mapkeyset.contains("number")) {
											// The number arrives as a String because
											// transDeviceList writes it with + ""; a non-numeric
											// value throws NumberFormatException into the catch
											// below.
											row.setNumber(Integer.parseInt((String) map.get("number")));
										}
										
										if(mapkeyset.contains("host_name")) {
											row.setHost_name((String) map.get("host_name"));
										}
										if(mapkeyset.contains("ip_address")) {
											row.setIp_address((String) map.get("ip_address"));
										}
										if(mapkeyset.contains("serial_number")) {
											row.setSerial_number((String) map.get("serial_number"));
										}
										if(mapkeyset.contains("ssl")) {
											row.setSsl((String) map.get("ssl"));
										}
										if(mapkeyset.contains("color_mode")) {
											row.setColor_mode((String) map.get("color_mode"));
										}
										if(mapkeyset.contains("model_name")) {
											row.setModel_name((String) map.get("model_name"));
										}
										if(mapkeyset.contains("location")) {
											row.setLocation((String) map.get("location"));
										}
										if(mapkeyset.contains("device_status")) {
											row.setDevice_status((String) map.get("device_status"));
										}
		
										if(mapkeyset.contains("error_reason")) {
											row.setError_reason((String) map.get("error_reason"));
										}										
										if(mapkeyset.contains("last_access_time")) {
											row.setLast_access_time((Date) map.get("last_access_time"));
										}
																			
										// Insert results are summed for the check below. For
										// example, 5 incoming rows of which one carries the local
										// IP give skipped 1, so 4 successful inserts are expected.
										cnt += getSecuThruSPPDBService().insert(row);
									} else if(ip != null) {
										skipped++;
									}
								}
								
								//디바이스리스트에서 제외된 내 항목 수만큼 빼고 비교
								if(devicelist.size()-skipped != cnt) {
									//실패했으면 전체 리스트를 지우고 백업으로 복원
									getSecuThruSPPDBService().deleteAll();
									restoreBackup("DEVICELIST");
								}
							}catch(Exception e){
			
								// Restores and rethrows; the outer catch of this section then
								// prints and swallows the exception, so the import moves on to
								// MIB.
								restoreBackup("DEVICELIST");
								throw e;
							} finally{
								removeBackup("DEVICELIST");
							}
						}
					} else {
						// With no DEVICELIST key the device table is cleared and nothing is
						// restored. Exports for this application id always include the key,
						// because they append the local row.
						getSecuThruSPPDBService().deleteAll();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (NoClassDefFoundError e) {
					e.printStackTrace();
				}
			} else {
				// For other application ids the device table is left untouched and only a log line
				// is written.
				Logging.printv(30000, "[import] AppID["+AppId + "] is not for key: " + "DEVICELIST", new Object[0]);
			}
			
			
			if(syncmapset.contains("MIB")) {
				// MIB values are applied one setter at a time with no snapshot, since
				// restoreBackup reports MIB as not supported, so a failure partway leaves the
				// earlier settings changed. A MIB key mapped to null throws NullPointerException
				// at keySet and ends the import as "dat file is incorrect.".
				mibmap = (Map<String, Object>) syncmap.get("MIB");
				Set mibmapkeyset = mibmap.keySet();
				
				// Only this setter is guarded. An exception from any other MIB setter or parse
				// goes to the outer catch and ends the import.
				if(mibmapkeyset.contains("externalAuthServerStr")) {
					try{
						secuthrumibservice.setExternalAuthServer((String) mibmap.get("externalAuthServerStr"));
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
				// The policy value is stored first. Then, only when the current provider is named
				// ScardAaProvider, "2" starts the MIB service and "1" stops it; any other value
				// does neither.
				if(mibmapkeyset.contains("useLocalSecureReleasePolicyStr")) {
					secuthrumibservice.setUseLocalSecureReleasePolicy((String) mibmap.get("useLocalSecureReleasePolicyStr"));
					AaProvider currentProvider = aaManager.getCurrentAaProvider();
					String cp = currentProvider.getName();

					if("ScardAaProvider".equals(cp)) {
						
						if("2".equals((String) mibmap.get("useLocalSecureReleasePolicyStr"))) {
							secuthrumibservice.mibServiceStart();
						} else if("1".equals((String) mibmap.get("useLocalSecureReleasePolicyStr"))) {
							secuthrumibservice.mibServiceStop();
						}
					}
				}
				
				if(mibmapkeyset.contains("appendRootToBaseDN")) {
					// Boolean.parseBoolean yields false for anything but "true" in any case,
					// including null, so a malformed value turns the option off instead of
					// failing.
					secuthrumibservice.setAppendRootToBaseDN( Boolean.parseBoolean((String) mibmap.get("appendRootToBaseDN")));
				}
				
				if(mibmapkeyset.contains("authoritySettingEnable")) {
					// Numeric settings are parsed from toString(), so both a boxed number, as
					// makeMibmap produces, and its decimal string are accepted. A null value
					// throws NullPointerException and a non-number throws NumberFormatException;
					// either one ends the import.
					secuthrumibservice.setAuthoritySettingEnable(Integer.parseInt(mibmap.get("authoritySettingEnable").toString()));
				}
				if(mibmapkeyset.contains("cachingPeriod")) {
					secuthrumibservice.setCachingPeriod(Integer.parseInt(mibmap.get("cachingPeriod").toString()));
				}
				
				if(mibmapkeyset.contains("defaultPageAfterLoginPageUrl")) {
					secuthrumibservice.setDefaultPageAfterLogin((String) mibmap.get("defaultPageAfterLoginPageUrl"));
				}
				if(mibmapkeyset.contains("enableSSLStr")) {
					secuthrumibservice.setEnableSSL((String)mibmap.get("enableSSLStr"));
				}
				
				if(mibmapkeyset.contains("homeDirectoryMappingAttribute")) {
					secuthrumibservice.setHomeDirectoryMappingAttribute((String)mibmap.get("homeDirectoryMappingAttribute"));
				}
				
				if(mibmapkeyset.contains("ldapCardAuthMode")) {
					secuthrumibservice.setLdapCardAuthMode(Integer.parseInt(mibmap.get("ldapCardAuthMode").toString()));
				}
				
				if(mibmapkeyset.contains("ldapCustomField")) {
					secuthrumibservice.setLdapCustomField((String)mibmap.get("ldapCustomField"));
				}
				
				if(mibmapkeyset.contains("ldapLoginId")) {
					secuthrumibservice.setLdapLoginId((String)mibmap.get("ldapLoginId"));
				}
				
				if(mibmapkeyset.contains("ldapLoginPassword")) {
					secuthrumibservice.setLdapLoginPassword((String)mibmap.get("ldapLoginPassword"));
				}
				
				if(mibmapkeyset.contains("lDAPReferral")) {
					// Unlike appendRootToBaseDN, this goes through toString(), so a null value
					// here throws instead of yielding false.
					secuthrumibservice.setLDAPReferral(Boolean.parseBoolean(mibmap.get("lDAPReferral").toString()));
				}
				
				if(mibmapkeyset.contains("ldapSearchTimeOut")) {
					secuthrumibservice.setLdapSearchTimeOut(Integer.parseInt(mibmap.get("ldapSearchTimeOut").toString()));
				}
				
				if(mibmapkeyset.contains("ldapSslEnable")) {
					secuthrumibservice.setLdapSslEnable(Boolean.parseBoolean(mibmap.get("ldapSslEnable").toString()));
				}
				
				if(mibmapkeyset.contains("localUIDisplayName")) {
					secuthrumibservice.setLocalUIDisplayName((String)mibmap.get("localUIDisplayName"));
				}
				
				if(mibmapkeyset.contains("mainLoginScreen")) {
					secuthrumibservice.setMainLoginScreen(Integer.parseInt(mibmap.get("mainLoginScreen").toString()));
				}
				
				if(mibmapkeyset.contains("mappingLdapFieldForCard")) {
					secuthrumibservice.setMappingLdapFieldForCard((String)mibmap.get("mappingLdapFieldForCard"));
				}
				
				if(mibmapkeyset.contains("mappingLdapFieldForPIN")) {
					secuthrumibservice.setMappingLdapFieldForPIN((String)mibmap.get("mappingLdapFieldForPIN"));
				}
				
				if(mibmapkeyset.contains("mappingLdapFieldForTemp")) {
					secuthrumibservice.setMappingLdapFieldForTemp((String)mibmap.get("mappingLdapFieldForTemp"));
				}
				
				if(mibmapkeyset.contains("matchIdForLdapField")) {
					secuthrumibservice.setMatchIdForLdapField(Integer.parseInt(mibmap.get("matchIdForLdapField").toString()));
				}
				
				if(mibmapkeyset.contains("maxjobCountPerUserStr")) {
					secuthrumibservice.setMaxjobCountPerUser((String)mibmap.get("maxjobCountPerUserStr"));
				}
				
				if(mibmapkeyset.contains("offlineAuthticationMode")) {
					secuthrumibservice.setOfflineAuthticationMode(Integer.parseInt(mibmap.get("offlineAuthticationMode").toString()));
				}
				
				if(mibmapkeyset.contains("printJobSpoolPolicy")) {
					secuthrumibservice.setPrintJobSpoolPolicy((String)mibmap.get("printJobSpoolPolicy"));
				}
				
				if(mibmapkeyset.contains("rententionPeriodCheckTime")) {
					// Parsed as a long, so values beyond the int range are accepted here.
					secuthrumibservice.setRententionPeriodCheckTime(Long.parseLong(mibmap.get("rententionPeriodCheckTime").toString()));
				}
				
				if(mibmapkeyset.contains("secuThruLdapServerBaseSearch")) {
					secuthrumibservice.setSecuThruLdapServerBaseSearch((String)mibmap.get("secuThruLdapServerBaseSearch"));
				}
				
				if(mibmapkeyset.contains("secuThruLdapServerIp")) {
					secuthrumibservice.setSecuThruLdapServerIp((String)mibmap.get("secuThruLdapServerIp"));
				}
				
				if(mibmapkeyset.contains("secuThruLdapServerPort")) {
					secuthrumibservice.setSecuThruLdapServerPort(Integer.parseInt(mibmap.get("secuThruLdapServerPort").toString()));
				}

				if(mibmapkeyset.contains("smartReleaseStr")) {
					secuthrumibservice.setSmartRelease((String)mibmap.get("smartReleaseStr"));
				}
				
				if(mibmapkeyset.contains("smartReleaseInterval")) {
					secuthrumibservice.setSmartReleaseInterval((String)mibmap.get("smartReleaseInterval"));
				}
				
				if(mibmapkeyset.contains("smartRententionPeriod")) {
					secuthrumibservice.setSmartRententionPeriod((String)mibmap.get("smartRententionPeriod"));
				}
				
				if(mibmapkeyset.contains("twoFactorAuthenticationStr")) {
					secuthrumibservice.setTwoFactorAuthentication((String)mibmap.get("twoFactorAuthenticationStr"));
				}
				
				if(mibmapkeyset.contains("useLoginScreen")) {
					secuthrumibservice.setUseLoginScreen(Integer.parseInt(mibmap.get("useLoginScreen").toString()));
				}
				
				if(mibmapkeyset.contains("ldapAuthenticationMethod")) {
					secuthrumibservice.setLdapAuthenticationMethod(Integer.parseInt(mibmap.get("ldapAuthenticationMethod").toString()));
				}	
				if(mibmapkeyset.contains("secuThruLdapDomain")) {
					secuthrumibservice.setSecuThruLdapDomain((String)mibmap.get("secuThruLdapDomain"));
				}	
				if(mibmapkeyset.contains("ldapIdOnlyEnable")) {
					secuthrumibservice.setLdapIdOnlyEnable(Boolean.parseBoolean(mibmap.get("ldapIdOnlyEnable").toString()));
				}
			}
			
			// DEVICECONF has no snapshot, and its own catch swallows errors so that the import
			// continues. The configuration service is looked up again for each setting.
			if(syncmapset.contains("DEVICECONF")) {
				if("10000_69".equals(AppId)) {
					try {
						deviceconfmap = (Map<String, Object>) syncmap.get("DEVICECONF");
						Set deviceconfmapkeyset = deviceconfmap.keySet();
						
						if(deviceconfmapkeyset.contains("connectionTimeout")) {
							getSecuThruSPPConfigurationService().setConnectionTimeOut((String)deviceconfmap.get("connectionTimeout"));
						}
						
						if(deviceconfmapkeyset.contains("operationTimeout")) {
							getSecuThruSPPConfigurationService().setOperationTimeout((String)deviceconfmap.get("operationTimeout"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					} catch (NoClassDefFoundError e) {
						e.printStackTrace();
					}
				} else {
					Logging.printv(30000, "[import] AppID["+AppId + "] is not for key: " + "DEVICECONF", new Object[0]);					
				}
			}
			
			if(syncmapset.contains("FINGERLIST")) {
				// Unlike USERLIST, the snapshot and the delete of FINGER rows happen before the
				// null check, so a FINGERLIST key mapped to null just clears the fingerprint rows.
				storeBackup("FINGERLIST");
				secuThruDB.delete(LoginScreenType.FINGER);
				
				fingerlist =  (List<Map<String, Object>>) syncmap.get("FINGERLIST");
				if(fingerlist != null) {

					fingerrows = new ArrayList<SecuThruRow>();
					
					// Rows are built the same way as the USERLIST rows; TYPE may name any login
					// type, and each row is inserted with the type it carries.
					for(Map<String, Object> map : fingerlist) {
						Set mapkeyset = map.keySet();
						
						SecuThruRow row = new SecuThruRow();
						if(mapkeyset.contains("TYPE")) {
							row.setLOGINTYPE(getLoginScreenType((String) map.get("TYPE")));
						}
						
						if(mapkeyset.contains("KEY")) {
							row.setKEY((String) map.get("KEY"));
						}
						
						if(mapkeyset.contains("USER_ID")) {
							row.setUSER_ID((String) map.get("USER_ID"));
						}
						if(mapkeyset.contains("USER_PWD")) {
							row.setUSER_PWD((String) map.get("USER_PWD"));
						}
						if(mapkeyset.contains("PASSCODE")) {
							row.setPASSCODE((String) map.get("PASSCODE"));
						}
						if(mapkeyset.contains("DOMAIN")) {
							row.setDOMAIN((String) map.get("DOMAIN"));
						}
						if(mapkeyset.contains("PERMISSION")) {
							row.setPERMISSION((String) map.get("PERMISSION"));
						}
						if(mapkeyset.contains("TEMPLATE1")) {
							row.setTEMPLATE1((byte[]) map.get("TEMPLATE1"));
						}
						if(mapkeyset.contains("TEMPLATE2")) {
							row.setTEMPLATE2((byte[]) map.get("TEMPLATE2"));
						}
						if(mapkeyset.contains("START_DATE")) {
							row.setSTART_DATE((Date) map.get("START_DATE"));
						}
						if(mapkeyset.contains("END_DATE")) {
							row.setEND_DATE((Date) map.get("END_DATE"));
						}
						
						fingerrows.add(row);
						
					}
					
					try{
						// Decryption sets the shared static key again, here to the same import key
						// used for the user list.
						fingerrows = decrypt(fingerrows, decryptionKey);
						int cnt = secuThruDB.insertList(fingerrows, "skip");
						if(fingerlist.size() != cnt) restoreBackup("FINGERLIST");
					} catch(Exception e) {
						e.printStackTrace();
						restoreBackup("FINGERLIST");
						throw e;
					} finally{
						removeBackup("FINGERLIST");
					}
				}
			}
			
			if(syncmapset.contains("AUTHLIST")) {
				
				// When AUTHLIST is present but null, nothing changes; the snapshot and deleteAll
				// only happen for a real list.
				authrolelist =  (List<Map<String, Object>>) syncmap.get("AUTHLIST");
				
				if(authrolelist != null) {
					
					storeBackup("AUTHLIST");
					secuThruAuthDB.deleteAuthRoleAll();
					// Roles are inserted inside the try, so an exception from insertAuthList
					// restores the backup and cleans it up.

					try{
						// Example: three role maps that each insert once give cnt 3. If one
						// insertAuthRole returns 0, cnt is 2, so the partial roles are deleted and
						// the snapshot rows are reinserted.
						int cnt = insertAuthList(authrolelist);
						if(authrolelist.size() != cnt) {
							secuThruAuthDB.deleteAuthRoleAll();
							restoreBackup("AUTHLIST");
						}
					} catch(Exception e){
						secuThruAuthDB.deleteAuthRoleAll();
						restoreBackup("AUTHLIST");
						throw e;
					} finally{
						removeBackup("AUTHLIST");
					}
				}
			} else {
				//데이터 주지 않은 경우 기존 리스트 삭제.	
				secuThruAuthDB.deleteAuthRoleAll();
			}
			//cloud mode
			if(syncmapset.contains("SCP_CLOUD_MODE")){
				
				boolean cloudmode = false;
				
				try {
					
					// The cast unboxes a Boolean, so a null or non-Boolean value throws.
					// restoreBackup only logs that this key is not supported, and the exception is
					// then rethrown and wrapped by the outer catch.
					cloudmode = (boolean)syncmap.get("SCP_CLOUD_MODE");
					Logging.printv(30000, "[importSecuThrSettingSyncMapData] SyncKey.Key_007: " + cloudmode, new Object[0]);
					
				} catch(Exception e) {
					restoreBackup("SCP_CLOUD_MODE");
					throw e;
				} finally {
					removeBackup("SCP_CLOUD_MODE");
				}
				try {
					// Failures while applying the flag are printed and swallowed, so the method
					// still returns 1.
					secuthrumibservice.setSecuThruSamsungCloud(cloudmode);
					
					Logging.printv(30000, "[importSecuThrSettingSyncMapData] SyncKey.Key_007: " + cloudmode + " - completed.", new Object[0]);
				} catch(Exception e){
					e.printStackTrace();
				}
			}			
			return 1;
		}catch(Exception e){
			
			e.printStackTrace();
			// An ImportUserListException, such as the wrong-key error from decrypt, passes through
			// with its own message. Every other exception is replaced by the generic "dat file is
			// incorrect." with code -1, without passing on the original exception.
			if(e instanceof ImportUserListException) {
				throw e;
			}
			throw new ImportUserListException("dat file is incorrect.", -1);
		}
	}
	
	/**
	 * Reads exactly one object from the stream, which must be the settings map, and applies it. It
	 * closes both streams whatever happens and rethrows any failure to the caller.
	 */
	public int importSecuThrSettingSync(InputStream inputStream, String decryptionKey) throws Exception {

		// A null key falls back to the same default that exportSecuThrSettingSync uses, so files
		// exported and imported without a key still match.
		if(decryptionKey == null) decryptionKey = "1";
		

		ObjectInputStream objectInput = null;
		int iResult = 0;
		
		try{
			objectInput = createSettingInputStream(inputStream);
			// A top-level object that is not a Map throws ClassCastException here. The key and
			// value types inside are only checked when each section reads them.
			Map<String, Object> mapImportSyncData = (Map<String, Object>) objectInput.readObject();
			
			iResult = importSecuThrSettingSyncMapData(mapImportSyncData, decryptionKey);
		}catch(Exception e){
			
			e.printStackTrace();
			
			throw e;
		} finally {
			
			if(objectInput != null) {
				objectInput.close();
			}
			if(inputStream != null) {
				inputStream.close();
			}
		}
		return iResult;
	}

	/**
	 * Admits a class only when it, or for arrays its innermost component type, is primitive or
	 * sits directly in java.lang, java.util, java.math or java.sql. Anything else stops
	 * deserialization with InvalidClassException. For example, byte[], java.util.Date and HashMap
	 * pass, while java.util.concurrent.ConcurrentHashMap and application row classes are rejected,
	 * which is why export sends plain maps.
	 */
	private ObjectInputStream createSettingInputStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				Class<?> clazz = super.resolveClass(desc);
				Class<?> type = clazz;
				while(type.isArray()) {
					type = type.getComponentType();
				}
				if(!type.isPrimitive()) {
					String name = type.getName();
					// The package is the name up to the last dot, so a nested class such as
					// java.util.Collections$UnmodifiableList keeps java.util as its package and is
					// accepted.
					int idx = name.lastIndexOf('.');
					String pkg = idx < 0 ? "" : name.substring(0, idx);
					if(!("java.lang".equals(pkg) || "java.util".equals(pkg) || "java.math".equals(pkg) || "java.sql".equals(pkg))) {
						throw new InvalidClassException(name, "Unsupported class in settings data");
					}
				}
				return clazz;
			}

			@Override
			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				// Dynamic proxies are refused outright, whatever interfaces they list.
				throw new InvalidClassException("Proxy classes are not supported in settings data");
			}
		};
	}

	/*
	 * Device Cloning과 Import Data 기능의 연관관계
	 * Device Cloning : 특정 단말에서 중복되는 작업을 전체 단말에서 구현하는 것
	 * 주 소스는 importSecuThrSettingSync이며,
	 * importSecuThrSettingSyncForCloning은 HashMap을 직접 받는 method임.
	*/
	@Override
	public int importSecuThrSettingSyncForCloning(Map<String, Object> mapImportSyncData, String decryptionKey) throws Exception {

		if(decryptionKey == null) decryptionKey = "1";
		int iResult = 0;

		// Unlike the stream import, every failure here is printed and turned into 0, including the
		// wrong-key ImportUserListException, so callers only ever see 0 or 1.
		try{
			iResult = importSecuThrSettingSyncMapData(mapImportSyncData, decryptionKey);
		}catch(Exception e){			
			e.printStackTrace();			
			return 0;			
		}
		return iResult;
	}
	
	/**
	 * Turns each role map into one insertAuthRole call and returns the sum of their results for
	 * the caller's count check. Values may be numbers or numeric strings, but every listed key
	 * must be present. A missing key throws NullPointerException and a non-integer throws
	 * NumberFormatException, and roles inserted before that row stay for the caller to clear.
	 * restoreBackup uses it too.
	 */
	private int insertAuthList(List<Map<String, Object>> authrolelist) {
		
		int cnt = 0;
		
		for(Map<String, Object> map : authrolelist) {
			
			String roleName= (String) map.get("ROLE_NAME");
			int auth01= Integer.parseInt(map.get("AUTH01").toString());
			int auth02= Integer.parseInt(map.get("AUTH02").toString());
			int auth03= Integer.parseInt(map.get("AUTH03").toString());
			int auth04= Integer.parseInt(map.get("AUTH04").toString());
			int auth05= Integer.parseInt(map.get("AUTH05").toString());
			int auth06= Integer.parseInt(map.get("AUTH06").toString());
			int auth07= Integer.parseInt(map.get("AUTH07").toString());
			int auth08= Integer.parseInt(map.get("AUTH08").toString());
			int auth09= Integer.parseInt(map.get("AUTH09").toString());
			int auth10= Integer.parseInt(map.get("AUTH10").toString());
			int auth11= Integer.parseInt(map.get("AUTH11").toString());
			int auth12= Integer.parseInt(map.get("AUTH12").toString());
			int auth13= Integer.parseInt(map.get("AUTH13").toString());
			int auth14= Integer.parseInt(map.get("AUTH14").toString());
			int auth15= Integer.parseInt(map.get("AUTH15").toString());
			
			int defaultyn= Integer.parseInt(map.get("DEFAULTYN").toString());
			int useYn= Integer.parseInt(map.get("USEYN").toString());
			
			cnt += secuThruAuthDB.insertAuthRole(roleName,auth01,auth02,auth03,auth04, auth05,
					auth06,auth07,auth08,auth09,auth10,auth11,auth12,auth13,auth14,auth15,defaultyn,useYn);
		}	
			return cnt;
	}

	/**
	 * Deletes the snapshot file for one of the four list keys from the folder storeBackup writes
	 * to. A missing file is ignored and a failed delete is only logged.
	 */
	private void removeBackup(String key) {
		
		// The folder comes from the same private-storage expression that storeBackup and
		// restoreBackup use, so all three agree on the file locations.
		String xoastorage = fileStorage.getPrivateStorage(ExtendPartitionType.HDD_SYS, "SecuThru").getSchemeSpecificPart();
		String filepath = "";

		if("USERLIST".equals(key)) {
			filepath = xoastorage+"/"+ "USERLIST" + ".dat";
		} else if("DEVICELIST".equals(key)) {
			filepath = xoastorage+"/"+ "DEVICELIST" + ".dat";
		} else if("FINGERLIST".equals(key)) {
			filepath = xoastorage+"/"+ "FINGERLIST" + ".dat";
		} else if("AUTHLIST".equals(key)) {
			filepath = xoastorage+"/"+ "AUTHLIST" + ".dat";
		}

		
		File file = new File(filepath);
		if(file.exists()) {
			Logging.printv(30000, "[restoreBackup file exist!].." + key, new Object[0]);

			if ( !file.delete() ) {
				Logging.printv(30000, "[restoreBackup file.delete fail!].." + key, new Object[0]);
			}

		}
	}

	/**
	 * Reads back a snapshot written by storeBackup and reinserts its rows. USERLIST and FINGERLIST
	 * go through insertList in skip mode, AUTHLIST through insertAuthList, and DEVICELIST row by
	 * row through the SPP database; MIB, DEVICECONF and SCP_CLOUD_MODE only log. Nothing is
	 * deleted here, so callers clear the table first when needed. I/O and class errors are printed
	 * and swallowed.
	 */
	private void restoreBackup(String key) {
		String AppId = SecuThruMIBKey.SECUTHRU_ID.getKey();
		
		Logging.printv(30000, "[restoreBackup start! - key].." + key, new Object[0]);
		
		String xoastorage = fileStorage.getPrivateStorage(ExtendPartitionType.HDD_SYS, "SecuThru").getSchemeSpecificPart();
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		

		if("USERLIST".equals(key)) {
			
			try {
				List<SecuThruRow> rows = null;
				fis = new FileInputStream(xoastorage+"/"+ "USERLIST" + ".dat");
				ois = new ObjectInputStream(fis);
				rows = (List<SecuThruRow>) ois.readObject();
				
				// The reinsert count is ignored; rows refused in skip mode are simply left out.
				secuThruDB.insertList(rows, "skip");
				
			} catch(ClassNotFoundException e){
				e.printStackTrace();
			}catch (IOException e) {
				e.printStackTrace();
			} finally {
				if(fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(ois != null) {
					try {
						ois.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			
		} else if("DEVICELIST".equals(key)) {				
			try {
				// Rows are restored only for the matching application id; otherwise the key is
				// just logged.
				if("10000_69".equals(AppId)) {
					List<SecuThruSPPRow> rows = null;
					fis = new FileInputStream(xoastorage+"/"+ "DEVICELIST" + ".dat");
					ois = new ObjectInputStream(fis);
					rows = (List<SecuThruSPPRow>) ois.readObject();

					for(SecuThruSPPRow row : rows) {
						getSecuThruSPPDBService().insert(row);
					}
				} else {
					Logging.printv(30000, "[storeBackup] AppID["+AppId + "] is not for key: " + key, new Object[0]);
				}				
				
			} catch(SecuThruSPPDBException e){
				// A database error on any row returns at once and leaves the rows after it
				// unrestored; the finally block still closes both streams.
				return;
			} catch(ClassNotFoundException e){
				e.printStackTrace();
			}catch (IOException e) {
				e.printStackTrace();
			} finally {
				if(fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(ois != null) {
					try {
						ois.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else if("MIB".equals(key)) {

			Logging.printv(30000, "[restoreBackup]MIB: not supported", new Object[0]);
			
		} else if("DEVICECONF".equals(key)) {

			Logging.printv(30000, "[restoreBackup]DEVICECONF: not supported", new Object[0]);

		} else if("FINGERLIST".equals(key)) {
			try {
				List<SecuThruRow> rows = null;
				fis = new FileInputStream(xoastorage+"/"+ "FINGERLIST" + ".dat");
				ois = new ObjectInputStream(fis);
				rows = (List<SecuThruRow>) ois.readObject();
				
				secuThruDB.insertList(rows, "skip");
				
			} catch(ClassNotFoundException e){
				e.printStackTrace();
			}catch (IOException e) {
				e.printStackTrace();
			} finally {
				if(fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(ois != null) {
					try {
						ois.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
		} else if("AUTHLIST".equals(key)) {
			try {
				fis = new FileInputStream(xoastorage+"/"+ "AUTHLIST" + ".dat");
				ois = new ObjectInputStream(fis);
				List<Map<String, Object>> list = (List<Map<String, Object>>) ois.readObject();
				// Runtime exceptions from insertAuthList, such as a missing or non-numeric field
				// in the snapshot, are not caught here and reach the caller.
				insertAuthList(list);
			} catch(ClassNotFoundException e){
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if(fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(ois != null) {
					try {
						ois.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else if("SCP_CLOUD_MODE".equals(key)) {
			
			Logging.printv(30000, "[restoreBackup]SCP_CLOUD_MODE: not supported", new Object[0]);
			
		}
	}

	/**
	 * Serializes the current rows for one key to a file named after the key in private storage,
	 * overwriting any earlier snapshot, for restoreBackup to read back. Errors are printed and
	 * swallowed, so an import goes on even without a snapshot to fall back on.
	 */
	private void storeBackup(String key) {
		String AppId = SecuThruMIBKey.SECUTHRU_ID.getKey();
		
		FileOutputStream fos = null;
		
		Logging.printv(30000, "[storeBackup start! - key].." + key, new Object[0]);
		
		String xoastorage = fileStorage.getPrivateStorage(ExtendPartitionType.HDD_SYS, "SecuThru").getSchemeSpecificPart();
		
		if("USERLIST".equals(key)) {
			
			try {
				// This is the same source that export uses for the user list, but without the
				// encrypt step, so restoreBackup can insert the rows directly.
				List<SecuThruRow> rows = secuThruDB.getExportList(1);
				
				fos = new FileOutputStream(xoastorage+"/"+"USERLIST"+".dat");
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(rows);
				// Closing the object stream also closes fos, so the close at the end of the method
				// is a second close on the same stream.
				oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			

		} else if("DEVICELIST".equals(key)) {				
			try {
				if("10000_69".equals(AppId)) {
					List<SecuThruSPPRow> rows = getSecuThruSPPDBService().selectAll();
					fos = new FileOutputStream(xoastorage+"/"+"DEVICELIST"+".dat");
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					oos.writeObject(rows);
					oos.close();	
				} else {
					Logging.printv(30000, "[storeBackup] AppID["+AppId + "] is not for key: " + key, new Object[0]);
				}					
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			

		} else if("MIB".equals(key)) {
			// The MIB, DEVICECONF and SCP_CLOUD_MODE snapshots hold the same getExportList(1) rows
			// as USERLIST under their own file names, and restoreBackup only logs for these keys.
			try {
				List<SecuThruRow> rows = secuThruDB.getExportList(1);
				
				fos = new FileOutputStream(xoastorage+"/"+"MIB" + ".dat");
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(rows);
				oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else if("DEVICECONF".equals(key)) {
			
			try {
				List<SecuThruRow> rows = secuThruDB.getExportList(1);
				
				fos = new FileOutputStream(xoastorage+"/"+"DEVICECONF" + ".dat");
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(rows);
				oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else if("FINGERLIST".equals(key)) {
			try {
				// Fingerprint rows come from getExportList(2), the same source export uses for
				// FINGERLIST.
				List<SecuThruRow> rows = secuThruDB.getExportList(2);
				
				fos = new FileOutputStream(xoastorage+"/"+ "FINGERLIST" + ".dat");
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(rows);
				oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else if("AUTHLIST".equals(key)) {
			try {
				List list = secuThruAuthDB.selectAuthRoleList();
				
				fos = new FileOutputStream(xoastorage+"/"+"AUTHLIST"+".dat");
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(list);
				oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else if("SCP_CLOUD_MODE".equals(key)) {
			
			try {
				List<SecuThruRow> rows = secuThruDB.getExportList(1);
				fos = new FileOutputStream(xoastorage+"/"+"SCP_CLOUD_MODE"+".dat");
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(rows);
				oos.close();
					
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
			
			
			// Only the last stream opened is held in fos. This close covers the case where an
			// exception skipped oos.close().
			try {
			if(fos != null)
			fos.close();
			} catch(Exception e) {
			e.printStackTrace();
			} 
			
	}

	/**
	 * Decrypts PASSCODE and USER_PWD of every row in place and returns the same list. The key goes
	 * into a static field of SecuThruCryptography, so it stays set after this call and is shared
	 * with every other user of that class. On the first failing row, earlier rows are already
	 * changed; a BadPaddingException is reported as a wrong key and any other failure as a bad
	 * file.
	 */
	private List<SecuThruRow> decrypt(List<SecuThruRow> list, String decryptionKey) throws ImportUserListException{
		SecuThruCryptography.key = decryptionKey;
		
		for(SecuThruRow row : list) {
			
			try{
				row.setPASSCODE(SecuThruCryptography.decrypt(row.getPASSCODE()));
				row.setUSER_PWD(SecuThruCryptography.decrypt(row.getUSER_PWD()));				
			} catch(BadPaddingException e){
				e.printStackTrace();
				throw new ImportUserListException("Encryption key is incorrect.", -1);
			} catch(Exception e){
				e.printStackTrace();
				throw new ImportUserListException("dat file is incorrect.", -1);
			}
			
			list.set(list.indexOf(row), row);
		}
		
		return list;
	}
	
	/**
	 * Mirrors decrypt for export and encrypts the rows in place, so the lists passed in from
	 * getExportList are modified.
	 */
	private List<SecuThruRow> encrypt(List<SecuThruRow> list, String encryptionKey) throws ImportUserListException {
		SecuThruCryptography.key = encryptionKey;
		
		for(SecuThruRow row : list) {
			
			try {
				row.setPASSCODE(SecuThruCryptography.encrypt(row.getPASSCODE()));
				row.setUSER_PWD(SecuThruCryptography.encrypt(row.getUSER_PWD()));
			} catch(BadPaddingException e){
				e.printStackTrace();
				throw new ImportUserListException("Encryption key is incorrect.", -1);
			} catch(Exception e){
				e.printStackTrace();
				throw new ImportUserListException("dat file is incorrect.", -1);
			}
			
			list.set(list.indexOf(row), row);			
		}
		
		return list;
	}
	
	/**
	 * Builds the section map that importSecuThrSettingSyncMapData reads. USERLIST, FINGERLIST and
	 * AUTHLIST go in only when non-empty and MIB always goes in; for the matching application id
	 * it also adds DEVICELIST, DEVICECONF and SCP_CLOUD_MODE. Any exception, including an
	 * encryption failure, is printed and turns the whole result into null, which both public
	 * export methods treat as failure.
	 */
	private Map<String, Object> getExportSecuThrSettingSyncMapData(String encryptionKey) throws Exception {
		Logging.printv(30000, "[getExportSecuThrSettingSyncMapData] start", new Object[0]);

		Map<String, Object> syncmap = new HashMap<String, Object>();
		
		try{
			
			// Both row lists are encrypted with the same key, so an import needs that key to
			// decrypt PASSCODE and USER_PWD. The second call sets the static key again to the same
			// value.
			List<SecuThruRow> cardorpinrows = encrypt(secuThruDB.getExportList(1), encryptionKey);
			List<SecuThruRow> fingerrows = encrypt(secuThruDB.getExportList(2), encryptionKey);
			List authrolelist = secuThruAuthDB.selectAuthRoleList();
			List<SecuThruSPPRow> devicerows = null;
			
			// Read here for every application id, but only added to the map for the matching one
			// below.
			boolean cloudMode = secuthrumibservice.getSecuThruSamsungCloud();
			
			
			List<Map<String, Object>> userlist = null;
			List<Map<String, Object>> devicelist = null;
			Map<String, Object> mibmap = null;
			Map<String, Object> deviceconfmap = null;
			List<Map<String, Object>> fingerlist = null;
			
			
			userlist = transUserList(cardorpinrows);
			// An empty user list leaves USERLIST out, and the importer then deletes its CARD and
			// PIN rows.
			if(!userlist.isEmpty()) {
				Logging.printv(30000, "[getExportSecuThrSettingSyncMapData]USERLIST:"+userlist.size(), new Object[0]);
				syncmap.put("USERLIST", userlist);
			}
			
			mibmap = makeMibmap();
			// MIB always goes in, so an import rewrites every MIB setting that makeMibmap
			// produced.
			syncmap.put("MIB", mibmap);
			
			fingerlist = transFingerList(fingerrows);
			// Leaving FINGERLIST out when it is empty means the importer keeps its own fingerprint
			// rows.
			if(!fingerlist.isEmpty()) {
				Logging.printv(30000, "[getExportSecuThrSettingSyncMapData]FINGERLIST:"+fingerlist.size(), new Object[0]);
				syncmap.put("FINGERLIST", fingerlist);
			}

			// Leaving AUTHLIST out when it is empty makes the importer delete all of its roles.
			if(authrolelist != null && !authrolelist.isEmpty()) {
				Logging.printv(30000, "[getExportSecuThrSettingSyncMapData]AUTHLIST:"+authrolelist.size(), new Object[0]);
				// The rows as java.util maps: the DAO's are Spring JDBC maps, which import refuses.
				List<Map<String, Object>> authrows = new ArrayList<Map<String, Object>>();
				for(Object row : authrolelist) authrows.add(new HashMap<String, Object>((Map<String, Object>) row));
				syncmap.put("AUTHLIST", authrows);
			}
			
			if("10000_69".equals(SecuThruMIBKey.SECUTHRU_ID.getKey())) {
				devicerows = getSecuThruSPPDBService().selectAll();
				// Appends this device's own row, which import skips by IP when counting inserts.
				// This also mutates the list returned by selectAll.
				devicerows.add(getLocalDeviceInfo());
				// Because the local row is always appended, the list is never empty, and
				// DEVICELIST is always present for this application id.
				devicelist = transDeviceList(devicerows);
				if(!devicelist.isEmpty()) {
					Logging.printv(30000, "[getExportSecuThrSettingSyncMapData]DEVICELIST:"+devicelist.size(), new Object[0]);
					syncmap.put("DEVICELIST", devicelist);
				}
				
				deviceconfmap = makeDeviceinfomap();
				syncmap.put("DEVICECONF", deviceconfmap);
				Logging.printv(30000, "[getExportSecuThrSettingSyncMapData]SCP_CLOUD_MODE:"+cloudMode, new Object[0]);
				// The boolean is boxed into the map, matching the unboxing cast on import.
				syncmap.put("SCP_CLOUD_MODE", cloudMode);
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
			
			
			return null;
		}
		
		return syncmap;
	}
	
	/**
	 * Writes the export map as one serialized object. If building the map failed, nothing is
	 * written and 0 is returned. Stream errors return 0. Both streams are closed again in finally, after the
	 * explicit closes.
	 */
	public int exportSecuThrSettingSync(OutputStream outputStream, String encryptionKey) throws Exception {
		
		Logging.printv(30000, "[exportSecuThrSettingSync] start", new Object[0]);
		
		if(encryptionKey == null) encryptionKey = "1";

		ObjectOutputStream objectOutput = null;
		
		try{
			Map<String, Object> mapExportSyncData = getExportSecuThrSettingSyncMapData(encryptionKey);
			if(mapExportSyncData == null) return 0;
			
			
			// Exceptions from the explicit closes are caught by the catch below, but an exception
			// from the closes in finally propagates to the caller, since the method declares
			// Exception.
			objectOutput = new ObjectOutputStream(outputStream);
			objectOutput.writeObject(mapExportSyncData);
			objectOutput.flush();
			objectOutput.close();
			outputStream.close();
			
		} catch(Exception e){
			
			e.printStackTrace();
			
			return 0;
		} finally {
			if(objectOutput != null) {
				objectOutput.close();
			}
			if(outputStream != null) {
				outputStream.close();
			}
		}
		
		return 1;
	}

	/*
	 * Device Cloning과 Export Data 기능의 연관성
	 * Device Cloning機能のデータコピーはExportと同じ方法を使う。
	*/
	@Override
	public Map<String, Object> exportSecuThrSettingSyncForCloning(String encryptionKey) throws Exception {
		
		// Returns the map itself without serializing it. Null means building it failed, since
		// getExportSecuThrSettingSyncMapData catches its own exceptions and returns null.
		if(encryptionKey == null) encryptionKey = "1";
		Map<String, Object> mapExportSyncData = null;

		try{
			mapExportSyncData = getExportSecuThrSettingSyncMapData(encryptionKey);
		} catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return mapExportSyncData;
	}
	
	/**
	 * Converts fingerprint rows to plain maps with the same eleven keys that transUserList writes
	 * and the import loops read. TYPE is stored as the enum's string form, so it passes the import
	 * class filter and getLoginScreenType maps it back.
	 */
	private List<Map<String, Object>> transFingerList(List<SecuThruRow> rows) {
		List<Map<String, Object>> userlist = new ArrayList<Map<String, Object>>();
		
		for(SecuThruRow row : rows) {
			Map<String, Object> map = new HashMap<String, Object>();
			
			map.put("TYPE", row.getLOGINTYPE().toString());
			map.put("KEY", row.getKEY());
			map.put("USER_ID", row.getUSER_ID());
			map.put("USER_PWD", row.getUSER_PWD());
			map.put("PASSCODE", row.getPASSCODE());	
			map.put("DOMAIN", row.getDOMAIN());
			map.put("PERMISSION", row.getPERMISSION());
			map.put("TEMPLATE1", row.getTEMPLATE1());
			map.put("TEMPLATE2", row.getTEMPLATE2());

			map.put("START_DATE", row.getSTART_DATE());
			map.put("END_DATE", row.getEND_DATE());			
			
			userlist.add(map);

		}
		
		return userlist;
	}
	
	/**
	 * Two timeouts, each fetched through a fresh service lookup; import reads the same two keys
	 * back and casts them to String.
	 */
	private Map<String, Object> makeDeviceinfomap() throws Exception {
		
		Map<String, Object> deviceconfmap = new HashMap<String, Object>();
		
		deviceconfmap.put("connectionTimeout", getSecuThruSPPConfigurationService().getConnectionTimeout());
		deviceconfmap.put("operationTimeout", getSecuThruSPPConfigurationService().getOperationTimeout());
		
		return deviceconfmap;
	}

	/**
	 * Covers every MIB setting that import understands, under the same keys. Values keep their
	 * getter's type, and import parses numeric ones through toString, so either form round-trips.
	 * ldapLoginPassword goes in as the getter returns it, without the encrypt step applied to user
	 * rows.
	 */
	private Map<String, Object> makeMibmap() throws Exception {
		Map<String, Object> mibmap = new HashMap<String, Object>();
		
		mibmap.put("authoritySettingEnable", secuthrumibservice.getAuthoritySettingEnable());			
		mibmap.put("cachingPeriod", secuthrumibservice.getCachingPeriod());

		mibmap.put("defaultPageAfterLoginPageUrl", secuthrumibservice.getDefaultPageAfterLoginPageUrl());
		mibmap.put("enableSSLStr", secuthrumibservice.getEnableSSLStr());
		mibmap.put("externalAuthServerStr", secuthrumibservice.getExternalAuthServerStr());
		mibmap.put("homeDirectoryMappingAttribute", secuthrumibservice.getHomeDirectoryMappingAttribute());

		mibmap.put("ldapCardAuthMode", secuthrumibservice.getLdapCardAuthMode());
		mibmap.put("ldapCustomField", secuthrumibservice.getLdapCustomField());
		mibmap.put("ldapLoginId", secuthrumibservice.getLdapLoginId());
		mibmap.put("ldapLoginPassword", secuthrumibservice.getLdapLoginPassword());
		
		mibmap.put("lDAPReferral", secuthrumibservice.getLDAPReferral());
		mibmap.put("ldapSearchTimeOut", secuthrumibservice.getLdapSearchTimeOut());
		mibmap.put("ldapSslEnable", secuthrumibservice.getLdapSslEnable());
		mibmap.put("localUIDisplayName", secuthrumibservice.getLocalUIDisplayName());
		
		mibmap.put("mainLoginScreen", secuthrumibservice.getMainLoginScreen());
		mibmap.put("mappingLdapFieldForCard", secuthrumibservice.getMappingLdapFieldForCard());
		mibmap.put("mappingLdapFieldForPIN", secuthrumibservice.getMappingLdapFieldForPIN());
		mibmap.put("mappingLdapFieldForTemp", secuthrumibservice.getMappingLdapFieldForTemp());
		
		mibmap.put("matchIdForLdapField", secuthrumibservice.getMatchIdForLdapField());			
		mibmap.put("maxjobCountPerUserStr", secuthrumibservice.getMaxjobCountPerUserStr());			

		mibmap.put("offlineAuthticationMode", secuthrumibservice.getOfflineAuthticationMode());			
		mibmap.put("printJobSpoolPolicy", secuthrumibservice.getPrintJobSpoolPolicy());			
		mibmap.put("rententionPeriodCheckTime", secuthrumibservice.getRententionPeriodCheckTime());
		
		mibmap.put("secuThruLdapServerBaseSearch", secuthrumibservice.getSecuThruLdapServerBaseSearch());			
		mibmap.put("secuThruLdapServerIp", secuthrumibservice.getSecuThruLdapServerIp());			
		mibmap.put("secuThruLdapServerPort", secuthrumibservice.getSecuThruLdapServerPort());			

		mibmap.put("smartReleaseStr", secuthrumibservice.getSmartReleaseStr());			
		mibmap.put("smartReleaseInterval", secuthrumibservice.getSmartReleaseInterval());			
		mibmap.put("smartRententionPeriod", secuthrumibservice.getSmartRententionPeriod());
		
		mibmap.put("twoFactorAuthenticationStr", secuthrumibservice.getTwoFactorAuthenticationStr());			
		mibmap.put("useLocalSecureReleasePolicyStr", secuthrumibservice.getUseLocalSecureReleasePolicyStr());			
		mibmap.put("useLoginScreen", secuthrumibservice.getUseLoginScreen());
		
		mibmap.put("ldapAuthenticationMethod", secuthrumibservice.getLdapAuthenticationMethod());		
		mibmap.put("secuThruLdapDomain", secuthrumibservice.getSecuThruLdapDomain());		
		mibmap.put("ldapIdOnlyEnable", secuthrumibservice.getLdapIdOnlyEnable());
		
		return mibmap;
	}

	/**
	 * Does the same conversion as transFingerList, applied to the card, PIN and other user rows.
	 */
	private List<Map<String, Object>> transUserList(List<SecuThruRow> rows) {
		
		List<Map<String, Object>> userlist = new ArrayList<Map<String, Object>>();
		
		for(SecuThruRow row : rows) {
			
			Map<String, Object> map = new HashMap<String, Object>();
			
			map.put("TYPE", row.getLOGINTYPE().toString());
			map.put("KEY", row.getKEY());
			map.put("USER_ID", row.getUSER_ID());
			map.put("USER_PWD", row.getUSER_PWD());
			map.put("PASSCODE", row.getPASSCODE());	
			map.put("DOMAIN", row.getDOMAIN());
			map.put("PERMISSION", row.getPERMISSION());
			map.put("TEMPLATE1", row.getTEMPLATE1());
			map.put("TEMPLATE2", row.getTEMPLATE2());

			map.put("START_DATE", row.getSTART_DATE());
			map.put("END_DATE", row.getEND_DATE());			
			
			userlist.add(map);

		}
		
		return userlist;
	}
	
	/**
	 * The number becomes a String because the import side casts it to String before
	 * Integer.parseInt; the other fields are copied as returned.
	 */
	private List<Map<String, Object>> transDeviceList(List<SecuThruSPPRow> rows) {
		List<Map<String, Object>> devicelist = new ArrayList<Map<String, Object>>();
		
		for(SecuThruSPPRow row : rows) {
			Map<String, Object> map = new HashMap<String, Object>();
			
			map.put("number", row.getNumber() + "");
			map.put("host_name", row.getHost_name());
			map.put("ip_address", row.getIp_address());
			map.put("serial_number", row.getSerial_number());
			map.put("ssl", row.getSsl());
			map.put("color_mode", row.getColor_mode());
			map.put("model_name", row.getModel_name());
			map.put("location", row.getLocation());
			map.put("device_status", row.getDevice_status());
			map.put("error_reason", row.getError_reason());
			map.put("last_access_time", row.getLast_access_time());
			
			devicelist.add(map);
		}
		
		return devicelist;
	}
	
	/**
	 * Builds a row for this device from the SPP configuration's device-information map. The status
	 * is set to connected with the current time, and ssl becomes "on" only for exactly "on",
	 * otherwise "off". When the map is empty, none of these setters run.
	 */
	private SecuThruSPPRow getLocalDeviceInfo() throws Exception{
		
		SecuThruSPPRow localDeviceData = new SecuThruSPPRow();

		Map<String, Object> tmpMap = getSecuThruSPPConfigurationService().getDeviceInformation();
		if(!tmpMap.isEmpty()) {
			localDeviceData.setHost_name((String) tmpMap.get("host_name"));
			localDeviceData.setModel_name((String) tmpMap.get("model_name"));
			localDeviceData.setSerial_number((String) tmpMap.get("serial_number"));
			localDeviceData.setIp_address((String) tmpMap.get("ip_address"));
			localDeviceData.setDevice_status(ConnectedStatusCode.STATUS_CONNECTED.toString());
			localDeviceData.setLast_access_time(new Date());
			localDeviceData.setLocation((String) tmpMap.get("location"));
			// The error reason is read from the key "reason", not "error_reason".
			localDeviceData.setError_reason((String) tmpMap.get("reason"));
			localDeviceData.setColor_mode((String) tmpMap.get("color_mode"));

			String ssl = (String) tmpMap.get("ssl");
			
			if("on".equals(ssl)) {
				localDeviceData.setSsl("on");
			} else {
				localDeviceData.setSsl("off");
			}
		}
		
		return localDeviceData;
	}
	
	/**
	 * Maps the names CARD, IDPW, PIN, FINGER and MOBILE to their login types; null or any other
	 * name gives ALL.
	 */
	public LoginScreenType getLoginScreenType(String typeName) {
		LoginScreenType loginType = null;
		
		if("CARD".equals(typeName)){
			loginType = LoginScreenType.CARD;
		} else if("IDPW".equals(typeName)) {
			loginType = LoginScreenType.IDPW;
		} else if("PIN".equals(typeName)){
			loginType = LoginScreenType.PIN;
		} else if("FINGER".equals(typeName)) {
			loginType = LoginScreenType.FINGER;
		} else if("MOBILE".equals(typeName)) {
			loginType = LoginScreenType.MOBILE;
		} else {
			loginType = LoginScreenType.ALL;
		}
		
		return loginType;
	}
	
	/**
	 * These lifecycle hooks only write log lines; no state is set up or torn down.
	 */
	public void start() {
		Logging.printv(30000, "SecuThruSettingSyncImpl Start!", new Object[0]);
	}
	
	public void stop() {
		Logging.printv(30000, "SecuThruSettingSyncImpl End!", new Object[0]);
	}

	/**
	 * The five setters here are the injection points for the collaborators. Import and export both
	 * dereference these fields directly, so all of them must be set before either one runs.
	 */
	public void setSecuthrumibservice(SecuThruMIBService secuthrumibservice) {
		this.secuthrumibservice = secuthrumibservice;
	}

	public void setSecuThruDB(SecuThruDB secuThruDB) {
		this.secuThruDB = secuThruDB;
	}

	public void setSecuThruAuthDB(SecuThruAuthDB secuThruAuthDB) {
		this.secuThruAuthDB = secuThruAuthDB;
	}

	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}

	public void setFileStorage(FileStorage fileStorage) {
		this.fileStorage = fileStorage;
	}
}
