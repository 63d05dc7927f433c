/*
 * Fetches one page of completed scheduler tasks for a managed domain whose application id is
 * FAST_SERVICE_ID. getCompletedTaskList builds an optional sort order and a list of restriction
 * criteria: an optional task-name search, the domain id and the application id. It then wraps
 * these and the paging values in a query filter and runs that filter on the completed-task listing
 * service. Any ListingException from the listing service reaches the caller unchanged.
 */
package com.samsung.solution.app.sptest.central.publicapi.utils;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.scheduler.ICompletedTaskInfo;

public class TaskUtil {
	
	/**
	 * This value is compared against each task's ApplicationId, so only tasks stored under this id
	 * are listed.
	 */
	public static final String FAST_SERVICE_ID = "FAST_SERVICE_ID";

	public static List<ICompletedTaskInfo> getCompletedTaskList(IListingManagerService listingManagerService,String sortField, boolean sortDescending,String searchWord,long managedDomainResourceId,int pageNumber, int maxReturnLimit,List<IProperty<?>> properties) throws ListingException {
		IListingService<ICompletedTaskInfo> listingService = listingManagerService.getService(ICompletedTaskInfo.class.getName());
		
		// Stays null when no sort field is given, and the null is passed on to the filter as the
		// listing order.
		List<ListingOrder> listingOrderList=null;
		if(sortField!=null){
			listingOrderList = new ArrayList<ListingOrder>();
			listingOrderList.add(new ListingOrder(sortField, sortDescending));
		}
		 // build query criteria list
        List< Object > queryCriteria = new ArrayList< Object>();
        IRestrictionFactory rfactory = listingService.getRestrictionFactory();
        
		// A null or empty word, or "none" in any letter case such as "NONE", adds no name
		// restriction.
		if (searchWord!=null && !searchWord.isEmpty() && !searchWord.equalsIgnoreCase("none")) {
			// build search criteria on name field
			String searchString = "%" + searchWord + "%";
			// The % wildcards make this a substring match, so "backup" matches any taskName that
			// contains "backup".
			queryCriteria.add(rfactory.like("taskName", searchString));
		} 
		// The domain and application restrictions are always added, so every query is limited to
		// both.
		queryCriteria.add(rfactory.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), Long.valueOf(managedDomainResourceId)));
		queryCriteria.add(rfactory.eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ApplicationId.getId(),FAST_SERVICE_ID));
		
		IQueryFilter filter=null; 	
		// create a query filter
		if(properties !=null){
			// A non-null properties list selects the overload that also receives the requested
			// property list.
			filter = listingService.instanceQueryFilter(pageNumber, maxReturnLimit, listingOrderList, queryCriteria,properties);
		}else{
			 filter = listingService.instanceQueryFilter(pageNumber, maxReturnLimit, listingOrderList, queryCriteria);
		}
		return listingService.getListing(filter);
	}
}
