/*
 * Handles a CSV export of file storage entries. It sets the attachment headers, fetches the list
 * for the bound ListSettings, and then writes a UTF-16LE byte order mark, a header row of
 * localized column names and one row per entry. Every row follows the column order the settings
 * give. The three collaborators are injected through the setters and must all be set before handle
 * runs.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.web.ExportUtils;
import com.samsung.solution.app.deviceswmgt.central.web.IColumnContentManager;
import com.samsung.solution.app.deviceswmgt.central.web.IColumnDataManager;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.FileStorageDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;

import java.util.Collection;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

/**
 * Controller class which returns the content for printing as csv format by using 'filestoragemgt/model/ListSettings' input Parameter.
 * 
 *
 */

public class FileStorageExportController extends AbstractCommandController {

	private IFileStorageFileService fileStorageFileService;
	private IColumnDataManager columnDataManager;
	private IColumnContentManager columnContentManager;
	/**
	 * Carries the opening quote of the file name; ExportUtils appends the timestamp and the
	 * closing quote.
	 */
	private static final String FILE_NAME = "\"filestorage_";

	public IFileStorageFileService getFileStorageFileService() {
		return fileStorageFileService;
	}

	public void setFileStorageFileService(IFileStorageFileService fileStorageFileService) {
		this.fileStorageFileService = fileStorageFileService;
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

	@Override
	protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors)
			throws Exception {
		// Headers are set before the output stream is obtained and written, because a committed
		// response ignores later header changes.
		ExportUtils.prepareCsvResponse(response, FILE_NAME);
		ListSettings settings = (ListSettings)command;

		Collection<String> columns = settings.getColumns();
		// The list is fetched before anything is written, so an exception here leaves the body
		// empty.
		ListWithTotal<FileStorageDTO> listWhTot = fileStorageFileService.getFileStorageList(settings);

		ServletOutputStream outputStream = response.getOutputStream();

		if(outputStream != null) {
			// UTF-16LE byte order mark
			outputStream.write(new byte[] { (byte) 0xFF, (byte) 0xFE });
			// Header row: outToStream looks up each column in columnNames, so the header cells
			// line up with the data cells written below.
			Map<String, String> columnNames = columnDataManager.getLocalizedColumnMap(columns);

			ExportUtils.outToStream(columns, columnNames, outputStream);

			// With a null result or a total of 0, only the header row is exported.
			if(listWhTot != null && listWhTot.getTotal() > 0) {
				for(FileStorageDTO dto : listWhTot.getList()) {
					// Converts each entry into column-keyed text through the getter named after
					// each column.
					Map<String, String> mappedData = columnContentManager.getMappedData(columns, dto, FileStorageDTO.class);

					ExportUtils.outToStream(columns, mappedData, outputStream);
				}
			}

			outputStream.close();
		}

		// Returning null tells Spring MVC that the response was written here and no view should be
		// rendered.
		return null;
	}

}
