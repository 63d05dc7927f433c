package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import java.util.List;

/**
 * @description							Email repository. This repository 
 * 										operating with email Template resource.
 */
public interface IEmailTemplateRepository 
{

	/**
	 * Saves an email template in repository.
	 * @param emailTemplate_p		Data email template to save.
	 */
	void save (EmailTemplate emailTemplate_p);

	/**
	 * Deletes an email template in repository.
	 * @param emailTemplateIds_p		List of Data email templates id to delete.
	 * @param resourceId_p
	 */
	void delete (List<Long> emailTemplateIds_p, Long resourceId_p);
	
	/**
	 * Load data for email template.
	 * @param Id_p			ID of email template.
	 * @param resourceId_p
	 * 
	 * @return				Loaded data for email template.
	 */
	EmailTemplate get(Long Id_p, Long resourceId_p);
	
	/**
	 * Get list of email template.
	 * 
	 * @param resourceId_p
	 * @return			List of email template.
	 */
	List<EmailTemplate> getList(Long resourceId_p, String name, String captionName, Integer from_p, Integer count_p,
			String sortBy_p, String sortAsc_p, String filter_p);

	/**
	 * Get list of email template IDs.
	 *
	 * @param resourceId_p
	 * @return			List of email template IDs.
	 */
	List<Long> getResourceIdList(Long resourceId_p, String name, String captionName, String sortBy_p,
			String sortAsc_p, String filter_p);
}
