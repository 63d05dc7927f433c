/*
 * Defines the operation-log subtypes as shared constants, each pairing a lookup name with a
 * display name passed to LogSubType. Every constructor call also stores the new instance in a
 * static map keyed by name. Creating the constants during class initialization therefore fills the
 * registry that getLogSubType reads. Deprecated constants are created and registered the same way
 * as the others. Callers either use a constant directly or turn a stored name string back into its
 * instance.
 */
package net.obsalio.audit.operation;

import java.util.HashMap;
import java.util.Map;

import net.obsalio.audit.LogSubType;

public class OperationLogSubType extends LogSubType {

	/**
	 * This field must stay above every constant. Static fields initialize in textual order, and
	 * each constant's constructor calls put on this map. If the declaration moved below them, the
	 * map would still be null and class initialization would fail with a NullPointerException.
	 * Keys are the name strings, so a second instance with an existing name replaces the earlier
	 * entry.
	 */
	private static Map<String, OperationLogSubType> operationLogSubTypeMap = new HashMap<String, OperationLogSubType>();

	/** ODIO */
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_ODIO_STANDARD_STARTED = new OperationLogSubType("LOG_SUBTYPE_OPERATION_ODIO_STANDARD_STARTED", "Standard ODIO Started");
	/**
	 * In each constant here the name string equals the field name. For example,
	 * getLogSubType("LOG_SUBTYPE_OPERATION_ODIO_STANDARD_COMPLETED") returns this exact instance.
	 */
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_ODIO_STANDARD_COMPLETED = new OperationLogSubType("LOG_SUBTYPE_OPERATION_ODIO_STANDARD_COMPLETED", "Standard ODIO Completed");
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_ODIO_FULL_STARTED = new OperationLogSubType("LOG_SUBTYPE_OPERATION_ODIO_FULL_STARTED", "Full ODIO Started");
	/**
	 * Standard and full runs each have a separate started and completed subtype, so a start and
	 * its completion are recorded as two distinct instances.
	 */
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_ODIO_FULL_COMPLETED = new OperationLogSubType("LOG_SUBTYPE_OPERATION_ODIO_FULL_COMPLETED", "Full ODIO Completed");
	
	/** Feature Enablement */
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_FEATUREENABLEMENT = new OperationLogSubType("LOG_SUBTYPE_OPERATION_FEATUREENABLEMENT", "Feature Enablement");
	
	/** Memory Initialization */
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_MEMORYRESET_ALLMEMORYCLEAR = new OperationLogSubType("LOG_SUBTYPE_OPERATION_MEMORYRESET_ALLMEMORYCLEAR", "Memory Clear");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_MEMORYRESET_ALLCOPIERNVM = new OperationLogSubType("LOG_SUBTYPE_OPERATION_MEMORYRESET_ALLCOPIERNVM", "Copier NVM");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_MEMORYRESET_ALLNETWORKNVM = new OperationLogSubType("LOG_SUBTYPE_OPERATION_MEMORYRESET_ALLNETWORKNVM", "Network NVM");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_MEMORYRESET_ALLFAXNVM = new OperationLogSubType("LOG_SUBTYPE_OPERATION_MEMORYRESET_ALLFAXNVM", "Fax NVM");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_MEMORYRESET_ALLFAXDIRECTORIES = new OperationLogSubType("LOG_SUBTYPE_OPERATION_MEMORYRESET_ALLFAXDIRECTORIES", "Fax Directories");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_MEMORYRESET_FAXJOBNVM = new OperationLogSubType("LOG_SUBTYPE_OPERATION_MEMORYRESET_FAXJOBNVM", "Fax Job NVM");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_MEMORYRESET_FAXCONFIGNVM = new OperationLogSubType("LOG_SUBTYPE_OPERATION_MEMORYRESET_FAXCONFIGNVM", "Fax Config NVM");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_MEMORYRESET_FAX_SAKONVM = new OperationLogSubType("LOG_SUBTYPE_OPERATION_MEMORYRESET_FAX_SAKONVM", "Fax SAKO NVM");
	
	/** Format Storage */
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_FORMAT_HDD = new OperationLogSubType("LOG_SUBTYPE_OPERATION_FORMAT_HDD", "Format HDD");
	/**
	 * These format subtypes differ only by storage kind, and each is registered under its own full
	 * name.
	 */
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_FORMAT_USB = new OperationLogSubType("LOG_SUBTYPE_OPERATION_FORMAT_USB", "Format USB");
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_FORMAT_SSD = new OperationLogSubType("LOG_SUBTYPE_OPERATION_FORMAT_SSD", "Format SSD");

