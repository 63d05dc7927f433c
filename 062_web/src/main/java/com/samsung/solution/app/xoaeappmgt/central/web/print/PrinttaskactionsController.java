package com.samsung.solution.app.xoaeappmgt.central.web.print;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.web.common.Utils;
import com.samsung.solution.app.xoaeappmgt.central.web.export.command.taskactions.TaskActionsRetrieveParameters;
import com.samsung.solution.app.xoaeappmgt.central.web.exportdata.IColumnContentManager;
import com.samsung.solution.app.xoaeappmgt.central.web.exportdata.IColumnDataManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

/**
 * The PrinttaskactionsController class implements the webpage controller of 'Print
 * task action page'. This controller handling class helps to 
 * handle the GET/POST calls perform the operation and respond back
 * to GET/POST call the 'Print task action page'.
 *
 */
public class PrinttaskactionsController extends AbstractCommandController {
    
    /** constant for ID key. */
    private static final String KEY_IDS = "ids";
    
    /** constant for COLUMNS key. */
    private static final String KEY_COLUMNS = "columns";
    
    /** constant for LIST key. */
    private static final String KEY_LIST = "list";
    
    /** List of action record managers. */
    private List<ITaskActionRecordManager<? extends XoaeAppMgtActionRecord>> actionRecordManagers;
    
    /** Column data manager reference. */
    private IColumnDataManager columnDataManager;
    
    /** Column content manager reference. */
    private IColumnContentManager columnContentManager;
    
    /**
     * Handles the request and returns the model and view instance of
     * the 'Print task action page'.
     */
    @Override
    protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object command,
            BindException errors) throws Exception {
        
        /** name of the template to be rendered. */
        String printPage = "/printView";
        
        
        /** Parameter command object for task action. */
        TaskActionsRetrieveParameters cmd = (TaskActionsRetrieveParameters) command;
        
        /** Retrieving the columns to be populated. */
        
        
        Collection<String> columns = cmd.getColumns();
        
        
        /** Retrieving the task resource id parameters from command object. */
        Long taskResourceId = cmd.getTaskResourceId().longValue();
        
        /** Retrieving the start parameters from command object. */
        int start = cmd.getStart();
        
        /** Retrieving the limit parameters from command object. */
        int limit = cmd.getLimit();
        
        /** Retrieving the quick search parameters from command object. */
        String search = cmd.getSearch();
        
        /** Retrieving the sort parameters from command object. */
        String sort = cmd.getSort();
        
        /** Retrieving the sort order parameters from command object. */
        String dir = cmd.getDir();
        
        /** Retrieving the filter parameters from command object. */
        String filter = cmd.getFilter();

        /** Create a filter object. */
        Map<String, String> filters = Utils.populateFilter("state", filter, Utils.getActionStatusValuesMapping());

        /** To store dataList. */
        List<? extends XoaeAppMgtActionRecord> actionDataList = new ArrayList<>();
        
        /** Iterating over the instance of type ITaskActionRecordManager of type 
         * XoaeAppMgtACtionRecord. */
        try {
            // Managers are asked in list order, and the first one that returns a non-empty page
            // wins; later managers are never queried. If every manager returns null or an empty
            // page, the result of the last one is kept, which may be null.
            for (ITaskActionRecordManager<? extends XoaeAppMgtActionRecord> 
                recordManager : actionRecordManagers) {
                // Each call replaces the previous result, so only one manager's records ever reach
                // the page. An exception ends the loop and is passed on.
                actionDataList = recordManager.getActionRecordsPaged(taskResourceId,
                        start, limit, search,
                        columns.toArray(new String[columns.size()]), filters, sort, dir);
                
                // A null or empty page counts as no data, and the next manager is tried.
                if (actionDataList != null && actionDataList.size() > 0) {
                    break;
                }
            }
        } catch (ActionRecordManagerException actionRecordException) {
            
            throw actionRecordException;
        }
        
        
        /** Stores parameter in map container with key and value combination. */
        Map<String, Object> map = new HashMap<String, Object>();
        
        /** Adding columns to map with key and value combination. */
        map.put(KEY_IDS, columns);
        
        
        /** columnMap adapted from the columnDataManager of type {@link IColumnDataManager}. */
        Map<String, String> columnMap = columnDataManager.getLocalizedColumnMap(columns);
        // The view gets the raw column ids under "ids" and their localized headers under
        // "columns", in the form returned by the column data manager.
        map.put(KEY_COLUMNS, columnMap);
        
        // Holds only the most recently localized value and is not read after the loop.
        String localizedValue = "";
        
        /** Mapped list of map. */
        List<Map<String, String>> mappedList = columnContentManager.getMappedDataList(columns, (List<XoaeAppMgtActionRecord>)
                actionDataList, XoaeAppMgtActionRecord.class);
        /** Localizes the state and info values of every row, in the list's order. */
        for (Map<String, String> row : mappedList) {
            for (Map.Entry<String, String> entry : row.entrySet()) {
                if(entry.getKey().equals("state")) {
                    localizedValue = columnDataManager.getLocalizedStringValue(entry.getValue());
                    // Only existing keys are overwritten, so no key is added while the entries are
                    // iterated.
                    row.put(entry.getKey(), localizedValue);
                }
                if(entry.getKey().equals("info")) {
                    localizedValue = columnDataManager.getLocalizedStringValue(entry.getValue());
                    row.put(entry.getKey(), localizedValue);
                }
            }
        }
        // The mapped list is published even when it is empty, so the view always finds this key.
        map.put(KEY_LIST, mappedList);
        
        
        /** object of Model and View class. */
        ModelAndView modelAndView = new ModelAndView(printPage, map);
        
        // The "/printView" template receives three keys: ids, columns and list.
        return modelAndView;
    }
    
    /**
     * @param actionRecordManagers the actionRecordManagers to set
     */
    public void setActionRecordManagers(
            List<ITaskActionRecordManager<? extends XoaeAppMgtActionRecord>> actionRecordManagers) {
        // The list order sets the priority used when the records are looked up.
        this.actionRecordManagers = actionRecordManagers;
    }

    /**
     * @return the actionRecordManagers
     */
    public List<ITaskActionRecordManager<? extends XoaeAppMgtActionRecord>> getActionRecordManagers() {
        return actionRecordManagers;
    }

    /**
     * @param columnDataManager the columnDataManager to set
     */
    public void setColumnDataManager(IColumnDataManager columnDataManager) {
        this.columnDataManager = columnDataManager;
    }

    /**
     * @return the columnDataManager
     */
    public IColumnDataManager getColumnDataManager() {
        return columnDataManager;
    }

    /**
     * @param columnContentManager the columnContentManager to set
     */
    public void setColumnContentManager(IColumnContentManager columnContentManager) {
        this.columnContentManager = columnContentManager;
    }

    /**
     * @return the columnContentManager
     */
    public IColumnContentManager getColumnContentManager() {
        return columnContentManager;
    }
}
