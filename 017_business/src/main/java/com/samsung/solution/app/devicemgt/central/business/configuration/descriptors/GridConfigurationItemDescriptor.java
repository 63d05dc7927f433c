/*
 * Turns a configuration item value into one list-valued property whose elements are instances of
 * the data class. The value may be a list or a single element, and each element may be an instance
 * of the data class or a map keyed by column id. A map becomes a data object through a public
 * constructor found by reflection from the columns' constructor indexes, then bean setters for the
 * other columns. The descriptor is read from and written to XML through its getters. setId creates
 * the property, so conversions add nothing until it has run. The label is localized from a
 * resource bundle when a key, path and bundle are all set.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlTransient;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.apache.commons.beanutils.BeanUtils;
import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class GridConfigurationItemDescriptor<Data> implements IDeviceConfigurationItemDescriptor {

	private DeviceConfigurationCategory configurationItemCategory;

	private List<DelegateGridColumnDescriptor> columns;

	private Class<Data> dataClass;

	/**
	 * Left null, it is computed from the columns on first use; set from the XML attribute, it
	 * skips that computation.
	 */
	private Integer dataClassConstructorArgsNumber;

	private int capacity;

	private LogService logService;

	private String label;
	private String id;

	private IProperty<List<Data>> property;

	/**
	 * Cached after the first successful lookup, so constructor selection runs at most once per
	 * descriptor.
	 */
	private Constructor<Data> dataClassConstructor;

	private Bundle bundle;

	private String resourceFilePath;

	private String labelLocalizationKey;

	@Override
	public Collection<IProperty<?>> convertConfigurationItemValueToProperties(Object value) {
		// Stays null when dataClass is unset; otherwise it becomes a list, possibly empty.
		Collection<IProperty<?>> result = null;
		try {
			if(dataClass != null) {
				result = new ArrayList<IProperty<?>>();
				if (value instanceof List<?>) {
					List<Data> propertyValue = new ArrayList<>();
					Iterator<?> valueIterator = ((List<?>)value).iterator();
					while(valueIterator.hasNext()) {
						Object next = valueIterator.next();
						// Elements that are neither a data object nor a map are dropped, so a list
						// holding only such elements yields a property with an empty list.
						if(dataClass.isInstance(next)) {
							propertyValue.add(dataClass.cast(next));
						} else if(next instanceof Map<?, ?>) {
							propertyValue.add(convertDataClassFromMap((Map<String, ?>) next));
						}
					}
					// An empty input list still produces a property, whose value is an empty list.
					if(property != null) {
						result.add(property.createPropertyWithValue(propertyValue));
					}
				} else {
					// Single value instead of a list
					result = new ArrayList<IProperty<?>>();
					List<Data> propertyValue = new ArrayList<>();
					// A single value that is neither a data object nor a map leaves the result
					// empty rather than null.
					if(property != null) {
						if(dataClass.isInstance(value)) {
							propertyValue.add(dataClass.cast(value));
							result.add(property.createPropertyWithValue(propertyValue));
						} else if(value instanceof Map<?, ?>) {
							propertyValue.add(convertDataClassFromMap((Map<String, ?>) value));
							result.add(property.createPropertyWithValue(propertyValue));
						}
					}
				}
			}
		} catch (IllegalArgumentException | InstantiationException | IllegalAccessException
				| InvocationTargetException | IllegalStateException e) {
			// A failure while building any element discards the whole value: the result stays an
			// empty list because the property is added only after all elements are converted.
			if(getLogService() != null)
				getLogService().log(LogService.LOG_ERROR, "Cannot convert configuration item value", e);
			else
				e.printStackTrace();
		}
		return result;
	}

	private void instanceDataClassConstructorData() {
		// Runs only while no constructor is cached. It needs both dataClass and columns, and
		// otherwise returns without setting anything.
		if(dataClassConstructor == null && dataClass != null && columns != null) {
			int constructorLength = 0;

			// Find number of constructor args
			if(dataClassConstructorArgsNumber == null) {
				for(DelegateGridColumnDescriptor column : columns) {
					Integer index = column.getDataClassConstructorIndex();
					if(index != null) {
						// The argument count is the highest constructor index plus one. For
						// example, columns with indexes 0 and 2 give 3 arguments.
						if(constructorLength < index + 1) constructorLength = index + 1;
					}
				}
				dataClassConstructorArgsNumber = constructorLength;
			}

			// Find constructor
			Constructor<?>[] constructors = dataClass.getConstructors();
			Collection<Constructor<Data>> fitByLength = new ArrayList<Constructor<Data>>();
			for(Constructor<?> constructor : constructors) {
				if(constructor.getParameterTypes().length == dataClassConstructorArgsNumber) {
					fitByLength.add((Constructor<Data>) constructor);
				}
			}
			// No public constructor with that many parameters is an error, which the caller
			// reports as a conversion failure.
			if(fitByLength.size() == 0) {
				throw new IllegalArgumentException("Constructor not found");
			} else if (fitByLength.size() != 1) {
				// Many constructor => find by parameter types
				Map<Integer, Class<?>> declaredTypes = new HashMap<>();
				for(DelegateGridColumnDescriptor column : columns) {
					if(column.getDataClassConstructorIndex() != null) {
						declaredTypes.put(column.getDataClassConstructorIndex(), column.getDeclaredType());
					}
				}

				// The first constructor whose parameter types match every declared column type
				// wins. Parameter positions with no column, or with no declared type, accept any
				// type.
				nextConstructor: for(Constructor<Data> fit : fitByLength) {
					Class<?>[] parameterTypes = fit.getParameterTypes();
					for(int i = 0; i < parameterTypes.length; i++) {
						if(parameterTypes[i] != null) {
							String parameterTypeClassName = parameterTypes[i].getName();
							Class<?> declaredType = declaredTypes.get(i);
							// Types are compared by class name, so a column declared as Integer
							// does not match an int parameter, because "int" differs from
							// "java.lang.Integer".
							if(declaredType != null && !declaredType.getName().equals(parameterTypeClassName)) {
								continue nextConstructor;
							}
						}
					}
					// all declared types match => constructor OK
					dataClassConstructor = fit;
					return;
				}
				throw new IllegalArgumentException("Constructor not found");
			} else {
				dataClassConstructor = fitByLength.iterator().next();
				return;
			}
		}
	}

	/**
	 * Fills constructor arguments from the map values under each column's id, then sets the
	 * remaining columns as bean properties.
	 */
	private Data convertDataClassFromMap(Map<String, ?> map)
			throws IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException {
		if(columns == null) throw new IllegalStateException("Columns are null");

		instanceDataClassConstructorData();

		Data object;
		// Argument slots that no column covers are passed as null.
		if(dataClassConstructorArgsNumber > 0) {
			Object[] args = new Object[dataClassConstructorArgsNumber];
			for(DelegateGridColumnDescriptor column : columns) {
				if(column.getDataClassConstructorIndex() != null) {
					args[column.getDataClassConstructorIndex()] = column.convertDtoToData(map.get(column.getId()));
				}
			}
			object = dataClassConstructor.newInstance(args);
		} else {
			object = dataClassConstructor.newInstance();
		}

		// Only columns without a constructor index but with a field name are set this way. Access
		// or setter exceptions here are caught, so that column is left as the constructor made it.
		for(DelegateGridColumnDescriptor column : columns) {
			if(column.getDataClassConstructorIndex() == null
					&& column.getDataClassField() != null) {
				try {
					BeanUtils.setProperty(object, column.getDataClassField(), column.convertDtoToData(map.get(column.getId())));
				} catch (IllegalAccessException e) {
				} catch (InvocationTargetException e) {
				}
			}
		}
		return object;
	}

	@Override
	public Object convertPropertiesToConfigurationItemValue(Collection<IProperty<?>> properties) {
		// With this returning null, convertPropertiesToConfigurationItem marks the grid item
		// NotSupported and sets no data.
		return null;
	}

	@XmlTransient
	@Override
	public DeviceConfigurationCategory getConfigurationItemCategory() {
		return configurationItemCategory;
	}

	/**
	 * @param configurationItemCategory the configurationItemCategory to set
	 */
	protected void setConfigurationItemCategory(DeviceConfigurationCategory configurationItemCategory) {
		this.configurationItemCategory = configurationItemCategory;
	}

	@XmlElement(name = "column", namespace="http://www.samsung.com/dpd/configuration-items")
	public List<DelegateGridColumnDescriptor> getColumns() {
		return columns;
	}

	public void setColumns(List<DelegateGridColumnDescriptor> columns) {
		this.columns = columns;
	}

	@XmlAttribute(name="dataClass")
	public Class<Data> getDataClass() {
		return dataClass;
	}

	protected void setDataClass(Class<Data> dataClass) {
		this.dataClass = dataClass;
	}

	@XmlAttribute(name="capacity")
	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	@XmlAttribute(name="label")
	public String getLabel() {
		// The localized text is returned only when the key, path and bundle are all set and the
		// bundle loads. A missing key is logged and the plain label is returned.
		try {
			if(labelLocalizationKey != null && resourceFilePath != null && bundle != null) {
				ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
				if(resourceBundle != null) {
					return resourceBundle.getString(labelLocalizationKey);
				}
			}
		} catch (MissingResourceException e) {
			if(getLogService() != null)
				getLogService().log(LogService.LOG_ERROR, "Cannot get localization string", e);
			else
				e.printStackTrace();
		}
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@XmlID
	@XmlAttribute(name="id")
	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
		// Each call replaces the property with a new one named by the id, which
		// getSupportedProperties and the conversions use.
		this.property = new PropertyImpl<List<Data>>(id);
	}

	public Integer getDataClassConstructorArgsNumber() {
		return dataClassConstructorArgsNumber;
	}

	@XmlAttribute(name="dataClassConstructorArgsNumber")
	protected void setDataClassConstructorArgsNumber(Integer dataClassConstructorArgsNumber) {
		this.dataClassConstructorArgsNumber = dataClassConstructorArgsNumber;
	}

	@Override
	public Collection<IProperty<?>> getSupportedProperties() {
		// Holds just the one property, which is null if setId was never called.
		Collection<IProperty<?>> result = new ArrayList<IProperty<?>>();
		result.add(property);
		return result;
	}

	@XmlTransient
	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	@XmlTransient
	public String getResourceFilePath() {
		return resourceFilePath;
	}

	public void setResourceFilePath(String resourceFilePath) {
		this.resourceFilePath = resourceFilePath;
	}

	@XmlAttribute(name="labelLocalizationKey")
	public String getLabelLocalizationKey() {
		return labelLocalizationKey;
	}

	public void setLabelLocalizationKey(String labelLocalizationKey) {
		this.labelLocalizationKey = labelLocalizationKey;
	}

	@Override
	public DeviceConfigurationItem convertPropertiesToConfigurationItem(Collection<IProperty<?>> properties) {
		DeviceConfigurationItem result = new DeviceConfigurationItem();
		result.setId(getId());
		Object value = convertPropertiesToConfigurationItemValue(properties);
		if(value == null) {
			result.setSupported(EnabledEnum.NotSupported);
		} else {
			result.setData(value);
		}
		return result;
	}

	@XmlTransient
	public LogService getLogService() {
		return logService;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}


}
