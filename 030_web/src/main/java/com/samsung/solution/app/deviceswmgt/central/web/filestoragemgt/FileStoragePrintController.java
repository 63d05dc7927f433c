/*
 * Builds the model for a printable file storage listing. The command object is cast to
 * `ListSettings`, and its column ids are used three times: to query the file list through the file
 * service, to get localized column headers from the column data manager, and to map each listed
 * row into column-keyed strings through the column content manager. The three results go under the
 * keys "ids", "columns" and "list" for the "/print" view. All three collaborators are injected
 * through the setters and must be set before a request arrives.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.web.IColumnContentManager;
import com.samsung.solution.app.deviceswmgt.central.web.IColumnDataManager;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.FileStorageDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class FileStoragePrintController extends AbstractCommandController {


    private IFileStorageFileService fileStorageFileService;
    private IColumnDataManager columnDataManager;
    private IColumnContentManager columnContentManager;

    public IFileStorageFileService getFileStorageFileService() {
        return fileStorageFileService;
    }

    public void setFileStorageFileService(IFileStorageFileService fileStorageFileService) {
        this.fileStorageFileService = fileStorageFileService;
    }

    public void setColumnDataManager(IColumnDataManager columnDataManager){
        this.columnDataManager=columnDataManager;
    }

    public IColumnDataManager getColumnDataManager(){
        return columnDataManager;
    }


    public void setColumnContentManager(IColumnContentManager columnContentManager){
        this.columnContentManager=columnContentManager;
    }

    public IColumnContentManager getColumnContentManager(){
        return columnContentManager;
    }

    /*
     * (non-Javadoc)
     * @see org.springframework.web.servlet.mvc.AbstractCommandController#handle(javax.servlet.http.HttpServletRequest,
     * 		javax.servlet.http.HttpServletResponse, java.lang.Object, org.springframework.validation.BindException)
     */
    @Override
    protected ModelAndView handle(final HttpServletRequest request,
                                  final HttpServletResponse response, final Object command,
                                  final BindException errors) throws Exception {
        // The framework has already bound the request parameters into this command, so the cast
        // holds only when the controller is configured with `ListSettings` as its command class.
        ListSettings settings = (ListSettings) command;

        Collection<String> columns=settings.getColumns();
        // The same settings that pick the columns also drive the query, so the rows fetched and
        // the columns printed come from one request.
        ListWithTotal<FileStorageDTO> listWhTot=fileStorageFileService.getFileStorageList(settings);

        Map<String, Object> model = new HashMap<String, Object>();
        // The raw column ids are kept so the view can order cells; the map stored under "columns"
        // gives their display names.
        model.put("ids", columns);

        Map<String,String> columnNames=columnDataManager.getLocalizedColumnMap(columns);
        model.put("columns", columnNames);
        // Only the list part of the `ListWithTotal` is used; the total is ignored for printing.
        // The list is cast to a raw `List` before it is passed along with the column ids and
        // `FileStorageDTO.class`, and each result row maps a column to its text.
        List<Map<String, String>>data=columnContentManager.getMappedDataList(columns,(List)(listWhTot.getList()),FileStorageDTO.class);
        model.put("list",data);

        // The view is chosen by name, so the mapping of "/print" to a page lives in view resolver
        // configuration.
        return new ModelAndView("/print", model);
    }

}
