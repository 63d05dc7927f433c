/*
 * Maps each error constant to a string code, mostly a message key and in one case a short numeric
 * string, and gives a reverse lookup from code back to constant. The static block fills the lookup
 * map once, when the class is initialized, from every constant; after that, get and isEnumData
 * only read it.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.errorcodes;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CoreErrorCode {
	ACTION_RECORD_MANAGER_EXCEPTION("2"),
	
	FS_INVALID_FILE("filestoragemgt.is.an.invalid.file"),
	FS_NOT_SUPPORT_KEY("filestoragemgt.is.a.not.supported.key"),
	FS_FILE_IS_NOT_EXIST("filestoragemgt.file.is.not.exist"),
	FS_DELETE_PERMANENT_FAIL("filestoragemgt.deleting.permanent.file.failed"),
	FS_HTTP_ERROR("filestoragemgt.http.error.occurred"),
	FS_IO_EXCEPTION("filestoragemgt.io.exception.occurred"),
	FS_NOT_SUPPORTED("filestoragemgt.file.storage.is.not.supported"),
	FS_DOWNLOAD_PERMANENT_FAIL("filestoragemgt.downloading.permanent.file.failed"),
	/**
	 * Shares its code string with FS_INVALID_FILES_IN_ZIP, so a reverse lookup of that string
	 * never yields this constant.
	 */
	FS_NVALID_ZIP_FILE("filestoragemgt.is.an.invalid.zip.file"),
	FS_INVALID_FILES_IN_ZIP("filestoragemgt.is.an.invalid.zip.file"),
	FS_CANNOT_INSTALL_FILE("filestoragemgt.cannot.install.files"),
	FS_CANNOT_UNINSTALL_FILE("filestoragemgt.cannot.uninstall.files"),
	FS_CANNOT_DOWNLOAD_FILE("filestoragemgt.cannot.download.files"),
	FS_UNKNOWNHOST("filestoragemgt.unkownhost"), 
	
	SITE_MANAGER_CANNOT_DOWNLOAD_FILE("xoaeappmgt.site.repository.file.download.error"),
	
	
	FWU_SITE_MANAGER_CANNOT_DOWNLOAD_FILE("firmwaremgt.site.cannot.download.fw.file"),
	FWU_SITE_MANAGER_CANNOT_INSTALL_FW_FILE("firmwaremgt.site.cannot.install.fw.file"),
	FWU_SITE_MANAGER_CANNOT_AUTHENTICATE_DEVICE("firmwaremgt.site.cannot.authenticate.device"),
	FWU_SITE_MANAGER_CANNOT_CONNECT_DEVICE("firmwaremgt.site.cannot.connect.device"),
	FWU_SITE_MANAGER_CANNOT_TRANSACTION("firmwaremgt.site.cannot.transaction"),
	FWU_SITE_MANAGER_CANNOT_TRANSACTION_CANCELED_EXCEPTION("firmwaremgt.site.cannot.transaction.canceledexception"),
	FWU_SITE_MANAGER_CANNOT_TRANSACTION_FILENOTFOUND_EXCEPTION("firmwaremgt.site.cannot.transaction.filenotfoundexception"),
	FWU_SITE_MANAGER_CANNOT_TRANSACTION_HTTP_EXCEPTION("firmwaremgt.site.cannot.transaction.httpexception"),
	FWU_SITE_MANAGER_CANNOT_TRANSACTION_PRINTER_OFF_EXCEPTION("firmwaremgt.site.cannot.transaction.printerdoesntswitchedoffexception"),
	FWU_SITE_MANAGER_CANNOT_TRANSACTION_PRINTER_ON_EXCEPTION("firmwaremgt.site.cannot.transaction.printerdoesntturnedonexception"),
	FWU_SITE_MANAGER_CANNOT_TRANSACTION_TRANSACTION_INTERRUPTED_EXCEPTION("firmwaremgt.site.cannot.transaction.transactioninterruptedexception"),
	FWU_SITE_MANAGER_CANNOT_TRANSACTION_DEVICENOTFOUND_EXCEPTION("firmwaremgt.site.cannot.transaction.devicenotfoundexception");
	
	private final String code;
	
	CoreErrorCode(String errorCode) {
		this.code=errorCode;
	}
	
	public String code() {
		return code;
	}
	
	/**
	 * Reverse index keyed by code; only the static block below writes to it.
	 */
	private static final Map<String, CoreErrorCode> lookup = new HashMap<String, CoreErrorCode>();

	static {
		// EnumSet.allOf iterates in declaration order, so when constants share a code the later
		// put overwrites the earlier; the invalid-zip key resolves to FS_INVALID_FILES_IN_ZIP.
		for (CoreErrorCode s : EnumSet.allOf(CoreErrorCode.class))
			lookup.put(s.code(), s);
	}

	/**
	 * Returns null for a code no constant carries, and for null, since no null key is ever stored.
	 */
	public static CoreErrorCode get(String data) {
		
		return lookup.get(data);
	}
	
	/**
	 * True exactly when get finds a constant; unknown or null strings give false.
	 */
	public static boolean isEnumData(String data) {
		
		boolean result = false;
		
		if (null != get(data)) {
			result = true;
		}
		
		return result;
	}
}
