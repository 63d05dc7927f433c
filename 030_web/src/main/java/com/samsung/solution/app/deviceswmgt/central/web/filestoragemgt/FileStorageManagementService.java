package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageSummary;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageTask;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageHistory;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.Schedule;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.common.ASObjectUtils;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.DevicesTaskIntanceHistoryItem;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.FileStorageDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.HistoryDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ScheduleDTO;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceServiceProperties;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.scheduler.TaskManagerException;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.osgi.service.log.LogService;

/**
 * This class represents file storage action management station.
 */
public class FileStorageManagementService implements IFileStorageManagementService
{
   /**
    * {@link LogService} instance to log trace messages
    */
   protected LogService logService;

   /**
    * Instance of {@link IFileStorageTask}
    */
   private IFileStorageTask iFileStorageTask;

   /**
    * Instance of {@link IFileStorageSummary}
    */
   private IFileStorageSummary iFileStorageSummary;

   /**
    * Instance of {@link IMessageCodeManagerService}
    */
   private IMessageCodeManagerService messageCodeManagerService;

   /**
    * Instance of {@link IListingManagerService}
    */
   private IListingManagerService listingManagerService;

   /**
    * instance of {@link IDeviceDataCollectionService}
    */
   private IDeviceDataCollectionService deviceDataCollectionService;

   /**
    * instance of {@link ITaskManagerService}
    */
   private ITaskManagerService taskManagerService;

   /**
    * instance of {@link IDeviceInfoRetreiver}
    */
   private IDeviceInfoRetreiver deviceInfoRetreiver;

   /**
    * instance of {@link ITaskHistoryManager}
    */
   private ITaskHistoryManager iTaskHistoryManager;

   /**
    * instance of {@link Long} holds the device data collection run time
    */
   private static final Long DEVICE_DATA_COLLECTION_TIMEOUT = 5000L;

   public FileStorageManagementService(LogService logService, IFileStorageTask iFileStorageTask,
         IFileStorageSummary iFileStorageSummary, IMessageCodeManagerService messageCodeManagerService,
         IListingManagerService listingManagerService, IDeviceDataCollectionService deviceDataCollectionService,
         ITaskManagerService taskManagerService, IDeviceInfoRetreiver deviceInfoRetreiver,
         ITaskHistoryManager iTaskHistoryManager)
   {
      this.logService = logService;
      this.iFileStorageTask = iFileStorageTask;
      this.iFileStorageSummary = iFileStorageSummary;
      this.messageCodeManagerService = messageCodeManagerService;
      this.listingManagerService = listingManagerService;
      this.deviceDataCollectionService = deviceDataCollectionService;
      this.taskManagerService = taskManagerService;
      this.deviceInfoRetreiver = deviceInfoRetreiver;
      this.iTaskHistoryManager = iTaskHistoryManager;
   }

   /**
    * This method is called when the component is initialized, at this point the logService should now be available.
    */
   public void initialized()
   {
      if (logService != null)
      {
         System.out.println("================================================ ¢¾ FileStorageManagementService Start");
      }
      else
      {
         System.out.println("================================================ ¢½ FileStorageManagementService Null");
      }
   }

