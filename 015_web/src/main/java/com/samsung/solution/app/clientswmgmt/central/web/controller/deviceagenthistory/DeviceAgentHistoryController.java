/*
 * Serves the device agent history of one installation task. It pages and filters stored
 * ApplicationInstallationTaskEntity rows through the platform listing service and turns each row
 * into a DeviceAgentHistoryDTO with a formatted date and, for the detail listing, localized status
 * texts. getDeviceAgentDetailsForTask and listAllDeviceAgentTasksIds build the same criteria: the
 * task id, an optional case-insensitive text search and an optional sort. The first returns DTOs
 * with a total; the second returns only ids and rethrows listing errors.
 * deleteDeviceAgentHistoryTask removes matching rows through the installation DAO. Texts and the
 * date pattern come from a resource bundle loaded through the OSGi bundle that setBundleContext
 * stores in a static field.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller.deviceagenthistory;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IApplicationInstallationDao;
import com.samsung.solution.app.clientswmgmt.central.web.deviceagenthistory.DeviceAgentHistoryDTO;
import com.samsung.solution.app.clientswmgmt.central.web.deviceagenthistory.DeviceAgentHistoryModParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.ListWithTotal;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.hibernate.criterion.Restrictions;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * This class is a Controller for listing the Task details of installed Applications on Device Agent
 *
 */
public class DeviceAgentHistoryController {

	private  IListingManagerService listingManagerService;
	private IApplicationInstallationDao installationTaskDao;
	/**
	 * Static, so the bundle from the last setBundleContext call is used by every instance.
	 */
	private static Bundle bundle;
	private static final String DATE_FORMAT_KEY = "clsw.filemanagement.dateformat";

	public void setBundleContext( BundleContext bundleContext) {
		bundle = bundleContext.getBundle();
	}

	public DeviceAgentHistoryController(){

	}
	/**
	 * The listing service and DAO are supplied only through this constructor; the no-argument
	 * constructor leaves both null.
	 */
	public DeviceAgentHistoryController(IListingManagerService listingManagerService, IApplicationInstallationDao installationTaskDao){
		this.listingManagerService = listingManagerService;
		this.installationTaskDao = installationTaskDao;
	}
	public ListWithTotal<DeviceAgentHistoryDTO> getDeviceAgentDetailsForTask(DeviceAgentHistoryModParams deviceAgentHistoryModParams) {

		List<ApplicationInstallationTaskEntity> taskList = null;
		List<DeviceAgentHistoryDTO> taskDetailsList = null;
		long listSize = 0;
		List<ListingOrder> orderList = null;
		try {
			// With null parameters no query runs, and the result is an empty list with a total of
			// 0.
			if (deviceAgentHistoryModParams != null){
				int from = deviceAgentHistoryModParams.getStart();
				int pageSize = deviceAgentHistoryModParams.getPageSize();
				IListingService<ApplicationInstallationTaskEntity> listingService = listingManagerService.getService(ApplicationInstallationTaskEntity.class.getName());
				List<Object> list = new ArrayList<Object>();

				// Every query is restricted to the one task tracking id from the parameters.
				list.add(Restrictions.eq("taskId", deviceAgentHistoryModParams.getTaskTrackId()));

				String searchString = deviceAgentHistoryModParams.getSearchFilter();
				if (searchString != null && searchString.length() != 0){

					// Wraps the text for a substring match; for example, "192.168" becomes
					// "%192.168%".
					searchString = "%"+searchString+"%";

					// A single disjunction: a row passes the search if its file name, user id or
					// client IP contains the text, ignoring case.
					list.add(Restrictions.or(
							Restrictions.or(Restrictions.ilike("applicationFileName", searchString), Restrictions.ilike("userId", searchString)),
							Restrictions.ilike("clientIP", searchString)));
				}

				if(deviceAgentHistoryModParams.getSortFieldName() != null) {
					orderList = new Vector<ListingOrder>();
					// The ListingOrder flag is the negation of isSortFieldDescending. Without a
					// sort field, orderList stays null and no ordering is passed.
					orderList.add(new ListingOrder(deviceAgentHistoryModParams.getSortFieldName(), !deviceAgentHistoryModParams.isSortFieldDescending()));
				}
				// The start and pageSize values from the parameters go straight into the filter.
				IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, list);
				taskList = listingService.getListing(queryFilter);
				// The total comes from the same filter as the page, so paging and count use
				// identical criteria.
				listSize = listingService.getTotal(queryFilter);
			}
		}
		catch (ListingException e) {

			// The error is only printed. Whatever was fetched before the failure is still
			// converted, and the total stays 0 if getTotal did not complete.
			e.printStackTrace();
		}

