/*
 * Exports the firmware update history of one task to the response stream. handle casts the bound
 * command to a StoreRequest, fetches the matching action records from the injected service, and
 * lets ExportUtils prepare the response. It then writes a UTF-16 byte order mark, a localized
 * header row and one row per record, and closes the stream. Header labels and result texts come
 * from the MessageSource injected through MessageSourceAware, resolved for the LocaleContextHolder
 * locale, so both setters must have run before a request arrives.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.export;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.IFirmwareManagementService;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.UiComptibleListReply;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

import java.util.Date;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

/**
 * <pre>
 * Export Firmware history.
 * </pre>
 * 
 * Purpose : Export Firmware history.
 */
public class FirmwareHistoryExportController extends AbstractCommandController implements MessageSourceAware {
	/**
	 * Passed unchanged to ExportUtils.prepareCsvResponse; the leading double quote is part of the
	 * value.
	 */
	private static final String FILE_NAME = "\"FirmwareHistory_";
	
	private IFirmwareManagementService firmwareManagementService;
	
	public IFirmwareManagementService getFirmwareManagementService() {
		return firmwareManagementService;
	}
	
	public void setFirmwareManagementService(IFirmwareManagementService firmwareManagementService) {
		this.firmwareManagementService = firmwareManagementService;
	}
	
	@Override
    protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object command,
                    BindException errors) throws Exception {
    	
		// AbstractCommandController binds the command from request parameters; the cast throws
		// ClassCastException if the controller is configured with another command class.
		StoreRequest storeRequest = (StoreRequest)command;
		UiComptibleListReply<FirmwareUpdateActionRecord> listReply = 
							firmwareManagementService.getFirmwareHistoryByTaskId(storeRequest);
    	
    	ExportUtils.prepareCsvResponse(response, FILE_NAME);
    	
    	final ServletOutputStream outputStream = response.getOutputStream();
    	if( outputStream != null)
    	{
    		// Set UTF-16 for result data
    		byte [] utf16Code = {(byte)0xFF,(byte)0xFE}; 
    		// 0xFF 0xFE is the UTF-16 little-endian byte order mark; writing it before any text
    		// lets readers detect the encoding of everything that follows.
    		outputStream.write(utf16Code);
    		
    		Locale locale = LocaleContextHolder.getLocale();
    			
    		// The twelve header labels line up with the twelve values written per record below, so
    		// adding or moving a column means changing both arrays together.
    		ExportUtils.outToStream(new String[] { 
    				messageSource.getMessage("firmwaremgt.export.history.result", null, locale), 
    				messageSource.getMessage("firmwaremgt.export.history.ip.address", null, locale),
    				messageSource.getMessage("firmwaremgt.export.history.serial.number", null, locale),
    				messageSource.getMessage("firmwaremgt.export.history.uprade.date", null, locale),
    				messageSource.getMessage("firmwaremgt.export.history.file.name", null, locale),
    				messageSource.getMessage("firmwaremgt.export.history.before.os.firmware.version", null, locale),
    				messageSource.getMessage("firmwaremgt.export.history.before.nic.firmware.version", null, locale),
    				messageSource.getMessage("firmwaremgt.export.history.before.engine.firmware.version", null, locale),
    				messageSource.getMessage("firmwaremgt.export.history.after.os.firmware.version", null, locale),
    				messageSource.getMessage("firmwaremgt.export.history.after.nic.firmware.version", null, locale),
    				messageSource.getMessage("firmwaremgt.export.history.after.engine.firmware.version", null, locale),
    				messageSource.getMessage("firmwaremgt.export.history.error.code", null, locale)}, 
    		outputStream);
    		
    		// A null reply or a count of zero leaves only the header row in the output.
    		if(listReply != null && listReply.getCount() > 0)
    		{
	    		for (FirmwareUpdateActionRecord actionRecordInfo : listReply.getData()) {
	    			
	    			ExportUtils.outToStream(new String[] { 
	    					convertResult(actionRecordInfo.getState()),
	    					nullToBlank(actionRecordInfo.getDeviceIpAddress()),
	    					nullToBlank(actionRecordInfo.getDeviceSerialNumber()),
	    					(new Date(actionRecordInfo.getCreationDateMillis())).toString(),
	    					actionRecordInfo.getFileName(),
	    					nullToBlank(actionRecordInfo.getBeforeOsVersion()),
	    					nullToBlank(actionRecordInfo.getBeforeNicVersion()),
	    					nullToBlank(actionRecordInfo.getBeforeEngineVersion()),
	    					nullToBlank(actionRecordInfo.getAfterOsVersion()),
	    					nullToBlank(actionRecordInfo.getAfterNicVersion()),
	    					nullToBlank(actionRecordInfo.getAfterEngineVersion()),
	    					nullToBlank(actionRecordInfo.getErrorCode())
	    					}, outputStream);
	    		}
    		}
    		// Closing here commits the response; returning null below tells Spring MVC the
    		// response is already complete and no view is rendered.
    		outputStream.close();
    	}
        return null;
    }

	/**
	 * Set by Spring through MessageSourceAware; handle and convertResult both dereference it.
	 */
	private MessageSource messageSource;
	
	@Override
	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
	}
	/**
	 * Missing values become a single space rather than an empty string, so a null error code
	 * exports as " ".
	 */
	private String nullToBlank(String value)
	{
		if( value == null)
		{
			return " ";
		}
		else
		{
			return value;
		}
	}
	
	/**
	 * Maps the five known action states to localized labels; any other constant leaves the empty
	 * string, and a null state makes the switch throw NullPointerException.
	 */
	private String convertResult(ActionStateEnum  state)
	{
		String text = "";
		Locale locale = LocaleContextHolder.getLocale();
		switch(state)
		{
			case WAITING:
				text = messageSource.getMessage("firmwaremgt.export.result.waiting", null, locale);
				break;
				
			case IN_PROGRESS:
				text = messageSource.getMessage("firmwaremgt.export.result.inprogress", null, locale);
				break;
				
			case STOPPED:
				text = messageSource.getMessage("firmwaremgt.export.result.stopped", null, locale);
				break;
				
			case FAILED:
				text = messageSource.getMessage("firmwaremgt.export.result.failed", null, locale);
				break;
				
			case SUCCEED:
				text = messageSource.getMessage("firmwaremgt.export.result.succeed", null, locale);
				break;
				
			default:
				break;
		}
		
		return text;
	}
}
