package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.exception;

/**
 * Fields of an interface are implicitly public, static and final. Each value is a dotted key
 * string, and any code comparing against a key depends on its exact text.
 */
public interface ITroubleManagementExceptionID 
{

	//Trouble Script Management
	/** Trouble script Upload failed. */
	final static String TROUBLE_SCRIPT_UPLOAD_FAILED = "device.troublemgt.troublescript.upload.failed";
	/** Trouble script Delete failed. */
	final static String TROUBLE_SCRIPT_DELETE_FAILED = "device.troublemgt.troublescript.delete.failed";
	/** Invalid change status for trouble in Trouble Management. */
	final static String TROUBLE_CHANGE_STATUS_INVAILD = "device.troublemgt.troublemanagement.change.status.invalid";
	/** The status already changed to same type. */
	final static String TROUBLE_STATUS_ALREADY_CHANGED = "device.troublemgt.troublemanagement.status.already.change.message";
	/** Trouble monitoring internal error. */
	final static String TROUBLE_INTERNAL_ERROR = "device.trouble.internal.error";
	/** Script name already exists in db.  */
	final static String SCRIPT_NAME_ALREADY_EXISTS = "device.troublemgt.troublescriptmgt.scriptname.alreadyexists.message";
	/** Script File already exists in db.  */
	final static String SCRIPT_FILE_ALREADY_EXISTS = "device.troublemgt.troublescriptmgt.scriptfile.alreadyexists.message";
	/** File size is exceed the limit. */
	final static String FILE_SIZE_EXCEED = "device.troublemgt.troublescriptmgt.filesize.exceed.message";
	/** The file extension(s) is invalid. */
	final static String FILE_EXTENSION_INVALID = "device.troublemgt.troublescriptmgt.invalid.file.extension.message";

	// Email Template
	/** Email template name already exists in repository. */
	final static String EMAIL_TEMPLATE_NAME_ALREADY_EXISTS = "device.trouble.emailtemplate.name.alreadyexists.message";
	/** Email template save failed. */
	final static String EMAIL_TEMPLATE_SAVE_FAILED = "device.trouble.error.save.emailtemplate.failed";
	/** Load email template failed. */
	final static String EMAIL_TEMPLATE_READ_FAILED = "device.trouble.error.read.emailtemplate.failed";
	/** Email template delete failed. */
	final static String EMAIL_TEMPLATE_DELETE_FAILED = "device.trouble.error.delete.emailtemplate.failed";
}
