package com.samsung.solution.app.devicemgt.central.localapi.discovery.model;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import net.obsalio.devicemanagement.types.DeviceTypeEnum;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Object holding the result of a device discovery operation.
 * 
 */
public class DiscoveryResult implements IResource {
	
    /**
     * This enumeration describes different result statuses of the discovery
     * algorithms.
     */
    public enum Status {
        /** The device was discovered successfully. */
        Success,
        /** The device was not discovered. */
        Failed
    }
    
    /**
     * Names a discovery algorithm by its SPI service id; a result lists every algorithm that
     * reported it.
     */
    public static class DiscoveryAlgorithmInfo {
    	private Long resourceId;
        private String discoverySpiServiceId;

        public DiscoveryAlgorithmInfo(String discoverySpiServiceId) {
            this.discoverySpiServiceId = discoverySpiServiceId;
        }
        
        /**
         * The no-argument constructor lets bean and persistence tooling build an instance and then
         * fill it through the setters.
         */
        public DiscoveryAlgorithmInfo() {
		}
        
        public Long getResourceId() {
            return resourceId;
        }

        public void setResourceId(Long resourceId) {
            this.resourceId = resourceId;
        }

        public String getDiscoverySpiServiceId() {
            return discoverySpiServiceId;
        }

        public void setDiscoverySpiServiceId(String discoverySpiServiceId) {
            this.discoverySpiServiceId = discoverySpiServiceId;
        }
    }
	
	/** Property resource Id */
	public final static IProperty<Long> idProperty = new PropertyImpl<Long>(
			"id");

	/** Property site manager Id */
	public final static IProperty<String> siteManagerIdProperty = new PropertyImpl<String>(
			"siteManagerId");

	/** Property device Id */
	public final static IProperty<Long> deviceIdProperty = new PropertyImpl<Long>(
			"deviceId");

	/** Property discovery task track Id */
	public final static IProperty<Long> discoveryTrackIdProperty = new PropertyImpl<Long>(
			"discoveryTrackId");

	/** Property discovery task start time */
	public final static IProperty<Calendar> discoveryTaskStartTimeProperty = new PropertyImpl<Calendar>(
			"discoveryTaskStartTime");

	/** Property device discovered time */
	public final static IProperty<Calendar> deviceDiscoveredTimeProperty = new PropertyImpl<Calendar>(
			"deviceDiscoveredTime");

	/** Property device model name */
	public final static IProperty<String> deviceModelNameProperty = new PropertyImpl<String>(
			"deviceModelName");

	/** Property device host name */
	public final static IProperty<String> deviceHostNameProperty = new PropertyImpl<String>(
			"deviceHostName");

	/** Property device serial number */
	public final static IProperty<String> deviceSerialNumberProperty = new PropertyImpl<String>(
			"deviceSerialNumber");

	/** Property device MAC address */
	public final static IProperty<String> deviceMacAddressProperty = new PropertyImpl<String>(
			"deviceMacAddress");

	/** Property status of discovery result */
	public final static IProperty<Status> statusProperty = new PropertyImpl<Status>(
			"status");
	
	/**
	 * Property newly found configuration value for the specific discovery result, false if not newly found.
	 */
	public final static IProperty<Boolean> newlyFoundProperty = new PropertyImpl<Boolean>(
			"newlyFound");

	/** Property device type of discovery result */
	public final static IProperty<DeviceTypeEnum> typeProperty = new PropertyImpl<DeviceTypeEnum>(
			"type");

	/** Property IP address */
	public final static IProperty<String> ipAddressProperty = new PropertyImpl<String>(
			"ipAddress");

	/** Property IP address for ASC */
	public final static IProperty<String> sortableIpAddressProperty = new PropertyImpl<String>(
			"sortableIpAddress");
	
	/** Property id of the discovery algorithm that creates result. */
    public final static IProperty<String> discoveryAlgorithmInfosProperty = new PropertyImpl<String>(
            "discoveryAlgorithmInfos"); 

