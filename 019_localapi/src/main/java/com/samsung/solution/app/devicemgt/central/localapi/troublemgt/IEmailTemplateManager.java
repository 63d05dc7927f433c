/*
 * Contract for storing, fetching, listing and deleting EmailTemplate records. Single fetch and
 * batch delete are scoped by a managed domain id, and listing and id loading by
 * TroubleListSettings. Every method may throw TroubleManagementException.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.exception.TroubleManagementException;

import java.util.List;

public interface IEmailTemplateManager
{
	void saveTemplate(EmailTemplate template) throws TroubleManagementException;	
	EmailTemplate getTemplate(Long id, Long managedDomainResourceId) throws TroubleManagementException;
	List<EmailTemplate> getTemplateList(TroubleListSettings params) throws TroubleManagementException;
	List<Long> loadIds(TroubleListSettings params) throws TroubleManagementException;
	void deleteTemplate(List<Long> ids, Long managedDomainResourceId) throws TroubleManagementException;
}
