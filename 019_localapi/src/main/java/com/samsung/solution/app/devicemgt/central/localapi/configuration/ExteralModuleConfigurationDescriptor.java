/*
 * Configuration item descriptor that wraps an optional delegate descriptor of type T. A category
 * or id set on this object takes precedence, and the delegate's values are used only when these
 * are null, while the conversion methods simply forward to the delegate. Without a delegate the
 * conversions fall back to an empty property list, a null value, or an item reported as not
 * supported. The uri and remote class are stored here only and are never taken from the delegate.
 */
package com.samsung.solution.app.devicemgt.central.localapi.configuration;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

import java.util.ArrayList;
import java.util.Collection;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;

/**
 * Object containing information about available configuration item.
 * 
 */
public final class ExteralModuleConfigurationDescriptor<T extends IDeviceConfigurationItemDescriptor> implements IDeviceConfigurationItemDescriptor {

	private DeviceConfigurationCategory configurationItemCategory;

	private String id;

	private String uri;

    private String remoteClass;

    private T delegate;
	
	public ExteralModuleConfigurationDescriptor() {
	}
	
	public ExteralModuleConfigurationDescriptor(T delegate) {
		this.delegate = delegate;
	}
	
	public ExteralModuleConfigurationDescriptor(DeviceConfigurationCategory category, T delegate) {
		this.configurationItemCategory = category;
        this.delegate = delegate;
	}
    
	@Override
    public DeviceConfigurationCategory getConfigurationItemCategory() {
        // Local value wins: a category passed to the constructor or setter hides the delegate's
        // category, and with neither present the result is null.
        if (configurationItemCategory != null) {
            return this.configurationItemCategory;
        } else if (this.delegate != null) {
            return this.delegate.getConfigurationItemCategory();
        } else {
            return null;
        }
    }

    protected void setConfigurationItemCategory(DeviceConfigurationCategory configurationItemCategory) {
        this.configurationItemCategory = configurationItemCategory;
    }
    
    @Override
    public String getId() {
		// Same precedence as the category: an explicit id hides the delegate's id.
		if (this.id != null) {
			return this.id;
		} else if (this.delegate != null) {
			return this.delegate.getId();
		} else {
			return null;
		}
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

    public String getRemoteClass() {
        return remoteClass;
    }

    public void setRemoteClass(String remoteClass) {
        this.remoteClass = remoteClass;
    }
    
    /**
     * Replaces the delegate at any time; later calls to the forwarding methods and to the id and
     * category fallbacks use the new one.
     */
    public void setModuleDescriptor(T delegate) {
        this.delegate = delegate;
    }
    
	@Override
	public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
	    if (this.delegate != null) {
	        return this.delegate.convertConfigurationItemValueToProperties(value);
	    } else {
	        return new ArrayList<IProperty<?>>();
	    }
	}

	
	@Override
	public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
	    if (this.delegate != null) {
            return this.delegate.convertPropertiesToConfigurationItemValue(properties);
        } else {
            return null;
        }
	}

	
	@Override
	public Collection<IProperty<?>> getSupportedProperties() {
	    if (this.delegate != null) {
            return this.delegate.getSupportedProperties();
        } else {
            return new ArrayList<IProperty<?>>();
        }
	}

	@Override
	public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
	    if (this.delegate != null) {
            return this.delegate.convertPropertiesToConfigurationItem(properties);
        } else {
        	// Fallback item: its id comes from getId, which without a delegate is the locally set
        	// id or null, and it is flagged NotSupported so callers can tell that no conversion
        	// took place.
        	DeviceConfigurationItem result = new DeviceConfigurationItem();
        	result.setId(getId());
        	result.setSupported(EnabledEnum.NotSupported);
            return result;
        }
	}

}