	/**
	 * Keys that getPropertyIds reports. siteManagerId, newlyFound and sortableIpAddress are not in
	 * this list, although getPropertyValue can still read them by their bean names.
	 */
	private static final Collection<IProperty<?>> supportedProperties = Collections
			.unmodifiableList(Arrays.<IProperty<?>> asList(idProperty,
					deviceIdProperty, discoveryTrackIdProperty,
					discoveryTaskStartTimeProperty, deviceDiscoveredTimeProperty,
					deviceModelNameProperty, deviceHostNameProperty,
					deviceSerialNumberProperty, deviceMacAddressProperty,
					statusProperty, typeProperty, ipAddressProperty, discoveryAlgorithmInfosProperty));
	
	private Long resourceId;
	private Long deviceId;
	private String description;
	private String messageCodeId;
	private Long discoveryTrackId;
	private Calendar discoveryTaskStartTime;
	private Calendar deviceDiscoveredTime;
	private String deviceModelName;
	private String deviceHostName;
	private String deviceSerialNumber;
	private String deviceMacAddress;

	/**
	 * Derived from ipAddress in setIpAddress and used to sort by address rather than by text.
	 */
	private String sortableIpAddress;
	private Long managedDomainId;
    private String siteManagerId;
	private Long userId;
	private Status status;
	private String ipAddress;
	private DeviceTypeEnum type;
	/**
	 * A primitive boolean, so it reads false until it is set.
	 */
	private boolean newlyFound;
	private Collection<DiscoveryAlgorithmInfo> discoveryAlgorithmInfos;


	@Override
	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(final Long resourceId) {
		this.resourceId = resourceId;
	}
	
	public Long getDiscoveryTrackId() {
		return discoveryTrackId;
	}

	public void setDiscoveryTrackId(Long detectionTaskId) {
		discoveryTrackId = detectionTaskId;
	}

	public String getDeviceModelName() {
		return deviceModelName;
	}

	public void setDeviceModelName(String modelName) {
		deviceModelName = modelName;
	}

	public String getDeviceSerialNumber() {
		return deviceSerialNumber;
	}

	public void setDeviceSerialNumber(String serialNumber) {
		deviceSerialNumber = serialNumber;
	}

	public Calendar getDeviceDiscoveredTime() {
		return deviceDiscoveredTime;
	}

	public void setDeviceDiscoveredTime(Calendar discoverdTime) {
		deviceDiscoveredTime = discoverdTime;
	}

	public String getDeviceHostName() {
		return deviceHostName;
	}

	public void setDeviceHostName(String hostName) {
		deviceHostName = hostName;
	}

	public String getDeviceMacAddress() {
		return deviceMacAddress;
	}

	public void setDeviceMacAddress(String macAddress) {
		deviceMacAddress = macAddress;
	}
	

    public Calendar getDiscoveryTaskStartTime() {
		return discoveryTaskStartTime;
	}

	public void setDiscoveryTaskStartTime(Calendar discoveryTaskStartTime) {
		this.discoveryTaskStartTime = discoveryTaskStartTime;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * The sortable form is recomputed on every set, so the two fields stay in step; a null address
	 * clears it.
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
		setSortableIpAddress(computeSortableIpAddress(ipAddress));
	}

	/**
	 * Builds a hex string (address length first, then each byte) so addresses sort in numeric order.
	 */
	private String computeSortableIpAddress(String ipAddress) {
		if (ipAddress != null) {
			try {
				// A host name is resolved here, which can do a DNS lookup, so the sortable form
				// holds the resolved address.
				InetAddress ipAddr = InetAddress.getByName(ipAddress);
				byte[] bytes = ipAddr.getAddress();
				StringBuilder buffer = new StringBuilder();
				for (byte b : bytes) {
					// The mask turns the signed byte into 0..255, so 0xC0 gives "C0" and not a
					// negative number.
					buffer.append(String.format("%1$02X", b & 0xFF)); 
				}
				buffer.insert(0, String.format("%1$04X", bytes.length)); 
				
				return buffer.toString();
			} catch (UnknownHostException e) {
				// An address that cannot be resolved has no sortable form.
				return null;
			}
		}
		return null;
	}

