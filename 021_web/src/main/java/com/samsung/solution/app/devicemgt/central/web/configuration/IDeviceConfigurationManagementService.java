/*
 * Declares device configuration operations: starting and restarting configuration tasks, listing
 * schedules, tasks and results, retrying failed or selected results, managing configuration
 * templates, and converting templates and HTTP settings to and from XML and CSV. Paged queries
 * take a parameters command and return a ListWithTotal. Every method declares
 * AbstractBaseException.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationTemplate;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.listing.ListingException;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.listing.ListWithTotal;

public interface IDeviceConfigurationManagementService {
	/**
	 * The only method that also declares TaskManagerException and ListingException; it returns a
	 * Long.
	 */
	Long initializeConfiguration(InitializeConfigurationUIParameters command) throws AbstractBaseException, TaskManagerException, ListingException;

	void restartTask(Long tasks) throws AbstractBaseException;

	ConfigurationDetailModel getDeviceConfigurationDetails(Long resultId) throws AbstractBaseException;

	Collection<ConfigurationScheduleHistoryItem> loadConfigurationSchedules(Long devicesId) throws AbstractBaseException;

	Collection<ConfigurationTaskInstanceHistoryItem> loadConfigurationTasks(Long scheduleId) throws AbstractBaseException;

	Collection<Long> getConfigurationResultsIds(ConfigurationResultModelParameters command) throws AbstractBaseException;

	void retryFailedResults(Long resultsId) throws AbstractBaseException;

	/**
	 * Takes a collection of Integer result ids besides the results id, unlike retryFailedResults,
	 * which takes only the results id.
	 */
	public void retrySelectedResults(Long resultsId, Collection<Integer> resultIds) throws AbstractBaseException;

	ListWithTotal<UIConfigurationResult> getConfigurationResult(ConfigurationResultModelParameters command) throws AbstractBaseException;

	ListWithTotal<ConfigurationTaskInstanceHistoryItem> getScheduleResults(ConfigurationResultModelParameters command) throws AbstractBaseException;

	Collection<DeviceConfigurationCategoryDto> getDeviceConfigurationCategories(Long deviceId) throws AbstractBaseException;

	void updateConfigurationSchedule(Long scheduleId, String scheduleName, Calendar startDate, String schedule) throws AbstractBaseException;

	ConfigurationTemplateDto loadConfigurationTemplate(Long templateId) throws AbstractBaseException;

	Collection<ConfigurationTemplateDto> loadConfigurationTemplates() throws AbstractBaseException;

	void saveNewConfigurationTemplate(String description, Collection<DeviceConfigurationItem> deviceConfigurationItems) throws AbstractBaseException;

	void rewriteConfigurationTemplate(Long templateId, Collection<DeviceConfigurationItem> deviceConfigurationItems) throws AbstractBaseException;

	void deleteConfigurationTemplate(Long templateId) throws AbstractBaseException;

	/**
	 * Maps a file path and a device password to a list of string maps.
	 * getHttpConfigurationCsvFromData takes such a list back with a file path and returns a String
	 * array.
	 */
	List<Map<String, String>> getHttpConfigurationDataFromCsv(final String filePath, final String devicePassword) throws AbstractBaseException;

	String[] getHttpConfigurationCsvFromData(String filePath, List<Map<String, String>> data) throws AbstractBaseException;

	/**
	 * The two conversion methods are inverse in their types: one turns an XML string into a
	 * DeviceConfigurationTemplate, the other turns a template back into a string.
	 */
	DeviceConfigurationTemplate convertXmlToConfigurationTemplate(String xmlString) throws AbstractBaseException;

	String convertConfigurationTemplateToXml(DeviceConfigurationTemplate deviceConfigurationTemplate) throws AbstractBaseException;

	/**
	 * Combines loading a template by id with conversion to an XML string; ExportController writes
	 * this string as the download body.
	 */
	String loadAndConvertConfigurationTemplateToXml(Long templateId) throws AbstractBaseException;

	ConfigurationTemplateDto createConfigurationTemplateFromFile(String filePath, String description) throws AbstractBaseException;

	ListWithTotal<UIConfigurationPropertyResult> getDetailedConfigurationHistory(ConfigurationDetailsModelParameters command) throws AbstractBaseException;

	void createConfigurationTemplateBasedOnConfigurationTask(Long taskId, String description, Long deviceId) throws AbstractBaseException;

	ConfigurationTaskInstanceHistoryItem updateTaskInstance(Long taskInstanceId) throws AbstractBaseException;

	ListWithTotal<UIConfigurationResult> getConfigurationScheduleDevicesInformation(ConfigurationResultModelParameters command) throws AbstractBaseException;

	/**
	 * Takes an Object-keyed map rather than a typed command and returns a plain collection without
	 * a total, unlike the paged queries.
	 */
	Collection<UIConfigurationPropertyResult> getConfigurationSchedulePropertiesInformation(Map<Object, Object> command) throws AbstractBaseException;
}
