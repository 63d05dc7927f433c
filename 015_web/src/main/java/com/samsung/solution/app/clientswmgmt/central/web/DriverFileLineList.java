/*
 * Builds the rows and translated column headings for a paged, sortable, searchable list of driver
 * files. getIterator picks a file group, adds ordering and search restrictions, and queries the
 * driver file manager. It then turns each returned record into a DriverFileInfoDTO with translated
 * labels and a locale-formatted upload date. getColumns maps the requested column names to
 * translated headings through columnMap. The bundle and driverFileManager fields are static, so
 * the setters must run before either method, and the last instance to call a setter replaces the
 * value for every instance.
 */
package com.samsung.solution.app.clientswmgmt.central.web;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.DriverFileInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.ListWithTotal;
import net.obsalio.solutionplatform.reportgenerator.controller.ILineList;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.hibernate.criterion.Restrictions;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Driver Library Line List
 *
 */
public class DriverFileLineList implements ILineList<DriverListSettings, DriverFileInfoDTO> {
	/**
	 * Used only to look up the root group when the selected group id is 0.
	 */
	private IFileGroupManager fileGroupManager;
	/**
	 * Static, so setDriverFileManager on any instance changes the manager that every instance
	 * queries.
	 */
	private static IFileManager driverFileManager;
    /**
     * Static bundle from which getResourceString loads the /META-INF/xoa/XOA resource bundle on
     * every call.
     */
    private static Bundle bundle;
    /**
     * Maps a column name to the resource key of its heading, so getColumns needs one lookup per
     * column.
     */
    private static final Map<String, String> columnMap = new HashMap<String, String>();
    /**
     * Resource key whose translated value is used as the SimpleDateFormat pattern for upload
     * dates.
     */
    private static final String DATE_FORMAT_KEY = "clsw.filemanagement.dateformat";
    /**
     * Resource keys for the displayed isDefault label, one for true and one for false.
     */
    private static final String DRIVER_FILE_ISDEFAULT_TRUE = "driver.driverfile.isdefault.true";
    private static final String DRIVER_FILE_ISDEFAULT_FALSE = "driver.driverfile.isdefault.false";
    
	static {
		// Filled once when the class loads, before any instance can call getColumns.
		columnMap.put("version", "clsw.export.column.title.version");
		columnMap.put("isDefault", "clsw.export.column.title.isDefault");
		columnMap.put("fileName", "clsw.export.column.title.fileName");
		columnMap.put("supportedOperatingSystem", "clsw.export.column.title.supportedOperatingSystem");
		columnMap.put("operatingSystemBitType", "clsw.export.column.title.operatingSystemBitType");
		columnMap.put("uploadDate", "clsw.export.column.title.uploadDate");
		columnMap.put("driverModelId", "clsw.export.column.title.modelName");
		
	}
	
	/**
     * Setter for File GroupManager
     * 
     * @param fileGroupManager
     */
	public void setFileGroupManager(IFileGroupManager fileGroupManager) {
		this.fileGroupManager = fileGroupManager;
	}
    
	/**
     * Sets the Bundle Context.
     * 
     * @param bundleContext
     */
    public void setBundleContext(BundleContext bundleContext) {
        // Keeps only the bundle, not the context.
        bundle = bundleContext.getBundle();
    }
    
    /**
     * Sets the DriverFileManager Service object.
     * 
     * @param driverFileManager
     */
    public void setDriverFileManager(IFileManager driverFileManager) {
    	DriverFileLineList.driverFileManager = driverFileManager;
    }

