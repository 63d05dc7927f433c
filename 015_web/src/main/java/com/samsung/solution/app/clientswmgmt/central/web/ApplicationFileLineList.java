/*
 * Builds the rows and localized column headers for an exported list of application files.
 * getIterator turns the list settings into a paged, sorted and searched query. When no group is
 * selected, it first looks up the managed domain's root file group. It then copies each returned
 * file into a DTO with a locale-formatted upload date. getColumns maps each requested column name
 * to a header text through columnMap and getResourceString, which reads the bundle's XOA resources
 * and may briefly switch the Spring locale. getIterator needs both managers and the bundle to be
 * injected first; getColumns needs only the bundle.
 */
package com.samsung.solution.app.clientswmgmt.central.web;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;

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
 * Class to send column headers and get iterator for application list dialog
 */
public class ApplicationFileLineList implements ILineList<ApplicationListSettings, ApplicationFileInfoDTO> {

	/**
	 * Used only to look up the root file group when the settings carry group id 0.
	 */
	private IFileGroupManager fileGroupManager;
	
	/**
	 * Supplies the listing service, query filters and restriction factory, and runs the per-group
	 * file listing.
	 */
	private IFileManager applicationFileManager;

	/**
	 * Taken from the bundle context; resources and the date pattern are loaded from it, so it must
	 * be set before either public method runs.
	 */
	private Bundle bundle;

	/**
	 * Keys are the accepted column names and values are resource keys for their header text; the
	 * header order comes from the request, not from this map.
	 */
	private static final Map<String, String> columnMap = new HashMap<String, String>();

    static {
        // init application List columns header
    	columnMap.put("version", "clsw.export.column.title.version");
    	columnMap.put("fileName", "clsw.export.column.title.fileName");
    	columnMap.put("supportedOperatingSystem", "clsw.export.column.title.supportedOperatingSystem");
    	columnMap.put("operatingSystemBitType", "clsw.export.column.title.operatingSystemBitType");
    	columnMap.put("uploadDate", "clsw.export.column.title.uploadDate");
    }

	/**
	 * Its resource value is used directly as the SimpleDateFormat pattern.
	 */
	private static final String DATE_FORMAT_KEY = "clsw.filemanagement.dateformat";

	public void setFileGroupManager(IFileGroupManager fileGroupManager) {
		this.fileGroupManager = fileGroupManager;
	}

	public void setBundleContext(BundleContext bundleContext) {
		this.bundle = bundleContext.getBundle();
	}
	
	public void setApplicationFileManager(IFileManager applicationFileManager) {
		this.applicationFileManager = applicationFileManager;
	}

	public void initialized() {

		// Only logs to standard output; no state is set up here.
		System.out.println("ApplicationFileLineList.initialized()");
	}

