/*
 * Holds the static tables that link the address-book model to its CSV form: the header text of
 * each user and group column, and the adapters that turn attribute values into text and back.
 * AddressBookCsvReader matches header rows against these maps by exact string. It builds its
 * supported-attribute description from the adapter maps by merging the attribute defaults with the
 * model-specific entries and passing the per-type map alongside. All tables are filled once during
 * class initialisation and are package-visible, not copied.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.csv;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.BooleanValueAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.Group;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.IValueAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.SmbFtpFilingPolicyAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.User;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.WebDavFilingPolicyAdapter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AddressBookCsvHelper {

	/**
	 * A LinkedHashMap keeps insertion order, so iteration visits user columns in the order listed
	 * here. Each value must equal the CSV header text exactly; changing a string stops the reader
	 * from recognising that column in existing files.
	 */
	static final Map<User.UserAttribute, String> userHeaders = new LinkedHashMap<User.UserAttribute, String>() {
		{
			put(User.UserAttribute.ID, "Speed No");
			put(User.UserAttribute.USERNAME, "User Name");
			put(User.UserAttribute.FAX, "Fax");
			put(User.UserAttribute.EMAIL, "Email");
			put(User.UserAttribute.SMBADDRESS, "SMB Address");
			put(User.UserAttribute.SMBPORT, "SMB Port");
			put(User.UserAttribute.SMBANONYMOUS, "SMB Anonymous");
			put(User.UserAttribute.SMBID, "SMB ID");
			put(User.UserAttribute.SMBPASSWORD, "SMB Password");
			put(User.UserAttribute.SMBDOMAIN, "SMB Domain");
			put(User.UserAttribute.SMBSHAREDFOLDER, "SMB Shared Folder");
			put(User.UserAttribute.SMBFILEPREFIX, "SMB File Prefix");
			put(User.UserAttribute.SMBFILINGPOLICY, "SMB Filing Policy");
			put(User.UserAttribute.SMBFOLDERPOLICY, "SMB Folder Policy");
			put(User.UserAttribute.SMBFOLDERDATE, "SMB Folder Date");
			put(User.UserAttribute.SMB_MULTI_FOLDER_POLICY,
					"SMB Multiple Folder Policy");
			put(User.UserAttribute.SMB_FOLDER_CREATION_CYCLE,
					"SMB Folder Creation Cycle");
			put(User.UserAttribute.SMB_USE_LOGIN_NAME, "SMB Use Login Name");
			put(User.UserAttribute.FTPADDRESS, "FTP Address");
			put(User.UserAttribute.FTPPORT, "FTP Port");
			put(User.UserAttribute.FTPANONYMOUS, "FTP Anonymous");
			put(User.UserAttribute.FTPID, "FTP ID");
			put(User.UserAttribute.FTPPASSWORD, "FTP Password");
			put(User.UserAttribute.FTP_DOMAIN, "FTP Domain");
			put(User.UserAttribute.FTPSHAREDFOLDER, "FTP Shared Folder");
			put(User.UserAttribute.FTPFILEPREFIX, "FTP File Prefix");
			put(User.UserAttribute.FTPFILINGPOLICY, "FTP Filing Policy");
			put(User.UserAttribute.FTPFOLDERPOLICY, "FTP Folder Policy");
			put(User.UserAttribute.FTPFOLDERDATE, "FTP Folder Date");
			put(User.UserAttribute.FTP_MULTI_FOLDER_POLICY,
					"FTP Multiple Folder Policy");
			put(User.UserAttribute.FTP_FOLDER_CREATION_CYCLE,
					"FTP Folder Creation Cycle");
			put(User.UserAttribute.FTP_USE_LOGIN_NAME, "FTP Use Login Name");
			put(User.UserAttribute.WEBDAV_ADDRESS, "Webdav Address");
			put(User.UserAttribute.WEBDAV_PORT, "Webdav Port");
			put(User.UserAttribute.WEBDAV_SSL, "Webdav SSL");
			put(User.UserAttribute.WEBDAV_ID, "Webdav ID");
			put(User.UserAttribute.WEBDAV_PASSWORD, "Webdav Password");
			put(User.UserAttribute.WEBDAV_SHARED_FOLDER,
					"Webdav Shared Folder");
			put(User.UserAttribute.WEBDAV_FILE_PREFIX, "Webdav File Prefix");
			put(User.UserAttribute.WEBDAV_FILING_POLICY, "Webdav Filing Policy");
			put(User.UserAttribute.WEBDAV_MULTIPLE_FOLDER_POLICY,
					"Webdav Multiple Folder Policy");
			put(User.UserAttribute.WEBDAV_FOLDER_CREATION_CYCLE,
					"Webdav Folder Creation Cycle");
			put(User.UserAttribute.WEBDAV_USE_LOGIN_NAME,
					"Webdav Use Login Name");
			put(User.UserAttribute.FAVORITE, "Favorite");
		}
	};

	/**
	 * The three group header maps differ only in the text of the ID column; the name and member
	 * columns share the same headers.
	 */
	static final Map<Group.GroupAttribute, String> faxGroupHeaders = new LinkedHashMap<Group.GroupAttribute, String>() {
		{
			put(Group.GroupAttribute.ID, "Fax Group Speed No");
			put(Group.GroupAttribute.NAME, "Group Name");
			put(Group.GroupAttribute.USERS, "Individual Speed No");
		}
	};

	static final Map<Group.GroupAttribute, String> emailGroupHeaders = new LinkedHashMap<Group.GroupAttribute, String>() {
		{
			put(Group.GroupAttribute.ID, "Email Group Speed No");
			put(Group.GroupAttribute.NAME, "Group Name");
			put(Group.GroupAttribute.USERS, "Individual Speed No");
		}
	};

	static final Map<Group.GroupAttribute, String> groupHeaders = new LinkedHashMap<Group.GroupAttribute, String>() {
		{
			put(Group.GroupAttribute.ID, "Group Speed No");
			put(Group.GroupAttribute.NAME, "Group Name");
			put(Group.GroupAttribute.USERS, "Individual Speed No");
		}
	};

	/**
	 * Keys are exact model names compared with the first cell of the CSV. All five models map to
	 * the same inner map instance, so a change made through one key is seen by all of them.
	 */
	final static Map<String, Map<User.UserAttribute, IValueAdapter>> modelAttrAdaptersMap = new HashMap<String, Map<User.UserAttribute, IValueAdapter>>();
	static {
		// The SMB and FTP filing policies each get their own adapter instance of the same class,
		// while WebDAV uses its own 1-based policy adapter.
		final Map<User.UserAttribute, IValueAdapter> valueAttrMap = new HashMap<User.UserAttribute, IValueAdapter>();
		valueAttrMap.put(User.UserAttribute.SMBFILINGPOLICY,
				new SmbFtpFilingPolicyAdapter());
		valueAttrMap.put(User.UserAttribute.FTPFILINGPOLICY,
				new SmbFtpFilingPolicyAdapter());
		valueAttrMap.put(User.UserAttribute.WEBDAV_FILING_POLICY,
				new WebDavFilingPolicyAdapter());

		modelAttrAdaptersMap.put("CLX-9350", valueAttrMap);
		modelAttrAdaptersMap.put("CLX-9250", valueAttrMap);
		modelAttrAdaptersMap.put("CLX-8040", valueAttrMap);
		modelAttrAdaptersMap.put("CLX-8030", valueAttrMap);
		modelAttrAdaptersMap.put("SCX-8240", valueAttrMap);
	}

	/**
	 * Adapters that apply to every model. The reader copies this map first and then lays the
	 * model-specific entries over it, so a model entry would replace a default with the same key.
	 */
	final static Map<User.UserAttribute, IValueAdapter> defaultAttrAdaptersMap = new HashMap<User.UserAttribute, IValueAdapter>();
	static {
		defaultAttrAdaptersMap.put(User.UserAttribute.SMBANONYMOUS,
				new BooleanValueAdapter());
		defaultAttrAdaptersMap.put(User.UserAttribute.FTPANONYMOUS,
				new BooleanValueAdapter());
		defaultAttrAdaptersMap.put(User.UserAttribute.FAVORITE,
				new BooleanValueAdapter());
	}

	/**
	 * Adapters chosen by value type rather than by attribute. STRING has no entry, so string
	 * attributes get no conversion from this table.
	 */
	final static Map<User.ValueType, IValueAdapter> defaultTypeAdaptersMap = new HashMap<User.ValueType, IValueAdapter>();
	static {
		defaultTypeAdaptersMap.put(User.ValueType.BOOLEAN,
				new BooleanValueAdapter());
		defaultTypeAdaptersMap
				.put(User.ValueType.LONG, new LongValueAdapter());
	}
}
