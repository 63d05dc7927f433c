/*
 * Builds the model for a printable firmware repository listing. handle passes the bound
 * StoreRequest to the injected firmware management service to fetch repository entries. It then
 * resolves six column labels through the injected MessageSource for the current locale and sends
 * both to the "/printFirmwareRepository" view. The service and the message source must both be set
 * before handle runs.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.print;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.IFirmwareManagementService;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.UiComptibleListReply;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class FirmwareRepositoryPrintController extends AbstractCommandController
        implements MessageSourceAware {

    /**
     * Model keys the view reads for the header labels and the repository rows.
     */
    private static final String KEY_COLUMNS = "columns";
    private static final String KEY_LIST = "list";

    /**
     * Keys of the "columns" map; each is paired with a localized header resolved in handle.
     */
    private static final String KEY_FILE_NAME = "File Name";
    private static final String KEY_SIZE = "Size";
    private static final String KEY_VERSION = "Version";
    /**
     * The key text is "Uploading Date" and it is filled from the uploading-date message code,
     * although the constant is named for an update date.
     */
    private static final String KEY_UPDATE_DATE = "Uploading Date";
    private static final String KEY_MODEL = "Model";
    private static final String KEY_COMMENT = "Comment";

    private IFirmwareManagementService firmwareManagementService;
    private MessageSource messageSource;

    /**
     * @return the firmwareManagementService
     */
    public IFirmwareManagementService getFirmwareManagementService() {
        return this.firmwareManagementService;
    }

    /**
     * @param firmwareManagementService
     *            the firmwareManagementService to set
     */
    public void setFirmwareManagementService(
            IFirmwareManagementService firmwareManagementService) {
        this.firmwareManagementService = firmwareManagementService;
    }

    /**
     * Fetches one page of repository entries and adds the localized column headers.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected ModelAndView handle(HttpServletRequest request,
            HttpServletResponse response, Object command, BindException errors)
            throws Exception {
        // The command object must be a StoreRequest; any other type fails this cast.
        StoreRequest storeRequest = (StoreRequest) command;
        
        // The request's paging, sort and search values reach the service unchanged.
        UiComptibleListReply<FirmwareRepositoryInfo> listReply = this.firmwareManagementService.getFirmwareRepositoryInfo(storeRequest);
        
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, String> columns = new HashMap<String, String>();
        // Labels follow the locale bound to the current request thread.
        Locale locale = LocaleContextHolder.getLocale();
        
        // A code missing from the bundle makes getMessage throw, because no default message is
        // given.
        columns.put(KEY_FILE_NAME, messageSource.getMessage("firmwaremgt.export.repository.file.name", null, locale));
        columns.put(KEY_SIZE, messageSource.getMessage("firmwaremgt.export.repository.size", null, locale));
        columns.put(KEY_VERSION, messageSource.getMessage("firmwaremgt.export.repository.version", null, locale));
        columns.put(KEY_UPDATE_DATE, messageSource.getMessage("firmwaremgt.export.repository.uploading.date", null, locale));
        columns.put(KEY_MODEL, messageSource.getMessage("firmwaremgt.export.repository.model", null, locale));
        columns.put(KEY_COMMENT, messageSource.getMessage("firmwaremgt.export.repository.comment", null, locale));
        map.put(KEY_COLUMNS, columns);
        
        // When the service returns null, "list" is left out, but the column labels are still
        // rendered.
        if(listReply != null){
            map.put(KEY_LIST, listReply.getData());
        }
        return new ModelAndView("/printFirmwareRepository", map);
    }

    /**
     * Called by Spring through MessageSourceAware before requests are handled.
     */
    public void setMessageSource(MessageSource messageSource) {
        this.messageSource = messageSource;
    }

}
