/*
 * Builds the rows and column headings that a report or list shows for the install history of one
 * task. getIterator pages through installation task entities via the listing service, filtered by
 * task id and optional search text and optionally sorted. It maps each entity to a DTO with a
 * formatted time and localized status texts. getColumns maps requested column names to localized
 * titles through columnMap. Both methods read text through getResourceString, which uses the
 * bundle stored by setBundleContext, so the setters must run before either method is called.
 */
package com.samsung.solution.app.clientswmgmt.central.web.deviceagenthistory;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.reportgenerator.controller.ILineList;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.hibernate.criterion.Restrictions;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * This is a line list class for Device Agent history.
 */
public class DeviceAgentHistoryLineList implements ILineList<DeviceAgentHistoryListSettings, DeviceAgentHistoryDTO> {

   private LogService logService;

   private IListingManagerService listingManagerService;

   /**
    * Static, so it is shared by every instance of this class, and the latest setBundleContext call
    * sets it for all of them.
    */
   private static Bundle bundle;

   /**
    * Holds each known column name and the resource key of its heading. It is filled once in the
    * static block and only read afterwards.
    */
   private static final Map<String, String> columnMap = new HashMap<String, String>();

   /**
    * The resource value under this key is the SimpleDateFormat pattern for the time column.
    */
   private static final String DATE_FORMAT_KEY = "clsw.filemanagement.dateformat";

   static {
      columnMap.put("fileName", "clientswmgt_deviceagent_history_grid_filename");
      columnMap.put("user", "clientswmgt_deviceagent_history_grid_user");
      columnMap.put("hostIPAddress", "clientswmgt_deviceagent_history_grid_ipaddress");
      columnMap.put("time", "clientswmgt_deviceagent_history_grid_time");
      columnMap.put("installStatus", "clsw.export.column.title.status");
      columnMap.put("installInfo", "clsw.export.column.title.Description");
   }

   /**
    * Sets the log service.
    * @param logService
    *           log service
    */
   public void setLogService(LogService logService) {
      this.logService = logService;
   }

   public IListingManagerService getListingManagerService() {
      return listingManagerService;
   }

   public void setListingManagerService(IListingManagerService listingManagerService) {
      this.listingManagerService = listingManagerService;
   }

   public void setBundleContext(BundleContext bundleContext) {
      bundle = bundleContext.getBundle();
   }

   @Override
   public Iterator<DeviceAgentHistoryDTO> getIterator(DeviceAgentHistoryListSettings deviceAgentHistoryListSettings) throws Exception {
      List<ApplicationInstallationTaskEntity> taskList = null;
      Iterator<DeviceAgentHistoryDTO> driverIterator = null;
      List<DeviceAgentHistoryDTO> taskDetailsList = null;
      // Without the listing manager nothing can be queried, so an empty iterator is returned.
      // logService must already be set here, or this logging call throws NullPointerException.
      if (listingManagerService == null) {
         logService.log(LogService.LOG_ERROR,
               "DriverLineList.getIterator ListingManagerService is null. Records will not be fetched from database. Returning empty result set.");
         return Collections.<DeviceAgentHistoryDTO> emptyList().iterator();
      }

      List<ListingOrder> orderList = null;

      try {
         // Null settings skip the query, leaving taskList null, so the conversion loop is skipped
         // and the caller gets an empty iterator.
         if (null != deviceAgentHistoryListSettings) {
            int from = deviceAgentHistoryListSettings.getStart();
            int pageSize = deviceAgentHistoryListSettings.getPageSize();
            // A page size of 0 means every row. For example, start 40 with size 0 becomes start 0
            // with size Integer.MAX_VALUE.
            if (0 == pageSize) {
               from = 0;
               pageSize = Integer.MAX_VALUE;
            }
            IListingService<ApplicationInstallationTaskEntity> listingService = listingManagerService
                  .getService(ApplicationInstallationTaskEntity.class.getName());
            List<Object> list = new ArrayList<Object>();
            // The task id restriction is always added. The optional search restriction below is a
            // separate entry in the same list.
            list.add(Restrictions.eq("taskId", deviceAgentHistoryListSettings.getTaskTrackId()));
            String searchString = deviceAgentHistoryListSettings.getSearchFilter();
            // Null or empty search text adds no filter. Otherwise the text is wrapped for a
            // case-insensitive contains match, e.g. "abc" becomes "%abc%", and a row matches when
            // its file name, user or client address matches.
            if (null != searchString && 0 != searchString.length()) {
               searchString = "%" + searchString + "%";
               list.add(Restrictions.or(
                     Restrictions.or(Restrictions.ilike("applicationFileName", searchString), Restrictions.ilike("userId", searchString)),
                     Restrictions.ilike("clientIP", searchString)));
            }
            // Without a sort field name, orderList stays null and no order is requested.
            // ListingOrder gets the negated descending flag, so descending false passes true.
            if (null != deviceAgentHistoryListSettings.getSortFieldName()) {
               orderList = new Vector<ListingOrder>();
               orderList.add(new ListingOrder(deviceAgentHistoryListSettings.getSortFieldName(), !deviceAgentHistoryListSettings.isSortFieldDescending()));
            }
            // from and pageSize give the first row offset and the row limit of the query.
            IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, list);
            taskList = listingService.getListing(queryFilter);
         }
      } catch (ListingException e) {
         // A listing failure is only printed. taskList stays null, so the caller receives an empty
         // iterator instead of an exception.
         e.printStackTrace();
      }

