/*
 * Holds one address-book entry as a map from UserAttribute to a value, plus a static table giving
 * the value kind of each attribute. The CSV reader fills the map through getMap. It looks up
 * User.types to decide whether a cell becomes a String, a Long or a Boolean. Every UserAttribute
 * constant has an entry in types, so a lookup by any constant returns a non-null ValueType. The
 * class is Serializable, and the enum keys and the String, Long and Boolean values the reader
 * stores are serializable as well.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class User implements Serializable {
	private static final long serialVersionUID = 2645499276506946939L;

	public User() {
	}

	/**
	 * Values are typed as Object; their runtime class is expected to match the ValueType listed
	 * for the key in types. An attribute that is absent from the map means the source had no
	 * column for it, which is different from an empty value.
	 */
	private Map<UserAttribute, Object> map = new HashMap<UserAttribute, Object>();

	/**
	 * Returns the live map, not a copy, so callers such as the CSV reader add attributes by
	 * writing into it directly.
	 */
	public Map<UserAttribute, Object> getMap() {
		return map;
	}

	/**
	 * The order of the constants has no effect on CSV column order, which comes from the header
	 * map in AddressBookCsvHelper.
	 */
	public enum UserAttribute {
		ID,

		USERNAME,

		FAX,

		EMAIL,

		SMBADDRESS,

		SMBPORT,

		SMBANONYMOUS,

		SMBID,

		SMBPASSWORD,

		SMBDOMAIN,

		SMBSHAREDFOLDER,

		SMBFILEPREFIX,

		SMBFILINGPOLICY,

		SMBFOLDERPOLICY,

		SMBFOLDERDATE,

		SMB_MULTI_FOLDER_POLICY,

		SMB_FOLDER_CREATION_CYCLE,

		SMB_USE_LOGIN_NAME,

		FTPADDRESS,

		FTPPORT,

		FTPANONYMOUS,

		FTPID,

		FTPPASSWORD,

		FTP_DOMAIN,

		FTPSHAREDFOLDER,

		FTPFILEPREFIX,

		FTPFILINGPOLICY,

		FTPFOLDERPOLICY,

		FTPFOLDERDATE,

		FTP_MULTI_FOLDER_POLICY,

		FTP_FOLDER_CREATION_CYCLE,

		FTP_USE_LOGIN_NAME,

		WEBDAV_ADDRESS,

		WEBDAV_PORT,

		WEBDAV_SSL,

		WEBDAV_ID,

		WEBDAV_PASSWORD,

		WEBDAV_SHARED_FOLDER,

		WEBDAV_FILE_PREFIX,

		WEBDAV_FILING_POLICY,

		WEBDAV_MULTIPLE_FOLDER_POLICY,

		WEBDAV_FOLDER_CREATION_CYCLE,

		WEBDAV_USE_LOGIN_NAME,

		FAVORITE
	}

	/**
	 * A CSV cell is parsed according to this kind: STRING is kept as is, LONG is parsed as a
	 * number and BOOLEAN is true only for the text "1".
	 */
	public enum ValueType {
		STRING,

		LONG,

		BOOLEAN
	}

	/**
	 * Anonymous HashMap subclass filled by an instance initialiser; the serialVersionUID is needed
	 * because HashMap is Serializable and the subclass inherits that.
	 */
	public static final Map<UserAttribute, ValueType> types = new HashMap<UserAttribute, ValueType>() {
		private static final long serialVersionUID = -1144806818723287474L;
		{
			put(UserAttribute.ID, ValueType.LONG);
			put(UserAttribute.USERNAME, ValueType.STRING);
			put(UserAttribute.FAX, ValueType.STRING);
			put(UserAttribute.EMAIL, ValueType.STRING);
			put(UserAttribute.SMBADDRESS, ValueType.STRING);
			put(UserAttribute.SMBPORT, ValueType.LONG);
			put(UserAttribute.SMBANONYMOUS, ValueType.BOOLEAN);
			put(UserAttribute.SMBID, ValueType.STRING);
			put(UserAttribute.SMBPASSWORD, ValueType.STRING);
			put(UserAttribute.SMBDOMAIN, ValueType.STRING);
			put(UserAttribute.SMBSHAREDFOLDER, ValueType.STRING);
			put(UserAttribute.SMBFILEPREFIX, ValueType.STRING);
			put(UserAttribute.SMBFILINGPOLICY, ValueType.LONG);
			put(UserAttribute.SMBFOLDERPOLICY, ValueType.LONG);
			put(UserAttribute.SMBFOLDERDATE, ValueType.LONG);
			put(UserAttribute.SMB_MULTI_FOLDER_POLICY, ValueType.STRING);
			put(UserAttribute.SMB_FOLDER_CREATION_CYCLE, ValueType.STRING);
			put(UserAttribute.SMB_USE_LOGIN_NAME, ValueType.STRING);
			put(UserAttribute.FTPADDRESS, ValueType.STRING);
			put(UserAttribute.FTPPORT, ValueType.LONG);
			put(UserAttribute.FTPANONYMOUS, ValueType.BOOLEAN);
			put(UserAttribute.FTPID, ValueType.STRING);
			put(UserAttribute.FTPPASSWORD, ValueType.STRING);
			put(UserAttribute.FTP_DOMAIN, ValueType.STRING);
			put(UserAttribute.FTPSHAREDFOLDER, ValueType.STRING);
			put(UserAttribute.FTPFILEPREFIX, ValueType.STRING);
			put(UserAttribute.FTPFILINGPOLICY, ValueType.LONG);
			put(UserAttribute.FTPFOLDERPOLICY, ValueType.LONG);
			put(UserAttribute.FTPFOLDERDATE, ValueType.LONG);
			put(UserAttribute.FTP_MULTI_FOLDER_POLICY, ValueType.STRING);
			put(UserAttribute.FTP_FOLDER_CREATION_CYCLE, ValueType.STRING);
			put(UserAttribute.FTP_USE_LOGIN_NAME, ValueType.STRING);
			put(UserAttribute.WEBDAV_ADDRESS, ValueType.STRING);
			put(UserAttribute.WEBDAV_PORT, ValueType.LONG);
			// Unlike the SMB and FTP anonymous flags, which are BOOLEAN, this flag is a LONG, so
			// the reader parses it as a number rather than testing for "1".
			put(UserAttribute.WEBDAV_SSL, ValueType.LONG);
			put(UserAttribute.WEBDAV_ID, ValueType.STRING);
			put(UserAttribute.WEBDAV_PASSWORD, ValueType.STRING);
			put(UserAttribute.WEBDAV_SHARED_FOLDER, ValueType.STRING);
			put(UserAttribute.WEBDAV_FILE_PREFIX, ValueType.STRING);
			put(UserAttribute.WEBDAV_FILING_POLICY, ValueType.LONG);
			put(UserAttribute.WEBDAV_MULTIPLE_FOLDER_POLICY, ValueType.STRING);
			put(UserAttribute.WEBDAV_FOLDER_CREATION_CYCLE, ValueType.STRING);
			put(UserAttribute.WEBDAV_USE_LOGIN_NAME, ValueType.STRING);
			put(UserAttribute.FAVORITE, ValueType.BOOLEAN);
		}
	};
}
