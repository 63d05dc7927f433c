/*
 * Streams task action records to the client as a CSV download. The handler prepares the response,
 * writes a byte order marker, then a header row of localized column names, then one row per
 * record. Records come from the first injected action record manager that returns a non-empty
 * page. The state and info values are localized before each row is written. All three
 * collaborators must be injected through the setters before a request is handled.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.export;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.web.common.Utils;
import com.samsung.solution.app.xoaeappmgt.central.web.export.command.taskactions.TaskActionsRetrieveParameters;
import com.samsung.solution.app.xoaeappmgt.central.web.exportdata.IColumnContentManager;
import com.samsung.solution.app.xoaeappmgt.central.web.exportdata.IColumnDataManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class ExporttaskactionsController extends AbstractCommandController {

    private static final String FILE_NAME = "\"XoaeAppMgt_TaskActionRecordsContent_";
    /**
     * Managers are asked in list order. Only the first one that returns a non-empty page supplies
     * the exported rows.
     */
    private List<ITaskActionRecordManager<? extends XoaeAppMgtActionRecord>> actionRecordManagers;
    private IColumnDataManager columnDataManager;
    private IColumnContentManager columnContentManager;

    @SuppressWarnings("unchecked")
    @Override
    protected ModelAndView handle(HttpServletRequest request,
                                  HttpServletResponse response,
                                  Object command,
                                  BindException errors) throws Exception {
        // The response is prepared before the output stream is obtained, so the CSV headers are
        // set before any bytes are written.
        ExportUtils.prepareCsvResponse(response, FILE_NAME);

        final ServletOutputStream outputStream = response.getOutputStream();
        // If no stream is available, nothing is written and the handler still returns null.
        if (outputStream != null) {
            //Byte Order Marker used for UTF-16 encoding.
            outputStream.write(new byte[]{(byte) 0xFF, (byte) 0xFE});

            TaskActionsRetrieveParameters taskActionsRetrieveParameters = (TaskActionsRetrieveParameters) command;
            Collection<String> columns = taskActionsRetrieveParameters.getColumns();

            // The header row uses the localized names for the requested columns, in the order of
            // the columns collection.
            Map mappedColumns = columnDataManager.getLocalizedColumnMap(columns);
            ExportUtils.outToStream(columns, mappedColumns, outputStream);

            final long resourceId = taskActionsRetrieveParameters.getTaskResourceId();
            // Start and limit are passed straight through to the managers, so the file holds only
            // the requested page of records, not every record.
            final int start = taskActionsRetrieveParameters.getStart();
            final int limit = taskActionsRetrieveParameters.getLimit();
            final String query = taskActionsRetrieveParameters.getSearch();
            final String sort = taskActionsRetrieveParameters.getSort();
            final String dir = taskActionsRetrieveParameters.getDir();
            final String filter = taskActionsRetrieveParameters.getFilter();

            // Builds the filter map for the state column from the raw filter string, using the
            // action status value mapping.
            final Map<String, String> filterColumn = Utils.populateFilter("state", filter, Utils.getActionStatusValuesMapping());

            // This stays null if the manager list is empty. After the loop it holds the last
            // manager's result when every manager returned null or an empty list.
            List<? extends XoaeAppMgtActionRecord> data = null;
            // An ActionRecordManagerException ends the search and is passed on, so the export fails
            // instead of returning a file with only the header row.
            try {
                for (final ITaskActionRecordManager<? extends XoaeAppMgtActionRecord> actionMgr : actionRecordManagers) {
                    // The same column array is rebuilt on each pass. Each manager gets identical
                    // paging, search, sort and filter arguments.
                    data = actionMgr.getActionRecordsPaged(resourceId, start, limit, query, (columns.toArray(new String[columns.size()])),
                            filterColumn, sort, dir);
                    // break as soon as provider returns data
                    if (data != null && data.size() > 0) {
                        break;
                    }
                }
            } catch (ActionRecordManagerException e) {
                throw e;
            }

            if (data != null) {
                // tempData is reused across entries and records. It only carries the localized
                // value into the put call.
                String tempData = "";
                for (final XoaeAppMgtActionRecord actionRecord : data) {
                    // Each record is turned into a column-to-value map for the requested columns.
                    // The same columns collection then orders the output row.
                    Map<String, String> mappedData = columnContentManager.getMappedData(columns, actionRecord, XoaeAppMgtActionRecord.class);

                    //Replacing state & info item's value to localized string
                    for (Map.Entry<String, String> entry : mappedData.entrySet()) {
                        // Only the state and info values are localized. For example, a raw state
                        // value is replaced by the string that getLocalizedStringValue returns for
                        // it, under the same key.
                        if (entry.getKey().equals("state")) {
                            tempData = columnDataManager.getLocalizedStringValue(entry.getValue());
                            mappedData.put(entry.getKey(), tempData);
                        }
                        if (entry.getKey().equals("info")) {
                            tempData = columnDataManager.getLocalizedStringValue(entry.getValue());
                            mappedData.put(entry.getKey(), tempData);
                        }
                    }
                    ExportUtils.outToStream(columns, mappedData, outputStream);
                }
            }
        }
        // Returning null tells Spring MVC that the response has already been written, so no view
        // is rendered.
        return null;
    }

    /**
     * A null list here makes handle fail when the for-each loop runs. An empty list produces a
     * file with only the header row.
     */
    public void setActionRecordManagers(List<ITaskActionRecordManager<? extends XoaeAppMgtActionRecord>> actionRecordManagers) {
        this.actionRecordManagers = actionRecordManagers;
    }

    public List<ITaskActionRecordManager<? extends XoaeAppMgtActionRecord>> getActionRecordManagers() {
        return actionRecordManagers;
    }

    public void setColumnDataManager(IColumnDataManager columnDataManager) {
        this.columnDataManager = columnDataManager;
    }

    public IColumnDataManager getColumnDataManager() {
        return columnDataManager;
    }

    public void setColumnContentManager(IColumnContentManager columnContentManager) {
        this.columnContentManager = columnContentManager;
    }

    public IColumnContentManager getColumnContentManager() {
        return columnContentManager;
    }
}