   /**
    * create scheduled task for file storage
    * 
    * @param devices list of integer
    * @param files list of object
    * @param scheduleDto instance of object
    * @param opreationType instance of string
    * @return instance of string
    */
   @Override
   public String task(List<Integer> devices, List<Object> files, Object scheduleDto, String opreationType)
         throws FileStorageMessageException
   {
      // instance of file storage info
      List<FileStorageInfo> info = null;
      // instance of schedule DTO
      ScheduleDTO convertedSchedule = null;
      List<FileStorageDTO> convertFiles = null;
      // instance of schedule
      Schedule schedule = null;
      // instance of string to hold the result message
      String msg = null;

      try
      {
         info = new ArrayList<FileStorageInfo>();
         // convert the schedule into schedule DTO
         convertedSchedule = ASObjectUtils.convertASObject(ScheduleDTO.class, scheduleDto);

         // Client-side objects are converted to DTOs first, so a bad element fails the whole call
         // before any task is created.
         convertFiles = ASObjectUtils.convertASObjectList(FileStorageDTO.class, files);

         // instance of schedule
         schedule = new Schedule();
         for(FileStorageDTO dto : convertFiles)
         {
            FileStorageInfo file = new FileStorageInfo();
            file.setFileId(dto.getFileID());
            // Missing names become a single space, matching the placeholder used when listing
            // files.
            file.setName(dto.getName() == null ? " ": dto.getName());
            file.setPresistence(dto.getPersistance());
            file.setType(dto.getType());
            file.setFileName(dto.getFileName() == null ? " " : dto.getFileName());
            file.setId(dto.getId());
            info.add(file);
         }

         // Only type, start date and name are copied from the schedule DTO; other fields it
         // carries are not passed on.
         schedule.setScheduleType(convertedSchedule.getScheduleType());
         schedule.setStartDate(convertedSchedule.getStartDate());
         schedule.setScheduleName(convertedSchedule.getScheduleName());
         // creation of a task
         msg = iFileStorageTask.task(devices, info, schedule, opreationType, null, null);
      }
      catch (Exception e)
      {
         // instance of message code
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
               SeverityLevelEnum.Severe, "filestoragemgt.server.internal");

         // throwing the exception
         throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown,
               messageCode.getMessageFormat().format(null), e);
      }
      return msg;
   }

   /**
    * create a retry task for the task which fails while creating an task
    * 
    * @param taskResourceId instance of Integer
    * @param scheduleId instance of Long
    * @param scheduleDto instance of object
    * @param filter instance of string
    * @param ids list of integers
    * @return instance of string
    */
   @Override
   public String retry(Integer taskResourceId, Long scheduleId, Object scheduleDto, String filter, List<Integer> ids)
         throws FileStorageMessageException
   {
      // instance of schedule DTO
      ScheduleDTO convertedSchedule = null;
      // instance of string to hold the result message
      String msg = null;
      // instance of schedule
      Schedule schedule = null;
      try
      {
         convertedSchedule = ASObjectUtils.convertASObject(ScheduleDTO.class, scheduleDto);
         schedule = new Schedule();
         schedule.setScheduleType(convertedSchedule.getScheduleType());
         schedule.setStartDate(convertedSchedule.getStartDate());
         schedule.setScheduleName(convertedSchedule.getScheduleName());
         // creation of a task
         msg = iFileStorageTask.retry(Long.valueOf(taskResourceId.toString()), scheduleId, schedule, filter, ids);
      }
      catch (Exception e)
      {
         // instance of message code
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
               SeverityLevelEnum.Severe, "filestoragemgt.server.internal");

         // throwing the exception
         throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown,
               messageCode.getMessageFormat().format(null), e);
      }
      return msg;
   }

   /**
    * getting the list of all task histories
    * 
    * @param listSettings instance of {@link ListSettings} holding paging, filter, search and ordering
    * @return list of task histories
    */
   @Override
   public ListWithTotal<HistoryDTO> getTaskHistoryList(ListSettings listSettings) throws FileStorageMessageException
   {
      // instance of history DTO
      List<HistoryDTO> taskList = null;
      // instance of file storage history
      List<FileStorageHistory> taskHistory = null;
      // total number of records instance of int
      int total = 0;

      try
      {
         taskList = new ArrayList<HistoryDTO>();
         taskHistory =
               iFileStorageTask.getAllActionRecords(listSettings.getResourceId(), listSettings.getPageSize(),
                     listSettings.getPageNumber(), listSettings.getFilter(), listSettings.getSearch(),
                     listSettings.getOrderColumn(), listSettings.getAscending());
         // The total uses the same arguments as the page query so that it counts the same filtered
         // set.
         total =
               iFileStorageTask.getAllActionRecordsTotal(listSettings.getResourceId(), listSettings.getPageSize(),
                     listSettings.getPageNumber(), listSettings.getFilter(), listSettings.getSearch(),
                     listSettings.getOrderColumn(), listSettings.getAscending());

         // iterate file storage list
         for (FileStorageHistory task : taskHistory)
         {
            HistoryDTO dto = new HistoryDTO();
            dto.setId(task.getId().longValue());
            // For "PS Font" entries the file id is replaced by a single space; getFileType must
            // not be null or this throws.
            dto.setFileID(task.getFileType().equals("PS Font")? " " : task.getFileID());
            dto.setFileName(task.getFileName());
            dto.setFileType(task.getFileType());
            dto.setInfo(task.getInfo());
            dto.setIpAddress(task.getIpAddress());
            dto.setModelName(task.getModelName());
            dto.setResult(task.getResult());
            dto.setStartTime(task.getStartTime());
            dto.setTaskName(task.getTaskName());
            dto.setDeviceResourceId(task.getDeviceResourceId());
            dto.setNameRepository(task.getNameRepository());
            dto.setErrorCode(task.getErrorCode());
            // add to DTO list
            taskList.add(dto);
         }

      }
      catch (Exception e)
      {
         // instance of message code
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
               SeverityLevelEnum.Severe, "filestoragemgt.server.internal");

         // throwing the exception
         throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown,
               messageCode.getMessageFormat().format(null), e);
      }
      return new ListWithTotal<HistoryDTO>(taskList, total);

   }

   /**
    * load the grid with id's based on the filter
    * 
    * @param listSettings instance of {@link ListSettings} holding filter, search and ordering
    * @return the list of id's based on filter
    */
   @Override
   public List<Long> loadIds(ListSettings listSettings) throws FileStorageMessageException
   {
      // instance of file storage history
      List<FileStorageHistory> taskHistory = null;
      // setting page number as needed to load all records
      listSettings.setPageNumber(1);
      listSettings.setPageSize(0);

      // This call sits outside any try block, so a failure is not turned into a
      // FileStorageMessageException.
      taskHistory =
            iFileStorageTask.getAllActionRecords(listSettings.getResourceId(), listSettings.getPageSize(),
                  listSettings.getPageNumber(), listSettings.getFilter(), listSettings.getSearch(),
                  listSettings.getOrderColumn(), listSettings.getAscending());

      // instance of list long
      List<Long> ids = new ArrayList<Long>();
      if (taskHistory != null)
      {
         // iterate the lists
         for (FileStorageHistory list : taskHistory)
         {
            // add loaded history ids to IDs list
            ids.add(list.getId().longValue());
         }
      }
      return ids;
   }

   /**
    * get the file storage summary details for a device
    * 
    * @param deviceId instance of Long
    * @return file storage summary details
    */
   @Override
   public Object getFileStorageSummary(Long deviceId) throws FileStorageMessageException
   {
      // summary details of the device
      Map<String, Object> summaryDetail = null;
      // Any failure, during collection or summary lookup, is swallowed and null is returned, so
      // callers must handle a null summary.
      try
      {
         // getting the device data collection service will be called
         initiateDataCollectionService(deviceId);
         // getting the file storage summary values
         summaryDetail = iFileStorageSummary.getFileStorageSummaryDetail(deviceId);
      }
      catch (Exception e)
      {
         // the summary is not available, null is returned
      }
      return summaryDetail;
   }

   /**
    * check if the devices selected supports file storage management or not
    * 
    * @param deviceIds list of Integer
    * @return true if it support otherwise false
    */
   @Override
   public boolean isSupport(List<Integer> deviceIds) throws FileStorageMessageException
   {
      // holds true if devices supports file storage management otherwise return false
      boolean isSupport = true;
      try
      {
         // check is it supports or not
         isSupport = iFileStorageSummary.isSupport(deviceIds);
      }
      catch (Exception e)
      {
         // instance of message code
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
               SeverityLevelEnum.Severe, "filestoragemgt.server.internal");

         // throwing the exception
         throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown,
               messageCode.getMessageFormat().format(null), e);
      }
      return isSupport;
   }

   /**
    * delete task history for a task
    * 
    * @param taskResourceId instance of integer
    */
   @Override
   public void deleteTaskHistory(Integer taskResourceId) throws FileStorageMessageException
   {
      try
      {
         iFileStorageTask.deleteTaskHistory(Long.valueOf(taskResourceId.toString()));
      }
      catch (Exception e)
      {
         // instance of message code
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
               SeverityLevelEnum.Severe, "filestoragemgt.server.internal");

         // throwing the exception
         throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown,
               messageCode.getMessageFormat().format(null), e);
      }

   }

   /**
    * delete schedule history
    * 
    * @param taskResourceId instance of Integer
    */
   @Override
   public void deleteScheduleHistory(Integer taskResourceId) throws FileStorageMessageException
   {
      try
      {
         iFileStorageTask.deleteScheduleHistory(Long.valueOf(taskResourceId.toString()));
      }
      catch (Exception e)
      {
         // instance of message code
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
               SeverityLevelEnum.Severe, "filestoragemgt.server.internal");

         // throwing the exception
         throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown,
               messageCode.getMessageFormat().format(null), e);
      }

   }

   /**
    * initiate the data collection service
    * 
    * @param deviceId instance of {@link Long}
    */
   private void initiateDataCollectionService(Long deviceId)
   {
      // instance of {@link IProperty}
      Collection<IProperty<?>> properties = createPropertiesCollection();

      try
      {
         // creation of data collection task
         ITask task = deviceDataCollectionService.createRunnableTask(Arrays.asList(deviceId), properties);
         // starting the service
         taskManagerService.start(task);
         // wait for the completion of task
         taskManagerService.waitForComplete(DEVICE_DATA_COLLECTION_TIMEOUT, task);
      }
      catch (DeviceManagementException e)
      {
         e.printStackTrace();
      }
      catch (TaskManagerException e)
      {
         e.printStackTrace();
      }
   }

   /**
    * create collection of properties
    * 
    * @return collection of properties
    */
   private Collection<IProperty<?>> createPropertiesCollection()
   {
      // return collection of properties
      return new HashSet<IProperty<?>>(Arrays.<IProperty<?>> asList(IDeviceProperties.StorageFilesTable,
            IDeviceProperties.StorageTable, IDeviceServiceProperties.EnableDeviceFileStorage));

   }

   @Override
   public void updateSchedule(Long scheduleId, java.lang.String name, Calendar newStartDate) throws AbstractBaseException
   {
      iFileStorageTask.updateSchedule(scheduleId, name, newStartDate);
   }

   @Override
   public boolean taskNameValidation(String taskName) throws FileStorageMessageException
   {
      return iFileStorageTask.taskNameValidation(taskName);
   }

   @Override
   public Collection<DevicesTaskIntanceHistoryItem> loadTasks(
         java.lang.Long scheduleId) throws FileStorageMessageException
   {
      Collection<DevicesTaskIntanceHistoryItem> result = new ArrayList<>();
      try
      {
         // getting the task instances of a schedule
         Collection<TaskInstanceHistoryItem> tasks = iTaskHistoryManager.getTasksForSchedule(scheduleId);
         if (tasks != null)
         {
            for (TaskInstanceHistoryItem item : tasks)
            {
               Integer foundDevices = 0;
               Integer notFoundDevices = 0;
               String info = "INSTALL";
               // Size 0 and page 0 are passed to load all action records of this task instance,
               // with no filter, search or order.
               List<FileStorageHistory> taskHistory = iFileStorageTask.getAllActionRecords(item.getId(), 0, 0,
                     null, null, null, false);
               for (FileStorageHistory task : taskHistory)
               {
                  if (null != task.getResult())
                  {
                     // Results are matched ignoring case; any other result, or a null one, is
                     // counted in neither number.
                     if (task.getResult().equalsIgnoreCase("Failed"))
                     {
                        notFoundDevices++;
                     }
                     else if (task.getResult().equalsIgnoreCase("Succeed"))
                     {
                        foundDevices++;
                     }
                  }
                  // info ends up as the value of the last record, or "INSTALL" when there are no
                  // records.
                  info = task.getInfo();
               }
               result.add(new DevicesTaskIntanceHistoryItem(item, foundDevices, notFoundDevices, info));
            }
         }
      }
      catch (AbstractBaseException e)
      {
         // instance of message code
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
               SeverityLevelEnum.Severe, "filestoragemgt.server.internal");

         // throwing the exception
         throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown,
               messageCode.getMessageFormat().format(null), e);
      }
      return result;
   }

   @Override
   public DevicesTaskIntanceHistoryItem updateTaskInstance(Long instanceId) throws FileStorageMessageException
   {
      TaskInstanceHistoryItem item = null;
      try
      {
         Integer foundDevices = 0;
         Integer notFoundDevices = 0;
         String info = "INSTALL";
         // getting the history item
         item = iTaskHistoryManager.getTaskInstanceHistoryItem(instanceId);
         List<FileStorageHistory> taskHistory = iFileStorageTask.getAllActionRecords(item.getId(), 0, 0, null, null,
               null, false);
         for (FileStorageHistory task : taskHistory)
         {
            if (null != task.getResult())
            {
               if (task.getResult().equalsIgnoreCase("Failed"))
               {
                  notFoundDevices++;
               }
               else if (task.getResult().equalsIgnoreCase("Succeed"))
               {
                  foundDevices++;
               }
            }
            info = task.getInfo();
         }
         return new DevicesTaskIntanceHistoryItem(item, foundDevices, notFoundDevices, info);
      }
      catch (AbstractBaseException e)
      {
         // Any AbstractBaseException is printed and null is returned instead of an item.
         e.printStackTrace();
      }
      return null;
   }
}
