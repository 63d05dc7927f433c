/*
 * JAXB-bound descriptor for an external module, read from the id, externalViewUri and
 * externalDescriptorClass attributes plus nested parameter elements.
 * generateExteralModuleConfigurationDescriptor instantiates the named class through its public
 * no-argument constructor. It then sets each parameter's converted value on that instance as a
 * simple bean property, and wraps the result with the category, id and uri. The category does not
 * come from XML and has to be set separately before generating.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.ExteralModuleConfigurationDescriptor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlTransient;

import net.obsalio.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * With property access, JAXB binds through the getter and setter pairs, so the annotations on the
 * getters define the mapping.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class XmlExternalModuleDescriptor<T extends IDeviceConfigurationItemDescriptor>
		implements IDeviceConfigurationItemDescriptor {
	private String id;
	private String uri;
	private Class<T> remoteDescriptorClass;
	private Collection<XmlExternalModuleDescriptorParam> remoteDescriptorParams;
	private DeviceConfigurationCategory deviceConfigurationCategory;

	/**
	 * XmlID makes this id the key that XmlIDREF references within the same document resolve
	 * against.
	 */
	@XmlID
	@XmlAttribute(name = "id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@XmlAttribute(name = "externalViewUri")
	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	@XmlAttribute(name="externalDescriptorClass")
	public Class<T> getRemoteDescriptorClass() {
		return remoteDescriptorClass;
	}

	public void setRemoteDescriptorClass(Class<T> remoteDescriptorClass) {
		this.remoteDescriptorClass = remoteDescriptorClass;
	}

	/**
	 * Each child element becomes one parameter; their order is the order in which properties are
	 * set on the created descriptor.
	 */
	@XmlElement(name = "externalDescriptorParam", namespace = "http://www.samsung.com/dpd/configuration-items")
	public Collection<XmlExternalModuleDescriptorParam> getRemoteDescriptorParams() {
		return remoteDescriptorParams;
	}

	public void setRemoteDescriptorParams(
			Collection<XmlExternalModuleDescriptorParam> remoteDescriptorParams) {
		this.remoteDescriptorParams = remoteDescriptorParams;
	}

	/**
	 * Every reflection failure is rethrown as IllegalStateException with the original cause. When
	 * no class attribute was given, the wrapper holds a null descriptor.
	 */
	public ExteralModuleConfigurationDescriptor<T> generateExteralModuleConfigurationDescriptor()
			throws IllegalStateException {
		try {
			T remoteDescriptor=createRemoteDescriptor();
			ExteralModuleConfigurationDescriptor<T> result=new ExteralModuleConfigurationDescriptor<T>(getDeviceConfigurationCategory(), remoteDescriptor);
			result.setId(getId());
			result.setUri(getUri());
			return result;
		} catch (SecurityException e) {
			throw new IllegalStateException(e);
		} catch (IllegalArgumentException e) {
			throw new IllegalStateException(e);
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException(e);
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns null when no class is named. Each parameter name must match a writable property; for
	 * example, name "port" with value "8080" and valueClass Integer calls setPort with 8080, and
	 * an unknown name throws NoSuchMethodException.
	 */
	private T createRemoteDescriptor() throws SecurityException, NoSuchMethodException, IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
		if (remoteDescriptorClass != null) {
			T remoteDescriptor=remoteDescriptorClass.getConstructor().newInstance();
			if (remoteDescriptorParams != null) {
				for (XmlExternalModuleDescriptorParam param : remoteDescriptorParams) {
					PropertyUtils.setSimpleProperty(remoteDescriptor,param.getName(),param.getConvertedValue());
				}
			}
			return remoteDescriptor;
		} 
		return null;
	}

	/**
	 * Transient, so JAXB never fills it; it stays null unless setDeviceConfigurationCategory is
	 * called.
	 */
	@XmlTransient
	public DeviceConfigurationCategory getDeviceConfigurationCategory() {
		return deviceConfigurationCategory;
	}

	public void setDeviceConfigurationCategory(
			DeviceConfigurationCategory deviceConfigurationCategory) {
		this.deviceConfigurationCategory = deviceConfigurationCategory;
	}

	
	/**
	 * Reads the same field as getDeviceConfigurationCategory, exposed under the interface's method
	 * name.
	 */
	public DeviceConfigurationCategory getConfigurationItemCategory() {
		return deviceConfigurationCategory;
	}

	
	public Collection<IProperty<?>> convertConfigurationItemValueToProperties(
			Object value) {
		return null;
	}

	
	public Object convertPropertiesToConfigurationItemValue(
			Collection<IProperty<?>> properties) {
		return null;
	}

	
	public Collection<IProperty<?>> getSupportedProperties() {
		return null;
	}

	
	public DeviceConfigurationItem convertPropertiesToConfigurationItem(
			Collection<IProperty<?>> properties) {
		return null;
	}

}
