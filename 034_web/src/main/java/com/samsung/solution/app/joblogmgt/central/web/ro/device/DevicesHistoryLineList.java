/*
 * Builds the rows and localized column headers for a device operation history report. getIterator
 * loads the history recorded for a task track id. It then narrows that history in a fixed order:
 * status filter, text search, sort and page window. Each stage works on the list left by the stage
 * before it. Both getColumns and getIterator turn the requested column keys into header labels
 * through the message code service. The three collaborators are injected through setters and must
 * be set before either method runs.
 */
package com.samsung.solution.app.joblogmgt.central.web.ro.device;

import com.samsung.solution.app.joblogmgt.central.web.ro.device.model.CustomComparator;
import com.samsung.solution.app.joblogmgt.central.web.ro.device.model.DevicesHistoryListSettings;
import com.samsung.solution.app.joblogmgt.central.web.ro.device.model.NjaDeviceHistoryDTO;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.model.DeviceOperation;
import com.samsung.solution.app.joblogmgt.common.localapi.state.IStateHistoryManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.reportgenerator.controller.ILineList;

public class DevicesHistoryLineList implements ILineList<DevicesHistoryListSettings,NjaDeviceHistoryDTO>{
	
	/**
	 * Turns a loaded DeviceOperation into the history DTO rows for a task track id.
	 */
	private NjaDeviceController deviceManagementService;
	
	/**
	 * Looks up the stored operation state history by task track id.
	 */
	private IStateHistoryManager historyManager;
	
	/**
	 * Resolves the header message keys to display text. If this is not set, requesting any known
	 * column throws a NullPointerException.
	 */
	protected IMessageCodeManagerService messageCodeManagerService;
	
	/**
	 * Message keys for the nine column headers. getLocalizedColumnsList pairs each key with one
	 * column key.
	 */
	private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_RESULT = "joblog.history.grid.header.result";
	
	private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_NETWORKNAME = "joblog.history.grid.header.network";
	
	private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_MODELNAME = "joblog.history.grid.header.model";
	
	private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_SERIALNUMBER = "joblog.history.grid.header.serial";
	
	private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_MACADDRESS = "joblog.history.grid.header.mac";

	private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_STARTTIME = "joblog.history.grid.header.starttime";
	
	private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_ENDTIME = "joblog.history.grid.header.endtime";

	private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_COMMANDTYPE = "joblog.history.grid.header.commandtype";
	
	private static final String JOBACCOUNTING_HISTORY_GRID_HEADER_ERRORCODE = "joblog.history.grid.header.errorcode";
	
	
	public NjaDeviceController getDeviceManagementService() {
		return deviceManagementService;
	}

	public void setDeviceManagementService(NjaDeviceController deviceManagementService) {
		this.deviceManagementService = deviceManagementService;
	}

	public IStateHistoryManager getHistoryManager() {
		return historyManager;
	}

	public void setHistoryManager(IStateHistoryManager historyManager) {
		this.historyManager = historyManager;
	}
	
	/**
	 * Set message code manager service.
	 * 
	 * @param messageCodeManagerService the message code manager service to set
	 */
	
	public void setMessageCodeManagerService(IMessageCodeManagerService messageCodeManagerService) {
		this.messageCodeManagerService = messageCodeManagerService;
	}

