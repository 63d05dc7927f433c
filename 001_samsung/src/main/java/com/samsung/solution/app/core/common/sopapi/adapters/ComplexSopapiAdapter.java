/*
 * Base class for adapters that build one host property value from a primary device attribute plus
 * any number of named subsidiary attributes. getXoaPropertyWithValue takes the primary value. It
 * can pull out a bean property through commons-beanutils, casts the result to S, and passes it
 * with the subsidiary value map to the subclass's getXoaPropertyValue. The result is wrapped with
 * hostProperty.createPropertyWithValue. Subclasses supply that conversion as well as
 * fillHostObjectWithNewSopApiValue and computeUniqueAddress.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;

public abstract class ComplexSopapiAdapter<X, S> implements SopapiAdapter<X, S> {

	/**
	 * Pairs a key with the name of a subsidiary device attribute; both values are fixed at
	 * construction.
	 */
	public static class Subsidiary {

		private final String subsidiaryKey;
		private final String subsidiarySopapiAttributeName;
		public Subsidiary(String subsidiaryKey, String subsidiarySopapiAttributeName) {
			this.subsidiaryKey = subsidiaryKey;
			this.subsidiarySopapiAttributeName = subsidiarySopapiAttributeName;
		}
		public String getSubsidiaryKey() {
			return subsidiaryKey;
		}
		public String getSubsidiarySopapiAttributeName() {
			return subsidiarySopapiAttributeName;
		}

	}

	public static final String PRIMARY_ATTRIBUTE_NAME = "PrimarySopapiAttribute";
	public static final String SUBSIDIARY_ATTRIBUTE_NAME = "SubsidiarySopapiAttribute";

	private IProperty<X> hostProperty;
	private String primaryAttributeName;
	/**
	 * When null, the primary value itself is the table item. Otherwise this names a bean property
	 * read from the primary value.
	 */
	private String primaryBeanFieldName;
	/**
	 * Fixed at construction. When built from varargs it is an Arrays.asList view, so its size
	 * cannot change.
	 */
	private final Collection<Subsidiary> subsidiaries;

	public ComplexSopapiAdapter(IProperty<X> hostProperty, String primaryAttributeName, Subsidiary... subsidiaries) {
		this.hostProperty = hostProperty;
		this.primaryAttributeName = primaryAttributeName;
		this.primaryBeanFieldName = null;

		// The varargs array is null only when a caller passes an explicit null. Calling with no
		// subsidiaries yields an empty array, which becomes an empty fixed-size list.
		if (subsidiaries == null)
			this.subsidiaries = new ArrayList<Subsidiary>();
		else
			this.subsidiaries = Arrays.asList(subsidiaries);

	}

	public ComplexSopapiAdapter(IProperty<X> hostProperty, String primaryAttributeName, String primaryBeanFieldName, Subsidiary... subsidiaries) {
		this.hostProperty = hostProperty;
		this.primaryAttributeName = primaryAttributeName;
		this.primaryBeanFieldName = primaryBeanFieldName;
		if (subsidiaries == null)
			this.subsidiaries = new ArrayList<Subsidiary>();
		else
			this.subsidiaries = Arrays.asList(subsidiaries);
	}

	/**
	 * A null primary value, or a null bean property, yields a host property holding null without
	 * calling the subclass. Otherwise the subclass gets a non-null item.
	 */
	public IProperty<?> getXoaPropertyWithValue(Collection<IConnectionSetting> device, Object primaryValue, Map<String, Object> subsidiaryValuesMap) throws DeviceManagementException {
		try {
			if (primaryValue != null) {
				S tableItem;
				if (primaryBeanFieldName != null) {
					try {
						// PropertyUtils also accepts nested paths such as "a.b", each step read
						// through its getter.
						Object value = PropertyUtils.getProperty(primaryValue, primaryBeanFieldName);
						if (value == null)
							return hostProperty.createPropertyWithValue(null);
						// The cast to S is unchecked under erasure. A wrong type surfaces as a
						// ClassCastException when the subclass override receives it, and the outer
						// catch handles that.
						tableItem = (S) value;
					}
					catch (IllegalAccessException e) {
						throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, e.getMessage(), e);
					}
					catch (InvocationTargetException e) {
						throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, e.getMessage(), e);
					}
					catch (NoSuchMethodException e) {
						throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, e.getMessage(), e);
					}
				}
				else {
					tableItem = (S) primaryValue;
				}
				return hostProperty.createPropertyWithValue(getXoaPropertyValue(device, tableItem, subsidiaryValuesMap));
			}
			else {
				return hostProperty.createPropertyWithValue(null);
			}
		}
		catch (ClassCastException e) {
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
					"The returned value isn't instance of required (" + primaryAttributeName + ")", e);
		}
	}

	/**
	 * Subclass hook; tableItem is never null when called from getXoaPropertyValue's caller above.
	 */
	protected abstract X getXoaPropertyValue(Collection<IConnectionSetting> device, S tableItem, Map<String, Object> subsidiaryValuesMap) throws DeviceManagementException;

	/**
	 * Subclass hook taking a host object and a new device value with the subsidiary map, and
	 * returning an Object.
	 */
	public abstract Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject, Object sopApiAttributeValue, Map<String, Object> subsidiaryValuesMap)
			throws DeviceManagementException;

	public String getPrimaryAttributeName() {
		return primaryAttributeName;
	}

	/**
	 * Returns the stored collection itself, not a copy. For varargs-built lists, add throws
	 * UnsupportedOperationException.
	 */
	public Collection<Subsidiary> getSubsidiaries() {
		return subsidiaries;
	}

	/**
	 * Subclass hook deriving an address string from the primary value and the subsidiary map.
	 */
	public abstract String computeUniqueAddress(Object primaryValue, Map<String, Object> subsidiaryValuesMap) throws DeviceManagementException;

	public IProperty<X> getHostProperty() {
		return hostProperty;
	}

}
