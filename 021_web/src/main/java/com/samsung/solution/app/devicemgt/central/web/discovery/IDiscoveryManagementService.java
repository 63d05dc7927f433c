package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.exception.TemplateException;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTemplate;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.solutionplatform.listing.ListWithTotal;

/**
 * Web-facing discovery operations: starting runs, templates, results, schedules and passive
 * discovery settings.
 */
public interface IDiscoveryManagementService
	{
		/**
		 * Starts new discovery using provided discovery configuration
		 * @param uiParams
		 * @return ID of new discovery
		 * @throws AbstractBaseException
		 */
		Long initializeDiscovery(DiscoveryUIParameters uiParams) throws AbstractBaseException;

		/**
		 * Deletes results of discovery with given discovery ID
		 * @param discoveryId
		 * @throws AbstractBaseException
		 */
		void deleteDiscoveryResults(Long discoveryId) throws AbstractBaseException;

		/**
		 * Stores the given parameters as a new template under the given name.
		 */
		void saveDiscoveryTemplate(String name, DiscoveryUIParameters params) throws TemplateException;

		/**
		 * Replaces the stored content of an existing template with the given parameters.
		 */
		void rewriteDiscoveryTemplate(Long templateId, DiscoveryUIParameters params) throws TemplateException;

		void deleteDiscoveryTemplate(Long id) throws TemplateException;

		Collection<DiscoveryUIParameters> loadDiscoveryTemplates() throws TemplateException;

		Collection<LdapServerDto> getAllLdapServers();

		/**
		 * Gets paged results of given discovery based on provided search parameters
		 * @param params parameters specifying dicovery ID, filter criteria and paging
		 * @return
		 * @throws AbstractBaseException
		 */
		ListWithTotal<UIDiscoveryResult> getDiscoveryResults(DiscoveryResultModelParameters params) throws AbstractBaseException;

		/**
		 * Gets IDs of discovery results of given discovery based on provided search parameters
		 * @param params parameters specifying discovery results interval and criteria
		 * @return
		 * @throws AbstractBaseException
		 */
		List<Long> getDiscoveryResultsIds(DiscoveryResultModelParameters params) throws AbstractBaseException;

		/**
		 * Gets IDs of all discovery results of given discovery based on provided search parameters
		 * @param params parameters specifying discovery results interval and criteria
		 * @return
		 * @throws AbstractBaseException
		 */
		List<Long> getTotalSelection(DiscoveryResultModelParameters params) throws AbstractBaseException;

		PassiveDiscoveryUISettings loadPassiveDicoverySettings(Long id, String name) throws AbstractBaseException;

		void updatePassiveDicoverySettings(PassiveDiscoveryUISettings uiParams) throws AbstractBaseException;

		/**
		 * Gets list of discovery history tasks for the given schedule
		 * @param requestedScheduleId schedule ID
		 * @return
		 * @throws AbstractBaseException
		 */
		Collection<DiscoveryTaskIntanceHistoryItem> getTasksForSchedule(Long requestedScheduleId) throws AbstractBaseException;
		
		/**
		 * The recurrence is passed as a string, not as a RecurringIntervalEnum.
		 */
		void updateSchedule(Long taskId, String name, Calendar startDate, String recurrence) throws AbstractBaseException;

		DiscoveryUIParameters getDiscoveryParametersByScheduleId(Long scheduleId) throws AbstractBaseException;

		void updateDiscoveryScheduleSettings(Long scheduleId, DiscoveryUIParameters discoveryTemplate) throws AbstractBaseException;

		void retryFailedResults(Long discoveryId) throws AbstractBaseException;

		/**
		 * Result IDs are Integer here, while the list queries above return Long IDs.
		 */
		void retrySelectedResults(Long discoveryId, Collection<Integer> ids) throws AbstractBaseException;
		
		DiscoveryTaskIntanceHistoryItem updateTaskInstance(Long discoveryId) throws AbstractBaseException;

		/**
		 * Parses template XML; convertDiscoveryTemplateToXml goes the other way.
		 */
		DiscoveryTemplate convertXmlToDiscoveryTemplate(String xmlContent) throws AbstractBaseException;

		String convertDiscoveryTemplateToXml(DiscoveryTemplate template) throws AbstractBaseException;
		
		/**
		 * The parameter is named discoveryId, but ExportController passes a template ID to it.
		 */
		String loadAndConvertDiscoveryTemplateToXml(Long discoveryId) throws AbstractBaseException;

		/**
		 * Builds form parameters from an uploaded template file, given its name and text content.
		 */
		DiscoveryUIParameters createDiscoveryTemplateFromFile(String fileName, String fileContent)
			throws AbstractBaseException;		 						
	}
