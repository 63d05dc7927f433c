/*
 * Feeds discovery results into the report generator's line-list contract. getColumns turns the
 * requested column names into display headings, and getIterator runs the listing query for
 * DiscoveryResult rows with the caller's filter, sort and page window. Restrictions come from
 * DiscoveryManagementService.createCriterion. Headings are read from the XOA resource bundle of
 * the OSGi bundle passed to setBundle. Both setBundle and setListingManagerService must be called
 * before use.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.reportgenerator.controller.ILineList;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.lang.NullArgumentException;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;

public class DiscoveryLineList implements ILineList<DiscoveryResultModelParameters, IResource> {

    private IListingManagerService listingManagerService;
    
    private Bundle bundle;

    /**
     * Maps result property names to resource-bundle keys for their headings; getColumns shows any
     * name not listed here unchanged.
     */
    private static final Map<String, String> columnMap =
    	new HashMap<String, String>() {
    		{ // anonymous initializer block
    		    put("status", "devicemgm.discovery.result.column.status");
    		    put("description", "devicemgm.discovery.result.column.description");
    		    put("discoveryAlgorithmInfos", "devicemgm.discovery.result.column.algorithm");
    		    put("deviceDiscoveredTime", "devicemgm.discovery.result.column.time");
    		    put("deviceHostName", "devicemgm.discovery.result.column.host");
    		    put("ipAddress", "devicemgm.discovery.result.column.ipaddress");
    		    put("deviceSerialNumber", "devicemgm.discovery.result.column.serial");
    		    put("deviceMacAddress", "devicemgm.discovery.result.column.mac");
    		    put("deviceModelName", "devicemgm.discovery.result.column.model");
    		}
    	};
	
	public IListingManagerService getListingManagerService() {
		return listingManagerService;
	}

	public void setListingManagerService(IListingManagerService listingManagerService) {
		this.listingManagerService = listingManagerService;
	}
	
	/**
	 * Returns the rows of the requested page, or an iterator over all matching rows when the
	 * settings give no page size. Throws when the listing manager is unset or no listing service
	 * exists for DiscoveryResult.
	 */
	public Iterator<IResource> getIterator(DiscoveryResultModelParameters settings) throws Exception {

		if (listingManagerService == null) 
		{
			throw new NullArgumentException("Listing manager service is not available");
		}

		Collection<String> columns = settings.getColumns();
		// A null column list returns an empty iterator before any service lookup.
		if (columns == null) 
		{
			return Collections.<IResource> emptyList().iterator();
		}

		Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
		for (String column : columns) {
			propertiesToLoad.add(new PropertyImpl(column));
		}

		IListingService<IResource> listingService = listingManagerService.getService(DiscoveryResult.class.getName());
		if (listingService == null) {
			throw new RuntimeException("Listing service for provided properties not found");
		}

        // Restrictions are built from the same settings object, so its filter fields narrow the
        // rows returned.
        List<Object> restrictions = DiscoveryManagementService.createCriterion(settings, listingService.getRestrictionFactory());
        
		List<ListingOrder> orderList = null;
		if (settings.getSortFieldName() != null) 
		{
			orderList = new ArrayList<ListingOrder>();
			// ListingOrder receives the negation of the descending flag; with no sort field,
			// orderList stays null and no order is passed.
			orderList.add(new ListingOrder(settings.getSortFieldName(), !settings.isSortFieldDescending())); 
		}

		int pageSize = settings.getPageSize();
		if (pageSize == 0) 
		{
            pageSize = 10;
		}

        int from = settings.getStart();
        
        Iterator<IResource> discoveryIterator = null;
        
        // A page size of 0 means all rows. Only the criteria and order of the filter reach
        // getIterator, so its 0 and 100 window is not passed on.
        if (settings.getPageSize() == 0) 
        {
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 100, orderList, restrictions);
            discoveryIterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
        }
        else
        {
	        // Example: start 20 and page size 10 pass offset 20 and size 10, and the page comes
	        // back as one loaded list.
	        IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions);
	        List<IResource> list = listingService.getListing(queryFilter);
	        
	        discoveryIterator = list.iterator();
        }

		return discoveryIterator;
	}

    /**
     * Looks up a heading by key. Returns the text, the key itself when the bundle lacks that key,
     * or an empty string when no bundle could be loaded.
     */
    private String getResourceString(String resourceKey)
    {
    	Locale locale = null;
    	String sResult = "";
    	String resourceFilePath = "/META-INF/xoa/XOA";
    	ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
    	
    	// If the first load fails, the thread's LocaleContextHolder locale is saved and replaced
    	// by the JVM default before one retry.
    	if (resourceBundle == null) {
    		locale = LocaleContextHolder.getLocale();
    		LocaleContextHolder.setLocale(Locale.getDefault());
           	resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
    	}
    	
    	if (resourceBundle != null) {
    		try
    		{
    			sResult = resourceBundle.getString(resourceKey);
    		}
    		catch(MissingResourceException exception)
    		{
    			sResult = resourceKey;
    		}
    	}

    	// Restores the saved locale so the change ends with this call; locale is still null when
    	// the first load succeeded, so nothing is reset in that case.
    	if (locale != null) {
    		LocaleContextHolder.setLocale(locale);
    	}    	
    	
    	return sResult;
	}

	/**
	 * Keeps the caller's column order in a LinkedHashMap from column name to heading. A null
	 * column list gives an empty map, and a repeated name stays in its first position.
	 */
	public LinkedHashMap<String, String> getColumns(DiscoveryResultModelParameters command) throws Exception {
		Collection<String> columns = command.getColumns();
		LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();
		if(columns != null) {
			for(String column : columns) {
				if(columnMap.get(column) != null){
					translatedColumns.put(column, getResourceString(columnMap.get(column)));
				}
				else {
					translatedColumns.put(column, column);
				}
			}
		}
		return translatedColumns ;
	}
	
    /**
     * Stores the owning bundle, which getResourceString loads its resource bundle from, so this
     * must run before any heading is requested.
     */
    public void setBundle(BundleContext bContext)
    {
    	bundle = bContext.getBundle();
    }
}