	/** User Management */
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_USERMANAGEMENT_ADD = new OperationLogSubType("LOG_SUBTYPE_OPERATION_USERMANAGEMENT_ADD", "Add User");
	/**
	 * Every user-management subtype in this group is deprecated, yet each still takes its own map
	 * entry, like the add subtype above.
	 */
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_USERMANAGEMENT_DELETE = new OperationLogSubType("LOG_SUBTYPE_OPERATION_USERMANAGEMENT_DELETE", "Delete User");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_USERMANAGEMENT_CHANGE = new OperationLogSubType("LOG_SUBTYPE_OPERATION_USERMANAGEMENT_CHANGE", "Change User");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_USERMANAGEMENT_MAPPING = new OperationLogSubType("LOG_SUBTYPE_OPERATION_USERMANAGEMENT_MAPPING", "User Role Mapping");
	
	/** Change Password */
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_PASSWORD_ADMIN = new OperationLogSubType("LOG_SUBTYPE_OPERATION_PASSWORD_ADMIN", "Change Admin Password");
	/**
	 * Both password subtypes are deprecated, and like the rest they remain resolvable by name.
	 */
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_PASSWORD_USER = new OperationLogSubType("LOG_SUBTYPE_OPERATION_PASSWORD_USER", "Change User Password");


	/** Role Management */
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_ROLEMANGEMENT_ADD = new OperationLogSubType("LOG_SUBTYPE_OPERATION_ROLEMANGEMENT_ADD", "Add Role");
	/**
	 * The name keeps the spelling ROLEMANGEMENT exactly. The map lookup compares whole strings by
	 * exact match, so a caller passing a differently spelled name gets null.
	 */
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_ROLEMANGEMENT_DELETE = new OperationLogSubType("LOG_SUBTYPE_OPERATION_ROLEMANGEMENT_DELETE", "Delete Role");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_ROLEMANGEMENT_CHANGE = new OperationLogSubType("LOG_SUBTYPE_OPERATION_ROLEMANGEMENT_CHANGE", "Change Role");
	
	/** Time Management */
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_TIMEMANAGEMENT_SYSTEMTIMEOUT = new OperationLogSubType("LOG_SUBTYPE_OPERATION_TIMEMANAGEMENT_SYSTEMTIMEOUT", "System Timeout");
	/**
	 * Each timeout and power-save setting has its own subtype. The display names differ, for
	 * example "Held Job Timeout" versus "Power Save".
	 */
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_TIMEMANAGEMENT_HELDJOBTIMEOUT = new OperationLogSubType("LOG_SUBTYPE_OPERATION_TIMEMANAGEMENT_HELDJOBTIMEOUT", "Held Job Timeout");
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_TIMEMANAGEMENT_POWERSAVE = new OperationLogSubType("LOG_SUBTYPE_OPERATION_TIMEMANAGEMENT_POWERSAVE", "Power Save");
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_TIMEMANAGEMENT_SCANPOWERSAVE = new OperationLogSubType("LOG_SUBTYPE_OPERATION_TIMEMANAGEMENT_SCANPOWERSAVE", "Scan Power Save");
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_TIMEMANAGEMENT_LOWPOWERSAVE = new OperationLogSubType("LOG_SUBTYPE_OPERATION_TIMEMANAGEMENT_LOWPOWERSAVE", "Low Power Save");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_TIMEMANAGEMENT_NETTIMEPROTOCOL = new OperationLogSubType("LOG_SUBTYPE_OPERATION_TIMEMANAGEMENT_NETTIMEPROTOCOL", "Network Protocol Timeout");
	/**
	 * The name says SYSTEMTIMECHANGE while the display name is just "Time Change". Lookups use the
	 * name, and the display name is only passed to LogSubType.
	 */
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_TIMEMANAGEMENT_SYSTEMTIMECHANGE = new OperationLogSubType("LOG_SUBTYPE_OPERATION_TIMEMANAGEMENT_SYSTEMTIMECHANGE", "Time Change");
	
	/** Log Configuration Change */
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_LOGCONFIGCHANGE_LOGENABLEMENT = new OperationLogSubType("LOG_SUBTYPE_OPERATION_LOGCONFIGCHANGE_LOGENABLEMENT", "Log Enablement");
	/**
	 * The backup-settings subtype belongs to the configuration-change group.
	 * LOG_SUBTYPE_OPERATION_LOGBACKUP further down is a separate instance with a different name.
	 */
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_LOGCONFIGCHANGE_LOGBACKUPSETTINGS = new OperationLogSubType("LOG_SUBTYPE_OPERATION_LOGCONFIGCHANGE_LOGBACKUPSETTINGS", "Log Backup Settings");
	
