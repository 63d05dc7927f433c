/*
 * Prepares the printable view of the file storage task history. handle fetches the history for the
 * bound ListSettings and resolves localised titles for the known history columns. It converts each
 * entry into a column-key-to-text map, then hands all three to the /historyPrint view as the model
 * entries ids, columns and list. The service, message source and column content manager are
 * injected through setters and must be present before handle runs.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.web.IColumnContentManager;
import com.samsung.solution.app.deviceswmgt.central.web.IColumnDataManager;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.HistoryDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class FileStorageHistoryPrintController extends AbstractCommandController implements MessageSourceAware {
	private IFileStorageManagementService fileStorageManagementService;
	private MessageSource messageSource;
	private IColumnDataManager columnDataManager;
	private IColumnContentManager columnContentManager;
	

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
	 * Set message source.
	 * 
	 * @param messageSource	message source
	 */
	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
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
	 * Unlike the CSV export, this handler only builds a model; nothing is written to the response
	 * directly, and rendering is left to the view.
	 */
	@Override
	protected ModelAndView handle(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors) throws Exception {
		
		ListSettings settings = (ListSettings) command;
		Collection<String> columns = settings.getColumns();
		ListWithTotal<HistoryDTO> listWhTot = fileStorageManagementService.getTaskHistoryList(settings);
	
		Map<String, Object> map1 = new HashMap<String, Object>();
		Map<String, String> columnNames = new HashMap<String, String>();

		// ids holds the requested column keys, the same collection used to build each row map
		// below, while columns maps column keys to titles.
		map1.put("ids", columns);

		Locale locale = LocaleContextHolder.getLocale();
		
		// Titles use the same message keys as the CSV export. An unresolved key makes Spring's
		// MessageSource throw NoSuchMessageException, and the request fails before the view is
		// built.
		columnNames.put("result", messageSource.getMessage("filestorage.export.header.result", null, locale));
		columnNames.put("info", messageSource.getMessage("filestorage.export.header.information", null, locale));
		columnNames.put("modelName", messageSource.getMessage("filestorage.export.header.modelname", null, locale));
		columnNames.put("ipAddress", messageSource.getMessage("filestorage.export.header.ipaddress", null, locale));
		columnNames.put("startTime", messageSource.getMessage("filestorage.export.header.starttime", null, locale));
		columnNames.put("fileName", messageSource.getMessage("filestorage.export.header.name", null, locale));
		columnNames.put("fileType", messageSource.getMessage("filestorage.export.header.type", null, locale));
		columnNames.put("fileID", messageSource.getMessage("filestorage.export.header.fileid", null, locale));
		columnNames.put("errorCode", messageSource.getMessage("filestorage.export.header.errorcode", null, locale));
		

		
		map1.put("columns", columnNames);
		
		// All entries are mapped in one call, using the requested columns and HistoryDTO as the
		// type to read, giving one map per history entry.
		List<Map<String, String>> data = columnContentManager.getMappedDataList(columns, listWhTot.getList(), HistoryDTO.class);
		
		map1.put("list", data);
		
		
		// The view name is returned with a leading slash exactly as written; how it resolves
		// depends on the configured view resolver.
		return new ModelAndView("/historyPrint", map1);

	}

}
