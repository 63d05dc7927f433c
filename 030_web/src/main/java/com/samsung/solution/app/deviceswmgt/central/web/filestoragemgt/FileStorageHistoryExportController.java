/*
 * Streams the file storage task history as a downloadable CSV file. handle prepares the response
 * through ExportUtils and fetches the history for the bound ListSettings. It then writes a
 * UTF-16LE byte order mark, a header row of localised column titles and one row per history entry,
 * each written by ExportUtils.outToStream with the requested column list. Collaborators and the
 * message source are injected through setters and must be set before a request is handled.
 * Returning null tells Spring MVC that the response has already been written.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.web.ExportUtils;
import com.samsung.solution.app.deviceswmgt.central.web.IColumnContentManager;
import com.samsung.solution.app.deviceswmgt.central.web.IColumnDataManager;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.HistoryDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class FileStorageHistoryExportController extends AbstractCommandController implements MessageSourceAware {
	private IFileStorageManagementService fileStorageManagementService;
	private IColumnDataManager columnDataManager;
	private IColumnContentManager columnContentManager;
	private MessageSource messageSource;
	
	/**
	 * Passed to ExportUtils.prepareCsvResponse; the leading double quote is part of the value
	 * handed over.
	 */
	private static final String FILE_NAME = "\"filestoragehistory_" ;


	/**
	 * Set message source.
	 * 
	 * @param messageSource
	 *            message source
	 */
	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
	}


	/**
	 * @return the fileStorageManagementService
	 */
	public IFileStorageManagementService getFileStorageManagementService() {
		return fileStorageManagementService;
	}


	/**
	 * @param fileStorageManagementService the fileStorageManagementService to set
	 */
	public void setFileStorageManagementService(
			IFileStorageManagementService fileStorageManagementService) {
		this.fileStorageManagementService = fileStorageManagementService;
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
		return columnDataManager;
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
		return columnContentManager;
	}


	/**
	 * The history is fetched before the output stream is obtained, so a failing query ends the
	 * request before any body bytes are written.
	 */
	@Override
	protected ModelAndView handle(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {

		ExportUtils.prepareCsvResponse(response, FILE_NAME);

		ListSettings settings = (ListSettings) command;
		Collection<String> columns = settings.getColumns();

		ListWithTotal<HistoryDTO> listWhTot;		
		listWhTot = fileStorageManagementService.getTaskHistoryList(settings);

		ServletOutputStream outputStream = response.getOutputStream();
		if (outputStream != null) {
			// UTF-16LE byte order mark
			outputStream.write(new byte[] { (byte) 0xFF, (byte) 0xFE });

			// Header titles are looked up in the request locale. Spring's MessageSource throws
			// NoSuchMessageException for a key it cannot resolve, which would abort the export
			// after the byte order mark has already gone out.
			Map<String, String> columnNames = new HashMap<String, String>();
			Locale locale = LocaleContextHolder.getLocale();
			columnNames.put("result", messageSource.getMessage("filestorage.export.header.result", null, locale));
			columnNames.put("info", messageSource.getMessage("filestorage.export.header.information", null, locale));
			columnNames.put("modelName", messageSource.getMessage("filestorage.export.header.modelname", null, locale));
			columnNames.put("ipAddress", messageSource.getMessage("filestorage.export.header.ipaddress", null, locale));
			columnNames.put("startTime", messageSource.getMessage("filestorage.export.header.starttime", null, locale));
			columnNames.put("fileName", messageSource.getMessage("filestorage.export.header.name", null, locale));
			columnNames.put("fileType", messageSource.getMessage("filestorage.export.header.type", null, locale));
			columnNames.put("fileID", messageSource.getMessage("filestorage.export.header.fileid", null, locale));
			columnNames.put("errorCode", messageSource.getMessage("filestorage.export.header.errorcode", null, locale));
			
			// Header and data rows are both written with the requested columns, so each row's
			// cells follow the same column list as the header.
			ExportUtils.outToStream(columns, columnNames, outputStream);

			// Rows are written only when the reported total is above zero; with a null result or a
			// zero total, the file holds just the byte order mark and the header row.
			if (listWhTot != null && listWhTot.getTotal() > 0) {
				for (HistoryDTO dto : listWhTot.getList()) {					
					// Each entry is turned into a column-key-to-text map by columnContentManager,
					// with HistoryDTO given as the type to read.
					Map<String, String> mappedData = columnContentManager.getMappedData(columns, dto, HistoryDTO.class);
					ExportUtils.outToStream(columns, mappedData, outputStream);
				}
			}

			outputStream.close();
		}

		return null;
	}
	
	/**
	 * Returns an empty string for null or for the literal text "null", otherwise the value
	 * unchanged.
	 */
	private String nullToBlank(String value) {
		if (value == null || value.equals("null"))
			value = "";
		return value;
	}

}
