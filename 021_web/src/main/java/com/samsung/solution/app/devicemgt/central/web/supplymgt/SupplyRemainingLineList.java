/*
 * Produces the rows and column headers of a supply-remaining report for the report generator.
 * getColumns maps each requested column id to a display name, taken from the leaf entries of a
 * portal resource menu. getIterator turns the same column ids into properties to load and runs one
 * device listing query. That query is filtered, restricted and ordered by the supply-remaining
 * manager, and the method returns an iterator over the results. The three collaborators are
 * injected through setters. getIterator needs the listing manager and supply manager set, and
 * getColumns needs the portal service whenever columns are given.
 */
package com.samsung.solution.app.devicemgt.central.web.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.ISupplyRemainingManager;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyListSettings;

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

public class SupplyRemainingLineList implements ILineList<SupplyListSettings, IResource>
{
    /**
    * Instance of {@link IListingManagerService}
    */
    private IListingManagerService listingManagerService;
    /**
     * Source of the resource menu whose leaf entries supply localized column names.
     */
    private IRemoteUiPortalService remoteUiPortalService;

    /**
     * Provides the listing filter, query restrictions and ordering derived from the report
     * settings.
     */
    private ISupplyRemainingManager supplyRemainingManager;
    
    public IListingManagerService getListingManagerService()
    {
        return listingManagerService;
    }
    

    public void setListingManagerService(IListingManagerService listingManagerService)
    {
        this.listingManagerService = listingManagerService;
    }


    public IRemoteUiPortalService getRemoteUiPortalService()
    {
        return remoteUiPortalService;
    }
    

    public void setRemoteUiPortalService(IRemoteUiPortalService remoteUiPortalService)
    {
        this.remoteUiPortalService = remoteUiPortalService;
    }

    
    public ISupplyRemainingManager getSupplyRemainingManager()
    {
        return supplyRemainingManager;
    }
    

    public void setSupplyRemainingManager(ISupplyRemainingManager supplyRemainingManager)
    {
        this.supplyRemainingManager = supplyRemainingManager;
    }


    @Override
    public LinkedHashMap<String, String> getColumns(SupplyListSettings command) throws Exception
    {
        // A null column collection yields an empty header map and skips the menu lookup entirely.
        Collection<String> columns = command.getColumns();
        LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();
        if (columns != null)
        {
            for (String column : columns)
            {
                // Each id is first its own label, so a column with no matching menu entry keeps
                // its raw id as header. LinkedHashMap keeps the order given by the settings.
                translatedColumns.put(column, column);
            }
            IMenu resourceMenu = getRemoteUiPortalService().getResourceMenu("RESOURCE.PROPERTY_LISTING",
                ISupplyRemainingManager.class.getName());
            // Only replaces values of keys already present, so menu entries that were not
            // requested never become columns.
            localizedColumns(resourceMenu, translatedColumns);
        }
        return translatedColumns;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Iterator<IResource> getIterator(SupplyListSettings command) throws Exception
    {
        // A missing injected service is reported before any settings are read.
        if (listingManagerService == null)
        {
            throw new NullArgumentException("Listing manager service is not available");
        }
        if (supplyRemainingManager == null)
        {
            throw new NullArgumentException("supplyRemaining manager service is not available");
        }
        
        Collection<String> columns = command.getColumns();
        if (columns == null)
        {
            // No requested columns means no rows, returned before any listing service is looked
            // up.
            return Collections.<IResource> emptyList().iterator();
        }
        
        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
        for (String column : columns)
        {
            // Each requested column id becomes a property the listing must load for every
            // resource.
            propertiesToLoad.add(new PropertyImpl(column));
        }
        
        // Devices are listed through a service chosen by the device type name plus the manager's
        // filter; a null result means no matching service.
        IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), supplyRemainingManager.getFilterForListingService());
        if (listingService == null)
        {
            throw new RuntimeException("Listing service for provided properties not found");
        }
        
        List<Object> restrictions = supplyRemainingManager.prepareRestrictions(listingService, command);
        List<ListingOrder> order = supplyRemainingManager.prepareOrderingForDevice(command);
        
        Iterator<IResource> supplyIterator = null;
        IQueryFilter queryFilter = null;
        // For a full report the query uses start 0 and limit -1 instead of the page's start and
        // limit taken from the settings.
        if(!command.isCurrentPageOnly())
            queryFilter = listingService.instanceQueryFilter(0,-1, order,restrictions, propertiesToLoad);
        else
            queryFilter = listingService.instanceQueryFilter(command.getStart(),command.getLimit(),order,restrictions, propertiesToLoad);
        supplyIterator = listingService.getListing(queryFilter).iterator();

        return supplyIterator;
    }
    
    /**
     * Walks the menu tree depth-first and looks only at leaves. A leaf whose id is a requested
     * column overwrites that column's label with its display name. If two leaves share an id, the
     * one visited last wins. getChildMenus is expected never to return null.
     */
    private void localizedColumns(IMenu current, LinkedHashMap<String, String> translatedColumns)
    {
        List<IMenu> children = current.getChildMenus();
        if (children.size() > 0)
        {
            for (IMenu child : children)
            {
                localizedColumns(child, translatedColumns);
            }
        }
        else
        {
            if(translatedColumns.containsKey(current.getId()))
            {
                translatedColumns.put(current.getId(), current.getDisplayName());
            }
        }
    }
}
