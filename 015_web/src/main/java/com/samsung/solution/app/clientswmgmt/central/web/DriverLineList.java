/*
 * Lists the driver installation results of one tracked task for a report, with paging, ordering
 * and a free-text search over user and driver name. getIterator queries
 * DriverInstallationTaskEntity rows through a listing service looked up by class name. Before
 * returning them, it rewrites each entity's status, info and installation date in place into
 * translated, locale-formatted text. getColumns turns the requested column names into translated
 * headings through columnMap. listingManagerService must be set, otherwise getIterator logs an
 * error through logService and returns an empty iterator; the static bundle is shared by all
 * instances.
 */
package com.samsung.solution.app.clientswmgmt.central.web;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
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
import java.util.Vector;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.reportgenerator.controller.ILineList;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.hibernate.criterion.Restrictions;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Driver Line List
 *
 */
public class DriverLineList implements ILineList<DriverListSettings, DriverInstallationTaskEntity>{
	/**
	 * Used only to report a missing listingManagerService, so it must be set whenever that service
	 * may be absent.
	 */
	private LogService logService;
    /**
     * Source of the listing service for DriverInstallationTaskEntity.
     */
    private IListingManagerService listingManagerService;
    /**
     * Static, so setBundleContext on any instance changes the bundle that every instance uses for
     * translations.
     */
    private static Bundle bundle;
    /**
     * Maps a column name to the resource key of its heading; installInfo is headed by the
     * Description key and installStatus by the status key.
     */
    private static final Map<String, String> columnMap = new HashMap<String, String>();
    private static final String DATE_FORMAT_KEY = "clsw.filemanagement.dateformat";
    
    static {
		columnMap.put("driverName", "clsw.export.column.title.driverName");
		columnMap.put("userId", "clsw.export.column.title.userId");
		columnMap.put("installationDate", "clsw.export.column.title.installationDate");
		columnMap.put("installInfo", "clsw.export.column.title.Description");
		columnMap.put("installStatus", "clsw.export.column.title.status");
	}
    
    /**
	 * Sets Log Service object.
	 * 
	 * @param logService
	 */
	public void setLogService(LogService logService) {
		this.logService = logService;
	}
	
	/**
     * @return the listingManagerService
     */
    public IListingManagerService getListingManagerService() {
        return listingManagerService;
    }

    /**
     * Sets the listingManagerService
     * 
     * @param listingManagerService
     */
    public void setListingManagerService(IListingManagerService listingManagerService) {
        this.listingManagerService = listingManagerService;
    }
	
	/**
     * Sets the Bundle Context.
     * 
     * @param bundleContext
     */
    public void setBundleContext(BundleContext bundleContext) {
        // Keeps only the bundle, from which getResourceString loads its messages.
        bundle = bundleContext.getBundle();
    }
    