	/**
	 * @param applicationListSettings
	 * @return iterator over the application file DTOs
	 * @throws Exception
	 */
	public Iterator<ApplicationFileInfoDTO> getIterator(
			ApplicationListSettings applicationListSettings) throws Exception {

		// Stays null when the settings are null or the file listing returns null, so callers can
		// get null rather than an empty iterator.
		Iterator<ApplicationFileInfoDTO> applicationIterator = null;

		if (applicationListSettings != null) {

			List<ListingOrder> orderList = null;

			List<Object> restrictions = null;

			int from = applicationListSettings.getPageNumber();

			int pageSize = applicationListSettings.getPageSize();			

			IListingService<IApplicationFileInfo> listingService = applicationFileManager
					.getListingService();
			
			long groupId = applicationListSettings.getSelectedGroupId();
			
			// Group id 0 means no group is selected, so the root group is resolved instead. The
			// root group is matched as group type 0 with parent id 0 in the same managed domain.
			// Unless exactly one group comes back, groupId stays 0 and is passed on unchanged.
			if(groupId == 0){
	
				IListingService<IFileGroup> fileGroupListingService = fileGroupManager.getListingService();
		
				List<Object> list = new ArrayList<Object>();
		
				// look up the root file group of the managed domain
				list.add(Restrictions.eq("groupType", 0));
		
				list.add(Restrictions.eq("parentGroupId", 0L));
		
				list.add(Restrictions.eq("managedDomainId", applicationListSettings.getManagedDomainId()));
		
				// create the query filter
				IQueryFilter fileGroupQueryFilter = listingService.instanceQueryFilter(0, 1, null, list);
		
				// The filter asks for one row starting at offset 0, enough for the single root
				// group.
				List<IFileGroup> groupList = fileGroupListingService.getListing(fileGroupQueryFilter);
		
				if (groupList != null && groupList.size() == 1) {
		
					IFileGroup rootGroup = groupList.get(0);
					groupId = rootGroup.getGroupId();
				}
			}
			
			
			// Without an order column, orderList stays null and the listing service's default
			// order applies.
			if (applicationListSettings.getOrderColumn() != null) {
				orderList = new Vector<ListingOrder>();
				orderList.add(new ListingOrder(
						applicationListSettings.getOrderColumn(),
						applicationListSettings.getAscending()));
			}

			// An empty search string is treated like null, and no restriction is added.
			if (applicationListSettings.getSearch() != null
					&& applicationListSettings.getSearch().length() != 0) {
				restrictions = new ArrayList<Object>();

				final IRestrictionFactory rf = listingService
						.getRestrictionFactory();

				// Do not forget concatenate %
				final String search = "%"
						+ applicationListSettings.getSearch() + "%";

				// Criteria to apply search to : file name OR file supported operating system OR operatingSystemBitType OR version
				final Object partialCriteria = rf.or(
						rf.ilike("fileName", search),
						rf.ilike("supportedOperatingSystem", search));
				
				// The "%" wrapping makes each ilike a case-insensitive substring match. The
				// nesting is or(or(bitType, version), or(fileName, OS)), so a row matches if any
				// of the four columns contains the text. For example, "win" becomes "%win%" and
				// matches an operating system value of "Windows".
				restrictions.add(rf.or(rf.or(
						rf.ilike("operatingSystemBitType", search),
						rf.ilike("version", search)), partialCriteria));
			}
			
            // A page size of 0 means all rows: the offset is reset to 0 and the size becomes
            // Integer.MAX_VALUE.
            if (pageSize == 0) {

                from = 0;

                pageSize = Integer.MAX_VALUE;
            }

			IQueryFilter queryFilter = listingService.instanceQueryFilter(from,
					pageSize, orderList, restrictions);

			final ListWithTotal<IFileInfo> listWithTotal = applicationFileManager.getFileListingForGroup(true, groupId, queryFilter);

			List<ApplicationFileInfoDTO> applicationDTOList = new ArrayList<ApplicationFileInfoDTO>();

			if (listWithTotal != null) {
				
				final List<IFileInfo> applicationList = listWithTotal.getList();

				// Each file becomes one DTO, and its upload date is turned into text here through
				// getFormattedDate, which reloads the format resource for every row.
				for (final IFileInfo fileInfo : applicationList) {

					final ApplicationFileInfoDTO applicationFileInfoDTO = new ApplicationFileInfoDTO();

					applicationFileInfoDTO.setDbId(fileInfo.getDbId());
					applicationFileInfoDTO.setFileName(fileInfo.getFileName());
					applicationFileInfoDTO.setVersion(fileInfo.getVersion());
					applicationFileInfoDTO.setOperatingSystemBitType(fileInfo
							.getOperatingSystemBitType());
					applicationFileInfoDTO
							.setSupportedOperatingSystem(fileInfo
									.getSupportedOperatingSystem());
					applicationFileInfoDTO
							.setUploadDate(getFormattedDate(fileInfo
									.getUploadDate()));

					applicationDTOList.add(applicationFileInfoDTO);
				}

				applicationIterator = applicationDTOList.iterator();
			}
		}

		return applicationIterator;
	}