	/**
	 * Returns null when the settings are null. It also returns null when no history is found and
	 * no status filter, search or page size is set. If any of those is set, the caller gets an
	 * empty iterator instead.
	 */
	@Override
	public Iterator<NjaDeviceHistoryDTO> getIterator(DevicesHistoryListSettings devicesHistoryListSettings) throws Exception {
		// Each stage below replaces deviceIterator, so the last stage that ran decides what is
		// returned.
		Iterator<NjaDeviceHistoryDTO> deviceIterator = null;
		List<NjaDeviceHistoryDTO> njaDeviceHistoryList = null;
		List<NjaDeviceHistoryDTO> tempDeviceHistoryList = null;
		List<NjaDeviceHistoryDTO> tempDeviceHistorySizedList = new ArrayList<NjaDeviceHistoryDTO>();
		
		List<NjaDeviceHistoryDTO> tempJACDeviceHistoryStatusList = null;
		List<NjaDeviceHistoryDTO> tempJACDeviceHistorySearchList = null;
		List<NjaDeviceHistoryDTO> tempJACDeviceHistorySortList = null;
		
		Boolean statusFlag = false, searchFlag = false;
		
		if (devicesHistoryListSettings != null) {
			Collection<String> columns = getLocalizedColumnsList(devicesHistoryListSettings.getColumns()).values();
			if (columns == null) {
				return Collections.<NjaDeviceHistoryDTO>emptyList().iterator();
			}

			Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
			for (String column : columns) {
				propertiesToLoad.add(new PropertyImpl(column));
			}
			// The same task track id selects the stored operation and the rows built from it. A
			// missing operation leaves the base list null.
			DeviceOperation deviceHistoryList = historyManager.findStateHistoryByTaskId(devicesHistoryListSettings.getTaskTrackId());
			if(deviceHistoryList != null){
				njaDeviceHistoryList = deviceManagementService.getStateHistories(deviceHistoryList, devicesHistoryListSettings.getTaskTrackId());
				if(njaDeviceHistoryList != null){
					// tempDeviceHistoryList always holds the list from the latest stage. The
					// paging step slices that list at the end.
					tempDeviceHistoryList = njaDeviceHistoryList;
					deviceIterator = njaDeviceHistoryList.iterator();
				}
			}
			// "All" in any letter case means no status filtering. Otherwise a row is kept only
			// when its operationStatus equals the filter, ignoring case, so a null status never
			// matches.
			if(devicesHistoryListSettings.getStatusFilter() != null && !"All".equalsIgnoreCase(devicesHistoryListSettings.getStatusFilter())){
				String filter = devicesHistoryListSettings.getStatusFilter();
				tempJACDeviceHistoryStatusList = new ArrayList<NjaDeviceHistoryDTO>();
				//temporarily save this list for creating sub-list in future.
				if(njaDeviceHistoryList != null){
					for(NjaDeviceHistoryDTO deviceHistoryDTO: njaDeviceHistoryList){
						if(filter.equalsIgnoreCase(deviceHistoryDTO.getOperationStatus()))
								tempJACDeviceHistoryStatusList.add(deviceHistoryDTO);
					} 
				}
				// The flag tells the later stages to continue from the filtered list rather than
				// the full history.
				statusFlag = true;
				tempDeviceHistoryList = tempJACDeviceHistoryStatusList;
				deviceIterator = tempJACDeviceHistoryStatusList.iterator(); 
			}
			if(devicesHistoryListSettings.getSearchFilter() != null && !devicesHistoryListSettings.getSearchFilter().isEmpty()){
				String search = devicesHistoryListSettings.getSearchFilter();
				// When a status filter was applied, the search runs on the status-filtered rows,
				// so the two filters combine.
				if(statusFlag)
					njaDeviceHistoryList = tempJACDeviceHistoryStatusList;
				tempJACDeviceHistorySearchList = new ArrayList<NjaDeviceHistoryDTO>();
				//temporarily save this list for creating sub-list in future.
				if(njaDeviceHistoryList != null){
					for(NjaDeviceHistoryDTO deviceHistoryDTO: njaDeviceHistoryList){
						// A row matches when the search text appears, ignoring case, inside its
						// operation status, IP address or model name. Null fields are skipped. For
						// example, search "x4" keeps a row whose model name contains "X4".
						if((null != deviceHistoryDTO.getOperationStatus() && deviceHistoryDTO.getOperationStatus().toLowerCase().contains(search.toLowerCase()))
								|| (null != deviceHistoryDTO.getIpAddress() && deviceHistoryDTO.getIpAddress().toLowerCase().contains(search.toLowerCase()))
								|| (null != deviceHistoryDTO.getModelName() && deviceHistoryDTO.getModelName().toLowerCase().contains(search.toLowerCase())))
								tempJACDeviceHistorySearchList.add(deviceHistoryDTO);
					} 
				}
				searchFlag = true;
				tempDeviceHistoryList = tempJACDeviceHistorySearchList;
				deviceIterator = tempJACDeviceHistorySearchList.iterator(); 
			}
			if(devicesHistoryListSettings.getSortFieldName() != null){
				String sortField = devicesHistoryListSettings.getSortFieldName();
				// The sort uses the newest list: the search result if there is one, else the
				// status result, else the unfiltered history.
				if(statusFlag || searchFlag){
					if(searchFlag)
						njaDeviceHistoryList = tempJACDeviceHistorySearchList;
					else
						njaDeviceHistoryList = tempJACDeviceHistoryStatusList;
				}
				// The list is sorted in place. With no filter, this reorders the very list that
				// getStateHistories returned.
				if(njaDeviceHistoryList != null)
					Collections.sort(njaDeviceHistoryList, new CustomComparator(sortField));
				
				// Descending order comes from copying the ascending result back to front. Rows
				// that compare equal therefore also come out in reverse order.
				if(devicesHistoryListSettings.isSortFieldDescending()){
					tempJACDeviceHistorySortList = new ArrayList<NjaDeviceHistoryDTO>();
					if(njaDeviceHistoryList != null){
						for(int i= njaDeviceHistoryList.size()-1; i>=0; i--){
							//save this list for creating sub-list in future.
							tempJACDeviceHistorySortList.add(njaDeviceHistoryList.get(i));	
						}
						tempDeviceHistoryList = tempJACDeviceHistorySortList;
						deviceIterator = tempJACDeviceHistorySortList.iterator();
					}
				}else{
					if(njaDeviceHistoryList != null){
						tempDeviceHistoryList = njaDeviceHistoryList;
						deviceIterator = njaDeviceHistoryList.iterator();
					}
				}
			}
			// sublist
			if(devicesHistoryListSettings.getPageSize() != 0){
				if(tempDeviceHistoryList != null){
					// The window runs from start to start plus page size, cut off at the end of
					// the list. For example, start 20, page size 10 and 25 rows give rows 20 to
					// 24. A start at or past the end gives an empty page, and a negative start
					// makes get throw.
					int end = devicesHistoryListSettings.getStart() + devicesHistoryListSettings.getPageSize();
					for(int i= devicesHistoryListSettings.getStart(); i< ((end > tempDeviceHistoryList.size())?tempDeviceHistoryList.size():end); i++){
							tempDeviceHistorySizedList.add(tempDeviceHistoryList.get(i));				
					}
				}
				// A page size of 0 skips this step and leaves the previous iterator in place.
				// Otherwise the page copy is returned, and it is empty when no list was built.
				deviceIterator = tempDeviceHistorySizedList.iterator();
			}
		}
		return deviceIterator;
	}
	
	
	/**
	 * Returns the header labels keyed by column key, in the order the settings request them.
	 * getIterator uses the same mapping.
	 */
	@Override
	public LinkedHashMap<String, String> getColumns(DevicesHistoryListSettings command) throws Exception{
		return getLocalizedColumnsList(command.getColumns());
	}

