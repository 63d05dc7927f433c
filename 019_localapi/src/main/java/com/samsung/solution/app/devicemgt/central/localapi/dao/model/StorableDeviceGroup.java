/*
 * Holds the stored form of an IDeviceGroup. Custom groups are built from a name and description,
 * and special or virtual groups from a managed domain id and a type. Most values are read through
 * getPropertyValue, keyed by property id string. toEvent reuses that lookup for a fixed subset to
 * fill an OSGi event. Groups link into a tree through storableParent and the children set, and
 * setParent passes the parent's managed domain id down. Custom groups carry a condition list and
 * an AND/OR flag; the same combination rule both builds listing restrictions and tests one device
 * in memory.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.Condition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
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
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.service.event.Event;

/**
 * Storable device group - class to store in database most of the data from IDeviceGroup
 * 
 */
public class StorableDeviceGroup implements IDeviceGroup{

	/**
	 * Both special-group constructors reject CUSTOM. Of the types they accept, only UNGROUPED gets
	 * dynamicAutoGroup false. When no name is stored, getName maps most types to a localized
	 * bundle key.
	 */
	public enum DeviceGroupType {
		ALL, UNGROUPED, GROUPED, CUSTOM,
		VIRTUAL_MODEL, VIRTUAL_CONSUMABLE, VIRTUAL_ON_OFF, VIRTUAL_COLOR, VIRTUAL_MONO, VIRTUAL_ON, VIRTUAL_OFF,
		VIRTUAL_SUSPICIOUS, VIRTUAL_CUSTOM_GROUP,
		VIRTUAL_CUSTOM, VIRTUAL_MODEL_GROUP,
		VIRTUAL_SUSPICIOUS_IP, VIRTUAL_SUSPICIOUS_SERIAL_NUMBER, VIRTUAL_SUSPICIOUS_COUNTERS, VIRTUAL_MISSING_DATA, VIRTUAL_SUSPICIOUS_NO_CONNECTION
    }

	/**
	 * getPropertyValue compares these by getId() string, not by instance, so any IProperty with
	 * the same id selects the same value. The parentResourceIdProperty id is a dotted path naming
	 * the parent's resourceId field.
	 */
	public final static IProperty<Boolean> dynamicAutoGroupProperty = new PropertyImpl("dynamicAutoGroup");
	public final static IProperty<String> nameProperty = new PropertyImpl("name");
	public static final IProperty<String> displayDescriptionProperty = new PropertyImpl("displayDescription");
	public static final IProperty<IDeviceGroup> parentProperty = new PropertyImpl("parent");
	public static final IProperty<Collection<IDeviceGroup>> childrenProperty = new PropertyImpl("children");
	public static final IProperty<Long> parentResourceIdProperty = new PropertyImpl("storableParent.resourceId");
	public static final IProperty<DeviceGroupType> groupTypeIdProperty = new PropertyImpl("type");

    /**
     * Only the values listed here are copied into events by toEvent; parent and children links are
     * left out of the event.
     */
    private static Collection<IProperty<?>> eventProperties = Arrays
    .asList(new IProperty<?>[] { dynamicAutoGroupProperty, nameProperty, displayDescriptionProperty,
            IResource.IResourcePropertyIds.ManagedDomainResourceId,
            IResource.IResourcePropertyIds.ResourceId,
            IResource.IResourcePropertyIds.UserResourceId });

    /**
     * Handed out by getPropertyIds only as a fresh copy, so callers cannot change this shared
     * static list.
     */
    private static Collection<IProperty<?>> supportedProperties = Arrays
    .asList(new IProperty<?>[] { 
    		dynamicAutoGroupProperty, 
    		nameProperty, 
    		displayDescriptionProperty, 
    		parentProperty,
    		childrenProperty,
            IResource.IResourcePropertyIds.ManagedDomainResourceId,
            IResource.IResourcePropertyIds.ResourceId,
            IResource.IResourcePropertyIds.UserResourceId,
            parentResourceIdProperty
            });

    @NotNull
    private DeviceGroupType type;
    @NotNull
    private Long managedDomainResourceId;

    @NotNull
    private boolean dynamicAutoGroup;
    private Long userResourceId;
    @NotNull
    private Long resourceId;

