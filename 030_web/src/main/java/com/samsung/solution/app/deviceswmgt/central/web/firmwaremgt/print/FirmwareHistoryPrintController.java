/*
 * Builds the model for a printable page of firmware update history for one task and renders the
 * "/printFirmwareHistory" view. handle casts the bound command to a StoreRequest and asks the
 * firmware management service for that task's history records. It then fills localized column
 * headers, localized labels for the task states, a date formatter and the record list into one
 * model map. Both collaborators are injected through setters: the service directly, and the
 * message source through MessageSourceAware. Both must be set before handle runs.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.print;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.IFirmwareManagementService;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.UiComptibleListReply;

import java.text.SimpleDateFormat;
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

/**
 * The superclass binds request parameters into the command object before calling handle. The cast
 * in handle assumes that object is a StoreRequest and fails with ClassCastException otherwise.
 */
public class FirmwareHistoryPrintController extends AbstractCommandController implements MessageSourceAware{
    /**
     * Model keys the print view reads: "columns" holds the header map and "list" holds the
     * records.
     */
    private static final String KEY_COLUMNS = "columns";
    private static final String KEY_LIST = "list";
    
    /**
     * Fixed English keys of the column header map; each value is the header text resolved from the
     * message source for the request locale.
     */
    private static final String KEY_RESULT = "Result";
    private static final String KEY_IP_ADDRESS = "IP Address";
    private static final String KEY_SERIAL_NUMBER = "Serial Number";
    private static final String KEY_UPDATE_DATE = "Update Date";
    private static final String KEY_FILE_NAME = "File Name";
    private static final String KEY_START_MAIN_VER = "Start Main Version";
    private static final String KEY_START_NIC_VER = "Start NIC Version";
    private static final String KEY_START_ENG_VER = "Start Eng Version";
    private static final String KEY_END_MAIN_VER = "Finish Main Version";
    private static final String KEY_END_NIC_VER = "Finish NIC Version";
    private static final String KEY_END_ENG_VER = "Finish Eng Version";
    private static final String KEY_ERROR_CODE = "Error Code";
    
    /**
     * "state" is the model key for the state label map; the five state names below are its keys,
     * each paired with a localized label.
     */
    private static final String KEY_STATE = "state";
    private static final String KEY_WAITING = "WAITING";
    private static final String KEY_IN_PROGRESS = "IN_PROGRESS";
    private static final String KEY_STOPPED = "STOPPED";
    private static final String KEY_FAILED = "FAILED";
    private static final String KEY_SUCCEED = "SUCCEED";


    /**
     * Set by dependency injection; if it is left unset, handle throws NullPointerException at the
     * history lookup.
     */
    private IFirmwareManagementService firmwareManagementService;
    private MessageSource messageSource;

    public IFirmwareManagementService getFirmwareManagementService() {
        return this.firmwareManagementService;
    }

    public void setFirmwareManagementService(
            IFirmwareManagementService firmwareManagementService) {
        this.firmwareManagementService = firmwareManagementService;
    }

    /**
     * Each call builds fresh maps, so no model data is shared between requests.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected ModelAndView handle(HttpServletRequest request,
            HttpServletResponse response, Object command, BindException errors)
            throws Exception {
        StoreRequest storeRequest = (StoreRequest) command;
        
        // May return null; that case is handled further down, where the list is skipped.
        UiComptibleListReply<FirmwareUpdateActionRecord> listReply = this.firmwareManagementService.getFirmwareHistoryByTaskId(storeRequest);
        
        Map<String, Object> map = new HashMap<String, Object>();
        // A HashMap carries no column order, so the view has to look up headers by key rather than
        // iterate in display order.
        Map<String, String> columns = new HashMap<String, String>();
        Map<String, String> state = new HashMap<String, String>();
        // The locale Spring has bound to the current request thread; every label and the date
        // pattern below use it.
        Locale locale = LocaleContextHolder.getLocale();
        
        // getMessage with no default throws NoSuchMessageException when a key is missing from the
        // bundles, so each key here must exist.
        columns.put(KEY_RESULT, messageSource.getMessage("firmwaremgt.export.history.result", null, locale));
        columns.put(KEY_IP_ADDRESS, messageSource.getMessage("firmwaremgt.export.history.ip.address", null, locale));
        columns.put(KEY_SERIAL_NUMBER, messageSource.getMessage("firmwaremgt.export.history.serial.number", null, locale));
        columns.put(KEY_UPDATE_DATE, messageSource.getMessage("firmwaremgt.export.history.uprade.date", null, locale));
        columns.put(KEY_FILE_NAME, messageSource.getMessage("firmwaremgt.export.history.file.name", null, locale));
        columns.put(KEY_START_MAIN_VER, messageSource.getMessage("firmwaremgt.export.history.before.os.firmware.version", null, locale));
        columns.put(KEY_START_NIC_VER, messageSource.getMessage("firmwaremgt.export.history.before.nic.firmware.version", null, locale));
        columns.put(KEY_START_ENG_VER, messageSource.getMessage("firmwaremgt.export.history.before.engine.firmware.version", null, locale));
        columns.put(KEY_END_MAIN_VER, messageSource.getMessage("firmwaremgt.export.history.after.os.firmware.version", null, locale));
        columns.put(KEY_END_NIC_VER, messageSource.getMessage("firmwaremgt.export.history.after.nic.firmware.version", null, locale));
        columns.put(KEY_END_ENG_VER, messageSource.getMessage("firmwaremgt.export.history.after.engine.firmware.version", null, locale));
        columns.put(KEY_ERROR_CODE, messageSource.getMessage("firmwaremgt.export.history.error.code", null, locale));
        map.put(KEY_COLUMNS, columns);
        
        state.put(KEY_WAITING, messageSource.getMessage("firmwaremgt.export.result.waiting", null, locale));
        state.put(KEY_IN_PROGRESS, messageSource.getMessage("firmwaremgt.export.result.inprogress", null, locale));
        state.put(KEY_STOPPED, messageSource.getMessage("firmwaremgt.export.result.stopped", null, locale));
        state.put(KEY_FAILED, messageSource.getMessage("firmwaremgt.export.result.failed", null, locale));
        state.put(KEY_SUCCEED, messageSource.getMessage("firmwaremgt.export.result.succeed", null, locale));
        map.put(KEY_STATE, state);
        // the update date as text (the records keep milliseconds), in the firmware screens' pattern
        map.put("dateFormat", new SimpleDateFormat(messageSource.getMessage("firmwaremgt.date.format", null, locale), locale));
       
        
        // With a null reply the "list" key is absent from the model, and the view gets only
        // headers, labels and the date format.
        if(listReply != null){
            map.put(KEY_LIST, listReply.getData());
        }
        return new ModelAndView("/printFirmwareHistory", map);
        
    }

    /**
     * Called by the Spring container because the class implements MessageSourceAware; handle
     * relies on this having run.
     */
    public void setMessageSource(MessageSource messageSource) {
        this.messageSource = messageSource;
    }

}
