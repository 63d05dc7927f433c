/*
 * Streams a CSV export of firmware update action records for one task into the HTTP response. It
 * sets the CSV headers through ExportUtils, writes a UTF-16LE byte-order mark, then a header row
 * of localized column labels, then one row per record in the same column order. Records come from
 * the first injected action record manager that returns a non-empty page for the request's task,
 * paging, search, filter and sort values. The three collaborators are set through the setters and
 * must all be present before handle runs.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.export;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.common.Utils;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.export.command.taskactions.TaskActionsRetrieveParameters;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.exportdata.IColumnContentManager;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.exportdata.IColumnDataManager;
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

/**
 * 
 * @className ExporttaskactionsController
 * @description Export controller class for data to CSV file.
 */

public class ExporttaskactionsController extends AbstractCommandController {
  /**
   * The leading quote opens the quoted filename; ExportUtils appends the current time in seconds
   * and the closing .csv" part.
   */
  private static final String FILE_NAME = "\"FirmwareHistory_";
  
  /**
   * Asked in list order; the first manager with records decides the export body.
   */
  private List<ITaskActionRecordManager<? extends FirmwareUpdateActionRecord>> actionRecordManagers;
  private IColumnDataManager columnDataManager;
  /**
   * Turns one record into a map from column key to cell text.
   */
  private IColumnContentManager columnContentManager;

  /**
   * @see
   *      org.springframework.web.servlet.mvc.AbstractCommandController#handle(javax.servlet.http
   *      .HttpServletRequest ,
   *      javax.servlet.http.HttpServletResponse,
   *      java.lang.Object,
   *      org.springframework.validation.BindException)
   */

  @Override
  protected ModelAndView handle(HttpServletRequest httpServletRequest,
      HttpServletResponse httpServletResponse, Object o, BindException e) throws Exception {

    // Must run before the output stream is written, since headers and encoding cannot change once
    // the body starts.
    ExportUtils.prepareCsvResponse(httpServletResponse, FILE_NAME);

    final ServletOutputStream outputStream = httpServletResponse.getOutputStream();

    // With no stream, no body is written at all, not even the header row.
    if (outputStream != null) {
      // UTF-16, little-endian BOM
      outputStream.write(new byte[] {-1, -2});

      // The request command is bound to this class, so any other command type fails here with a
      // ClassCastException.
      final TaskActionsRetrieveParameters oCmd = (TaskActionsRetrieveParameters) o;

      // Write header
      final Collection<String> columns = oCmd.getColumns();
      final Map<String, String> columnNames =
          columnDataManager.getLocalizedColumnMap(columns);

      // Labels go out in the order of columns; a column with no label gives an empty header field.
      ExportUtils.outToStream(columns, columnNames, outputStream);

      // Get actions
      final Long taskResourceId = oCmd.getTaskResourceId().longValue();
      // Paging values are passed through, so the file holds the same page the request names, not
      // the whole history.
      final int start = oCmd.getStart();
      final int limit = oCmd.getLimit();
      final String search = oCmd.getSearch();
      final String sort = oCmd.getSort();
      final String dir = oCmd.getDir();
      final String filter = oCmd.getFilter();

      // Status filter text from the request is mapped to record state values before querying.
      final Map<String, String> filters =
          Utils.populateFilter("state", filter,
              Utils.getActionStatusValuesMapping());

      List<? extends FirmwareUpdateActionRecord> actionDataList = null;

      try {
        // Try to get info from other task managers
        for (final ITaskActionRecordManager<? extends FirmwareUpdateActionRecord> manager : this.actionRecordManagers) {

          actionDataList =
              manager.getActionRecordsPaged(taskResourceId, start, limit, search,
                  columns.toArray(new String[columns.size()]), filters, sort, dir);

          // An empty or null page moves on to the next manager; if none has records, the last
          // manager's result is kept.
          if ((null != actionDataList) && (actionDataList.size() > 0)) {

            break;
          }
        }
      } catch (final ActionRecordManagerException ex) {
        // A manager failure stops the search and is passed on, so the export fails instead of
        // returning a file with only the header row.
        throw ex;
      }

      // Null here means the manager list was empty or every manager returned null, leaving a
      // header-only file.
      if (null != actionDataList) {

        // Write body
        for (final FirmwareUpdateActionRecord actionRecord : actionDataList) {

          final Map<String, String> mappedData =
              this.columnContentManager.getMappedData(columns, actionRecord,
                  FirmwareUpdateActionRecord.class);

          // Using the same columns as the header keeps each value under its label.
          ExportUtils.outToStream(columns, mappedData, outputStream);
        }
      }
    }

    // Returning null tells Spring the response is already complete, so no view is rendered.
    return null;
  }

  /**
   * @param actionRecordManagers the actionRecordManagers to set
   */
  public void setActionRecordManagers(List<ITaskActionRecordManager<? extends FirmwareUpdateActionRecord>> actionRecordManagers) {
    this.actionRecordManagers = actionRecordManagers;
  }

  /**
   * @return the actionRecordManagers
   */
  public List<ITaskActionRecordManager<? extends FirmwareUpdateActionRecord>> getActionRecordManagers() {
    return this.actionRecordManagers;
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
    return this.columnDataManager;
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
    return this.columnContentManager;
  }
}