	/**
	 * 
	 * @param command
	 * @return LinkedHashMap
	 * @throws Exception
	 */
	public LinkedHashMap<String, String> getColumns(
			ApplicationListSettings command) throws Exception {
		// A null column collection yields an empty map.
		final Collection<String> columns = command.getColumns();

		// Add columns and translate the column names

		final LinkedHashMap<String, String> translatedColumns = new LinkedHashMap<String, String>();

		if (columns != null) {
			// The output order follows the request. A name given twice in any case collapses to
			// one entry, and unknown names are dropped. For example, ["FILENAME", "size",
			// "version", "fileName"] gives fileName, then version.
			for (final String column : columns) {

				// The match ignores case, so the column and its lookup in columnMap take the key name.
				if (column.equalsIgnoreCase("version")) {
					translatedColumns.put("version",
							getResourceString(columnMap.get("version")));
				}

				if (column.equalsIgnoreCase("fileName")) {
					translatedColumns.put("fileName",
							getResourceString(columnMap.get("fileName")));
				}

				if (column.equalsIgnoreCase("supportedOperatingSystem")) {
					translatedColumns.put("supportedOperatingSystem",
							getResourceString(columnMap.get("supportedOperatingSystem")));
				}

				if (column.equalsIgnoreCase("operatingSystemBitType")) {
					translatedColumns.put("operatingSystemBitType",
							getResourceString(columnMap.get("operatingSystemBitType")));
				}

				if (column.equalsIgnoreCase("uploadDate")) {
					translatedColumns.put("uploadDate",
							getResourceString(columnMap.get("uploadDate")));
				}
			}
		}

		return translatedColumns;
	}

	// Helper methods

	/**
	 * Load ResourceBundle property
	 * 
	 * @param resourceKey
	 * @return property value
	 */
	private String getResourceString(final String resourceKey) {

		// Stays null unless the fallback path below changes the Spring locale, and so marks
		// whether a restore is needed.
		Locale locale = null;

		// Defaults to the key itself, so a missing bundle or missing key returns the key text.
		String sResult = resourceKey;

		String resourceFilePath = "/META-INF/xoa/XOA";

		ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle,
				resourceFilePath);

		// If the bundle cannot be loaded, the load is retried with the Spring locale set to the
		// JVM default. The caller's locale is saved first so it can be put back afterwards.
		if (resourceBundle == null) {
			locale = LocaleContextHolder.getLocale();

			LocaleContextHolder.setLocale(Locale.getDefault());

			resourceBundle = OsgiUtils.loadResourceBundle(bundle,
					resourceFilePath);
		}

		if (resourceBundle != null) {

			// A missing key is ignored and leaves the key as the result.
			try {
				sResult = resourceBundle.getString(resourceKey);
			} catch (MissingResourceException e) {

			}
		}

		// Restores the caller's Spring locale only when the fallback replaced it.
		if (locale != null) {
			LocaleContextHolder.setLocale(locale);
		}

		return sResult;
	}

	/**
	 * Returns date format
	 * 
	 * @return dateFormatter
	 */
	private SimpleDateFormat getDateFormatter() {
		// Formats with the JVM default locale, unlike getFormattedDate, which passes the Spring
		// context locale.
		return new SimpleDateFormat(
				getResourceString(DATE_FORMAT_KEY));
	}

	/**
	 * Returns formatted date
	 * 
	 * @param unformattedDate
	 * @return newDate
	 */
	private String getFormattedDate(final Date unformattedDate) {

		// A new formatter is built on every call from the current Spring locale, so no
		// SimpleDateFormat instance is shared between calls or threads.
		final Locale locale = LocaleContextHolder.getLocale();

		final SimpleDateFormat dateFormat = new SimpleDateFormat(
				getResourceString(DATE_FORMAT_KEY), locale);

		return dateFormat.format(unformattedDate);
	}

}
