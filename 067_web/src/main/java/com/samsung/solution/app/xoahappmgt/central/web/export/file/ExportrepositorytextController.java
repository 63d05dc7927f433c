/*
 * Streams the application repository list as a CSV download. The bound command supplies paging,
 * search, sort and the chosen columns, and those settings drive the fetch from the solution app
 * manager. After the response is prepared through ExportUtils, a byte order mark is written. Then
 * come one header row of localized column names and one row per entity. Each entity row's values
 * come from the column content manager for the same columns, so every row matches the header. The
 * three managers are set through the setters, and handle dereferences all three without null
 * checks.
 */
package com.samsung.solution.app.xoahappmgt.central.web.export.file;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.ISolutionAppParManager;
import com.samsung.solution.app.xoahappmgt.central.web.export.DataRetrieveParameters;
import com.samsung.solution.app.xoaeappmgt.central.web.exportdata.IColumnContentManager;
import com.samsung.solution.app.xoahappmgt.central.web.export.IColumnDataManager;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.StoreRequest;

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
 * Controller class for HTTP requests.
 */
public class ExportrepositorytextController extends AbstractCommandController {

    /**
     * The leading quote pairs with the closing quote in ExportUtils, which gives
     * filename="XoahAppMgt_ApplicationRepositoryContent_<seconds>.csv".
     */
    private static final String FILE_NAME = "\"XoahAppMgt_ApplicationRepositoryContent_";

    private ISolutionAppParManager solutionAppParManager;

    private IColumnDataManager columnDataManager;

    private IColumnContentManager columnContentManager;

    @Override
    protected ModelAndView handle(HttpServletRequest request,
            HttpServletResponse response, Object command, BindException errors)
            throws Exception {
        // The cast assumes the controller's command class is DataRetrieveParameters; any other
        // type throws ClassCastException.
        final DataRetrieveParameters cmd = (DataRetrieveParameters) command;
        // Headers are set before the output stream is opened and written, because they cannot
        // change once the response is committed.
        ExportUtils.prepareCsvResponse(response, FILE_NAME);
        // The StoreRequest only carries the paging, search and sort values, which are read
        // straight back out for the manager call.
        StoreRequest storeRequest = new StoreRequest();
        storeRequest.setDir(cmd.getDir());
        storeRequest.setLimit(cmd.getLimit());
        storeRequest.setSearch(cmd.getSearch());
        storeRequest.setSort(cmd.getSort());
        storeRequest.setStart(cmd.getStart());
        List<CentralManagerAppInfoEntity> centralManagerAppInfoEntities = solutionAppParManager
                .getApplicationInfoList(storeRequest.getStart(),
                        storeRequest.getLimit(), storeRequest.getSearch(),
                        storeRequest.getSort(), storeRequest.getDir());
        ServletOutputStream outputStream = response.getOutputStream();
        if (outputStream != null) {
            // UTF-16LE byte order mark
            outputStream.write(new byte[] { (byte) 0xff, (byte) 0xfe });
            Collection<String> columns = cmd.getColumns();
            // The returned map is keyed by column id, so outToStream can look up each column's
            // localized name for the header row.
            Map<String, String> columnNames = columnDataManager
                    .getLocalizedColumnMap(columns);
            ExportUtils.outToStream(columns, columnNames, outputStream);
            // If the list is null, the file holds only the header row.
            if (centralManagerAppInfoEntities != null) {
                for (CentralManagerAppInfoEntity repositoryPackage : centralManagerAppInfoEntities) {
                    Map<String, String> mappedData = columnContentManager
                            .getMappedData(columns, repositoryPackage,
                                    CentralManagerAppInfoEntity.class);
                    ExportUtils.outToStream(columns, mappedData, outputStream);
                }
            }
            // Closing the stream flushes the buffered rows to the client.
            outputStream.close();
        }
        // Returning null tells Spring MVC that the response is already written and no view should
        // be rendered.
        return null;
    }

    // Setters / Getters

    /**
     * @return solutionAppParManager
     */
    public ISolutionAppParManager getSolutionAppParManager() {
        return this.solutionAppParManager;
    }

    /**
     * @param solutionAppParManager
     *            セットする solutionAppParManager
     */
    public void setSolutionAppParManager(
            ISolutionAppParManager solutionAppParManager) {
        // handle calls this manager without a null check, so it must be set before the first
        // request.
        this.solutionAppParManager = solutionAppParManager;
    }

    /**
     * @return columnContentManager
     */
    public IColumnContentManager getColumnContentManager() {
        return this.columnContentManager;
    }

    /**
     * @param columnContentManager
     *            セットする columnContentManager
     */
    public void setColumnContentManager(
            IColumnContentManager columnContentManager) {
        // This manager turns each entity into a map of column id to cell text, which is written in
        // the header's column order.
        this.columnContentManager = columnContentManager;
    }

    /**
     * @return columnDataManager
     */
    public IColumnDataManager getColumnDataManager() {
        return this.columnDataManager;
    }

    /**
     * @param columnDataManager
     *            セットする columnDataManager
     */
    public void setColumnDataManager(IColumnDataManager columnDataManager) {
        this.columnDataManager = columnDataManager;
    }

}