		taskDetailsList =  new ArrayList<DeviceAgentHistoryDTO>();
		if(taskList != null){
			for (ApplicationInstallationTaskEntity applicationInstallationTaskEntity : taskList) {
				DeviceAgentHistoryDTO deviceAgentHistoryDTO = new DeviceAgentHistoryDTO();
				deviceAgentHistoryDTO.setId(applicationInstallationTaskEntity.getId());
				deviceAgentHistoryDTO.setFileName(applicationInstallationTaskEntity.getApplicationFileName());
				deviceAgentHistoryDTO.setHostIPAddress(applicationInstallationTaskEntity.getClientIP());
				deviceAgentHistoryDTO.setTime(getFormattedDateString(applicationInstallationTaskEntity.getInstallationDate()));
				deviceAgentHistoryDTO.setUser(applicationInstallationTaskEntity.getUserId());


				boolean installStatus = false;
				if(applicationInstallationTaskEntity.getInstallStatus() != null) {
					// Boolean.valueOf(String) is true only for "true" in any case. "TRUE" gives
					// the success texts, while any other non-null value, such as "1", gives the
					// failure texts.
					installStatus = Boolean.valueOf(applicationInstallationTaskEntity.getInstallStatus());
					if (installStatus){

						deviceAgentHistoryDTO.setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.success"));
						deviceAgentHistoryDTO.setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.complete"));
					}else{
						deviceAgentHistoryDTO.setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.failure"));
						deviceAgentHistoryDTO.setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.incomplete"));
					}
				}else{
					// records whose install status is null get the default status text
					deviceAgentHistoryDTO.setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.snmpagent.default"));
					deviceAgentHistoryDTO.setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.snmpagent.default"));
				}
				taskDetailsList.add(deviceAgentHistoryDTO);
			}
		}
		// listSize is returned alongside the converted page so the UI can page through the
		// results.
		return new  ListWithTotal<DeviceAgentHistoryDTO>(taskDetailsList,listSize);
	}

	/**
	 * This returns only the ids of the page chosen by start and pageSize.
	 */
	public List<Long> listAllDeviceAgentTasksIds(DeviceAgentHistoryModParams deviceAgentHistoryModParams) throws ListingException{
		// Runs the same query as getDeviceAgentDetailsForTask, but without fetching a total.
		List<Long> listIds = null;
		List<ApplicationInstallationTaskEntity> taskList = null;
		List<DeviceAgentHistoryDTO> taskDetailsList = null;

		List<ListingOrder> orderList = null;
		try {
			if (deviceAgentHistoryModParams != null){
				int from = deviceAgentHistoryModParams.getStart();
				int pageSize = deviceAgentHistoryModParams.getPageSize();
				IListingService<ApplicationInstallationTaskEntity> listingService = listingManagerService.getService(ApplicationInstallationTaskEntity.class.getName());
				List<Object> list = new ArrayList<Object>();

				list.add(Restrictions.eq("taskId", deviceAgentHistoryModParams.getTaskTrackId()));

				String searchString = deviceAgentHistoryModParams.getSearchFilter();
				if (searchString != null && searchString.length() != 0){

					searchString = "%"+searchString+"%";

					list.add(Restrictions.or(
							Restrictions.or(Restrictions.ilike("applicationFileName", searchString), Restrictions.ilike("userId", searchString)),
							Restrictions.ilike("clientIP", searchString)));
				}

				if(deviceAgentHistoryModParams.getSortFieldName() != null) {
					orderList = new Vector<ListingOrder>();
					orderList.add(new ListingOrder(deviceAgentHistoryModParams.getSortFieldName(), !deviceAgentHistoryModParams.isSortFieldDescending()));
				}
				IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, list);
				taskList = listingService.getListing(queryFilter);
			}
		}
		catch (ListingException e) {
			// A listing error is logged and passed on to the caller as the declared ListingException.
			e.printStackTrace();
			// Unlike the detail listing, the error reaches the caller instead of producing an
			// empty result.
			throw e;
		}

		taskDetailsList =  new ArrayList<DeviceAgentHistoryDTO>();
		if(taskList != null){
			for (ApplicationInstallationTaskEntity applicationInstallationTaskEntity : taskList) {
				DeviceAgentHistoryDTO deviceAgentHistoryDTO = new DeviceAgentHistoryDTO();
				deviceAgentHistoryDTO.setId(applicationInstallationTaskEntity.getId());
				deviceAgentHistoryDTO.setFileName(applicationInstallationTaskEntity.getApplicationFileName());
				deviceAgentHistoryDTO.setHostIPAddress(applicationInstallationTaskEntity.getClientIP());
				// Each DTO is fully built, including the date formatting, even though only its id
				// is kept below.
				deviceAgentHistoryDTO.setTime(getFormattedDateString(applicationInstallationTaskEntity.getInstallationDate()));
				deviceAgentHistoryDTO.setUser(applicationInstallationTaskEntity.getUserId());
				taskDetailsList.add(deviceAgentHistoryDTO);
			}
		}

		listIds =  new ArrayList<Long>();
		for (DeviceAgentHistoryDTO deviceAgentHistoryDTO : taskDetailsList) {
			if(null != deviceAgentHistoryDTO)
				listIds.add(deviceAgentHistoryDTO.getId());
		}

		return listIds;
	}
	/**
	 * function to delete Device Agent History entries.
	 *
	 * @param taskTrackId
	 *            - Task tracking id
	 */
	public void deleteDeviceAgentHistoryTask(Long taskTrackId) {

		try {
			IListingService<ApplicationInstallationTaskEntity> listingService = listingManagerService
					.getService(ApplicationInstallationTaskEntity.class
							.getName());

			// Requests the listing from offset 0 with a page size of -1 and no order or criteria;
			// matching against the task id happens in the loop below.
			IQueryFilter queryFilter = listingService.instanceQueryFilter(0,
					-1, null, null);

			List<ApplicationInstallationTaskEntity> taskList = null;
			taskList = listingService.getListing(queryFilter);

			for (ApplicationInstallationTaskEntity applicationInstallationTaskEntity : taskList) {
				if (taskTrackId == applicationInstallationTaskEntity
						.getTaskId()) {
					// Matching rows are deleted one at a time through the DAO, each as its own
					// call.
					installationTaskDao
							.deleteTaskInfo(applicationInstallationTaskEntity);
				}
			}
		} catch (ListingException e) {

			e.printStackTrace();
			// Wrapped in an unchecked exception so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Method to extract the localized strings from the given resource bundle.
	 *
	 */

	private String getResourceString(String resourceKey) {

		Locale locale = null;
		// The key itself is the fallback result when no bundle loads or the key is missing. For
		// example, an absent success key returns
		// "clientswmgmt.filemanagement.applicationinstall.status.success" unchanged.
		String sResult = resourceKey;

		// '/META-INF/xoa/XOA'
		// properties
		String resourceFilePath = ("/META-INF/xoa/XOA");

		ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle,
				resourceFilePath);

		// On a failed load, the current locale is saved, the holder is switched to the JVM default
		// locale, and the load is retried once.
		if (resourceBundle == null) {
			locale = LocaleContextHolder.getLocale();
			LocaleContextHolder.setLocale(Locale.getDefault());
			resourceBundle = OsgiUtils.loadResourceBundle(bundle,
					resourceFilePath);
		}
		if (resourceBundle != null) {
			try {

				// A MissingResourceException is ignored, leaving sResult as the key.
				sResult = resourceBundle.getString(resourceKey);

			} catch (MissingResourceException e) {

			}
		}
		if (locale != null) {
			// Restores the locale saved before the retry; on a first-time success, locale stays
			// null and the holder is left as it was.
			LocaleContextHolder.setLocale(locale);
		}
		return sResult;
	}

	/**
	 * Method to specify date format.
	 *
	 */
	private String getFormattedDateString(Date date){

		Locale locale = LocaleContextHolder.getLocale();
		// The pattern is read from the resource bundle with the current request locale, and a new
		// formatter is created on each call, so no formatter instance is shared between threads.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				getResourceString(DATE_FORMAT_KEY), locale);
		return dateFormat.format(date);
	}

}
