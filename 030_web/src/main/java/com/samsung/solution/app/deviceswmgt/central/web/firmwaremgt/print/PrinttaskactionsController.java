/*
 * Serves a printable page of firmware task actions for one task, rendered by the
 * "/printFirmwareView" view. handle reads paging, search, sort and filter values from the bound
 * TaskActionsRetrieveParameters. It asks the configured action record managers in list order for
 * one page of records and keeps the first non-empty result. It then builds localized headers for
 * the requested columns and turns each record into a map of column values. The three collaborators
 * are injected through setters and must all be set before a request arrives.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.print;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.common.Utils;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.export.command.taskactions.TaskActionsRetrieveParameters;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.exportdata.IColumnContentManager;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.exportdata.IColumnDataManager;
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

public class PrinttaskactionsController extends AbstractCommandController {
    private static final String KEY_IDS = "ids";
    private static final String KEY_COLUMNS = "columns";
    private static final String KEY_LIST = "list";

    /**
     * Tried in list order; a later manager is consulted only when every earlier one returned null
     * or an empty page.
     */
    private List<ITaskActionRecordManager<? extends FirmwareUpdateActionRecord>> actionRecordManagers;
    private IColumnDataManager columnDataManager;
    private IColumnContentManager columnContentManager;

    @Override
    protected ModelAndView handle(HttpServletRequest request,
            HttpServletResponse response, Object command, BindException errors)
            throws Exception {
        TaskActionsRetrieveParameters cmd = (TaskActionsRetrieveParameters) command;

        Collection<String> columns = cmd.getColumns();
        // Unboxing through longValue throws NullPointerException if the request carried no task
        // resource id.
        Long taskResourceId = cmd.getTaskResourceId().longValue();
        int start = cmd.getStart();
        int limit = cmd.getLimit();

        String search = cmd.getSearch();
        String sort = cmd.getSort();
        String dir = cmd.getDir();
        String filter = cmd.getFilter();

        // The filter text is converted once, against the field "state" and the action status
        // mapping, and the same map is passed to every manager.
        Map<String, String> filters = Utils.populateFilter("state", filter,
                Utils.getActionStatusValuesMapping());
        // Starts as an empty list, so the mapping below has input even when no manager is
        // configured.
        List<? extends FirmwareUpdateActionRecord> actionDataList = new ArrayList<FirmwareUpdateActionRecord>();

        // An ActionRecordManagerException from any manager ends the request, and no further
        // managers are tried.
        try {
            for (ITaskActionRecordManager<? extends FirmwareUpdateActionRecord> actionRecordManager : this.actionRecordManagers) {
                // Each manager's result overwrites the previous one. With managers A and B, where
                // A returns an empty page and B returns 3 records, B's 3 records are used. If
                // every manager comes back empty or null, the last result is what reaches the
                // mapping below.
                actionDataList = actionRecordManager.getActionRecordsPaged(
                        taskResourceId, start, limit, search,
                        columns.toArray(new String[columns.size()]), filters,
                        sort, dir);
                if (null != actionDataList && actionDataList.size() > 0) {
                    break;
                }
            }
        } catch (ActionRecordManagerException e) {
            throw e;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        // The raw column ids go into the model alongside the localized headers, so the view can
        // pair each header with its column.
        map.put(KEY_IDS, columns);
        Map<String, String> columnNames = columnDataManager
                .getLocalizedColumnMap(columns);
        map.put(KEY_COLUMNS, columnNames);

        // Produces one string map per record, keyed by the requested column ids, with
        // FirmwareUpdateActionRecord as the record type handed to the mapper.
        List<Map<String, String>> data = columnContentManager
                .getMappedDataList(columns, (List<FirmwareUpdateActionRecord>) actionDataList,
                        FirmwareUpdateActionRecord.class);
        map.put(KEY_LIST, data);
        return new ModelAndView("/printFirmwareView", map);
    }

    /**
     * Injected list of managers; if it is left null, the loop in handle throws
     * NullPointerException.
     */
    public void setActionRecordManagers(
            List<ITaskActionRecordManager<? extends FirmwareUpdateActionRecord>> actionRecordManagers) {
        this.actionRecordManagers = actionRecordManagers;
    }

    public List<ITaskActionRecordManager<? extends FirmwareUpdateActionRecord>> getActionRecordManagers() {
        return this.actionRecordManagers;
    }

    public void setColumnDataManager(IColumnDataManager columnDataManager) {
        this.columnDataManager = columnDataManager;
    }

    public IColumnDataManager getColumnDataManager() {
        return this.columnDataManager;
    }

    public void setColumnContentManager(
            IColumnContentManager columnContentManager) {
        this.columnContentManager = columnContentManager;
    }

    public IColumnContentManager getColumnContentManager() {
        return this.columnContentManager;
    }

}
