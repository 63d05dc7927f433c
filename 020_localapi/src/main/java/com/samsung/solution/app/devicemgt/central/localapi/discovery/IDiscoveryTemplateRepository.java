package com.samsung.solution.app.devicemgt.central.localapi.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.exception.TemplateException;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTemplate;

import java.util.Collection;

/**
 * Stores discovery templates, several of which can be protected against deletion.
 */
public interface IDiscoveryTemplateRepository {
	
	/**
	 * Saves the given discovery template in the DB.
	 *
	 * @param discoveryTemplate_p The discovery template.
	 *
	 * @throws TemplateException if a template with the same name already exists.
	 */
	void saveDiscoveryTemplate(final DiscoveryTemplate discoveryTemplate_p) throws TemplateException;
	
	/**
	 * Get all discovery templates from the DB.
	 *
	 * @return Collection of discovery templates
	 */
	Collection<DiscoveryTemplate> loadDiscoveryTemplates();
	
	/**
	 * Delete a discovery template with the given resource id.
	 *
	 * @param resourceId_p The resource id
	 * @throws TemplateException thrown if a restricted template was deleted.
	 */
	void deleteDiscoveryTemplate(final Long resourceId_p) throws TemplateException;
	
	/**
	 * Get the discovery template with the given resource id.
	 *
	 * @param resourceId_p The resource id.
	 *
	 * @return Discovery template.
	 */
	DiscoveryTemplate loadDiscoveryTemplate(final Long resourceId_p) throws TemplateException;
	
	/**
	 * Overwrites a discovery template using the given discovery template object.
	 * 
	 * @param templateId
	 * @param discoveryTemplate_p
	 */
	void rewriteDiscoveryTemplate(Long templateId, DiscoveryTemplate discoveryTemplate_p) throws TemplateException;
	
}
