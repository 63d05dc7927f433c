package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.exception.TroubleManagementException;

import java.util.List;

/**
 * @description : 					Interface to email template manager.
 */
public interface IEmailTemplateManager
{
	/**
	 * Save email template.
	 * 
	 * @param emailTemplate_p	Email template
	 *  
	 * @exception				If the email template already exists with same name.
	 * 		  ITroubleManagementExceptionID.EMAIL_TEMPLATE_NAME_ALREADY_EXISTS
	 *        ITroubleManagementExceptionID.EMAIL_TEMPLATE_SAVE_FAILED
	 */
	void saveTemplate (EmailTemplate emailTemplate_p)
		throws TroubleManagementException;

	/**
	 * Loads an email template.
	 * @param Id_p				ID of email template.
	 * @param resourceId_p		Solution resource ID.
	 * @return					Loaded template.
	 * 
	 * @exception 
	 * 		  ITroubleManagementExceptionID.EMAIL_TEMPLATE_READ_FAILED
	 */
	EmailTemplate getTemplate(Long Id_p, Long resourceId_p) 
			throws TroubleManagementException;
	/**
	 * Loads email template list.
	 * 
	 * @param emailTemplateSettings_p
	 * @return
	 * 
	 * @exception ITroubleManagementExceptionID.EMAIL_TEMPLATE_READ_FAILED
	 */
	List<EmailTemplate> getTemplateList(EmailTemplateSettings emailTemplateSettings_p)
			 throws TroubleManagementException;

	/**
	 * Load email templates id List
	 * 
	 * @param emailTemplateSettings_p
	 * @return
	 *
	 *
	 * @exception ITroubleManagementExceptionID.EMAIL_TEMPLATE_READ_FAILED
	 */
	List<Long> loadIds(EmailTemplateSettings emailTemplateSettings_p)
			throws TroubleManagementException;

	/**
	 * Deletes an email template.
	 * @param emailTemplateIds_p				ID list of email templates to delete.
	 * @param resourceId_p		Solution resource ID.
	 * 
	 * @exception 
	 * 		  ITroubleManagementExceptionID.EMAIL_TEMPLATE_DELETE_FAILED
	 */
	void deleteTemplate(List<Long> emailTemplateIds_p, Long resourceId_p)
			throws TroubleManagementException;
}
