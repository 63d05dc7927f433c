/*
 * JAXB-bound parameter made of a name, a raw string value, an optional target class and nested
 * child parameters. getConvertedValue turns the string into the target type: a null value gives
 * null, a missing class or String gives the raw text, and enums match by toString. Boxed numbers
 * are parsed with valueOf, and unparsable text gives null. Collection, List and Set become new
 * ArrayList or HashSet instances filled by converting the children recursively. Any other class is
 * created through its no-argument constructor and filled only if it is itself a collection.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration.descriptors;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class XmlExternalModuleDescriptorParam {
	private String name;
	private String value;
	private Class<?> valueClass;
	/**
	 * Child parameters use the same element name as the descriptor's own parameters, so nesting
	 * can go to any depth; they are read only for collection types.
	 */
	private Collection<XmlExternalModuleDescriptorParam> collectionValue;

	@XmlAttribute(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlAttribute(name = "value")
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@XmlAttribute(name="valueClass")
	public Class<?> getValueClass() {
		return valueClass;
	}

	public void setValueClass(Class<?> valueClass) {
		this.valueClass = valueClass;
	}

	public Object getConvertedValue()
			throws IllegalArgumentException, SecurityException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		// A null value returns null even for collection types, so a collection parameter needs a
		// value attribute before its children are converted.
		if (value == null) {
			return null;
		} else if ((valueClass == null) || (valueClass == String.class)) {
			return value;
		} else if (valueClass.isEnum()) {
			Object[] enumConstants = valueClass.getEnumConstants();
			if (enumConstants != null) {
				for (Object enumConstant : enumConstants) {
					if (value.equals(enumConstant.toString())) {
						return enumConstant;
					}
				}
			}

		} else if (valueClass == Integer.class) {
			try {
				// For example, "12" yields 12, while "12.5" or "x" yields null.
				return Integer.valueOf(value);
			} catch (NumberFormatException e) {
				return null;
			}
		} else if (valueClass == Byte.class) {
			try {
				// Text outside -128 to 127, such as "200", throws NumberFormatException, so null
				// is returned.
				return Byte.valueOf(value);
			} catch (NumberFormatException e) {
				return null;
			}
		} else if (valueClass == Double.class) {
			try {
				return Double.valueOf(value);
			} catch (NumberFormatException e) {
				return null;
			}
		} else if (valueClass == Float.class) {
			try {
				return Float.valueOf(value);
			} catch (NumberFormatException e) {
				return null;
			}
		} else if (valueClass == Long.class) {
			try {
				return Long.valueOf(value);
			} catch (NumberFormatException e) {
				return null;
			}
		} else if (valueClass == Short.class) {
			try {
				return Short.valueOf(value);
			} catch (NumberFormatException e) {
				return null;
			}
		} else if (valueClass == Collection.class) {
			Collection<Object> collection = new ArrayList<Object>();
			fillCollection(collection);
			return collection;
		} else if (valueClass == List.class) {
			Collection<Object> collection = new ArrayList<Object>();
			fillCollection(collection);
			return collection;
		} else if (valueClass == Set.class) {
			Collection<Object> collection = new HashSet<Object>();
			fillCollection(collection);
			return collection;
		} else {
			// Requires a public no-argument constructor; an instance that is not a Collection is
			// discarded and null is returned.
			Object valueClassObject = valueClass.getConstructor().newInstance();
			if (valueClassObject instanceof Collection) {
				fillCollection((Collection) valueClassObject);
				return valueClassObject;
			}
		}
		return null;
	}

	@SuppressWarnings("rawtypes")
	private void fillCollection(Collection collection)
			throws IllegalArgumentException, SecurityException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		if (collectionValue != null) {
			for (XmlExternalModuleDescriptorParam param : collectionValue) {
				collection.add(param.getConvertedValue());
			}
		}
	}

	@XmlElement(name = "externalDescriptorParam", namespace = "http://www.samsung.com/dpd/configuration-items")
	public Collection<XmlExternalModuleDescriptorParam> getCollectionValue() {
		return collectionValue;
	}

	public void setCollectionValue(
			Collection<XmlExternalModuleDescriptorParam> collectionValue) {
		this.collectionValue = collectionValue;
	}

}
