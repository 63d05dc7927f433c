/*
 * Streams the application repository's package list to the client as a CSV download. handle copies
 * paging, sort and search fields from the bound command into a StoreRequest and fetches the
 * matching packages from the repository manager. It then writes a byte order mark, a localized
 * header row and one row per package to the response stream. Header names come from the column
 * data manager and row values from the column content manager, both keyed by the same requested
 * columns. All three managers are injected through setters and must be set before a request is
 * handled.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.export;

import com.samsung.solution.app.xoaeappmgt.central.web.export.command.DataRetrieveParameters;
import com.samsung.solution.app.xoaeappmgt.central.web.exportdata.IColumnContentManager;
import com.samsung.solution.app.xoaeappmgt.central.web.exportdata.IColumnDataManager;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryPackage;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryPackagesInfo;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.StoreRequest;
import com.samsung.solution.app.xoaeappmgt.central.web.repository.RepositoryManager;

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
 * Controller for csv export functionality.
 */
public class ExportrepositorytextController extends AbstractCommandController {

    /**
     * Under this name file will be transferred to client.
     */
    private static final String FILE_NAME = "\"XoaeAppMgt_ApplicationRepositoryContent_";

    /**
     * Supplies the package list for each export and is called on every request.
     */
    private RepositoryManager repositoryManager;

    private IColumnDataManager columnDataManager;

    private IColumnContentManager columnContentManager;

    public void setRepositoryManager(RepositoryManager repositoryManager) {
        this.repositoryManager = repositoryManager;
    }

    @Override
    protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception {

        // The cast requires the controller's configured command class to be
        // DataRetrieveParameters; any other type throws ClassCastException.
        DataRetrieveParameters cmd = (DataRetrieveParameters) command;

        // Headers are set before anything is written, because they can no longer change once the
        // body starts.
        ExportUtils.prepareCsvResponse(response, FILE_NAME);

        StoreRequest storeRequest = new StoreRequest();
        storeRequest.setDir(cmd.getDir());
        storeRequest.setLimit(cmd.getLimit());
        storeRequest.setSearch(cmd.getSearch());
        storeRequest.setSort(cmd.getSort());
        storeRequest.setStart(cmd.getStart());

        RepositoryPackagesInfo packagesInfo = repositoryManager.getAppRepo(storeRequest);
        ServletOutputStream out = response.getOutputStream();
        if (out != null) {

            // UTF-16LE byte order mark
            out.write(new byte[]{(byte) 0xff, (byte) 0xfe});

            // This one column collection drives both the header and every data row, so each cell
            // lines up under its heading.
            Collection columns = cmd.getColumns();
            // Write the column header line
            Map columnNames = columnDataManager.getLocalizedColumnMap(columns);

            ExportUtils.outToStream(columns, columnNames, out);

            // Write the data records lines
            if (packagesInfo != null) {
                // When the result or its list is null, the download holds only the byte order mark
                // and the header row.
                List list = packagesInfo.getList();
                if (list != null) {
                    for (Object o : list) {
                        RepositoryPackage repositoryPackage = (RepositoryPackage) o;
                        // Builds a map from each requested column to this package's value, keyed
                        // like the header map so outToStream emits the same column order.
                        Map mappedData = columnContentManager.getMappedData(columns, repositoryPackage, RepositoryPackage.class);

                        ExportUtils.outToStream(columns, mappedData, out);
                    }
                }

            }

            // Closing the stream ends the response body; it is closed only when one was obtained.
            out.close();
        }

        // A null ModelAndView tells Spring the response is already complete, so no view is
        // rendered.
        return null;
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