	public DeviceTypeEnum getType() {
		return type;
	}

	public void setType(DeviceTypeEnum type) {
		this.type = type;
	}
	
	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Long hostDeviceId) {
		this.deviceId = hostDeviceId;
	}	

    public boolean isNewlyFound() {
        return newlyFound;
    }

    public void setNewlyFound(boolean newlyFound) {
        this.newlyFound = newlyFound;
    }

	public Collection<DiscoveryAlgorithmInfo> getDiscoveryAlgorithmInfos() {
		return discoveryAlgorithmInfos;
	}

	public void setDiscoveryAlgorithmInfos(Collection<DiscoveryAlgorithmInfo> discoveryAlgorithmInfos) {
		this.discoveryAlgorithmInfos = discoveryAlgorithmInfos;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String additionalInfo) {
		this.description = additionalInfo;
	}
    
	/**
	 * @see net.obsalio.ext.types.IResource#getResourceClassName()
	 */
	public String getResourceClassName() {
		// Always reports this class name, including for subclasses.
		return DiscoveryResult.class.getName();
	}
    
	 /**
	  * Returns the Oid of the managed domain, that solely owns this resource.
     */
	public Long getManagedDomainResourceId() {
		return managedDomainId;
	}

	/**
	 * Sets the Oid of the managed domain, that solely owns this resource.
     */
	public void setManagedDomainResourceId(final Long resourceId) {
		this.managedDomainId = resourceId;
	}

	@Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(final IProperty<T> property_p) {
        try {
            // Reads the property by its id as a JavaBean property name, so each id must match a
            // getter, for example "ipAddress" matches getIpAddress. The id property is read
            // through getResourceId.
            if (idProperty.getId().equals(property_p.getId())) {
                return (T) getResourceId();
            }
            return (T) PropertyUtils.getProperty(this, property_p.getId());
        } catch (final IllegalAccessException illegalAccessException) {
            // Any reflection failure, including an id with no getter, gives null, the same as an
            // unset value.
            return null;
        } catch (final InvocationTargetException invocationTargetException) {
            return null;
        } catch (final NoSuchMethodException noSuchMethodException) {
            return null;
        } catch (final ClassCastException classCastException) {
            return null;
        }
    }

    public Collection<IProperty<?>> getPropertyIds() {
        // Returns a new mutable copy on each call, so callers can change it without touching the
        // shared list.
        return new HashSet<IProperty<?>>(supportedProperties);
    }

    /**
     * Gets the user id.
     * 
     * @return the user id.
     * 
     * @see net.obsalio.ext.types.IResource#getUserResourceId()
     */
    public Long getUserResourceId() {
        return userId;
    }
    
    
	/**
	 * Gets id of the managed domain (mainly for effective DB loading purposes).
	 *
	 * @return the managedDomain.
	 */
	public Long getManagedDomainId() {
		return managedDomainId;
	}

	/**
	 * Sets the sets the managed domain to this managed domain guarded object.
	 * 
	 * @param managedDomainId The managed domain id to set.
	 */
	public void setManagedDomainId(final Long managedDomainId) {
		this.managedDomainId = managedDomainId;
	}
	

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getMessageCodeId() {
		return messageCodeId;
	}

	public void setMessageCodeId(String messageCodeId) {
		this.messageCodeId = messageCodeId;
	}

	public String getSortableIpAddress() {
		return sortableIpAddress;
	}

	public void setSortableIpAddress(String sortableIpAddress) {
		this.sortableIpAddress = sortableIpAddress;
	}

    public String getSiteManagerId() {
        return siteManagerId;
    }

    public void setSiteManagerId(String siteManagerId) {
        this.siteManagerId = siteManagerId;
    }
}
