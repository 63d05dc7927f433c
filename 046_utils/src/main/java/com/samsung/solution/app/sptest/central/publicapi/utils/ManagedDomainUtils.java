package com.samsung.solution.app.sptest.central.publicapi.utils;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.context.IXoaContext;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.spi.context.IXoaContextHolderSpiService;

public class ManagedDomainUtils {

	// Managed Domain constants
	public static final String DEFAULT_MANAGED_DOMAIN = "Default";

	/**
	 * Sets the managed domain.
	 *
	 * @param managedDomain the managed domain
	 * @param listingManagerService the listing manager service
	 * @param iXoaContextHolderSpiService the i xoa context holder spi service
	 */
	public static void setManagedDomain(String managedDomain, final IListingManagerService listingManagerService, final IXoaContextHolderSpiService iXoaContextHolderSpiService)
	{
		if(managedDomain == null || managedDomain.isEmpty())
			managedDomain = DEFAULT_MANAGED_DOMAIN;
		final IManagedDomain domain = getManagedDomainByName(managedDomain, listingManagerService);
		if(domain != null)
		{
			iXoaContextHolderSpiService.setContext(new IXoaContext() {
				@Override
				public IManagedDomain getManagedDomain() {
					return domain;
				}
			});
		}
	}
	
	/**
	 * Gets the default managed domain.
	 *
	 * @param listingManagerService the listing manager service
	 * @return the default managed domain
	 */
	public static IManagedDomain getDefaultManagedDomain(final IListingManagerService listingManagerService)
	{
		return getManagedDomainByName(DEFAULT_MANAGED_DOMAIN, listingManagerService);
	}

	/**
	 * Gets the managed domain.
	 *
	 * @param managedDomain the managed domain by name
	 * @param listingManagerService the listing manager service
	 * @return the managed domain
	 */
	private static IManagedDomain getManagedDomainByName(final String managedDomain, final IListingManagerService listingManagerService) {

		final IListingService<IManagedDomain> managedDomains = listingManagerService.getService(IManagedDomain.class.getName());

		final IRestrictionFactory restrictionFactory = managedDomains.getRestrictionFactory();
		final List<Object> criteriaList = new ArrayList<Object>();
		try
		{
			criteriaList.add(restrictionFactory.eq(IManagedDomain.IManagedDomainPropertyIds.Name.getId(), managedDomain));

			final IQueryFilter queryFilter = managedDomains.instanceQueryFilter(0, -1, null, criteriaList, null);

			final List<IManagedDomain> domains = managedDomains.getListing(queryFilter);

			if(domains == null || domains.isEmpty())
				return null;
			else
				return domains.get(0);

		}catch(ListingException e)
		{
			throw new IllegalStateException("Unable to query managed domain: " + managedDomain, e);
		}
	}
	
	/**
	 * Gets the managed domain resource id.
	 *
	 * @param managedDomainName the managed domain name
	 * @param listingManagerService the listing manager service
	 * @return the managed domain resource id
	 */
	public static long getManagedDomainResourceId(String managedDomainName, IListingManagerService listingManagerService) {
		
		// falls back to the default managed domain if no usable name is given
		if(managedDomainName != null && managedDomainName.length() > 255){
			return -1;
		}
		if(managedDomainName == null || managedDomainName.equals("") || managedDomainName.startsWith("undefined variable")){
			managedDomainName = "Default";
		}
		IManagedDomain mDomain = getManagedDomainByName(managedDomainName, listingManagerService);
		if(mDomain == null){
			return -1;
		}
		
		return mDomain.getManagedDomainResourceId();
	}
}