    /**
     * Bean Validation bounds: the description may be empty (0 to 2048 characters), but the name
     * needs 1 to 256 characters.
     */
    @NotNull
    @Size(min = 0, max = 2048)
    private String displayDescription;

    @NotNull
    @Size(min = 1, max = 256)
    private String name;

    /**
     * Storable device group object to which instance of this object is bound
     */
    private StorableDeviceGroup storableParent;
    /**
     * Starts as an empty set, so a new group has no children rather than a null set.
     */
    private Set<StorableDeviceGroup> storableDeviceGroupChildren = new HashSet<StorableDeviceGroup>();
    
    /**
     * True combines conditions with OR, false with AND; both toListingServiceRestrictions and
     * isMatchFilter read it.
     */
    @Null
    private boolean conditionsOperation;
    
    /**
     * May stay null; both condition methods then return null or false.
     */
    @Null
    private List<Condition> conditions;
        
	/**
	 * Leaves type null until setType is called, and getName, toString and isCustomGroup all
	 * dereference type.
	 */
	public StorableDeviceGroup() {}
    
    /**
     * A null type throws NullPointerException from equals. For example, UNGROUPED gives
     * dynamicAutoGroup false and ALL gives true. The name stays null, so getName falls back to a
     * localized string.
     */
    public StorableDeviceGroup(long managedDomainResourceId, DeviceGroupType type) {
    	if(type.equals(DeviceGroupType.CUSTOM)) {
        	throw new IllegalArgumentException("Only special groups can be created with this constructor");            		
    	}
    	else {
    		this.setManagedDomainResourceId(managedDomainResourceId);
    		this.setType(type);
    		this.setDynamicAutoGroup(type != DeviceGroupType.UNGROUPED);    	            
    	}
    }
    
    /** 
     * 
     * constructor only for system virtual groups
     * at this moment name is not used as id
     * 
     * @param type
     * @param name - at this moment it is only for virtual groups
     */
    public StorableDeviceGroup(long managedDomainResourceId, DeviceGroupType type, String name) {
    	if(type.equals(DeviceGroupType.CUSTOM)) {
        	throw new IllegalArgumentException("Only special groups can be created with this constructor");            		
    	}
    	else {
    		this.setManagedDomainResourceId(managedDomainResourceId);
    		this.setType(type); 
    		// A null name here keeps the localized fallback of getName; a non-null name replaces
    		// it.
    		this.setName(name);
    		this.setDynamicAutoGroup(type != DeviceGroupType.UNGROUPED);    	            
    	}    	
    }

    /**
     * constructor only for custom groups
     * 
     * @param name
     * @param displayDescription
     */
    public StorableDeviceGroup(String name, String displayDescription) {        
    	// No managed domain id is set here; it comes later from setParent or
    	// setManagedDomainResourceId.
    	this.setType(DeviceGroupType.CUSTOM);
    	this.setDynamicAutoGroup(false);
    	this.setDisplayDescription(displayDescription);
    	this.setName(name);
    }
    
	@Override
	public String getDisplayDescription() {
		return displayDescription;
	}

