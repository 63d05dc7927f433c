/*
 * Holds device report inputs read from a report request, given either as JSON text or as an
 * already parsed map. init fills the device group, the device ids, the managed domain ids, the
 * cross-domain flag and the managed domain resource id, reading group, ids and domains from a
 * nested targetDevice entry when one is present and from top-level keys otherwise. populate
 * extends the inherited summary text, and toString returns that text.
 */
package net.obsalio.solutionplatform.reportimpl;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.solutionplatform.reportimpl.utils.Number2LongTransformer;
import net.obsalio.solutionplatform.reportimpl.utils.String2LongTransformer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;
import org.apache.commons.lang.StringUtils;

/**
 * Device Report input parameters that are based on report json request
 */
public class DeviceParameters extends CommonReportParameters {
	
	/**
	 * Keys looked up in the request parameter map; device ids, group id and managed domains may
	 * also sit inside the targetDevice entry.
	 */
	private static final String DEVICE_IDS_KEY = "deviceIds";
    private static final String GROUP_ID_KEY = "groupId";
    private static final String TARGET_DEVICE_KEY = "targetDevice";

    private static final String MANAGED_DOMAINS_KEY = "managedDomains";
    private static final String MANAGED_DOMAIN_RESOURCE_ID = "managedDomainResourceId";
    private static final String IS_CROSS_MD = "isCrossMd";
    
    /**
     * Null when the request names no group; required once a targetDevice entry is present.
     */
    private Long deviceGroupId;
    private Collection<Long> deviceIds;
    
 // reports related to cross managed domain
    private Collection<Long> managedDomainIds;
    private Long managedDomainResourceId;
    private Boolean isCrossMd;
    
    
    
	public DeviceParameters(String json) {
        super(json);
    }

    public DeviceParameters(Map<String, Object> parameters) {
        super(parameters);
    }

    public Long getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(Long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public Collection<Long> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(Collection<Long> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public Boolean getIsCrossMd() {
        return isCrossMd;
    }

    public void setIsCrossMd(Boolean isCrossMd) {
        this.isCrossMd = isCrossMd;
    }
    
    @Override
	public String toString() {
        return populate(new StringBuilder()).toString();
    }
    
    public Collection<Long> getManagedDomainIds() {
        return managedDomainIds;
    }
    
    public void setManagedDomainIds(Collection<Long> managedDomainIds) {
        this.managedDomainIds = managedDomainIds;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    protected StringBuilder populate(StringBuilder sb) {
        // Device ids are summarized by count rather than listed, so long id lists stay out of the
        // text; a null list prints as null.
        return super.populate(sb).append("deviceGroupId: " + String.valueOf(deviceGroupId) + ", ")
                .append("deviceIds: " + (deviceIds != null ? String.valueOf(deviceIds.size()) : "null") + ", ")
                .append("columnIds: ");
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void init(Map<String, Object> parameters) {
        super.init(parameters);
        
        // Top-level managed domains are read first, so a targetDevice entry read later replaces
        // them with its own list.
        if (parameters.containsKey(MANAGED_DOMAINS_KEY)) {
            List<String> mdIds = (List<String>) parameters.get(MANAGED_DOMAINS_KEY);
            // Managed domain ids may arrive as numbers or as their text.
            this.managedDomainIds = CollectionUtils.collect(mdIds, new Transformer() {
                public Object transform(Object input) {
                    return input instanceof String ? String2LongTransformer.INSTANCE.transform(input)
                            : Number2LongTransformer.INSTANCE.transform(input);
                }
            });
        }
        
        // The value must be a Boolean or null, otherwise the cast throws ClassCastException.
        if (parameters.containsKey(IS_CROSS_MD)) {
        	this.isCrossMd = (Boolean) parameters.get(IS_CROSS_MD);
        }
        
        if(parameters.containsKey(MANAGED_DOMAIN_RESOURCE_ID)) {
            // Any Number is narrowed to long, and a null value leaves the id null; a value of
            // another type fails the cast.
            this.managedDomainResourceId = parameters.get(MANAGED_DOMAIN_RESOURCE_ID) != null ? ((Number)parameters.get(MANAGED_DOMAIN_RESOURCE_ID)).longValue() : null;
        }
        
        if (parameters.containsKey(TARGET_DEVICE_KEY)) {
            // Inside targetDevice the group id is mandatory; a missing one throws with the key and
            // the whole parameter map in the message.
            deviceGroupId = getLongValue(parameters, TARGET_DEVICE_KEY, GROUP_ID_KEY);
            if(deviceGroupId == null)
                throw new RuntimeException(MessageFormat.format("There is no entry with id: {0}, parameters: {1}", GROUP_ID_KEY, parameters));
            deviceIds = getLongValues(parameters, TARGET_DEVICE_KEY, DEVICE_IDS_KEY);
            managedDomainIds = getLongValues(parameters, TARGET_DEVICE_KEY, MANAGED_DOMAINS_KEY);
        } else {
            // a number, or its text as /base/export.do's options bring every value
            Object groupId = parameters.get(GROUP_ID_KEY);
            // A text value such as "42" is parsed to 42L, a Number is narrowed to long, and an
            // absent key leaves the group null; a present key needs a non-null value.
            deviceGroupId = parameters.containsKey(GROUP_ID_KEY) ? (groupId instanceof String ? Long.valueOf((String)groupId)
                    : ((Number)groupId).longValue()) : null;
            if (parameters.containsKey(DEVICE_IDS_KEY)) {
                // Device ids arrive as one whitespace-separated string, so "5 7" becomes [5, 7];
                // without the key the ids stay null.
                deviceIds = CollectionUtils.collect(Arrays.asList(StringUtils.split((String)parameters.get(DEVICE_IDS_KEY))),
                        String2LongTransformer.INSTANCE);
            }
        }
    }
}
