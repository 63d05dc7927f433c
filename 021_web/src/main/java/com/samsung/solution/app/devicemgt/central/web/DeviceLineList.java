/*
 * Supplies rows and column headers for a device report. getIterator turns the requested columns
 * into properties, asks the listing manager for a device listing service and returns either an
 * iterator-based first batch or one page of devices. getColumns maps each column to itself, then
 * replaces it with the display name from the device property menu. The three services are injected
 * through setters and must be set before use; getIterator checks two of them, getColumns uses the
 * portal service directly.
 */
package com.samsung.solution.app.devicemgt.central.web;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManagementService;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceListSettings;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.reportgenerator.controller.ILineList;

import org.apache.commons.lang.NullArgumentException;

public class DeviceLineList implements ILineList<DeviceListSettings, IResource> {

    private IListingManagerService listingManagerService;
    private IDeviceManagementService deviceManagementService;
    private IRemoteUiPortalService remoteUiPortalService;

    public IListingManagerService getListingManagerService() {
        return listingManagerService;
    }

    public void setListingManagerService(
            IListingManagerService listingManagerService) {
        this.listingManagerService = listingManagerService;
    }

    @Override
    public Iterator<IResource> getIterator(DeviceListSettings deviceListSettings)
            throws Exception {
        // Fails early with a clear message when injection was skipped, rather than with a bare
        // NullPointerException later.
        if (listingManagerService == null) {
            throw new NullArgumentException(
                    "Listing manager service is not available");
        }
        if (deviceManagementService == null) {
            throw new NullArgumentException(
                    "Device Management Service is not available");
        }
        Collection<String> columns = deviceListSettings.getColumns();
        // No columns means no properties to load, so an empty iterator is returned without
        // touching the listing service.
        if (columns == null) {
            return Collections.<IResource> emptyList().iterator();
        }
        final Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
        for (String column : columns) {
            propertiesToLoad.add(new PropertyImpl(column));
        }

        // The listing service is looked up by device type and the exact property set; null means
        // none can provide these columns.
        final IListingService<IResource> listingService = listingManagerService
                .getService(IDevice.class.getName(), propertiesToLoad);
        if (listingService == null) {
            throw new RuntimeException(
                    "Listing service for provided properties not found");
        }
        // Restrictions come from the injected service and ordering from a static helper, both
        // derived from the same settings.
        final List<Object> restrictions = deviceManagementService.prepareDeviceListRestrictions(deviceListSettings, listingService);
        final List<ListingOrder> order = DeviceManagementService
                .prepareDeviceListOrdering(deviceListSettings);

        Iterator<IResource> deviceIterator = null;
        // Page number 0 draws an iterator from the filter's criteria and order instead of calling
        // getListing; the filter gets 0 and 100 in the from and size positions used by the other
        // branch.
        if (deviceListSettings.getPageNumber() == 0) {
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0,
                    100, order, restrictions);
            deviceIterator = listingService.getIterator(
                    queryFilter.getCriteria(), queryFilter.getOrder());
        } else {
            int pageSize = deviceListSettings.getPageSize();
            // Pages are 1-based here: page 3 with page size 20 gives from = 40, so rows 40 to 59.
            int from = (deviceListSettings.getPageNumber() - 1) * pageSize;
            IQueryFilter queryFilter = listingService.instanceQueryFilter(from,
                    pageSize, order, restrictions);
            List<IResource> list = listingService.getListing(queryFilter);
            deviceIterator = list.iterator();
        }
        return deviceIterator;
    }

    @Override
    public LinkedHashMap<String, String> getColumns(DeviceListSettings command)
            throws Exception {
        Collection<String> columns = command.getColumns();
        // LinkedHashMap keeps the requested column order; each column starts as its own header so
        // untranslated columns still have a label.
        LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();
        if (columns != null) {
            for (String column : columns) {
                translatedColumns.put(column, column);
            }
            final IMenu resourceMenu = getRemoteUiPortalService()
                    .getResourceMenu("RESOURCE.PROPERTY_LISTING",
                            IDevice.class.getName());
            localizedColumns(resourceMenu, translatedColumns);
        }
        return translatedColumns;
    }

    public IRemoteUiPortalService getRemoteUiPortalService() {
        return remoteUiPortalService;
    }

    public void setRemoteUiPortalService(
            IRemoteUiPortalService remoteUiPortalService) {
        this.remoteUiPortalService = remoteUiPortalService;
    }

    public IDeviceManagementService getDeviceManagementService() {
        return deviceManagementService;
    }

    public void setDeviceManagementService(IDeviceManagementService deviceManagementService) {
        this.deviceManagementService = deviceManagementService;
    }

    /**
     * Walks the menu tree depth first and matches only leaf menus; a leaf whose id equals a
     * requested column overwrites that header with its display name, and unrequested ids add
     * nothing.
     */
    private void localizedColumns(IMenu current,
            LinkedHashMap<String, String> translatedColumns) {
        List<IMenu> children = current.getChildMenus();
        if (children.size() > 0){
            for (IMenu child : children){
                localizedColumns(child, translatedColumns);
            }
        }else{
            if(translatedColumns.containsKey(current.getId())) {
                translatedColumns.put(current.getId(), current.getDisplayName());
            }
        }
    }

}