	@Override
	public String getName() {    
		// Used only when no name is stored. For example, type ALL looks up
		// "devmgt.predefinedgroups.all", and getLocalizedString returns the key itself if the
		// bundle or key is missing.
		if (name == null) {     
		    if (type.equals(DeviceGroupType.ALL)){
		        return getLocalizedString("devmgt.predefinedgroups.all");
		    }
		    else if (type.equals(DeviceGroupType.GROUPED)){
		        return getLocalizedString("devmgt.predefinedgroups.grouped");
		    }
		    else if (type.equals(DeviceGroupType.UNGROUPED)){
		        return getLocalizedString("devmgt.predefinedgroups.ungrouped");
		    }
		    else if (type.equals(DeviceGroupType.VIRTUAL_CUSTOM_GROUP)){
		        return getLocalizedString("devmgt.predefinedgroups.custom");
		    }		 
		    else if (type.equals(DeviceGroupType.VIRTUAL_MODEL)){
		        return getLocalizedString("devmgt.predefinedgroups.model");
		    }		    
		    else if (type.equals(DeviceGroupType.VIRTUAL_CONSUMABLE)){
		        // VIRTUAL_CONSUMABLE shares the color/mono key rather than having its own.
		        return getLocalizedString("devmgt.predefinedgroups.colormono");
		    }
		    else if (type.equals(DeviceGroupType.VIRTUAL_COLOR)){
		        return getLocalizedString("devmgt.predefinedgroups.color");
		    }
		    else if (type.equals(DeviceGroupType.VIRTUAL_MONO)){
		        return getLocalizedString("devmgt.predefinedgroups.mono");
		    }
		    else if (type.equals(DeviceGroupType.VIRTUAL_ON_OFF)){
		        return getLocalizedString("devmgt.predefinedgroups.onoff");
		    }
		    else if (type.equals(DeviceGroupType.VIRTUAL_ON)){
		        return getLocalizedString("devmgt.predefinedgroups.on");
		    }
		    else if (type.equals(DeviceGroupType.VIRTUAL_OFF)){
		        return getLocalizedString("devmgt.predefinedgroups.off");
		    }
		    else if (type.equals(DeviceGroupType.VIRTUAL_SUSPICIOUS)){
		        return getLocalizedString("devmgt.predefinedgroups.suspicious");
		    }		    
		    else if (type.equals(DeviceGroupType.VIRTUAL_SUSPICIOUS_IP)){
		        return getLocalizedString("devmgt.predefinedgroups.suspicious.ip");
		    }		   
		    else if (type.equals(DeviceGroupType.VIRTUAL_SUSPICIOUS_SERIAL_NUMBER)){
		        return getLocalizedString("devmgt.predefinedgroups.suspicious.serial");
		    }		 
		    else if (type.equals(DeviceGroupType.VIRTUAL_SUSPICIOUS_COUNTERS)){
		        return getLocalizedString("devmgt.predefinedgroups.suspicious.counters");
		    }		 
		    else if (type.equals(DeviceGroupType.VIRTUAL_MISSING_DATA)){
		        return getLocalizedString("devmgt.predefinedgroups.suspicious.nodata");
		    }
		    else if (type.equals(DeviceGroupType.VIRTUAL_SUSPICIOUS_NO_CONNECTION)){
		        return getLocalizedString("devmgt.predefinedgroups.suspicious.noconnection");
		    }		                    
		    else {
		    	// CUSTOM, VIRTUAL_CUSTOM and VIRTUAL_MODEL_GROUP have no key above and reach this
		    	// branch, so their name is the enum constant, for example "VIRTUAL_CUSTOM".
		    	return type.toString();
		    }		    
		}
		
		return name;
	}

	@Override
	public String getResourceClassName() {
		// Reports the interface name, not this class, as the resource class.
		return IDeviceGroup.class.getName();
	}

	@Override
	public StorableDeviceGroup getParent() {
		return storableParent;
	}

	/**
	 * Keeps a child in its parent's managed domain by copying the parent's id. Passing null only
	 * clears the link and leaves the domain id unchanged.
	 */
	public void setParent(StorableDeviceGroup storableNewParent) {
		this.storableParent = storableNewParent;
		if(storableNewParent != null) {
			this.setManagedDomainResourceId(storableNewParent.getManagedDomainResourceId());
		}
	}

	@Override
	public Long getResourceId() {
		return resourceId;
	}

	@Override
	public Long getUserResourceId() {
		return userResourceId;
	}

	@Override
	public Long getManagedDomainResourceId() {
		return managedDomainResourceId;
	}

	public void setManagedDomainResourceId(Long managedDomainResourceId) {
		this.managedDomainResourceId = managedDomainResourceId;
	}

	public IConnectionSetting getConnectionSetting() {
		return null;
	}