	/** Protocol or Port Change */
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_PROTOCOLPORTCHANGE = new OperationLogSubType("LOG_SUBTYPE_OPERATION_PROTOCOLPORTCHANGE", "Protocol/Port Change");

	/** System Up / Down */
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_STARTUPDOWN = new OperationLogSubType("LOG_SUBTYPE_OPERATION_STARTUPDOWN", "System Startup");
	/**
	 * Startup and shutdown are two subtypes. The startup one is registered under the name
	 * LOG_SUBTYPE_OPERATION_STARTUPDOWN, so lookups must use that exact string.
	 */
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_SHUTDOWN = new OperationLogSubType("LOG_SUBTYPE_OPERATION_SHUTDOWN", "System Shutdown");
	
	/** Self Test */
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_SELFTEST = new OperationLogSubType("LOG_SUBTYPE_OPERATION_SELFTEST", "Self-Test");

	/** Channel Function Failure */
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_CHANNELFUNCTIONFAILURE = new OperationLogSubType("LOG_SUBTYPE_OPERATION_CHANNELFUNCTIONFAILURE", "Channel Function Failure");

	/** Session Lock */
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_SESSIONLOCK = new OperationLogSubType("LOG_SUBTYPE_OPERATION_SESSIONLOCK", "Session Lock");
	
	/** Log Backup */
	public static final OperationLogSubType LOG_SUBTYPE_OPERATION_LOGBACKUP = new OperationLogSubType("LOG_SUBTYPE_OPERATION_LOGBACKUP", "Log Backup");

	/** Document Box Management */
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_ADDDOC = new OperationLogSubType("LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_ADDDOC", "Add Document");
	/**
	 * The document-box subtypes use the prefix LOG_SUBTYPE_DOCUMENTBOX instead of
	 * LOG_SUBTYPE_OPERATION. They still share this class's map, so a lookup must pass that prefix.
	 */
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_DELETEDOC = new OperationLogSubType("LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_DELETEDOC", "Delete Document");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_COPYDOC = new OperationLogSubType("LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_COPYDOC", "Copy Document");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_MOVEDOC = new OperationLogSubType("LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_MOVEDOC", "Move Document");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_MERGEDOC = new OperationLogSubType("LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_MERGEDOC", "Merge Document");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_SENDDOC = new OperationLogSubType("LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_SENDDOC", "Send Document");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_ADDBOX = new OperationLogSubType("LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_ADDBOX", "Add Box");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_DELETEBOX = new OperationLogSubType("LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_DELETEBOX", "Delete Box");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_EDITBOXNAME = new OperationLogSubType("LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_EDITBOXNAME", "Edit Box Name");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_EDITBOXTYPE = new OperationLogSubType("LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_EDITBOXTYPE", "Edit Box Type");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_EDITBOXOWNER = new OperationLogSubType("LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_EDITBOXOWNER", "Edit Box Owner");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_EDITBOXPW = new OperationLogSubType("LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_EDITBOXPW", "Edit Box Password");
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_EDITDOCNAME = new OperationLogSubType("LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_EDITDOCNAME", "Edit Document Name");
	/**
	 * This is the last constant, so once it is built, class initialization has registered every
	 * subtype declared in this class.
	 */
	@Deprecated
	public static final OperationLogSubType LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_EDITDOCOWNER = new OperationLogSubType("LOG_SUBTYPE_DOCUMENTBOX_BOXMANAGEMENT_EDITDOCOWNER", "Edit Document Owner Name");	

	
	/**
	 * Constructs a log sub type and registers it for lookup by name.
	 * @param name The name of the log sub type, e.g. "LOG_SUBTYPE_OPERATION_ODIO_STANDARD_STARTED"
	 * @param userFriendlyName The displayed name, e.g. "Standard ODIO Started"
	 */
	protected OperationLogSubType(String name, String userFriendlyName) {
		// Java requires the superclass constructor to run first, so LogSubType receives both names
		// before this instance is put in the map.
		super(name, userFriendlyName);
		// Subclass instances pass through here too and land in the same shared map. The reference
		// is stored before any subclass constructor body has finished.
		operationLogSubTypeMap.put(name, this);
	}
	
	/**
	 * Returns the registered instance for an exact, case-sensitive name, or null when no instance
	 * used that name. A null name also yields null, because HashMap.get accepts a null key.
	 */
	public static OperationLogSubType getLogSubType(String name) {
		return operationLogSubTypeMap.get(name);
	}
}