	/**
	 * Matches each requested name to a known column key, ignoring case, and stores the key with
	 * its localized label. Unknown names are dropped. Map order follows the request, and a
	 * repeated name keeps its first position but writes the label again. A null list throws as
	 * soon as iteration starts.
	 */
	private LinkedHashMap<String, String> getLocalizedColumnsList(List<String> columns) {		
		Iterator<String> columnsIterator  = columns.iterator();
		LinkedHashMap<String, String> localizedColumnMap = new LinkedHashMap<String, String>();
		IMessageCode messageCode =null;
		String columnName;
		while(columnsIterator.hasNext()){
			columnName = columnsIterator.next();
			
			if(columnName.equalsIgnoreCase("operationStatus")){
				messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, JOBACCOUNTING_HISTORY_GRID_HEADER_RESULT);
				// The header text takes no arguments, so format is called with null. The map key
				// is always the canonical spelling, whatever case the request used.
				localizedColumnMap.put("operationStatus", messageCode.getMessageFormat().format(null));
			}else if(columnName.equalsIgnoreCase("ipAddress")) {
				messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, JOBACCOUNTING_HISTORY_GRID_HEADER_NETWORKNAME);
				localizedColumnMap.put("ipAddress", messageCode.getMessageFormat().format(null));
			}else if(columnName.equalsIgnoreCase("modelName")){
				messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, JOBACCOUNTING_HISTORY_GRID_HEADER_MODELNAME);
				localizedColumnMap.put("modelName", messageCode.getMessageFormat().format(null));
			}else if(columnName.equalsIgnoreCase("serialNumber")){
				messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, JOBACCOUNTING_HISTORY_GRID_HEADER_SERIALNUMBER);
				localizedColumnMap.put("serialNumber", messageCode.getMessageFormat().format(null));
			}else if(columnName.equalsIgnoreCase("macAddress")){
				messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, JOBACCOUNTING_HISTORY_GRID_HEADER_MACADDRESS);
				localizedColumnMap.put("macAddress", messageCode.getMessageFormat().format(null));
			}else if(columnName.equalsIgnoreCase("startTime")){
				messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, JOBACCOUNTING_HISTORY_GRID_HEADER_STARTTIME);
				localizedColumnMap.put("startTime", messageCode.getMessageFormat().format(null));
			}else if(columnName.equalsIgnoreCase("endTime")){
				messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, JOBACCOUNTING_HISTORY_GRID_HEADER_ENDTIME);
				localizedColumnMap.put("endTime", messageCode.getMessageFormat().format(null));
			}else if(columnName.equalsIgnoreCase("commandType")){
				messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, JOBACCOUNTING_HISTORY_GRID_HEADER_COMMANDTYPE);
				localizedColumnMap.put("commandType", messageCode.getMessageFormat().format(null));
			}else if(columnName.equalsIgnoreCase("errorCode")){
				messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, JOBACCOUNTING_HISTORY_GRID_HEADER_ERRORCODE);
				localizedColumnMap.put("errorCode", messageCode.getMessageFormat().format(null));
			}
		}
		return localizedColumnMap;
	}
}
