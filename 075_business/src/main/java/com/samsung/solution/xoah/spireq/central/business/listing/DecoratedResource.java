/*
 * Presents several IResource objects as one merged resource. The property sets of all contributing
 * resources are unioned into propertyIds, and propertyIdsMap records, for each property id, the
 * resource that last supplied it. getPropertyValue reads from that resource and falls back to the
 * anchor when it yields null. The anchor also answers the class name, managed domain id and user
 * id, and a merge from a primary listing service replaces it.
 */
package com.samsung.solution.xoah.spireq.central.business.listing;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingService;

public class DecoratedResource implements IResource {

	private IResource anchorResource;

	private Collection<IProperty<?>> propertyIds;

	private Map<String, IResource> propertyIdsMap;

	private Long resourceId;

	/**
	 * Leaves the anchor null, so the anchor-backed getters need a merge from a primary listing
	 * service before they are used.
	 */
	DecoratedResource(Long resourceId_p) {
		resourceId = resourceId_p;
		propertyIds = new HashSet<IProperty<?>>();
		propertyIdsMap = new HashMap<String, IResource>();

	}

	DecoratedResource(IResource anchorResource_p, Long resourceId_p) {
		this(resourceId_p);

		if (anchorResource_p == null) {
			throw new IllegalArgumentException("ExtendedResource(constructor): primary resource may not be null.");
		}

		this.anchorResource = anchorResource_p;

		propertyIds.addAll(anchorResource.getPropertyIds());

		addPropertyIds(anchorResource_p);

	}

	/**
	 * Copies the property union but maps every property id to the source decorated resource, so
	 * value lookups go through it; the id comes from the source's anchor, not from the source's
	 * own resourceId.
	 */
	DecoratedResource(DecoratedResource decoratedResource_p) {
		this.anchorResource = decoratedResource_p.getAnchorResource();
		propertyIds = new HashSet<IProperty<?>>();
		propertyIdsMap = new HashMap<String, IResource>();
		propertyIds.addAll(decoratedResource_p.getPropertyIds());

		addPropertyIds(decoratedResource_p);

		resourceId = decoratedResource_p.getAnchorResource().getResourceId();
	}

	/**
	 * Later calls overwrite earlier mappings: if the anchor and then resource B both have "name",
	 * lookups of "name" go to B and reach the anchor only when B returns null.
	 */
	private void addPropertyIds(IResource anchorResource_p) {
		for (IProperty<?> prop : anchorResource_p.getPropertyIds()) {
			propertyIdsMap.put(prop.getId(), anchorResource_p);
		}
	}

	void merge(IListingService<IResource> listingService_p, IResource resource_p) {

		// A resource from a primary service becomes the anchor, replacing any earlier one, and its
		// properties are still registered below.
		if (listingService_p.isPrimary()) {
			this.anchorResource = resource_p;
		}

		addExtendedResource(resource_p);
	}

	void merge(List<IResource> resultList_p) {
		for (IResource resource_p : resultList_p) {
			addExtendedResource(resource_p);
		}
	}

	void addExtendedResource(IResource resource_p) {
		propertyIds.addAll(resource_p.getPropertyIds());
		addPropertyIds(resource_p);
	}

	IResource getAnchorResource() {
		return this.anchorResource;
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		// Returns the internal set itself, so changes a caller makes to it change this resource's
		// property union.
		return propertyIds;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getPropertyValue(IProperty<T> p) {
		IResource resource = propertyIdsMap.get(p.getId());

		T value = null;

		if (resource != null) {
			value = resource.getPropertyValue(p);
		}
		if (value == null && anchorResource != null) {
			value = anchorResource.getPropertyValue(p);
		}

		return value;
	}

	@Override
	public Long getResourceId() {
		return resourceId;
	}

	@Override
	public String getResourceClassName() {
		return anchorResource.getResourceClassName();
	}

	@Override
	public Long getManagedDomainResourceId() {
		return this.anchorResource.getManagedDomainResourceId();
	}

	@Override
	public Long getUserResourceId() {
		return this.anchorResource.getUserResourceId();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append(" (DecoratedResource) resourceId: " + getResourceId());

		return sb.toString();
	}

}