    /**
     * Overiding method of getIterator to list the driver installation results
     * of the tracked task
     */
	@SuppressWarnings("unchecked")
	@Override
	public Iterator<DriverInstallationTaskEntity> getIterator(
			DriverListSettings driverListSettings) throws Exception {
		List<DriverInstallationTaskEntity> taskList = null;
        Iterator<DriverInstallationTaskEntity> driverIterator = null;
        List<ListingOrder> orderList = null;
        if (listingManagerService == null) {
            // If logService is also unset, this call throws NullPointerException.
            logService.log(LogService.LOG_ERROR, "DriverLineList.getIterator ListingManagerService is null. " +
                    "Records will not be fetched from database. Returning empty result set.");
            return Collections.<DriverInstallationTaskEntity>emptyList().iterator();
        }
        List<Object> list = new ArrayList<Object>();
        // driverListSettings must be non-null from here on.
        Collection<String> columns = driverListSettings.getColumns();
        
        // check whether columns is null or not
        if (columns == null) {
            // Without requested columns, no query runs and the result is empty.
            return Collections.<DriverInstallationTaskEntity>emptyList().iterator();
        }
        
        Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
        for (String column: columns) {
            propertiesToLoad.add(new PropertyImpl(column));
        }
        // Unlike DriverFileLineList, the first argument of the query filter comes from getStart,
        // not getPageNumber.
        int pageNo = driverListSettings.getStart();
        int pageSize = driverListSettings.getPageSize();
        // A page size of 0 disables paging by starting at 0 and asking for up to Integer.MAX_VALUE
        // rows.
        if(pageSize ==0){
        	pageNo = 0;
        	pageSize = Integer.MAX_VALUE;
        }
        if (driverListSettings.getOrderColumn() != null) {
            orderList = new Vector<ListingOrder>();
            // The ListingOrder flag means ascending, so it is the inverse of
            // isSortFieldDescending.
            orderList.add(new ListingOrder(driverListSettings.getOrderColumn() , !driverListSettings.isSortFieldDescending()));
        }
        
        String searchString = driverListSettings.getSearchFilter();
        // Add some extra query parameters to the query filter if user is doing free filter search.
        if (searchString != null && searchString.length() != 0) {       	           
            // For example, "adm" becomes "%adm%", matching any userId or driverName that contains
            // adm in any case.
            searchString = "%" + searchString + "%";
			list.add(Restrictions.or(Restrictions.ilike("userId",  searchString), Restrictions.ilike("driverName",  searchString)));
        }      
        
        IListingService<DriverInstallationTaskEntity> listingService = listingManagerService.<DriverInstallationTaskEntity>getService(DriverInstallationTaskEntity.class.getName());
        // This restriction is always added, so rows from other tasks are never listed, even
        // without a search.
        list.add(Restrictions.eq("taskId", new Long(driverListSettings.getTaskTrackId())));
        IQueryFilter queryFilter = listingService.instanceQueryFilter(pageNo, pageSize, orderList, list);
        taskList = listingService.getListing(queryFilter);
        SimpleDateFormat updateDateType,dateFormat;
        // The entities are changed in place, so their fields afterwards hold display text, not the
        // stored values.
        for(DriverInstallationTaskEntity driverInstallationTaskEntity : taskList){
        	
        	String unformattedDate = driverInstallationTaskEntity.getInstallationDate();
        	String installStatus = driverInstallationTaskEntity.getInstallStatus();
        	
        	// Boolean.valueOf is true only for "true" in any case, so "TRUE" shows success, while
        	// "1", null or any other text shows failure.
        	if(Boolean.valueOf(installStatus) == true )
        	{
        		driverInstallationTaskEntity.setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.success"));
        		driverInstallationTaskEntity.setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.complete"));
        	}
        	else
        	{
        		driverInstallationTaskEntity.setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.failure"));
        		driverInstallationTaskEntity.setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.incomplete"));
        	}
        	
        	// Handle the date object
    	    String REPOSITORY_DATE_FORMAT = "EEE MMM d HH:mm:ss Z yyyy";
    		// The stored date must be text in this fixed English pattern; if it does not match,
    		// parse throws ParseException, which leaves getIterator.
    		updateDateType = new SimpleDateFormat(REPOSITORY_DATE_FORMAT, Locale.ENGLISH);
    		
    		Locale locale = LocaleContextHolder.getLocale();
    		// The output pattern comes from DATE_FORMAT_KEY and the current request locale.
    		dateFormat= new SimpleDateFormat(getResourceString(DATE_FORMAT_KEY),locale);        		
    		// A null installation date makes parse throw NullPointerException.
    		Date dateFormatter = updateDateType.parse(unformattedDate);        		
    		String formattedDate= dateFormat.format(dateFormatter);        		
    		driverInstallationTaskEntity.setInstallationDate(formattedDate);
        	}
        
        // The iterator is over the same mutated entity list the listing service returned.
        driverIterator=taskList.iterator(); 
        return driverIterator;
	}

	/**
     * Overriding method to get the columns to be displayed
     */
	@Override
	public LinkedHashMap<String, String> getColumns(DriverListSettings command)
			throws Exception {
		// command must be non-null; null columns give an empty map.
		Collection<String> columns = command.getColumns();
        LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();

        if(columns != null){
            for (String column: columns) {
            	// Matching here is exact; only exact names find a heading key.
            	// Unknown columns are left out.
            	if(column.equals("driverName"))
            		translatedColumns.put(column, getResourceString(columnMap.get(column)));
            	if(column.equals("userId"))
            		translatedColumns.put(column, getResourceString(columnMap.get(column)));
            	if(column.equals("installationDate"))
            		translatedColumns.put(column, getResourceString(columnMap.get(column)));
            	if(column.equals("installInfo"))
            		translatedColumns.put(column, getResourceString(columnMap.get(column)));
            	if(column.equals("installStatus"))
            		translatedColumns.put(column, getResourceString(columnMap.get(column)));
            	
            }
        }
        // Headings keep the order in which the columns were requested.
        return translatedColumns;
	}
	
	/**
     * Translates the key into the corresponding value in the resource bundle
     * 
     * @param resourceKey
     * @return the translated value, or the key itself if not found
     */
    private String getResourceString(String resourceKey)
    {
    	// Behaves like the DriverFileLineList version: if the first load gives null, it retries
    	// with the JVM default locale and then restores the previous locale.
    	Locale locale = null;
        // A missing key falls back to the key text; a null key with a loaded bundle throws
        // NullPointerException.
        String sResult = resourceKey;
        String resourceFilePath = "/META-INF/xoa/XOA";
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
        if (resourceBundle == null) {
        	// need to reset the Default Locale of LocaleContextHolder and make resourceBundle
        	locale = LocaleContextHolder.getLocale();
        	LocaleContextHolder.setLocale(Locale.getDefault());
        	resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
        }
        	
        	if (resourceBundle != null) {
    			try {
    				sResult = resourceBundle.getString(resourceKey);
    			} catch (MissingResourceException e) {
    				// the key itself is returned
    			}
    		}
        
        if (locale != null) {
        	LocaleContextHolder.setLocale(locale);
        }
        return sResult;

    }

}