	/**
	 * Returns the live set, so adding or removing through it changes this group's children
	 * directly.
	 */
	public Set<StorableDeviceGroup> getStorableDeviceGroupChildren() {
		return storableDeviceGroupChildren;
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return new ArrayList<IProperty<?>>(supportedProperties);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getPropertyValue(IProperty<T> property_p) {
		// Checks run in order and the first matching id wins; ids not handled below fall through
		// to null.
		if (nameProperty.getId().equals(property_p.getId())) {
			// in case of display name is generated - name is equals type. But this name is not store in database name must be null
			return (T) ((name == null) ? type.name() : name);
		} else if (displayDescriptionProperty.getId().equals(property_p.getId())) {
			return (T) displayDescription;
		} else if (dynamicAutoGroupProperty.getId().equals(property_p.getId())) {
			// Boxes the primitive flag so the generic cast has an object to return.
			return (T)((dynamicAutoGroup)?Boolean.TRUE:Boolean.FALSE);
		}
		else if (IResource.IResourcePropertyIds.ManagedDomainResourceId.getId().equals(property_p.getId())) {
			return (T) managedDomainResourceId;
		}
		else if (IResource.IResourcePropertyIds.ResourceId.getId().equals(property_p.getId())) {
			return (T) resourceId;
		}
		else if (IResource.IResourcePropertyIds.UserResourceId.getId().equals(property_p.getId())) {
			return (T) userResourceId;
		}
		else if (parentProperty.getId().equals(property_p.getId())) {
			return (T) this.getParent();
		}
		else if (childrenProperty.getId().equals(property_p.getId())) {
			// getChildren returns a copy, so changing the returned collection does not touch the
			// stored children.
			return (T) this.getChildren();
		}
		else if (parentResourceIdProperty.getId().equals(property_p.getId())) {
			// A root group has no parent, so its parent resource id reads as null instead of
			// throwing.
			if(storableParent == null) {
				return null;
			}
			else {
				return (T)storableParent.getResourceId();
			}
		}
				
		return null;
	}



	public boolean isDynamicAutoGroup() {
		return dynamicAutoGroup;
	}
	
	public boolean isCustomGroup(){
		// VIRTUAL_CUSTOM counts as custom here, while VIRTUAL_CUSTOM_GROUP does not.
		return type.equals(DeviceGroupType.CUSTOM) || type.equals(DeviceGroupType.VIRTUAL_CUSTOM);
	}

	public void setDisplayDescription(String displayDescription) {
		this.displayDescription = displayDescription;
	}

	public void setDynamicAutoGroup(boolean dynamicAutoGroup) {
		this.dynamicAutoGroup = dynamicAutoGroup;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStorableDeviceGroupChildren(
			Set<StorableDeviceGroup> storableDeviceGroupChildren) {
		// Copies the given set, so later changes to the caller's set do not reach this group. A
		// null argument throws NullPointerException from the HashSet constructor.
		this.storableDeviceGroupChildren =  new HashSet<StorableDeviceGroup>(storableDeviceGroupChildren);
	}	    


    /**
     * Builds an OSGi event holding providerId, serviceId and the non-null event properties. Both
     * ids are required; the group itself is the EventResourceKey (the rules of its events read it).
     */
    public Event toEvent(String topic_p, String providerId_p, String serviceId_p) {
        // Hashtable rejects null keys and values, which is why both ids are checked first and null
        // property values are skipped below.
        Dictionary<String, Object> properties = new Hashtable<String, Object>();
        if (providerId_p == null || serviceId_p ==  null){
            throw new IllegalArgumentException("StorableDeviceGroup(toEvent) providerId: " + providerId_p + " serviceId: " + serviceId_p);            
        }
        properties.put("providerId", providerId_p);
        properties.put("serviceId", serviceId_p);
        // Puts the group object itself in the event, so event handlers can read it directly.
        properties.put("EventResourceKey", this);
        for (IProperty<?> property : eventProperties) {
            Object value = getPropertyValue(property);
            // Missing values are left out rather than stored; for example, a group with no
            // resourceId yet has no ResourceId entry.
            if (value != null) {
                properties.put(property.getId(), value);
            }
        }
        return new Event(topic_p, properties);
    }


    @Override
    public String toString() {
    	// Prints the id and the type constant; before a resource id is assigned this gives, for
    	// example, "null ALL".
    	return String.valueOf(resourceId) + " " + type.name();
    }
		
    @Override
    public Collection<IDeviceGroup> getChildren(){
    	// Copies the children into a new set typed as IDeviceGroup, as the interface requires.
    	return new HashSet<IDeviceGroup>(this.storableDeviceGroupChildren);
    }
    
	public StorableDeviceGroup getStorableParent() {
		return storableParent;
	}

	/**
	 * Sets only the link; unlike setParent, it does not copy the parent's managed domain id.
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
	    
    /**
     * Get all conditions inside group
     * 
     * @return List<Condition> (may be null!!!)
     */
    public List<Condition> getConditions() {
        return this.conditions;
    }

    /**
     * Set all conditions inside group
     * 
     * @param conditionsForm_p conditions of the group
     */
    public void setConditions(List<Condition> conditionsForm_p) {
        this.conditions = conditionsForm_p;
    }
    
    /**
     * Sets how the conditions are combined when the custom group is used as a device filter:
     * true - any condition must be true, false - all conditions must be true
     */
    public void setConditionsOperation(boolean newConditionOperation) {
        this.conditionsOperation = newConditionOperation;
    }
    
    /**
     * Return true if customGroup is defined like filter for devices in which any condition must be true,
     * false if all conditions must be true
     */
    public boolean isConditionsOperation() {
        return this.conditionsOperation;
    }


    /* FOR LISTING */

    /**
     * In case of custom group is used as filter it can convert conditions in custom group to listing restrictions
     * 
     * @param restrictionFactory
     * @return list with the combined restriction, or null if there are no conditions or conversion fails
     */
    public List<Object> toListingServiceRestrictions(IRestrictionFactory restrictionFactory) {
        // Both a null list and an empty list give null rather than an empty list.
        if(conditions != null) {
        	
            Iterator<Condition> iter = conditions.iterator();
            if(iter.hasNext()) {
                List<Object> restrictions = new ArrayList<Object>();
                
                try {
                    
                	// The first condition's restriction is the seed, and each later one is folded
                	// in from the left. For example, conditions A, B, C with OR give
                	// or(or(A,B),C); a single condition gives just A.
                	Object prevRestriction = iter.next().toRestriction(restrictionFactory);
                	if(this.conditionsOperation) {
                		while(iter.hasNext()) {
                			prevRestriction = restrictionFactory.or(prevRestriction, iter.next().toRestriction(restrictionFactory));
                		}
                	} else {
                		while(iter.hasNext()) {
                			prevRestriction = restrictionFactory.and(prevRestriction, iter.next().toRestriction(restrictionFactory));
                		}                		
                	}
                	// The whole condition list becomes one combined restriction, so the returned
                	// list always holds exactly one element.
                	restrictions.add(prevRestriction);
                    
                    return restrictions;
                }
                catch (ListingException e) {
                    // A ListingException from any conversion or combine step throws away the
                    // partial result and returns null.
                    return null;
                }
            }
        }
        return null;
    }
    
    /**
     * If customGroup is used as filter for devices this method return true if device match filter , false otherwise
     * 
     * @param newDevice
     */
    public boolean isMatchFilter(IDevice newDevice) {
    	// A group with no condition list matches no device in either mode.
    	if(this.conditions == null) return false;
    	Iterator<Condition> iter = this.conditions.iterator();
    	
    	// OR mode: returns on the first matching condition, and an empty list matches nothing.
    	if(this.conditionsOperation) {
    		while(iter.hasNext()) {
    			if(iter.next().isMatch(newDevice))
    				return  true;
    		}                		
    		return false;
    	} else {
    		// AND mode treats an empty list as no match rather than as matching everything.
    		if(!iter.hasNext()) return false;
    		// Stops at the first failing condition; for example, with A matching and B not, the
    		// result is false once B is checked.
    		while(iter.hasNext()) {
    			if(!iter.next().isMatch(newDevice))
    				return false;
    		}                		
    		return true;            
    	}
    }

	/**
	 * Package-private, so only code in this package can assign the resource id.
	 */
	void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public void setUserResourceId(Long userResourceId) {
		this.userResourceId = userResourceId;
	}
	
	/**
	 * Loads the bundle from the class loader of this class on every call, with no caching. If the
	 * bundle is null or the key is missing, the key itself is returned.
	 */
	private String getLocalizedString(String key) {
		String result = key;
		String resourceFilePath = "/META-INF/xoa/XOA";
		ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(resourceFilePath, StorableDeviceGroup.class.getClassLoader());
		if (resourceBundle != null) {
			try {
				result = resourceBundle.getString(key);
			} catch (MissingResourceException e) {
			}
		}
		return result;		
	}

}
