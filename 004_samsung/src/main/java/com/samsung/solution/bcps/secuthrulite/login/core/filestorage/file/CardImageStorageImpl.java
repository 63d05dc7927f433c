/*
 * Writes an uploaded login background image for target E or WEB into a private SecuThru storage
 * directory. It then copies that image into whichever web cache and installed bundle directories
 * exist. resetImage instead copies each target's original image over its current image in those
 * same directories. Paths depend on SECUTHRU_ID, and the E image names depend on the UI_TYPE map
 * entry. setUrls runs once, on the first changeImage or resetImage call, and caches its directory
 * checks and names in fields that are not checked again.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.file;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.file.CardImageStorage;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.file.TargetType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBKey;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import net.obsalio.ce.logging.Logging;
import net.obsalio.internal.filestorage.ExtendPartitionType;
import net.obsalio.persistence.FileStorage;

public class CardImageStorageImpl implements CardImageStorage {

	/**
	 * Read when the object is built. It is declared before the install path fields, so those
	 * initializers already include it.
	 */
	private String SECUTHRU_ID = SecuThruMIBKey.SECUTHRU_ID.getKey();

	private String LOGIN_BUNDLE_VERSION = "1.0.0";
	private String WEB_LOGIN_BUNDLE_VERSION = "1.0.0";

	private boolean web_cache_path_hib_flag = false;
	private boolean web_cache_path_old_flag = false;

	private String cardImageStorage = ""; // scheme-specific-part

	private String backgroundImageName1_origin = "";
	private String backgroundImageName2_origin = "";
	private String backgroundImageName1 = "";
	private String backgroundImageName2 = "";
	private String canDirectory_hib1 = "";
	private String canDirectory_old1 = "";
	private String canDirectory_hib2 = "";
	private String canDirectory_old2 = "";
	
	private String UI_TYPE ="";

	/**
	 * Stays true until the first call has run setUrls.
	 */
	private boolean seturl = true;

	private boolean install_e_new_path_flag = false;
	private boolean install_e_old_path_flag = false;
	private boolean install_web_new_path_flag = false;
	private boolean install_web_old_path_flag = false;

	private String install_e_new = "/everest/secure/IPC/APP_INSTALL/" + SECUTHRU_ID + "/secuthrulite.login.lui_" + LOGIN_BUNDLE_VERSION;
	private String install_e_old = "/everest/doc/IPC/APP_INSTALL/" + SECUTHRU_ID + "/secuthrulite.login.lui_" + LOGIN_BUNDLE_VERSION;

	private String install_web_new = "/everest/secure/IPC/APP_INSTALL/" + SECUTHRU_ID + "/secuthrulite.xoaweb_" + WEB_LOGIN_BUNDLE_VERSION;
	private String install_web_old = "/everest/doc/IPC/APP_INSTALL/" + SECUTHRU_ID + "/secuthrulite.xoaweb_" + WEB_LOGIN_BUNDLE_VERSION;

	public CardImageStorageImpl(FileStorage storage, Map map) {
		// Only the scheme-specific part of the storage URI is kept, for example "/x/y" from
		// "file:/x/y". File names are later appended to it directly.
		String cardstorage = storage.getPrivateStorage(ExtendPartitionType.HDD_SYS, "SecuThru").getSchemeSpecificPart();
		this.cardImageStorage = cardstorage;
		
		// With a null map or no UI_TYPE entry, UI_TYPE stays "", and setUrls then picks the _2
		// image names.
		if (map != null && map.get("UI_TYPE") != null) {
			UI_TYPE = map.get("UI_TYPE").toString();
		}
		
		// For 10000_69 the paths are set to the same values as the field initializers. Only
		// 10000_68 changes them, to the "secuthrulite.login.xoaweb_" bundle name.
		if ("10000_69".equals(SECUTHRU_ID)) {
			install_web_new = "/everest/secure/IPC/APP_INSTALL/" + SECUTHRU_ID + "/secuthrulite.xoaweb_" + WEB_LOGIN_BUNDLE_VERSION;
			install_web_old = "/everest/doc/IPC/APP_INSTALL/" + SECUTHRU_ID + "/secuthrulite.xoaweb_" + WEB_LOGIN_BUNDLE_VERSION;
		} else if ("10000_68".equals(SECUTHRU_ID)) {
			install_web_new = "/everest/secure/IPC/APP_INSTALL/" + SECUTHRU_ID + "/secuthrulite.login.xoaweb_" + WEB_LOGIN_BUNDLE_VERSION;
			install_web_old = "/everest/doc/IPC/APP_INSTALL/" + SECUTHRU_ID + "/secuthrulite.login.xoaweb_" + WEB_LOGIN_BUNDLE_VERSION;
		}

		Logging.printv(30000,"[CardImageStorageImpl]... CardImage Storage: "+ cardstorage);
	}

	@Override
	public String getCardImageStorage() {
		return cardImageStorage;
	}

	@Override
	public void changeImage(InputStream is, TargetType targetType) throws IOException {
		Logging.printv(30000,"[CardImageStorageImpl]... changeImage:" + targetType);

		if (seturl) {
			setUrls();
			seturl = false;
		}
		String backgroundImageName = "";
		String canDirectory_hib = "";
		String canDirectory_old = "";
		// Each target uses its own image name and pair of cache directories, all filled in by
		// setUrls.
		if (targetType == TargetType.E) {
			backgroundImageName = backgroundImageName1;
			canDirectory_hib = canDirectory_hib1;
			canDirectory_old = canDirectory_old1;
		} else if (targetType == TargetType.WEB) {
			backgroundImageName = backgroundImageName2;
			canDirectory_hib = canDirectory_hib2;
			canDirectory_old = canDirectory_old2;
		}

		File file = new File(getCardImageStorage() + backgroundImageName);

		// The image is written only when createDir returns true. Otherwise the method does nothing
		// and throws nothing.
		if(SecuThruFileUtil.createDir(getCardImageStorage())){

			if (!file.exists()) {
				if (!file.createNewFile()) { 
					/**
					 * Do nuthin...
					 */ 
				}
			}
			if (is != null) {
				SecuThruFileUtil.inputStreamToFile(is, file);
			}
			if (is != null) {
				// The caller's stream is closed here, once its content has been written.
				is.close();
			}

			// The hib cache takes priority: the old cache gets a copy only when the hib cache
			// directory was absent, so at most one cache is updated.
			if(web_cache_path_hib_flag){
				SecuThruFileUtil.copyFile(getCardImageStorage()+ backgroundImageName, canDirectory_hib+ backgroundImageName);
			}else if(web_cache_path_old_flag){
				SecuThruFileUtil.copyFile(getCardImageStorage()+ backgroundImageName, canDirectory_old+ backgroundImageName);
			}
			
			// Each installed bundle directory that exists gets its own copy, so both the new and
			// the old copy can be written.
			if (targetType == TargetType.E) {
				if(install_e_new_path_flag){
					SecuThruFileUtil.copyFile(getCardImageStorage()+ backgroundImageName, install_e_new+ "/WebContent/images/"+backgroundImageName);	
				}
				if(install_e_old_path_flag){
					SecuThruFileUtil.copyFile(getCardImageStorage()+ backgroundImageName,install_e_old+ "/WebContent/images/"+backgroundImageName);	
				}
				
			}
			if (targetType == TargetType.WEB) {
				if(install_web_new_path_flag){
					SecuThruFileUtil.copyFile(getCardImageStorage()+ backgroundImageName,install_web_new+ "/resources/images/login/"+backgroundImageName);	
				}
				if(install_web_old_path_flag){
					SecuThruFileUtil.copyFile(getCardImageStorage()+ backgroundImageName,install_web_old+ "/resources/images/login/"+backgroundImageName);
				}
			}

		}
	}

	@Override
	public int resetImage(TargetType targetType) {
		Logging.printv(30000,"[CardImageStorageImpl]... resetImage:"+ targetType);
		if (seturl) {
			setUrls();
			seturl = false;
		}
		// Always 1; no branch changes it.
		int returnflag = 1;
		boolean reset_hib = false;
		String backgroundImageName_origin ="";
		String backgroundImageName="";
		String canDirectory_hib ="";
		String canDirectory_old ="";

		if (targetType == TargetType.E) {
			backgroundImageName_origin = backgroundImageName1_origin;
			backgroundImageName = backgroundImageName1;
			canDirectory_hib = canDirectory_hib1;
			canDirectory_old = canDirectory_old1;
		} else if (targetType == TargetType.WEB) {
			backgroundImageName_origin = backgroundImageName2_origin;
			backgroundImageName = backgroundImageName2;
			canDirectory_hib = canDirectory_hib2;
			canDirectory_old = canDirectory_old2;
		}

		File hib_origin = new File(canDirectory_hib+ backgroundImageName_origin);
		File old_origin = new File(canDirectory_old+ backgroundImageName_origin);
		
		if(targetType == TargetType.E || targetType == TargetType.WEB){

			// If the original image exists in the hib cache it is restored there. The old cache is
			// used only when the hib original is missing. For E with UI_TYPE_1, card_1.gif is
			// copied over cardreader_1.gif.
			if(hib_origin.exists()){
				SecuThruFileUtil.copyFile(canDirectory_hib+ backgroundImageName_origin,canDirectory_hib+ backgroundImageName);
				reset_hib = true;
			}
			if( !reset_hib ){
				if(old_origin.exists()){
					SecuThruFileUtil.copyFile(canDirectory_old+ backgroundImageName_origin,canDirectory_old+ backgroundImageName);
				}
			}
		}

		if (targetType == TargetType.E) {
			if(install_e_new_path_flag){
				// Bundle copies use the original image inside the same bundle directory, whatever
				// happened in the cache directories above.
				SecuThruFileUtil.copyFile( install_e_new+ "/WebContent/images/"+backgroundImageName1_origin,install_e_new+ "/WebContent/images/"+backgroundImageName);		
			}
			if(install_e_old_path_flag){
				SecuThruFileUtil.copyFile( install_e_old+ "/WebContent/images/"+backgroundImageName1_origin,install_e_old+ "/WebContent/images/"+backgroundImageName);
			}
		}
		if (targetType == TargetType.WEB) {
			if(install_web_new_path_flag){
				SecuThruFileUtil.copyFile( install_web_new+ "/resources/images/login/" + backgroundImageName2_origin,install_web_new+ "/resources/images/login/" + backgroundImageName);
			}
			if(install_web_old_path_flag){
				SecuThruFileUtil.copyFile( install_web_old+ "/resources/images/login/" + backgroundImageName2_origin,install_web_old+ "/resources/images/login/" + backgroundImageName);
			}
		}

		 
		return returnflag;
	}

	private void setUrls() {

		Logging.printv(30000,"[CardImageStorageImpl]... do setUrls!!");

		// webapp-cache hib
		String web_cache_path_hib = "/everest/spool/webapp/webapp-cache/";
		File web_cache_hib = new File(web_cache_path_hib);
		if (web_cache_hib.exists()) {
			web_cache_path_hib_flag = true;
		}

		String web_cache_path_old = "";
		// webapp-cache
		try {
			// The old cache is "webapp-cache/" under the canonical working directory. An
			// IOException here is only printed.
			web_cache_path_old = new File(".").getCanonicalPath(); // working directory
			web_cache_path_old = web_cache_path_old + "/webapp-cache/";
		} catch (IOException e1) {
			e1.printStackTrace();
		} 

		File web_cache_old = new File(web_cache_path_old);
		if (web_cache_old.exists()) {
			web_cache_path_old_flag = true;
		}

		// canDirectory1
		StringBuffer sbhib1 = new StringBuffer();
		StringBuffer sbold1 = new StringBuffer();
		// canDirectory2
		StringBuffer sbhib2 = new StringBuffer();
		StringBuffer sbold2 = new StringBuffer();

		// With version 1.0.0, directory1 is
		// "jetty-secuthrulite.login.lui-1.0.0-osgi/WebContent/images/".
		String directory1 = "jetty-secuthrulite.login.lui-" + LOGIN_BUNDLE_VERSION + "-osgi/WebContent/images/";
		String directory2 = "jetty-secuthrulite.xoaweb-" + WEB_LOGIN_BUNDLE_VERSION + "-osgi/WebContent/resources/images/login/";

		//추후 파일 구조 정책 변화시 별도로 각 SecuThruID 별 다르게 파일을 구조에 대한 처리 필요
		if ("10000_69".equals(SECUTHRU_ID)) {
			directory2 = "jetty-secuthrulite.xoaweb-" + WEB_LOGIN_BUNDLE_VERSION + "-osgi/WebContent/resources/images/login/";
		} else if ("10000_68".equals(SECUTHRU_ID)) {
			directory2 = "jetty-secuthrulite.login.xoaweb-" + WEB_LOGIN_BUNDLE_VERSION + "-osgi/WebContent/resources/images/login/";
		}

		// Cache directory paths are filled in only for caches that exist; the others stay "".
		if (web_cache_path_hib_flag) {
			sbhib1.append(web_cache_path_hib);
			sbhib1.append(directory1);
			canDirectory_hib1 = sbhib1.toString();
			sbhib2.append(web_cache_path_hib);
			sbhib2.append(directory2);
			canDirectory_hib2 = sbhib2.toString();
		}

		if (web_cache_path_old_flag) {
			sbold1.append(web_cache_path_old);
			sbold1.append(directory1);
			canDirectory_old1 = sbold1.toString();
			sbold2.append(web_cache_path_old);
			sbold2.append(directory2);
			canDirectory_old2 = sbold2.toString();
		}
		
		// "UI_TYPE_1" selects the _1 images. Any other value, including "", selects the _2 images.
		if ("UI_TYPE_1".equals(UI_TYPE)) {
			backgroundImageName1 = "cardreader_1.gif";
			backgroundImageName1_origin = "card_1.gif";
		} else {
			backgroundImageName1 = "cardreader_2.gif";
			backgroundImageName1_origin = "card_2.gif";
		}
		
		// WEB image names are fixed and do not depend on UI_TYPE.
		backgroundImageName2 = "card_login.gif";
	    backgroundImageName2_origin = "card_login_init.gif";

		File install_e_new_path = new File(install_e_new);
		File install_e_old_path = new File(install_e_old);
		File install_web_new_path = new File(install_web_new);
		File install_web_old_path = new File(install_web_old);

		// Each bundle directory is checked separately, so any combination of the four flags can be
		// set.
		if (install_e_new_path.exists()) {
			install_e_new_path_flag = true;
		}
		if (install_e_old_path.exists()) {
			install_e_old_path_flag = true;
		}

		if (install_web_new_path.exists()) {
			install_web_new_path_flag = true;
		}
		if (install_web_old_path.exists()) {
			install_web_old_path_flag = true;
		}
	}

}
