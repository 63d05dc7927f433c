/*
 * Supplies a report line list of device resources, with columns and paging taken from
 * SupplyListSettings. getColumns maps each requested column id to a display name found in the
 * portal's resource menu and keeps the id when no name is found. getIterator builds a device
 * listing query whose filter, restrictions and ordering all come from the template manager, and it
 * loads only the requested columns as properties. Dependencies are injected through setters, so
 * the listing and template managers must be set before getIterator, and the portal service before
 * getColumns with columns present.
 */
package com.samsung.solution.app.devicemgt.central.web.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.ISupplyThresholdTemplateManager;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.IDeviceAssociatedWithTemplate;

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

public class SupplyDeviceTemplateLineList implements ILineList<SupplyListSettings, IResource> {

    private IListingManagerService listingManagerService;
    private IRemoteUiPortalService remoteUiPortalService;
    private ISupplyThresholdTemplateManager supplyThresholdTemplateManager;

    private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";

    public IListingManagerService getListingManagerService() {
        return listingManagerService;
    }

    public void setListingManagerService(IListingManagerService listingManagerService) {
        this.listingManagerService = listingManagerService;
    }

    public IRemoteUiPortalService getRemoteUiPortalService() {
        return remoteUiPortalService;
    }

    public void setRemoteUiPortalService(IRemoteUiPortalService remoteUiPortalService) {
        this.remoteUiPortalService = remoteUiPortalService;
    }

    public ISupplyThresholdTemplateManager getSupplyThresholdTemplateManager() {
        return supplyThresholdTemplateManager;
    }

    public void setSupplyThresholdTemplateManager(ISupplyThresholdTemplateManager supplyThresholdTemplateManager) {
        this.supplyThresholdTemplateManager = supplyThresholdTemplateManager;
    }

    @Override
    public LinkedHashMap<String, String> getColumns(SupplyListSettings command) throws Exception {
        // Null columns give an empty map without contacting the portal.
        Collection<String> columns = command.getColumns();
        LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();
        if (columns != null) {
            for (String column : columns) {
                // Each id first maps to itself, so a column with no matching menu leaf keeps its
                // raw id as its label. LinkedHashMap keeps the requested column order.
                translatedColumns.put(column, column);
            }
            IMenu resourceMenu = getRemoteUiPortalService().getResourceMenu(RESOURCE_PROPERTY_LISTING, IDeviceAssociatedWithTemplate.class.getName());
            localizedColumns(resourceMenu, translatedColumns);
        }
        return translatedColumns;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Iterator<IResource> getIterator(SupplyListSettings command) throws Exception {

        // Both managers are checked before anything else runs, so a missing dependency fails fast
        // with a message rather than a later NullPointerException.
        if (listingManagerService == null) {
            throw new NullArgumentException("Listing manager service is not available");
        }
        if (supplyThresholdTemplateManager == null) {
            throw new NullArgumentException("supplyThresholdTemplate Manager service is not available");
        }
        Collection<String> columns = command.getColumns();
        // Null columns yield an empty iterator, matching the empty map from getColumns.
        if (columns == null) {
            return Collections.<IResource>emptyList().iterator();
        }
        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
        for (String column : columns) {
            propertiesToLoad.add(new PropertyImpl(column));
        }

        // The listing service is picked by the IDevice class name together with a filter from the
        // template manager; a null result is treated as fatal below.
        IListingService<IResource> listingService = listingManagerService.getService(
                IDevice.class.getName(), supplyThresholdTemplateManager.getFilterForDevicetemplateListingservice());

        if (listingService == null) {
            throw new RuntimeException("Listing service for provided properties not found");
        }

        List<Object> restrictions = supplyThresholdTemplateManager.prepareRestrictionsForDeviceTemplate(listingService, command);
        List<ListingOrder> order = supplyThresholdTemplateManager.prepareOrderingForDeviceTemplate(command);
        Iterator<IResource> supplyIterator = null;
        IQueryFilter queryFilter = null;
        // A full export asks for start 0 and limit -1 instead of the page window. Only
        // current-page requests use the command's start and limit.
        if (command.isCurrentPageOnly() == false) {
            queryFilter = listingService.instanceQueryFilter(0, -1, order, restrictions, propertiesToLoad);
        } else {
            queryFilter = listingService.instanceQueryFilter(command.getStart(), command.getLimit(), order, restrictions, propertiesToLoad);
        }
        supplyIterator = listingService.getListing(queryFilter).iterator();
        return supplyIterator;
    }

    // Replaces column ids with the display names of the matching leaf menu entries.
    private void localizedColumns(IMenu current, LinkedHashMap<String, String> translatedColumns) {

        // getChildMenus must not return null. Only leaves are checked, so ids on inner menus are
        // ignored. Children are visited depth-first in order, so if one id appears on several
        // leaves the last one visited sets the name.
        List<IMenu> children = current.getChildMenus();
        if (children.size() > 0) {
            for (IMenu child : children) {
                localizedColumns(child, translatedColumns);
            }
        } else {
            if (translatedColumns.containsKey(current.getId())) {
                translatedColumns.put(current.getId(), current.getDisplayName());
            }
        }
    }
}
