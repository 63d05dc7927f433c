/*
 * Builds a print model of the firmware repository in which the caller picks which columns appear.
 * handle copies the paging, search and sort values of the bound DataRetrieveParameters into a new
 * StoreRequest and queries the repository manager with it. The column data manager then turns the
 * chosen column ids into localized names, and the column content manager turns each
 * FirmwareRepositoryInfo into a map of strings per column. The model holds "ids", "columns" and
 * "list" and goes to "/printFirmwareView", the same view the task actions controller uses. All
 * three collaborators must be injected before handle runs.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.print;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.export.command.DataRetrieveParameters;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.exportdata.IColumnContentManager;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.exportdata.IColumnDataManager;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.repository.RepositoryManager;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.UiComptibleListReply;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class PrintrepositoryController extends AbstractCommandController {
    /**
     * Model keys: "ids" holds the chosen column ids, "columns" their localized names and "list"
     * the row maps.
     */
    private static final String KEY_IDS = "ids";
    private static final String KEY_COLUMNS = "columns";
    private static final String KEY_LIST = "list";

    private RepositoryManager repositoryManager;
    private IColumnDataManager columnDataManager;
    private IColumnContentManager columnContentManager;

    public void setRepositoryManager(RepositoryManager repositoryManager) {
        this.repositoryManager = repositoryManager;
    }

    public RepositoryManager getRepositoryManager() {
        return this.repositoryManager;
    }

    /**
     * Collects one page of repository entries, restricted to the requested columns.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected ModelAndView handle(HttpServletRequest request,
            HttpServletResponse response, Object command, BindException errors)
            throws Exception {
        DataRetrieveParameters cmd = (DataRetrieveParameters) command;
        
        // This one collection drives the ids, the localized names and the row mapping, so headers
        // and cells stay aligned on the same column set.
        Collection<String> columns = cmd.getColumns();
        
        // Only dir, limit, search, sort and start are copied; every other field of the new
        // StoreRequest keeps its default value.
        StoreRequest storeRequest = new StoreRequest();
        storeRequest.setDir(cmd.getDir());
        storeRequest.setLimit(cmd.getLimit());
        storeRequest.setSearch(cmd.getSearch());
        storeRequest.setSort(cmd.getSort());
        storeRequest.setStart(cmd.getStart());
        
        // The query goes to the repository manager directly rather than to a firmware management
        // service.
        UiComptibleListReply<FirmwareRepositoryInfo> packagesInfo = this.repositoryManager
                .getFirmwareRepositoryInfo(storeRequest);
        
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_IDS, columns);
        // Returns a map from each requested column id to its localized header.
        Map<String, String> columnNames = columnDataManager
                .getLocalizedColumnMap(columns);
        map.put(KEY_COLUMNS, columnNames);

        // The class argument tells the content manager which record type it reads the column
        // values from.
        List<Map<String, String>> data = columnContentManager
                .getMappedDataList(columns, packagesInfo.getData(),
                        FirmwareRepositoryInfo.class);
        map.put(KEY_LIST, data);
        return new ModelAndView("/printFirmwareView", map);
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
