/*
 * Describes what a device model's address book accepts: the ordered user, fax group, email group
 * and group attributes, capacity limits, and how each user attribute's value is converted. A
 * generic instance built in the static block serves as the fallback when a device's attribute list
 * cannot be read. Lists and maps are stored as passed in. getValueAdapter picks a converter from
 * the per-attribute adapters first, then from the per-value-type adapters, then falls back to the
 * shared default.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModelSupportedAttributes {
	
	/**
	 * Last resort of getValueAdapter, shared by all instances; it writes values with toString and
	 * reads strings unchanged.
	 */
	public final static IValueAdapter DEFAULT_VALUE_ADAPTER = new DefaultValueAdapter(); 	
	
	// default values
	private final static int DEFAULT_MAX_USERS_SUPPORTED = 500;
	/**
	 * Group limits default to one less than the user limit: 500 - 1 = 499.
	 */
	private final static int DEFAULT_MAX_FAXGROUPS_SUPPORTED = DEFAULT_MAX_USERS_SUPPORTED - 1;
	private final static int DEFAULT_MAX_EMAILGROUPS_SUPPORTED = DEFAULT_MAX_USERS_SUPPORTED - 1;
	private final static int DEFAULT_MAX_GROUPS_SUPPORTED = DEFAULT_MAX_USERS_SUPPORTED - 1;	
	
	// model-specific values

	private final Map<User.ValueType, IValueAdapter> valueTypeAdapters;
	
	
	/**
	 * Generic fallback model that lists every user attribute below and ID, NAME, USERS for both
	 * fax and email groups. It has no plain group list and no adapter maps, so for it
	 * getGroupAttributes returns null and getValueAdapter returns the default adapter.
	 */
	public static final ModelSupportedAttributes ADDRESS_BOOK_20_MODEL;
	private static final String GENERIC_ADDRESS_BOOK_20_MODEL = "Samsung generic 2.0";

	static {		
		// List order is kept as given, and the generic model holds this same list object.
		List<User.UserAttribute> userAttributes = new ArrayList<User.UserAttribute>();
		userAttributes.add(User.UserAttribute.ID);
		userAttributes.add(User.UserAttribute.USERNAME);
		userAttributes.add(User.UserAttribute.FAX);
		userAttributes.add(User.UserAttribute.EMAIL);
		userAttributes.add(User.UserAttribute.SMBADDRESS);
		userAttributes.add(User.UserAttribute.SMBPORT);
		userAttributes.add(User.UserAttribute.SMBANONYMOUS);
		userAttributes.add(User.UserAttribute.SMBID);
		userAttributes.add(User.UserAttribute.SMBPASSWORD);
		userAttributes.add(User.UserAttribute.SMBDOMAIN);
		userAttributes.add(User.UserAttribute.SMBSHAREDFOLDER);
		userAttributes.add(User.UserAttribute.SMBFILEPREFIX);
		userAttributes.add(User.UserAttribute.SMBFILINGPOLICY);
		userAttributes.add(User.UserAttribute.SMBFOLDERPOLICY);
		userAttributes.add(User.UserAttribute.SMBFOLDERDATE);
		userAttributes.add(User.UserAttribute.FTPADDRESS);
		userAttributes.add(User.UserAttribute.FTPPORT);
		userAttributes.add(User.UserAttribute.FTPANONYMOUS);
		userAttributes.add(User.UserAttribute.FTPID);
		userAttributes.add(User.UserAttribute.FTPPASSWORD);
		userAttributes.add(User.UserAttribute.FTPSHAREDFOLDER);
		userAttributes.add(User.UserAttribute.FTPFILEPREFIX);
		userAttributes.add(User.UserAttribute.FTPFILINGPOLICY);
		userAttributes.add(User.UserAttribute.FTPFOLDERPOLICY);
		userAttributes.add(User.UserAttribute.FTPFOLDERDATE);

		List<Group.GroupAttribute> faxGroupAttributes = new ArrayList<Group.GroupAttribute>();
		faxGroupAttributes.add(Group.GroupAttribute.ID);
		faxGroupAttributes.add(Group.GroupAttribute.NAME);
		faxGroupAttributes.add(Group.GroupAttribute.USERS);
		
		List<Group.GroupAttribute> emailGroupAttributes = new ArrayList<Group.GroupAttribute>();
		emailGroupAttributes.add(Group.GroupAttribute.ID);
		emailGroupAttributes.add(Group.GroupAttribute.NAME);
		emailGroupAttributes.add(Group.GroupAttribute.USERS);
		
		ADDRESS_BOOK_20_MODEL = new ModelSupportedAttributes(GENERIC_ADDRESS_BOOK_20_MODEL, 
				userAttributes, faxGroupAttributes, emailGroupAttributes, null, null, null);		
	}
	
	private String modelName;
	public List<Group.GroupAttribute> getGroupAttributes() {
		return groupAttributes;
	}
	private List<User.UserAttribute> userAttributes;
	public List<User.UserAttribute> getUserAttributes() {
		return userAttributes;
	}
	public List<Group.GroupAttribute> getFaxGroupAttributes() {
		return faxGroupAttributes;
	}
	public List<Group.GroupAttribute> getEmailGroupAttributes() {
		return emailGroupAttributes;
	}
	private List<Group.GroupAttribute> faxGroupAttributes;
	private List<Group.GroupAttribute> emailGroupAttributes;
	private List<Group.GroupAttribute> groupAttributes;
	public String getModelName() {
		return modelName;
	}
	
	/**
	 * Stores every argument as given, without copying or null checks; the capacity limits start at
	 * their defaults and change only through the setters.
	 */
	public ModelSupportedAttributes(String modelName,
			List<User.UserAttribute> userAttributes,
			List<Group.GroupAttribute> faxGroupAttributes,
			List<Group.GroupAttribute> emailGroupAttributes,
			List<Group.GroupAttribute> groupAttributes,
			Map<User.UserAttribute, IValueAdapter> modelValueAdapters,
			Map<User.ValueType, IValueAdapter> valueTypeAdapters
			) {
		this.modelName = modelName;
		this.userAttributes = userAttributes;
		this.faxGroupAttributes = faxGroupAttributes;
		this.emailGroupAttributes = emailGroupAttributes;
		this.groupAttributes = groupAttributes;
		this.modelValueAdapters = modelValueAdapters;
		this.valueTypeAdapters = valueTypeAdapters;
	}
	
	/*
	 * model-specific values
	 */
	public int getMaxUsersSupported() {
		return maxUsersSupported;
	}
	public void setMaxUsersSupported(int maxUsersSupported) {
		this.maxUsersSupported = maxUsersSupported;
	}
	public int getMaxFaxGroupSupported() {
		return maxFaxGroupSupported;
	}
	public void setMaxFaxGroupSupported(int maxFaxGroupSupported) {
		this.maxFaxGroupSupported = maxFaxGroupSupported;
	}
	public int getMaxEmailGroupSupported() {
		return maxEmailGroupSupported;
	}
	public void setMaxEmailGroupSupported(int maxEmailGroupSupported) {
		this.maxEmailGroupSupported = maxEmailGroupSupported;
	}
	public int getMaxGroupSupported() {
		return maxGroupSupported;
	}
	public void setMaxGroupSupported(int maxGroupSupported) {
		this.maxGroupSupported = maxGroupSupported;
	}
	/**
	 * Limits default to 500 users and to 499 fax, email and plain groups until a setter overrides
	 * them.
	 */
	private int maxUsersSupported = DEFAULT_MAX_USERS_SUPPORTED;
	private int maxFaxGroupSupported = DEFAULT_MAX_FAXGROUPS_SUPPORTED;
	private int maxEmailGroupSupported = DEFAULT_MAX_EMAILGROUPS_SUPPORTED;
	private int maxGroupSupported = DEFAULT_MAX_GROUPS_SUPPORTED;
	private Map<User.UserAttribute, IValueAdapter> modelValueAdapters;
	
	/**
	 * Example: if modelValueAdapters maps FAX to adapter A, FAX gets A. Otherwise the attribute's
	 * type from User.types selects an adapter from valueTypeAdapters. If neither map holds one, or
	 * both maps are null, the default adapter is returned, so the result is never null.
	 */
	public IValueAdapter getValueAdapter(User.UserAttribute attribute) {
		IValueAdapter result = null;
		if (modelValueAdapters != null) {
			IValueAdapter adapter = modelValueAdapters.get(attribute);
			if (adapter != null) {
				result = adapter;
			}			
		}
		
		
		if (result == null && valueTypeAdapters != null) {
			// An attribute absent from User.types makes this a lookup with a null type key.
			IValueAdapter adapter = valueTypeAdapters.get(User.types.get(attribute));
			if (adapter != null) {
				result = adapter;
			}				
		}
		if (result == null) {
			result = DEFAULT_VALUE_ADAPTER;
		}
		return result;
	}
}
