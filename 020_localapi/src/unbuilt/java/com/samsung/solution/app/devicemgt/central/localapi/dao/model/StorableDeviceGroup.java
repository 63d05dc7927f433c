/*
 * Models a device group that can be stored: its resource ids, its managed domain, one parent and a
 * set of children, a name and description, a group type, and a list of conditions joined by OR or
 * by AND. Values are read generically through getPropertyValue, and toEvent walks a property list
 * with it to fill an OSGi event dictionary. The same conditions drive two paths:
 * toListingServiceRestrictions turns them into restriction objects for a listing query, while
 * isMatchFilter tests one device in memory. Both paths first restrict by managed domain unless its
 * id is 0. When no name is set, getName maps predefined types to localized labels from a resource
 * bundle.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import com.google.common.collect.ImmutableList;
import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.Condition;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.ICommonDeviceGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;
import javax.validation.constraints.Size;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.service.event.Event;

public class StorableDeviceGroup implements ICommonDeviceGroup {
    
	// all property ids included in the event
	public static Collection<IProperty<?>> eventProperties = ImmutableList.of(
			dynamicAutoGroupProperty,
			nameProperty, 
			displayDescriptionProperty, 
			IResource.IResourcePropertyIds.ManagedDomainResourceId,
			IResource.IResourcePropertyIds.ResourceId, 
		    IResource.IResourcePropertyIds.UserResourceId);
	
	// all property ids for this device group type
	public static Collection<IProperty<?>> supportedProperties = ImmutableList.of(
			dynamicAutoGroupProperty,
			nameProperty, 
			displayDescriptionProperty, 
			parentProperty,
			childrenProperty, 
			IResource.IResourcePropertyIds.ManagedDomainResourceId,
			IResource.IResourcePropertyIds.ResourceId, 
			IResource.IResourcePropertyIds.UserResourceId,
			parentResourceIdProperty);
    
    /**
     * Assigned only through the package-private setResourceId, so code outside this package can
     * read it but not change it.
     */
    @NotNull
    private Long resourceId;
    /**
     * A value of 0 means no domain restriction in both toListingServiceRestrictions and
     * isMatchFilter; both call equals on it, so it must be non-null before either is used.
     */
    @NotNull
    private Long managedDomainResourceId;
    /**
     * Starts empty rather than null; getStorableDeviceGroupChildren hands out this live set, while
     * setStorableDeviceGroupChildren replaces it with a copy.
     */
    private Set<StorableDeviceGroup> storableDeviceGroupChildren = new HashSet<StorableDeviceGroup>();
    /**
     * Written by both setParent and setStorableParent, but only setParent also copies the parent's
     * managed domain id into this group.
     */
    private StorableDeviceGroup storableParent;
    @NotNull
    private boolean dynamicAutoGroup;
    @NotNull
    @Size(min = 1, max = 256)
    private String name;
    @NotNull
    @Size(min = 0, max = 2048)
    private String displayDescription;
    /**
     * Drives getName's fallback label, isCustomGroup and toString, which all read it without a
     * null check, so it must be set before they are called.
     */
    @NotNull
    private DeviceGroupType type;
    /**
     * When null, toListingServiceRestrictions adds no condition restriction; setCondition stores a
     * single condition as an immutable one-element list.
     */
    @Null
    private List<Condition> conditions;
    @Null
    private boolean conditionsOperation;	// true - OR, false - AND
    private Long userResourceId;

    /**
     * Leaves every field unset, including type, so a caller must set the type before getName or
     * toString.
     */
    public StorableDeviceGroup() {
        // default constructor
    }
    
    /**
     * Builds an unnamed predefined group for one managed domain and rejects CUSTOM. Every type
     * except UNGROUPED is marked dynamic, so ALL gives dynamicAutoGroup true and UNGROUPED gives
     * false.
     */
    public StorableDeviceGroup(long managedDomainResourceId, DeviceGroupType dgType){
    	// A null type fails here with a NullPointerException before any field is set.
    	if(dgType.equals(DeviceGroupType.CUSTOM)){
        	throw new IllegalArgumentException("Only special groups can be created with this constructor");
    	}
    	setManagedDomainResourceId(managedDomainResourceId);
    	setType(dgType);
    	setDynamicAutoGroup(dgType != DeviceGroupType.UNGROUPED);
    }
    
    /**
     * Same as the two-argument form, but the explicit name takes precedence over the label getName
     * would derive from the type.
     */
    public StorableDeviceGroup(long managedDomainResourceId, DeviceGroupType dgType, String name){
    	if(dgType.equals(DeviceGroupType.CUSTOM)){
        	throw new IllegalArgumentException("Only special groups can be created with this constructor");
    	}
    	setManagedDomainResourceId(managedDomainResourceId);
    	setType(dgType);
    	setName(name);
    	setDynamicAutoGroup(dgType != DeviceGroupType.UNGROUPED);
    }

    /**
     * Creates a CUSTOM group, which is never dynamic; no managed domain id is set here, so it
     * stays null until setParent or setManagedDomainResourceId supplies one.
     */
    public StorableDeviceGroup(String name, String description){
    	// to define custom group
    	setType(DeviceGroupType.CUSTOM);
    	setDynamicAutoGroup(false);
    	setDisplayDescription(description);
    	setName(name);
    }

	public String getDisplayDescription(){
    	return displayDescription;
    }
    
	/**
	 * Returns the stored name when set; otherwise picks a bundle key by type and returns its
	 * localized text, or the key itself if the bundle or entry is missing. Types with no key, such
	 * as CUSTOM, fall back to the enum's toString.
	 */
	public String getName(){
    	
		if (name == null){
			if( type.equals(DeviceGroupType.ALL)){
		    	return getLocalizedString("devmgt.predefinedgroups.all");
	    	}
	    	if( type.equals(DeviceGroupType.GROUPED)){
		    	return getLocalizedString("devmgt.predefinedgroups.grouped");
	    	}
	    	if( type.equals(DeviceGroupType.UNGROUPED)){
		    	return getLocalizedString("devmgt.predefinedgroups.ungrouped");
	    	}
	    	if( type.equals(DeviceGroupType.VIRTUAL_CUSTOM_GROUP)){
	        	return getLocalizedString("devmgt.predefinedgroups.custom");
	    	}
	    	if( type.equals(DeviceGroupType.VIRTUAL_MODEL)){
	        	return getLocalizedString("devmgt.predefinedgroups.model");
	    	}
	    	if( type.equals(DeviceGroupType.VIRTUAL_CONSUMABLE)){
	        	return getLocalizedString("devmgt.predefinedgroups.colormono");
	    	}
	    	if( type.equals(DeviceGroupType.VIRTUAL_COLOR)){
	        	return getLocalizedString("devmgt.predefinedgroups.color");
	    	}
	    	if( type.equals(DeviceGroupType.VIRTUAL_MONO)){
	        	return getLocalizedString("devmgt.predefinedgroups.mono");
	    	}
	    	if( type.equals(DeviceGroupType.VIRTUAL_ON_OFF)){
	        	return getLocalizedString("devmgt.predefinedgroups.onoff");
	    	}
	    	if( type.equals(DeviceGroupType.VIRTUAL_ON)){
	        	return getLocalizedString("devmgt.predefinedgroups.on");
	    	}
	    	if( type.equals(DeviceGroupType.VIRTUAL_OFF)){
	        	return getLocalizedString("devmgt.predefinedgroups.off");
	    	}
	    	if( type.equals(DeviceGroupType.VIRTUAL_SUSPICIOUS)){
	        	return getLocalizedString("devmgt.predefinedgroups.suspicious");
	    	}
	    	if( type.equals(DeviceGroupType.VIRTUAL_SUSPICIOUS_IP)){
	        	return getLocalizedString("devmgt.predefinedgroups.suspicious.ip");
	    	}
	    	if( type.equals(DeviceGroupType.VIRTUAL_SUSPICIOUS_SERIAL_NUMBER)){
	        	return getLocalizedString("devmgt.predefinedgroups.suspicious.serial");
	    	}
	    	if( type.equals(DeviceGroupType.VIRTUAL_SUSPICIOUS_COUNTERS)){
	        	return getLocalizedString("devmgt.predefinedgroups.suspicious.counters");
	    	}
	    	if( type.equals(DeviceGroupType.VIRTUAL_MISSING_DATA)){
	        	return getLocalizedString("devmgt.predefinedgroups.suspicious.nodata");
	    	}
	    	if( type.equals(DeviceGroupType.VIRTUAL_SUSPICIOUS_NO_CONNECTION)){
	        	return getLocalizedString("devmgt.predefinedgroups.suspicious.noconnection");
	    	}
	    	if( type.equals(DeviceGroupType.VIRTUAL_SITE_MANAGER)){
	        	return getLocalizedString("devmgt.predefinedgroups.site.manager");
	    	}
	    	if( type.equals(DeviceGroupType.ALL_CROSS_MD)){
	        	return getLocalizedString("devmgt.predefinedgroups.all.crossmd");
	    	}
	    	// The cross-domain virtual custom type shares its label key with the plain virtual
	    	// custom type.
	    	if( type.equals(DeviceGroupType.VIRTUAL_CUSTOM_GROUP_CROSS_MD)){
	        	return getLocalizedString("devmgt.predefinedgroups.custom");
	    	}
	    	return type.toString();
    	}
    	
    	return name;
    }

    /**
     * Reports the interface name rather than this class's name, so the group is typed as a generic
     * device group resource.
     */
    public String getResourceClassName() {
        return IDeviceGroup.class.getName();
    }

    @Override
	public StorableDeviceGroup getParent() {
        return storableParent;
    }

    // sets the parent Storable Device Group 
    public void setParent(final StorableDeviceGroup storableNewParent_p) {
        this.storableParent = storableNewParent_p;
        //managed domain must be set on the child element
        if(storableNewParent_p !=null){
        	// Keeps child and parent in the same managed domain; passing null clears the parent
        	// but leaves the current domain id as it was.
        	setManagedDomainResourceId(storableNewParent_p.getManagedDomainResourceId());
        }
    }

    @Override
	public Long getResourceId() {
        return resourceId;
    }
    
    public Long getUserResourceId() {
    	return userResourceId;
    }

	public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(final Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    /**
     * Returns the live set, so changes through it alter this group's children; getChildren returns
     * a copy instead.
     */
    public Set<StorableDeviceGroup> getStorableDeviceGroupChildren() {
        return storableDeviceGroupChildren;
    }

	/**
	 * Returns a fresh mutable copy on each call, so callers may change it without touching the
	 * shared static list.
	 */
	public Collection<IProperty<?>> getPropertyIds() {
        return new ArrayList<IProperty<?>>(supportedProperties);
    }

    @SuppressWarnings("unchecked")
	public <T> T getPropertyValue(final IProperty<T> property) {
        if (nameProperty.getId().equals(property.getId())) {
        	 // An unnamed group reports its raw enum name here, for example ALL, not the localized
        	 // label getName returns.
        	 return name ==  null ? (T) type.name() : (T)name;
        } else if (displayDescriptionProperty.getId().equals(property.getId())) {
            return (T) displayDescription;
        } else if (dynamicAutoGroupProperty.getId().equals(property.getId())) {
            if (this.dynamicAutoGroup) 
            	return (T) Boolean.TRUE;
            return (T) Boolean.FALSE;
        } else if (IResource.IResourcePropertyIds.ManagedDomainResourceId.getId().equals(property.getId())) {
            return (T) managedDomainResourceId;
        } else if (IResource.IResourcePropertyIds.ResourceId.getId().equals(property.getId())) {
            return (T) resourceId;
        } else if (IResource.IResourcePropertyIds.UserResourceId.getId().equals(property.getId())) {
            return (T) userResourceId;
        } else if (parentProperty.getId().equals(property.getId())) {
            return (T) this.getParent();
        } else if (childrenProperty.getId().equals(property.getId())) {
            return (T) this.getChildren();
        } else if (parentResourceIdProperty.getId().equals(property.getId())) {
        	// A group with no parent has no parent id, so null is returned and events omit the
        	// entry.
        	if(storableParent==null)
        		return null;
        	return (T) storableParent.getResourceId();
        } else if(groupTypeIdProperty.getId().equals(property.getId())){
        	return (T) type;
        }else	
        return null;
    }

    public boolean isDynamicAutoGroup() {
        return dynamicAutoGroup;
    }
    
    /**
     * Counts the CUSTOM and VIRTUAL_CUSTOM types as custom; the other virtual custom types are not
     * included.
     */
    public boolean isCustomGroup() {
    	return (type.equals(DeviceGroupType.CUSTOM) ||
    			type.equals(DeviceGroupType.VIRTUAL_CUSTOM));
    }

    public void setDisplayDescription(final String displayDescription) {
        this.displayDescription = displayDescription;
    }

    public void setDynamicAutoGroup(final boolean dynamicAutoGroup) {
        this.dynamicAutoGroup = dynamicAutoGroup;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Copies the given set, so later changes to the caller's set do not reach this group; a null
     * argument throws NullPointerException.
     */
    public void setStorableDeviceGroupChildren(final Set<StorableDeviceGroup> groups) {
        storableDeviceGroupChildren = new HashSet<StorableDeviceGroup>(groups);
    }

    /**
     * Uses the static eventProperties list as the set of properties to publish.
     */
    public Event toEvent(final String topic, final String providerId, final String serviceId) {
        return toEvent(topic, providerId, serviceId, eventProperties);
    }

    /**
     * Both ids are required; either one null throws IllegalArgumentException naming both values.
     * The provider id is stored twice, under providerId and EventResourceKey, and only non-null
     * property values are added, since a Hashtable rejects null values.
     */
    public Event toEvent(final String topic, final String providerId, final String serviceId,
    		Collection<IProperty<?>> groupEventProperties) {
        Dictionary<String, Object> properties = new Hashtable<String, Object>();
        if ((providerId != null) && (serviceId != null)) {
            properties.put("providerId", providerId);
            properties.put("serviceId", serviceId);
            properties.put("EventResourceKey", providerId);
            for (IProperty<?> property : groupEventProperties) {
                Object value = getPropertyValue(property);
                if (value != null) {
                    properties.put(property.getId(), value);
                }
            }
        }
        else{
        	throw new IllegalArgumentException("StorableDeviceGroup(toEvent)" 
									+ " providerId: " + providerId 
									+ " serviceId: " + serviceId);
        }

        Event event = new Event(topic, properties);

        return event;
    }
    
    @Override
    public String toString() {
    	// A null resourceId prints as the text null, so a new ALL group gives "null ALL".
    	return resourceId + " " + type.name();
    }

    /**
     * Copies into a new set of the interface type, so callers cannot add or remove this group's
     * children through it.
     */
    public Collection<IDeviceGroup> getChildren() {
        return new HashSet<IDeviceGroup>(storableDeviceGroupChildren);
    }

	public StorableDeviceGroup getStorableParent() {
		return storableParent;
	}

	/**
	 * Unlike setParent, does not copy the parent's managed domain id.
	 */
	public void setStorableParent(StorableDeviceGroup storableParent) {
		this.storableParent = storableParent;
	}

	public void setType(DeviceGroupType type) {
		this.type = type;
	}
	
	public DeviceGroupType getType() {
		return type;
	}

	public void setConditions(List<Condition> conditions) {
		this.conditions = conditions;
	}
	
	public void setCondition(Condition condition) {
		this.conditions = Collections.singletonList(condition);
	}
	
	public List<Condition> getConditions() {
		return conditions;
	}
	
	public void setConditionsOperation(boolean conditionsOperation) {
		this.conditionsOperation = conditionsOperation;
	}
	
	public boolean isConditionsOperation() {
		return conditionsOperation;
	}
	
	/**
	 * Builds at most two entries: a managed-domain equality restriction, skipped for domain id 0,
	 * and one restriction folding every condition left to right with the chosen operator. For
	 * conditions A, B, C under OR this gives or(or(A, B), C); a single condition is added as is,
	 * and an empty or null list adds nothing.
	 */
	public List<Object> toListingServiceRestrictions(IRestrictionFactory restrictionFactory) {
		List<Object> restrictions = new ArrayList<Object>();
		// Any exception from the factory or a condition is rethrown unchecked, so no partial
		// restriction list is returned.
		try {
			if (!managedDomainResourceId.equals(0L)) {
				restrictions.add(restrictionFactory.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainResourceId));
			}
			if (conditions != null) {
				Iterator<Condition> iter = conditions.iterator();
				if (iter.hasNext()) {
					// The first condition seeds the fold, so each later one is joined to the
					// running result.
					Object prevRestriction = iter.next().toRestriction(restrictionFactory);
					if (conditionsOperation) {
						while (iter.hasNext()) {
							prevRestriction = restrictionFactory.or(prevRestriction, iter.next().toRestriction(restrictionFactory));
						}
					} else {
						while (iter.hasNext()) {
							prevRestriction = restrictionFactory.and(prevRestriction, iter.next().toRestriction(restrictionFactory));
						}
					}
					restrictions.add(prevRestriction);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Could not build listing restrictions", e);
		}
		return restrictions;
	}
	
	
	/**
	 * Applies the same domain rule as toListingServiceRestrictions, then the conditions: under OR
	 * it returns true on the first match, under AND it returns false on the first miss.
	 */
	public boolean isMatchFilter(IDevice device) {
		if (!managedDomainResourceId.equals(0L) && 
			!device.getManagedDomainResourceId().equals(managedDomainResourceId))
				return false;
		
		// A group whose conditions were never set matches no device.
		if (conditions == null) {
			return false;
		}
		Iterator<Condition> iter = conditions.iterator();
		if (conditionsOperation) {
			while (iter.hasNext()) {
				if (iter.next().isMatch(device)) {
					return true;
				}
			}
			return false;
		} 
		else {
			// An empty list matches nothing under AND as well as under OR, rather than being true
			// because no condition failed.
			if (!iter.hasNext()) {
				return false;
			}
			while (iter.hasNext()) {
				if (!iter.next().isMatch(device)) {
					return false;
				}
			}
			return true;
		}
	}
	
	/**
	 * Package-private, so only code in this package assigns the resource id.
	 */
	void setResourceId(final Long id) {
        this.resourceId = id;
    }
	
    public void setUserResourceId(final Long userResourceId) {
		this.userResourceId = userResourceId;
	}
    
    /**
     * Loads the bundle on every call through OsgiUtils with this class's loader. If no bundle
     * loads or the key is absent, the key is returned unchanged, so a missing entry for
     * devmgt.predefinedgroups.on yields that key string.
     */
    private String getLocalizedString(final String key)  {
		String result = key;
		String locale = "/META-INF/xoa/XOA";
		ResourceBundle  resourceBundle = OsgiUtils.loadResourceBundle(locale, StorableDeviceGroup.class.getClassLoader());
		if (resourceBundle != null) {
			try {
				result = resourceBundle.getString(key);
			} catch (MissingResourceException e) {
				
			}
		}
		
		return result;
	}

}
