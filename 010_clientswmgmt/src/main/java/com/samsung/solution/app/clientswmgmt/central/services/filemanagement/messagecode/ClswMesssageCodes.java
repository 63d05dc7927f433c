/*
 * Defines the file management service's message codes as public static constants, each obtained
 * from the message code manager held by MessageServiceContainer. Each constant is built when the
 * class is first initialized, by calling instance with a message type, the Normal severity and a
 * dotted key, in the order the fields appear in the source. MessageServiceContainer.initServices
 * must therefore have stored a manager before any field here is first touched. Once built, the
 * constants are fixed, and later calls to initServices do not rebuild them.
 */
package com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * All members are static, and no constructor is declared, so Java supplies a public no-argument
 * one that nothing here needs. If the manager is still null when the class initializes, the first
 * field initializer throws NullPointerException. Class initialization then fails with
 * ExceptionInInitializerError, and every later use of the class in that class loader gets
 * NoClassDefFoundError.
 */
public class ClswMesssageCodes {
	/**
	 * The third argument to instance is the key that identifies the message; the field name is
	 * only the Java handle. Renaming a field therefore leaves the key alone, and several keys
	 * below do not follow their field's spelling.
	 */
	public static final IMessageCode	ApplicationFileInfoUnavailable				= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.applicationfileinfounavailable");
	/**
	 * Codes whose name mentions name and version exist separately for application, driver and Sm
	 * files, each with its own key. Each file kind therefore reports its duplicate case through a
	 * different message.
	 */
	public static final IMessageCode	ApplicationFileWithNameAndVerExists			= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.applicationfilewithnameandverexists");
	public static final IMessageCode	InvalidArchive								= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.invalidarchive");
	/**
	 * The field name is spelled InvaidManagedDomainId, and its key is invalidmdid. Anyone
	 * searching for this code by key or by name must use each string exactly as written.
	 */
	public static final IMessageCode	InvaidManagedDomainId						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.invalidmdid");
	/**
	 * From here down to DeleteDriverFileFailed, driver file failures each get their own key rather
	 * than sharing one generic failure code, so callers can say which operation failed.
	 */
	public static final IMessageCode	UploadDriverFailed							= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.uploaddriverfailed");
	public static final IMessageCode	DriverRepositoryCreateFailed				= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.driverrepositorycreatefailed");
	public static final IMessageCode	DriverFileInfoUnavailable					= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.driverfileinfounavailable");
	public static final IMessageCode	CannotAddFileToRootOfAllGroups				= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.cannotaddfiletorootofallgroups");
	public static final IMessageCode	UpdateDriverFileFailed						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.updatedriverfilefailed");
	public static final IMessageCode	DeleteDriverFileFailed						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.deletedriverfilefailed");
	/**
	 * Driver group codes start here. Null and empty group names are separate codes with separate
	 * keys, so a check that merges the two cases would have to choose one of them.
	 */
	public static final IMessageCode	DriverGroupInfoUnavailable					= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.drivergroupinfounavailable");
	public static final IMessageCode	DriverGroupNameNull							= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.drivergroupnamenull");
	public static final IMessageCode	DriverGroupNameEmpty						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.drivergroupnameempty");
	/**
	 * Like every error in this block, this code is typed Error with Normal severity. Across the
	 * whole class, only the message type varies, never the severity.
	 */
	public static final IMessageCode	UngroupedAsParent							= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.ungroupedasparent");
	public static final IMessageCode	AddDriverGroupFailed						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.adddrivergroupfailed");
	public static final IMessageCode	UpdateDriverGroupFailed						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.updatedrivergroupfailed");
	public static final IMessageCode	DeleteDriverGroupFailed						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.deletedrivergroupfailed");
	public static final IMessageCode	DriverFileWithNameAndVerExists				= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.driverfilewithnameandverexists");
	/**
	 * GroupAlreadyExistsUnderTheParent and GroupCannotHaveSameNameAsDefaultGroups carry different
	 * keys, and the separate GroupAlreadyExists code further down has yet another key,
	 * addgroupexists.
	 */
	public static final IMessageCode	GroupAlreadyExistsUnderTheParent			= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.groupalreadyexistsundertheparent");
	public static final IMessageCode	GroupCannotHaveSameNameAsDefaultGroups		= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.groupcannothavesamenameasdefaultgroups");
	/**
	 * The update and delete codes for default groups are distinct constants. Code that blocks both
	 * operations must pick the one matching the operation it refused.
	 */
	public static final IMessageCode	NoUpdateDefaultGroups						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.noupdatedefaultgroups");
	public static final IMessageCode	NoDeleteDefaultGroups						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.nodeletedefaultgroups");
	public static final IMessageCode	GroupDoesNotExist							= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.groupdoesnotexist");