      taskDetailsList = new ArrayList<DeviceAgentHistoryDTO>();

      if (null != taskList) {
         for (ApplicationInstallationTaskEntity applicationInstallationTaskEntity : taskList) {
            DeviceAgentHistoryDTO deviceAgentHistoryDTO = new DeviceAgentHistoryDTO();
            deviceAgentHistoryDTO.setId(applicationInstallationTaskEntity.getId());
            deviceAgentHistoryDTO.setFileName(applicationInstallationTaskEntity.getApplicationFileName());
            deviceAgentHistoryDTO.setHostIPAddress(applicationInstallationTaskEntity.getClientIP());
            // The installation date goes straight to SimpleDateFormat.format, so a null date
            // throws a NullPointerException here.
            deviceAgentHistoryDTO.setTime(getFormattedDateString(applicationInstallationTaskEntity.getInstallationDate()));
            deviceAgentHistoryDTO.setUser(applicationInstallationTaskEntity.getUserId());
            // A true status gets the complete and success texts, and anything else gets the
            // incomplete and failure texts. Each text is looked up separately for every row.
            if (Boolean.valueOf(applicationInstallationTaskEntity.getInstallStatus())) {
               deviceAgentHistoryDTO
                     .setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.complete"));
               deviceAgentHistoryDTO
                     .setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.success"));
            } else {
               deviceAgentHistoryDTO
                     .setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.incomplete"));
               deviceAgentHistoryDTO
                     .setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.failure"));
            }
            taskDetailsList.add(deviceAgentHistoryDTO);
         }
      }

      // The whole page is converted into memory before the iterator is handed out.
      driverIterator = taskDetailsList.iterator();

      return driverIterator;
   }

   /**
    * Translates only the known column names, keeping the caller's order. Unknown names are
    * dropped; a name matching in another case is kept under the known column's name.
    */
   @Override
   public LinkedHashMap<String, String> getColumns(DeviceAgentHistoryListSettings command) throws Exception {
      Collection<String> columns = command.getColumns();
      LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();

      // Null columns give an empty map. A repeated name keeps its first position, because putting
      // an existing key into a LinkedHashMap does not move it. For example, ["time", "FILENAME",
      // "time"] yields the keys time and fileName.
      if (columns != null) {
         for (String column : columns) {
            if (column.equalsIgnoreCase("fileName")) {
               translatedColumns.put("fileName", getResourceString(columnMap.get("fileName")));
            }
            if (column.equalsIgnoreCase("user")) {
               translatedColumns.put("user", getResourceString(columnMap.get("user")));
            }
            if (column.equalsIgnoreCase("hostIPAddress")) {
               translatedColumns.put("hostIPAddress", getResourceString(columnMap.get("hostIPAddress")));
            }
            if (column.equalsIgnoreCase("time")) {
               translatedColumns.put("time", getResourceString(columnMap.get("time")));
            }
            if (column.equalsIgnoreCase("installStatus")) {
               translatedColumns.put("installStatus", getResourceString(columnMap.get("installStatus")));
            }
            if (column.equalsIgnoreCase("installInfo")) {
               translatedColumns.put("installInfo", getResourceString(columnMap.get("installInfo")));
            }
         }
      }
      return translatedColumns;
   }

   /**
    * This method gets the resources strings which corresponds to Device Agent
    * Install History menu.
    * @param resourceKey
    *           The resource key
    */
   private String getResourceString(String resourceKey) {

      Locale locale = null;

      // The key itself is the fallback result, so a missing bundle or a missing entry shows the
      // raw key instead of failing.
      String sResult = resourceKey;
      final String resourceFilePath = "/META-INF/xoa/XOA";

      // Get resource bundle
      ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);

      // When the first load returns null, the locale held by LocaleContextHolder is saved and
      // replaced with the JVM default before one retry.
      if (null == resourceBundle) {
         locale = LocaleContextHolder.getLocale();
         // Set locale to the default locale
         LocaleContextHolder.setLocale(Locale.getDefault());

         // Load resource bundle
         resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
      }

      if (null != resourceBundle) {
         try {
            sResult = resourceBundle.getString(resourceKey);
         } catch (final MissingResourceException mre) {
            // No-op, return resource key as default
         }
      }

      // Restore current locale
      if (null != locale) {
         // locale is non-null only after the fallback path ran. Restoring it stops the switch to
         // the default locale from leaking into later work on the same thread.
         LocaleContextHolder.setLocale(locale);
      }

      return sResult;
   }

   /**
    * This method gets the formatted date string from the given date using the
    * date format from the resource bundle.
    * @param date
    *           The date to be formatted
    * @return Returns the formatted date string.
    */
   private String getFormattedDateString(Date date) {
      // A new formatter is made for every call, so no SimpleDateFormat state is shared between
      // rows or threads. The pattern comes from the bundle and the locale from the current thread.
      Locale locale = LocaleContextHolder.getLocale();
      SimpleDateFormat dateFormat = new SimpleDateFormat(getResourceString(DATE_FORMAT_KEY), locale);
      return dateFormat.format(date);

   }

}
