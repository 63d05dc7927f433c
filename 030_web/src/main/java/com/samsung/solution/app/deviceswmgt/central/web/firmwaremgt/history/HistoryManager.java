/*
 * Serves firmware-update history to the web layer by querying a task action record manager and
 * shaping the results into plain lists, paged UI replies or lists of record ids. Each public query
 * converts the request's filter and sort strings with two private helpers and then calls the
 * record manager. On an ActionRecordManagerException, the exception text goes to the debug log and
 * the application event log, and is then wrapped in a FirmwareManagementException carrying
 * HistoryDBAccessError and a message-code text. State values can be turned into localized text
 * from a resource bundle read from the owning OSGi bundle. All fields are set once in the
 * constructor and never reassigned.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.history;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException.FirmwareManagementCode;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.IFirmwareManagementService;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.FirmwareUpgradeHistoryInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.SearchProperties;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.UiComptibleListReply;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.aa.SecurityUtils;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

public class HistoryManager
{
   /**
    * Source of every history query; typed to FirmwareUpdateActionRecord so records come back
    * without casts.
    */
   private ITaskActionRecordManager<FirmwareUpdateActionRecord> actionRecordManager;
   private LogService logService;
   private IEventLogService eventLogService;
   /**
    * Builds the message codes whose formatted text becomes the message of each thrown
    * FirmwareManagementException.
    */
   private IMessageCodeManagerService messageCodeManagerService;
   /**
    * Only used by getResourceString to locate the resource bundle holding localized state texts.
    */
   private Bundle bundle;

   /**
    * Resource keys for localized state texts, one for each of the five ActionStateEnum values that
    * getFirmwareResultResourceKey maps.
    */
   private static final String STATE_FAILED_KEY = "devicesw.firmwaremgt.history.state.failed";
   private static final String STATE_IN_PROGRESS_KEY = "devicesw.firmwaremgt.history.state.inprogress";
   private static final String STATE_STOPPED_KEY = "devicesw.firmwaremgt.history.state.stopped";
   private static final String STATE_SUCCEED_KEY = "devicesw.firmwaremgt.history.state.succeed";
   private static final String STATE_WAITING_KEY = "devicesw.firmwaremgt.history.state.waiting";

   /**
    * Joined with XOA_RESOURCE_NAME into "/META-INF/xoa/XOA", the path handed to
    * OsgiUtils.loadResourceBundle.
    */
   private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa"; //$NON-NLS-1$
   private static final String XOA_RESOURCE_NAME = "XOA"; //$NON-NLS-1$

   public HistoryManager(
         ITaskActionRecordManager<FirmwareUpdateActionRecord> actionRecordManager,
         LogService logService,
         IEventLogService eventLogService,
         IMessageCodeManagerService messageCodeManagerService,
         BundleContext bundleContext) {
      this.actionRecordManager = actionRecordManager;
      this.logService = logService;
      this.eventLogService = eventLogService;
      this.messageCodeManagerService = messageCodeManagerService;
      // Only the bundle is kept from the context, because resource loading is the only later use
      // of it.
      this.bundle = bundleContext.getBundle();
   }
   
   /**
    * Turns the UI filter string into the state filter map the record manager takes. Null or "ALL"
    * gives null, meaning no map at all. One of the five state names gives a one-entry map keyed
    * "state" holding the enum's toString(), so "FAILED" yields
    * {state=ActionStateEnum.FAILED.toString()}. Matching uses equals, so it is case-sensitive. Any
    * other string, such as "failed", gives an empty, non-null map.
    */
   private Map<String, String> convertFilterMap(String filter) {
      Map<String,String> filterMap = null;
      if (filter != null && !filter.equals("ALL"))
      {
         filterMap = new HashMap<String,String>();
         ActionStateEnum actionState = null;

         if (filter.equals("WAITING")) actionState = ActionStateEnum.WAITING;
         else if (filter.equals("IN_PROGRESS")) actionState = ActionStateEnum.IN_PROGRESS;
         else if (filter.equals("STOPPED")) actionState = ActionStateEnum.STOPPED;
         else if (filter.equals("FAILED")) actionState = ActionStateEnum.FAILED;
         else if (filter.equals("SUCCEED")) actionState = ActionStateEnum.SUCCEED;
         else
         {
            // Reached for an unrecognised non-null filter: the freshly created map is returned
            // with nothing put in it.
            return filterMap;
         }
         filterMap.put("state", actionState.toString());
      }
      return filterMap;
   }

   /**
    * Maps the UI column name "fileName" to the record field name "name". Every other value,
    * including null, is passed through unchanged, so "state" stays "state".
    */
   private String convertSort(String sort)
   {
      String convertedSort = null;
      if (sort != null)
      {
         if (sort.equals("fileName"))
         {
            convertedSort = "name";
         }
         else
         {
            convertedSort = sort;
         }
      }
      return convertedSort;
   }

   /**
    * Reports one message to two sinks: a debug entry in the OSGi log with a "FirmwareManagement: "
    * prefix, and an Information entry in the Application system event log. That entry names
    * IFirmwareManagementService as its source and the current user from SecurityUtils.
    */
   private void sendEventLogEvent(String message)
   {
      logService.log(LogService.LOG_DEBUG, "FirmwareManagement: " + message);

      IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(),
            IFirmwareManagementService.class.getName(), EventTypeEnum.Information, message, "FirmwareManagement", SecurityUtils.getUserId());
      // A LogException is logged as an error and swallowed, so a failed event-log write never
      // replaces the FirmwareManagementException the caller is about to throw.
      try
      {
         eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
      }
      catch (LogException e)
      {
         logService.log(LogService.LOG_ERROR, "Cannot write logs with IEventLogEntry.");
      }
   }

   /**
    * Returns one raw page of records for the device, taking start, limit, filter, sort and
    * direction from the request. It returns whatever the manager returns, including null. Unlike
    * the other queries, a failure here builds a Warning message code with the key
    * "firmwaremgt.datagrid.select.error".
    */
   public List<FirmwareUpdateActionRecord> getHistoryForDevice(StoreRequest storeRequest) throws FirmwareManagementException
   {
      List<FirmwareUpdateActionRecord> actionRecord = null;
      try {
            actionRecord = actionRecordManager.getActionRecordsForDevice(FirmwareUpdateActionRecord.class,
                  storeRequest.getResourceId(),
                  storeRequest.getStart(),
                  storeRequest.getLimit(),
                  convertFilterMap(storeRequest.getFilter()),
                  convertSort(storeRequest.getSort()),
                  storeRequest.getDir());
      } catch (ActionRecordManagerException e) {
         sendEventLogEvent(e.toString());
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Normal, "firmwaremgt.datagrid.select.error");
         // The message format is applied with no arguments, so the text is the message code's
         // pattern as it stands.
         throw new FirmwareManagementException(
               messageCode,
               FirmwareManagementCode.HistoryDBAccessError,
               messageCode.getMessageFormat().format(null),
               e);
      }
      return actionRecord;
   }

   /**
    * Builds summary rows holding creation time, user id and the raw enum name of the state. The
    * records come from the four-argument overload called with 0 and 3, the positions where the
    * paged calls pass start and limit. A null list from the manager yields an empty result list,
    * not null.
    */
   public List<FirmwareUpgradeHistoryInfo> getBasicHistoryForDevice(Long deviceResourceId) throws FirmwareManagementException
   {
      List<FirmwareUpgradeHistoryInfo> firmwareUpgradeHistoryInfoList = new ArrayList<FirmwareUpgradeHistoryInfo>();
      try
      {
         List<FirmwareUpdateActionRecord> firmwareUpdateActionRecordList = actionRecordManager.getActionRecordsForDevice(FirmwareUpdateActionRecord.class, deviceResourceId, 0, 3);
         if (null != firmwareUpdateActionRecordList) {
            for (FirmwareUpdateActionRecord actionRecord : firmwareUpdateActionRecordList) {
               FirmwareUpgradeHistoryInfo historyInfo = new FirmwareUpgradeHistoryInfo();
               // The record keeps its creation time as epoch milliseconds, so it is wrapped in a
               // Date for the UI model.
               historyInfo.setDatetime(new Date(actionRecord.getCreationDateMillis()));
               historyInfo.setUserId(actionRecord.getUserId());
               historyInfo.setResult(actionRecord.getState().toString());
               firmwareUpgradeHistoryInfoList.add(historyInfo);
            }
         }
      }
      catch (ActionRecordManagerException e)
      {
         sendEventLogEvent(e.toString());
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "firmwaremgt.history.access.error");
         throw new FirmwareManagementException(
               messageCode,
               FirmwareManagementCode.HistoryDBAccessError,
               messageCode.getMessageFormat().format(null),
               e);
      }

      return firmwareUpgradeHistoryInfoList;
   }


   /**
    * Returns one page of records plus a total count for a UI grid. The reply is pre-filled with an
    * empty list and count 0, so a null or empty page still returns a usable reply instead of null.
    */
   public UiComptibleListReply<FirmwareUpdateActionRecord> getFirmwareHistoryForDevice(StoreRequest storeRequest) throws FirmwareManagementException
   {
      UiComptibleListReply<FirmwareUpdateActionRecord> reply = new UiComptibleListReply<FirmwareUpdateActionRecord>();
      List<FirmwareUpdateActionRecord> replyData = new ArrayList<FirmwareUpdateActionRecord>();
      
      // Initialise basic count information
      reply.setData(replyData);
      reply.setCount(replyData.size());
      
      try
      {
         // Reassigning replyData does not touch the reply, which still holds the empty list until
         // setData is called again below.
         replyData = actionRecordManager.getActionRecordsForDevice(FirmwareUpdateActionRecord.class,
               storeRequest.getResourceId(),
               storeRequest.getStart(),
               storeRequest.getLimit(),
               convertFilterMap(storeRequest.getFilter()),
               convertSort(storeRequest.getSort()),
               storeRequest.getDir());

         // When the page is null or empty, the reply keeps the empty list and count 0, and no
         // count query is made.
         if ((null != replyData) && (replyData.size()>0)) {
         reply.setData(replyData);
         // The count comes from a separate total-count query for the device, not from the page
         // size. This query is given the device id and the request's filter.
         reply.setCount(actionRecordManager.getActionRecordsForDeviceTotalCount(FirmwareUpdateActionRecord.class, storeRequest.getResourceId(),
               convertFilterMap(storeRequest.getFilter()), convertSort(storeRequest.getSort()), storeRequest.getDir()));
         }

      }
      catch (ActionRecordManagerException e)
      {
         sendEventLogEvent(e.toString());
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "firmwaremgt.history.access.error");
         throw new FirmwareManagementException(
               messageCode,
               FirmwareManagementCode.HistoryDBAccessError,
               messageCode.getMessageFormat().format(null),
               e);
      }
      return reply;
   }

   /**
    * Same reply shape as getFirmwareHistoryForDevice, but it reads through the paged search API.
    * The request's resource id is the first argument, and the request's search text is matched
    * against the SearchProperties.NAMES fields together with filter, sort and direction.
    */
   public UiComptibleListReply<FirmwareUpdateActionRecord> getFirmwareHistoryByTaskId(StoreRequest storeRequest) throws FirmwareManagementException
   {
      UiComptibleListReply<FirmwareUpdateActionRecord> reply = new UiComptibleListReply<FirmwareUpdateActionRecord>();
      List<FirmwareUpdateActionRecord> replyData = new ArrayList<FirmwareUpdateActionRecord>();

      // Initialise basic count information
      reply.setData(replyData);
      reply.setCount(replyData.size());

      try
      {
         replyData = actionRecordManager.getActionRecordsPaged(storeRequest.getResourceId(),
               storeRequest.getStart(),
               storeRequest.getLimit(),
               storeRequest.getSearch(),
               SearchProperties.NAMES,
               convertFilterMap(storeRequest.getFilter()),
               convertSort(storeRequest.getSort()),
               storeRequest.getDir() );

         if ((null != replyData) && (replyData.size()>0))
         {
            reply.setData(replyData);
            // The count is queried with the same id, search text, search fields and filter as the
            // page, so it counts the same set of matching records.
            reply.setCount(actionRecordManager.getActionRecordsPagedTotalCount(storeRequest.getResourceId(), storeRequest.getSearch(),  SearchProperties.NAMES,
                  convertFilterMap(storeRequest.getFilter()), convertSort(storeRequest.getSort()), storeRequest.getDir()) );
         }

      }
      catch (ActionRecordManagerException e)
      {
         sendEventLogEvent(e.toString());
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "firmwaremgt.history.access.error");
         throw new FirmwareManagementException(
                 messageCode,
                 FirmwareManagementCode.HistoryDBAccessError,
                 messageCode.getMessageFormat().format(null),
                 e);
      }
      return reply;
   }

   /**
    * Collects the ids of every matching record for the device. It asks from position 0 with
    * Integer.MAX_VALUE as the limit and ignores the request's own start and limit. Those values
    * are held in locals, so the request object is left unchanged. Ids keep the order the manager
    * returns, so the requested sort and direction still apply.
    */
   public List<Long> getSelectAllFirmwareHistoryForDevice(StoreRequest storeRequest) throws FirmwareManagementException
   {
      List<Long> result = new ArrayList<Long>();
      List<FirmwareUpdateActionRecord> actionDataList = null;
      long pos = 0L;
      int pageSize = Integer.MAX_VALUE;
      try
      {
         actionDataList = actionRecordManager.getActionRecordsForDevice(FirmwareUpdateActionRecord.class,
                                                                        storeRequest.getResourceId(),
                                                                        pos, pageSize,
                                                                        convertFilterMap(storeRequest.getFilter()),
                                                                        convertSort(storeRequest.getSort()),
                                                                        storeRequest.getDir());
         if ((null != actionDataList) && (actionDataList.size() > 0))
         {
            for (FirmwareUpdateActionRecord record : actionDataList)
            {
               result.add(record.getId());
            }
         }
      }
      catch (ActionRecordManagerException e)
      {
         // Failures here use the Error-level "firmwaremgt.history.access.error" code, like the
         // other queries except getHistoryForDevice.
         sendEventLogEvent(e.toString());
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "firmwaremgt.history.access.error");
         throw new FirmwareManagementException(
                                               messageCode,
                                               FirmwareManagementCode.HistoryDBAccessError,
                                               messageCode.getMessageFormat().format(null),
                                               e);
      }
      return result;
   }

   /**
    * Collects every matching record id through the paged search API, using the request's resource
    * id, search text and filter as getFirmwareHistoryByTaskId does, but across all pages.
    */
   public List<Long> getSelectAllFirmwareHistoryByTaskId(StoreRequest storeRequest) throws FirmwareManagementException
   {
      List<Long> result = new ArrayList<Long>();
      List<FirmwareUpdateActionRecord> actionDataList = null;
      // Start 0 and limit Integer.MAX_VALUE are written into the caller's StoreRequest before the
      // query. The caller sees these values after the call returns, unlike in
      // getSelectAllFirmwareHistoryForDevice.
      storeRequest.setStart(0);
      storeRequest.setLimit(Integer.MAX_VALUE);
      try
      {
         actionDataList = actionRecordManager.getActionRecordsPaged(storeRequest.getResourceId(),
                                                                    storeRequest.getStart(),
                                                                    storeRequest.getLimit(),
                                                                    storeRequest.getSearch(),
                                                                    SearchProperties.NAMES,
                                                                    convertFilterMap(storeRequest.getFilter()),
                                                                    convertSort(storeRequest.getSort()),
                                                                    storeRequest.getDir());
         if ((null != actionDataList) && (actionDataList.size() > 0))
         {
            for (FirmwareUpdateActionRecord record : actionDataList)
            {
               result.add(record.getId());
            }
         }
      }
      catch (ActionRecordManagerException e)
      {
         sendEventLogEvent(e.toString());
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "firmwaremgt.history.access.error");
         throw new FirmwareManagementException(
                                               messageCode,
                                               FirmwareManagementCode.HistoryDBAccessError,
                                               messageCode.getMessageFormat().format(null),
                                               e);
      }
      return result;
   }

   /**
    * Runs the same fixed query as getBasicHistoryForDevice, with the arguments 0 and 3. The
    * difference is that each row's result is the localized state text from
    * getSeverityLevelDescription rather than the raw enum name.
    */
   public List<FirmwareUpgradeHistoryInfo> getDeviceFirmwareUpgradeHistoryforDevice(Long deviceResourceId) throws FirmwareManagementException
   {
      List<FirmwareUpgradeHistoryInfo> firmwareUpgradeHistoryInfoList = new ArrayList<FirmwareUpgradeHistoryInfo>();
      try
      {
         List<FirmwareUpdateActionRecord> firmwareUpdateActionRecordList = actionRecordManager.getActionRecordsForDevice(FirmwareUpdateActionRecord.class, deviceResourceId, 0, 3);
         if (null != firmwareUpdateActionRecordList)
         {
            for (FirmwareUpdateActionRecord actionRecord : firmwareUpdateActionRecordList)
            {
               FirmwareUpgradeHistoryInfo historyInfo = new FirmwareUpgradeHistoryInfo();
               historyInfo.setDatetime(new Date(actionRecord.getCreationDateMillis()));
               historyInfo.setUserId(actionRecord.getUserId());
               historyInfo.setResult(getSeverityLevelDescription(actionRecord.getState()));
               firmwareUpgradeHistoryInfoList.add(historyInfo);
            }
         }
      }
      catch (ActionRecordManagerException e)
      {
         sendEventLogEvent(e.toString());
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "firmwaremgt.history.access.error");
         throw new FirmwareManagementException(
               messageCode,
               FirmwareManagementCode.HistoryDBAccessError,
               messageCode.getMessageFormat().format(null),
               e);
      }
      return firmwareUpgradeHistoryInfoList;
   }

   /**
    * Chains the key lookup and the resource read. For example, STOPPED maps to STATE_STOPPED_KEY,
    * which resolves to that entry's text in the XOA bundle. If the entry is absent, the key string
    * itself is returned; if the bundle cannot be loaded, an empty string is returned.
    */
   public String getSeverityLevelDescription(ActionStateEnum severity)
   {
      return getResourceString(getFirmwareResultResourceKey(severity));
   }

   /**
    * Compares the state against each of the five mapped values with equals, so severity must be
    * non-null. Any state outside these five gives null.
    */
   public String getFirmwareResultResourceKey(ActionStateEnum severity)
   {
      if (severity.equals(ActionStateEnum.FAILED))
         return STATE_FAILED_KEY;
      if (severity.equals(ActionStateEnum.IN_PROGRESS))
         return STATE_IN_PROGRESS_KEY;
      if (severity.equals(ActionStateEnum.STOPPED))
         return STATE_STOPPED_KEY;
      if (severity.equals(ActionStateEnum.SUCCEED))
         return STATE_SUCCEED_KEY;
      if (severity.equals(ActionStateEnum.WAITING))
         return STATE_WAITING_KEY;

      return null;
   }
   
   /**
    * Loads the XOA resource bundle from the owning bundle through OsgiUtils on each call. It
    * returns an empty string when no bundle is found and the looked-up text otherwise.
    */
   private String getResourceString(String resourceKey) {
      String sResult = ""; //$NON-NLS-1$
      String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR + "/" +  XOA_RESOURCE_NAME; //$NON-NLS-1$;
      
      ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
      if(resourceBundle != null) {
         try {
            sResult = resourceBundle.getString(resourceKey);
         } catch (MissingResourceException e) {
            // A missing entry falls back to the key itself, so the UI shows the raw key text
            // instead of the call failing.
            sResult = resourceKey;
         }
      }
      return sResult;
   }

}
