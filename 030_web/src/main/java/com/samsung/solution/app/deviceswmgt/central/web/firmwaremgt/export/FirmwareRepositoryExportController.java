/*
 * Serves the firmware file repository as a CSV download, on the same path as the history export.
 * The bound StoreRequest goes to the firmware management service; the marker bytes and a localized
 * header row are written, then one row per repository entry. Labels come from the injected
 * MessageSource with the locale from LocaleContextHolder. convertSize shows sizes in megabytes,
 * and nullToBlank turns missing text fields into a single space.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.export;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.IFirmwareManagementService;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.UiComptibleListReply;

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
 * Export Firmware file repository.
 * </pre>
 * 
 * Purpose : Export Firmware file repository.
 */
public class FirmwareRepositoryExportController extends AbstractCommandController implements MessageSourceAware {
	/**
	 * Download name prefix handed to ExportUtils.prepareCsvResponse; the leading double quote is
	 * part of the value.
	 */
	private static final String FILE_NAME = "\"FirmwareFileList_";
	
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
    	
		// The command object is bound from the request by AbstractCommandController and must be a
		// StoreRequest for this cast to succeed.
		StoreRequest storeRequest = (StoreRequest)command;
		UiComptibleListReply<FirmwareRepositoryInfo> listReply = 
							firmwareManagementService.getFirmwareRepositoryInfo(storeRequest);
    	
    	ExportUtils.prepareCsvResponse(response, FILE_NAME);
    	
    	final ServletOutputStream outputStream = response.getOutputStream();
    	if( outputStream != null)
    	{
    		// Set UTF-16 for result data
    		byte [] utf16Code = {(byte)0xFF,(byte)0xFE}; 
    		// The two marker bytes go out before any text, ahead of the header row, matching the
    		// UTF-16 note above.
    		outputStream.write(utf16Code);
    		
    		Locale locale = LocaleContextHolder.getLocale();
    			
    		// Six header labels, in the same order as the six values written for each entry below.
    		ExportUtils.outToStream(new String[] { 
    				messageSource.getMessage("firmwaremgt.export.repository.file.name", null, locale), 
    				messageSource.getMessage("firmwaremgt.export.repository.size", null, locale),
    				messageSource.getMessage("firmwaremgt.export.repository.version", null, locale),
    				messageSource.getMessage("firmwaremgt.export.repository.uploading.date", null, locale),
    				messageSource.getMessage("firmwaremgt.export.repository.model", null, locale),
    				messageSource.getMessage("firmwaremgt.export.repository.comment", null, locale) }, 
    		outputStream);
    		
    		// With no reply or a zero count, the file holds only the marker bytes and the header
    		// row.
    		if(listReply != null && listReply.getCount() > 0)
    		{
	    		for (FirmwareRepositoryInfo firmwareRepositoryInfo : listReply.getData()) {
	    			
	    			ExportUtils.outToStream(new String[] { 
	    					firmwareRepositoryInfo.getFileName(),
	    					convertSize(firmwareRepositoryInfo.getSize()),
	    					nullToBlank(firmwareRepositoryInfo.getFileVersion()),
	    					(firmwareRepositoryInfo.getUpdateDate()).toString(),
	    					nullToBlank(firmwareRepositoryInfo.getFirmwareModel()),
	    					nullToBlank(firmwareRepositoryInfo.getComment())
	    					}, outputStream);
	    		}
    		}
    		// Closing the stream completes the response body.
    		outputStream.close();
    	}
        // A null return means the response is already written and no view is rendered.
        return null;
    }

	/**
	 * Null becomes a single space; any other value, including an empty string, is returned as is.
	 */
	private String nullToBlank(String value)
	{
		if(value == null )
		{
			return " ";
		}
		else
		{
			return value;
		}
	}
	
	/**
	 * Converts bytes to megabytes by dividing by 1048576 (1024 × 1024) and formatting to two
	 * decimals, so 1572864 becomes 1.50MB. String.format uses the default locale, so the decimal
	 * separator may be a comma. Zero and negative sizes both give 0MB.
	 */
	private String convertSize(long value)
	{
		if( value > 0 )
		{
			float fSize = value/1048576.0f;
			String strSize = String.format("%.2f", fSize);
			return strSize+"MB";	
		}
		else
		{
			return "0MB";	
		}
	}
	
	/**
	 * Injected by Spring through MessageSourceAware before handle uses it for the header labels.
	 */
	private MessageSource messageSource;
	@Override
	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
	}
}