    /**
     *  Overriding method of getIterator
     */
	@Override
	public Iterator<DriverFileInfoDTO> getIterator(DriverListSettings driverListSettings) throws Exception {
		// Stays null when the settings are null or the listing returns null, so callers can get
		// null rather than an empty iterator.
		Iterator<DriverFileInfoDTO> driverIterator = null;
		if(driverListSettings !=null){
			List<ListingOrder> orderList = null;
			List<Object> restrictions = null;
			// A page size of 0 later replaces these values so that the query returns every row.
			int from = driverListSettings.getPageNumber();
			int pageSize = driverListSettings.getPageSize();
			// Get the listing service of the driver file manager.
			IListingService<IDriverFileInfo> listingService = driverFileManager.getListingService();

			long groupId = driverListSettings.getSelectedGroupId();
			// Check whether 0 is passed as groupId, if so find the root groupId, as user
			// will be clicking on "All Driver Libraries".
			if (groupId == 0) {
				// The root group is the one with groupType 0, parentGroupId 0 and the caller's
				// managed domain.
				IListingService<IFileGroup> fileGroupListingService = fileGroupManager.getListingService();
				List<Object> list = new ArrayList<Object>();
				list.add(Restrictions.eq("groupType", Integer.valueOf(0)));
				list.add(Restrictions.eq("parentGroupId", Long.valueOf(0)));
				list.add(Restrictions.eq("managedDomainId", Long.valueOf(driverListSettings.getManagedDomainId())));
				// The filter starts at 0, asks for one row and has no ordering.
				IQueryFilter fileGroupQueryFilter = listingService.instanceQueryFilter(0, 1, null, list);
				List<IFileGroup> groupList = fileGroupListingService.getListing(fileGroupQueryFilter);
				// Only a single root group is taken; otherwise groupId stays 0.
				if(groupList != null && groupList.size() == 1) {
					IFileGroup rootGroup = groupList.get(0);
					// From here on the listing is for the root group instead of group 0.
					groupId = rootGroup.getGroupId();
				}
			}
			// When an order column is set, getAscending must be non-null, because it is unboxed
			// here.
			if(driverListSettings.getOrderColumn()!=null){
			orderList = new Vector<ListingOrder>();			
			orderList.add(new ListingOrder(driverListSettings.getOrderColumn(), driverListSettings.getAscending().booleanValue()));
			}
			
			// Add the free search text as restriction on the listed columns.
			if(driverListSettings.getSearch()!=null && driverListSettings.getSearch().length()!=0){
				restrictions=new ArrayList<Object>();
				IRestrictionFactory rf=listingService.getRestrictionFactory();				
				// For example, search "abc" becomes "%abc%", and ilike then matches any value
				// containing abc regardless of case.
				String search = "%"+driverListSettings.getSearch()+"%";	
				Object partialCriteria=rf.or(rf.ilike("fileName", search),rf.ilike("supportedOperatingSystem", search));
				// The five ORed conditions cover operatingSystemBitType, version, driverModelId,
				// fileName and supportedOperatingSystem; isDefault and uploadDate are not
				// searched.
				restrictions.add(rf.or(rf.or(rf.ilike("operatingSystemBitType", search),rf.ilike("version", search)),rf.or(rf.ilike("driverModelId", search),partialCriteria)));				
			}
			// A page size of 0 means no paging: the query starts at 0 and asks for up to
			// Integer.MAX_VALUE rows.
			if(pageSize ==0){
				from = 0;
				pageSize = Integer.MAX_VALUE;
			}
			
			IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions);
			// groupId is either the selected group, the resolved root group, or still 0 if no
			// single root group was found.
			ListWithTotal<IFileInfo> listWithTotal = driverFileManager.getFileListingForGroup(true,groupId,queryFilter);			
			List<DriverFileInfoDTO> driverDTOList = new ArrayList<DriverFileInfoDTO>();
			if(listWithTotal != null)
			{
				List<IFileInfo> driverList = listWithTotal.getList();
				DriverFileInfo driverFileInfo;
				for( IFileInfo fileInfo: driverList)
				{
					// Every returned record must be a DriverFileInfo, or this cast throws
					// ClassCastException.
					driverFileInfo = (DriverFileInfo)fileInfo;
					DriverFileInfoDTO driverFileInfoDTO = new DriverFileInfoDTO();
					// The stored flag is shown as a translated label instead of a boolean.
					if(driverFileInfo.getIsDefault()){						
						driverFileInfoDTO.setIsDefault(getResourceString(DRIVER_FILE_ISDEFAULT_TRUE));
					}else {
						driverFileInfoDTO.setIsDefault(getResourceString(DRIVER_FILE_ISDEFAULT_FALSE));
					}
			
					driverFileInfoDTO.setDbId(fileInfo.getDbId());
					driverFileInfoDTO.setVersion(fileInfo.getVersion());
					driverFileInfoDTO.setFileName(fileInfo.getFileName());
					// The operating system and bit type values are themselves used as resource
					// keys, so a value with no translation is shown unchanged.
					driverFileInfoDTO.setSupportedOperatingSystem(getResourceString(fileInfo.getSupportedOperatingSystem()));
					driverFileInfoDTO.setOperatingSystemBitType(getResourceString(fileInfo.getOperatingSystemBitType()));
					// The upload date is formatted with the pattern from DATE_FORMAT_KEY and the
					// current request locale.
					driverFileInfoDTO.setUploadDate(getFormattedDate(fileInfo.getUploadDate()));					
					driverFileInfoDTO.setDriverModelId(driverFileInfo.getDriverModelId());
					
					driverDTOList.add(driverFileInfoDTO);
				}
				// The iterator is empty, not null, when the listing has a list with no rows.
				driverIterator = driverDTOList.iterator();				 
			}
			
		}
       return driverIterator;	
	}

	/**
     *  Overidding method of getColumns
     */
	@Override
	public LinkedHashMap<String, String> getColumns(DriverListSettings command) throws Exception {
		// command must be non-null; a null column collection gives an empty map.
		Collection<String> columns = command.getColumns();
        LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();

        if(columns != null){
            // Columns are matched ignoring case and kept under the map's key name.
            // Names not listed here are dropped, and the request order is kept.
            for (String column: columns) {
            	// For example, the requests "FILENAME" and "version" yield keys fileName and
            	// version in that order; a repeated name keeps its first position, since
            	// re-putting a LinkedHashMap key does not move it.
            	if(column.equalsIgnoreCase("version"))
            		translatedColumns.put("version", getResourceString(columnMap.get("version")));
            	if(column.equalsIgnoreCase("isDefault"))
            		translatedColumns.put("isDefault", getResourceString(columnMap.get("isDefault")));
            	if(column.equalsIgnoreCase("fileName"))
            		translatedColumns.put("fileName", getResourceString(columnMap.get("fileName")));
            	if(column.equalsIgnoreCase("supportedOperatingSystem"))
            		translatedColumns.put("supportedOperatingSystem", getResourceString(columnMap.get("supportedOperatingSystem")));
            	if(column.equalsIgnoreCase("operatingSystemBitType"))
            		translatedColumns.put("operatingSystemBitType", getResourceString(columnMap.get("operatingSystemBitType")));
            	if(column.equalsIgnoreCase("uploadDate"))
            		translatedColumns.put("uploadDate", getResourceString(columnMap.get("uploadDate")));
            	if(column.equalsIgnoreCase("driverModelId"))
            		translatedColumns.put("driverModelId", getResourceString(columnMap.get("driverModelId")));
            }
        }
        // Keys come from the fixed names below, not the caller's spelling.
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
    	// Reloads the bundle on each call; if the first load gives null, the retry differs only in
    	// the locale held by LocaleContextHolder.
    	Locale locale = null;
        // The key itself is the fallback result; a null key with a loaded bundle makes
        // ResourceBundle.getString throw NullPointerException instead.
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
        
        // locale is set only when the retry changed the holder's locale, so only that case is
        // restored.
        if (locale != null) {
        	LocaleContextHolder.setLocale(locale);
        }
        return sResult;

    }
    
    /**
     * Uses the translated pattern with the JVM default locale, whereas getFormattedDate passes the
     * request locale.
     */
    private SimpleDateFormat getDateFormatter() {
    	return new SimpleDateFormat(getResourceString(DATE_FORMAT_KEY));
    }
    
    /**
     * A null date makes format throw NullPointerException.
     */
    private String getFormattedDate( Date unformattedDate ){
    	Locale locale = LocaleContextHolder.getLocale();
    	// If the pattern key has no translation, the key text itself becomes the pattern, and
    	// SimpleDateFormat rejects it with IllegalArgumentException because its letters are not
    	// pattern letters.
    	SimpleDateFormat dateFormat = new SimpleDateFormat(getResourceString(DATE_FORMAT_KEY),locale);
    	return dateFormat.format(unformattedDate);
    }
}