	/**
	 * Success codes use MessageTypeEnum.Information instead of Error. Severity stays Normal, so
	 * the type alone separates these messages from the failure codes above.
	 */
	public static final IMessageCode	DriverFileAddSuccess						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Information,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.driverfileaddsuccess");
	/**
	 * The update and delete success codes for driver files and groups pair with the matching
	 * failure codes above. Each operation therefore has one Error key and one Information key.
	 */
	public static final IMessageCode	DriverFileUpdateSuccess						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Information,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.driverfileupdatesuccess");
	public static final IMessageCode	DriverFileDeleteSuccess						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Information,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.driverfiledeletesuccess");
	public static final IMessageCode	DriverGroupAddSuccess						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Information,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.drivergroupaddsuccess");
	public static final IMessageCode	DriverGroupUpdateSuccess					= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Information,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.drivergroupupdatesuccess");
	public static final IMessageCode	DriverGroupDeleteSuccess					= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Information,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.drivergroupdeletesuccess");
	/**
	 * The selection prompts are also typed Information, not Error, even though they report that a
	 * required selection is missing.
	 */
	public static final IMessageCode	SelectFileToEdit							= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Information,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.selectfiletoedit");
	public static final IMessageCode	SelectOnlyOneFileToEdit						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Information,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.selectonlyonefiletoedit");
	public static final IMessageCode	SelectFileToDelete							= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Information,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.selectfiletodelete");
	/**
	 * These two confirmation codes are the only constants typed MessageTypeEnum.Question.
	 */
	public static final IMessageCode	ConfirmDeleteGroup							= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Question,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.confirmdeletegroup");
	public static final IMessageCode	ConfirmDeleteFile							= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Question,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.confirmdeletefile");
	/**
	 * File checks go back to type Error. FileSizeZero and FileSizeTooLarge are separate keys, so
	 * an empty file and an oversized file produce different messages.
	 */
	public static final IMessageCode	FileExtnNotAllowed							= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.fileextnnotallowed");
	public static final IMessageCode	FileSizeTooLarge							= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.filesizetoolarge");
	/**
	 * This key sits under clientswmgmt.snmpfilemanagement instead of clientswmgmt.filemanagement.
	 * It is therefore a different message from FileSizeTooLarge, even though both keys end in
	 * filesizetoolarge.
	 */
	public static final IMessageCode	SnmpFileSizeTooLarge						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.snmpfilemanagement.filesizetoolarge");
	public static final IMessageCode	FileSizeZero								= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.filesizezero");
	/**
	 * This key uses the clientswmgmt.installation prefix, although the constant is declared among
	 * the file management codes.
	 */
	public static final IMessageCode	UnableToGetFileFromServer					= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.installation.unabletogetfilefromserver");
	/**
	 * These two device selection prompts are Information codes placed between Error codes. Their
	 * position in the file has no effect, because each field is built on its own.
	 */
	public static final IMessageCode	SelectDeviceToInstall						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Information,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.selectdevicetoinstall");
	public static final IMessageCode	SelectOnlyOneDeviceToInstall				= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Information,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.selectonlyonedevicetoinstall");
	/**
	 * An Error code whose key ends in unknown. It is built with the same Normal severity as the
	 * specific failure codes.
	 */
	public static final IMessageCode	Unknown										= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.unknown");

	/**
	 * From here on, names and keys diverge. InvalidFileInformation maps to
	 * applicationfileinfoinvalid, and UnableToDeleteFile maps to applicationfiledeletefailure.
	 */
	public static final IMessageCode	InvalidFileInformation						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.applicationfileinfoinvalid");
	public static final IMessageCode	UnableToDeleteFile							= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.applicationfiledeletefailure");
	/**
	 * This key ends in uploadFileFailed with capital letters, unlike the all-lower-case keys
	 * elsewhere. It is passed to instance exactly as written.
	 */
	public static final IMessageCode	UploadApplicationFileFailed					= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.applicationfileuploadFileFailed");
	/**
	 * The key addgroupexists is distinct from groupalreadyexistsundertheparent, so these two
	 * group-exists codes resolve to separate messages.
	 */
	public static final IMessageCode	GroupAlreadyExists							= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.addgroupexists");
	/**
	 * The Sm codes repeat the application file set: info unavailable, name and version exists,
	 * info invalid, delete failure and upload failed. Each key carries an sm segment, which keeps
	 * the two sets of messages apart.
	 */
	public static final IMessageCode	SmFileInfoUnavailable						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.smfileinfounavailable");
	public static final IMessageCode	SmFileWithNameAndVerExists					= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.smfilewithnameandverexists");
	public static final IMessageCode	SmInvalidFileInformation					= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.smfileinfoinvalid");
	public static final IMessageCode	SmUnableToDeleteFile						= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.smfiledeletefailure");
	/**
	 * This is the last constant, and its key reuses the mixed-case uploadFileFailed ending of the
	 * application upload key.
	 */
	public static final IMessageCode	UploadSmFileFailed							= MessageServiceContainer.getMessageCodeManagerService()
																							.instance(MessageTypeEnum.Error,
																									SeverityLevelEnum.Normal,
																									"clientswmgmt.filemanagement.smfileuploadFileFailed");
}
