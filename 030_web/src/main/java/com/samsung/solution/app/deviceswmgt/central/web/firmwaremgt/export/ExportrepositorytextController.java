/*
 * Streams the firmware repository file list as a UTF-16LE CSV download. The bound
 * DataRetrieveParameters command gives the paging, search, sort and column selection. These are
 * copied into a StoreRequest for RepositoryManager. The response then gets a byte-order mark, a
 * header line of localized column names from columnDataManager, and one line per package, mapped
 * column by column through columnContentManager and written by ExportUtils. All three
 * collaborators are set by setter injection and must be present before a request is handled.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.export;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.export.command.DataRetrieveParameters;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.exportdata.IColumnContentManager;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.exportdata.IColumnDataManager;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.repository.RepositoryManager;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.UiComptibleListReply;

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
 * Export controller for the firmware repository file list to CSV file.
 */
public class ExportrepositorytextController extends AbstractCommandController {
  /**
   * The leading quote pairs with the closing quote in the ExportUtils extension. At 12345 seconds
   * the header reads attachment;filename="FirmwareFileList_12345.csv".
   */
  private static final String FILE_NAME = "\"FirmwareFileList_";

  private RepositoryManager repositoryManager;
  private IColumnDataManager columnDataManager;
  private IColumnContentManager columnContentManager;

  public void setRepositoryManager(RepositoryManager repositoryManager) {

    this.repositoryManager = repositoryManager;
  }

  @Override
  protected ModelAndView handle(HttpServletRequest httpServletRequest,
      HttpServletResponse httpServletResponse, Object o, BindException e) throws Exception {

    final DataRetrieveParameters oCmd = (DataRetrieveParameters) o;

    // Headers are set before any body byte is written, because they cannot change once the
    // response is committed.
    ExportUtils.prepareCsvResponse(httpServletResponse, FILE_NAME);

    // collect repository data
    final StoreRequest oStoreRequest = new StoreRequest();
    // start, limit, search, sort and dir are copied one to one, so the export holds exactly the
    // rows those parameters select.
    oStoreRequest.setDir(oCmd.getDir());
    oStoreRequest.setLimit(oCmd.getLimit());
    oStoreRequest.setSearch(oCmd.getSearch());
    oStoreRequest.setSort(oCmd.getSort());
    oStoreRequest.setStart(oCmd.getStart());

    final UiComptibleListReply<FirmwareRepositoryInfo> packagesInfo =
        repositoryManager.getFirmwareRepositoryInfo(oStoreRequest);

    final ServletOutputStream outputStream = httpServletResponse.getOutputStream();

    // The mark goes first so that it precedes every line, which ExportUtils encodes in UTF-16LE.
    if (outputStream != null) {

      // UTF-16, little-endian BOM
      outputStream.write(new byte[] { -1, -2 });

      // Write header
      final Collection<String> columns = oCmd.getColumns();
      // The header and every row use the same columns collection in the same order, so each
      // localized name sits above its own values.
      final Map<String, String> columnNames =
          columnDataManager.getLocalizedColumnMap(columns);

      ExportUtils.outToStream(columns, columnNames, outputStream);

      // A null reply or null data list leaves a file holding only the mark and the header line.
      if (null != packagesInfo) {

        final List<FirmwareRepositoryInfo> repositoryPackages = packagesInfo.getData();

        if (null != repositoryPackages) {

          for (final FirmwareRepositoryInfo repositoryPackage : repositoryPackages) {

            final Map<String, String> mappedData =
                columnContentManager.getMappedData(columns, repositoryPackage,
                    FirmwareRepositoryInfo.class);

            ExportUtils.outToStream(columns, mappedData, outputStream);
          }
        }
      }

      outputStream.close();
    }

    // Returning null tells Spring MVC that the response was written here, so no view is rendered.
    return null;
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
    return this.columnDataManager;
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
    return this.columnContentManager;
  }
}
