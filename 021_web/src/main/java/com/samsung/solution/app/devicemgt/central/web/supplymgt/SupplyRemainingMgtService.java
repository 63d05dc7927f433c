/*
 * Web-layer facade over the supply-remaining manager. The list, level history, status summary, id
 * and detail calls pass their arguments straight through and return the manager's results and
 * exceptions unchanged. The one exception is getColumns, which builds a column model from the
 * portal's property-listing resource menu and a fixed set of default column ids. Both
 * collaborators come in through the constructor and are used without null checks.
 */
package com.samsung.solution.app.devicemgt.central.web.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.columns.ColumnModel;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.ISupplyRemainingManager;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.exception.SupplyManagementException;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetails;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.web.dto.RemainingHistoryDTO;

import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.solutionplatform.listing.ListWithTotal;

public class SupplyRemainingMgtService
{

    private ISupplyRemainingManager supplyRemainingManager;
    private IRemoteUiPortalService remoteUiPortalService;
    /**
     * Same menu key the report line list uses, so the screen and the report take column names from
     * one menu.
     */
    private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";
    /**
     * Default column ids in this order: device model name, IP address and location, then supply
     * status, type, colorant, current remaining level and expected replacement date.
     */
    private static final String[] DEFAULT_COLUMN_IDS =
        { IDeviceProperties.ModelName.getId(), IDeviceProperties.IpAddress.getId(),
            IDeviceProperties.Location.getId(), MarkerSuppliesLifecycleDetails.Status.getId(),
            MarkerSuppliesLifecycleDetails.SuppliesType.getId(), MarkerSuppliesLifecycleDetails.ColorantValue.getId(),
            MarkerSuppliesLifecycleDetails.CurrentRemaining.getId(),
            MarkerSuppliesLifecycleDetails.ExpectedReplacementDate.getId() };

    public SupplyRemainingMgtService(ISupplyRemainingManager supplyRemainingManager, IRemoteUiPortalService remoteUiPortalService)
    {
        this.supplyRemainingManager = supplyRemainingManager;
        this.remoteUiPortalService = remoteUiPortalService;
    }

    /**
     * Returns one page of rows as property maps, together with the total count the settings
     * select.
     */
    public ListWithTotal<Map<String, Object>> getRemainingList(SupplyListSettings listSettings)
        throws SupplyManagementException
    {
        return supplyRemainingManager.getRemainingList(listSettings);
    }

    public ListWithTotal<Map<String, Object>> getMoreLevelHistory(SupplyListSettings listSetting)
    {

        return supplyRemainingManager.getMoreLevelHistory(listSetting);
    }

    /**
     * Loads the level history of a single supply details record by its numeric id.
     */
    public RemainingHistoryDTO getLevelHistory(long detailsId) throws Exception
    {

        return supplyRemainingManager.getLevelHistory(detailsId);
    }

    public List<Map<String, Object>> getSuppliesStatusSummary(SupplyListSettings listSettings)
        throws SupplyManagementException
    {
        return supplyRemainingManager.getSuppliesStatusSummary(listSettings);
    }

    /**
     * The menu is looked up under the supply-remaining manager's class name on every call, so menu
     * changes show up without caching.
     */
    public ColumnModel getColumns()
    {
        return ColumnModel.fromResourceMenu(
            remoteUiPortalService.getResourceMenu(RESOURCE_PROPERTY_LISTING, ISupplyRemainingManager.class.getName()),
            DEFAULT_COLUMN_IDS);
    }

    /**
     * Returns only the ids of the records the settings select, rather than their rows.
     */
    public List<Long> loadIds(SupplyListSettings listSettings) throws SupplyManagementException
    {
        return supplyRemainingManager.loadIds(listSettings);
    }

    /**
     * Returns the supply rows of one device, passing the device id through unchanged.
     */
    public ListWithTotal<Map<String, Object>> getSuppliesDetail(Long deviceId) throws AbstractBaseException
    {
        return supplyRemainingManager.getSuppliesDetail(deviceId);
    }
}
