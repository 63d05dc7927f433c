/*
 * Declares the email-template service. Templates are saved as DTOs, fetched by resource and
 * template ID, listed as maps with a total count, and deleted in batches for one resource. Every
 * operation except getUserEmails reports failure as TroubleManagementException.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.exception.TroubleManagementException;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.EmailTemplateDTO;

import java.util.List;
import java.util.Map;

import net.obsalio.solutionplatform.listing.ListWithTotal;
import net.obsalio.solutionplatform.model.DataResult;

public interface IEmailTemplateManagementService {

	public DataResult getUserEmails(List<Object> resources_p);

	public void saveEmailTemplate(EmailTemplateDTO emailTemplates_p) 
			throws TroubleManagementException;

	public EmailTemplateDTO getEmailTemplate(Long resourceId_p, Long emailTemplateId_p) 
			throws TroubleManagementException;
		
	public ListWithTotal<Map<String, Object>> getEmailTemplateList(TroubleListSettings settings_p)
			throws TroubleManagementException;

	/**
	 * Takes the same settings type as getEmailTemplateList, but yields only template IDs.
	 */
	public List<Long> loadIdsForEmailTemplate(TroubleListSettings settings_p)
			throws TroubleManagementException;

	public void deleteEmailTemplate(Long[] emailTemplates_p, Long resourceId_p)
			throws TroubleManagementException;
	
}
