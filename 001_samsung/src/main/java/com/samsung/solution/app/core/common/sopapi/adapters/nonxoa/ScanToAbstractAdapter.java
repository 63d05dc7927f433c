package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.BidiMap;

import static net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

/**
 * Base for enum settings stored in one row of the "scanDefault" table; subclasses choose the row
 * and say whether the feature is supported.
 */
public abstract class ScanToAbstractAdapter<XOA extends Enum<?>, SOP extends Enum<?>>
		extends ComplexSopapiAdapter<XOA, SOP> {
	
	private static final String SOPAPI_BEAN_NAME = "scanDefault";
	private final String sopapiPropertyName;
	/**
	 * Bidirectional XOA-to-SOP enum map, with keys as XOA values and values as SOP values, so each
	 * SOP value must map back to exactly one XOA value.
	 */
	private final BidiMap xoaToSopApiMapping;

	public ScanToAbstractAdapter(IProperty<XOA> property, String sopapiPropertyName, Subsidiary[] subsidiaries, BidiMap xoaToSopApiMapping) {
		super(property, SOPAPI_BEAN_NAME, subsidiaries);
		this.sopapiPropertyName = sopapiPropertyName;
		this.xoaToSopApiMapping = xoaToSopApiMapping;
	}
	
	protected abstract void checkSupported(Map<String, Object> subsidiaryValues) throws DeviceManagementException;
	protected abstract int computeIndex(Map<String, Object> subsidiaryValues) throws DeviceManagementException;

	@Override
	public IProperty<XOA> getXoaPropertyWithValue(Collection<IConnectionSetting> device, Object primaryValue, Map<String, Object> subsidiaryValues) 
			throws DeviceManagementException {
		// Runs before any table access, so an unsupported feature fails even when the table is
		// valid.
		checkSupported(subsidiaryValues);
		if(primaryValue instanceof List){
			List table = (List)primaryValue;
			int index = computeIndex(subsidiaryValues);
			try{
				Object line = table.get(index);
				if (line == null) {
					throw new DeviceManagementException(null, UnsupportedProperty, "The returned value is null");
				}
				// Reads the named bean property by reflection; a wrong sopapiPropertyName shows up
				// as NoSuchMethodException, which is reported as UnsupportedProperty.
				Object sopapiValue = PropertyUtils.getProperty(line, sopapiPropertyName);
				// A null property value also fails here, so the null branch in getXoaPropertyValue
				// is never reached from this method.
				if(!(sopapiValue instanceof Enum<?>)){
					throw new DeviceManagementException(null, UnsupportedProperty, "The returned value is incorrect, wrong type" + sopapiValue);
				}
				return getHostProperty().createPropertyWithValue(getXoaPropertyValue(device, (SOP)sopapiValue, subsidiaryValues));
			}catch(IndexOutOfBoundsException e){
				throw new DeviceManagementException(null, UnsupportedProperty, "The returned value is incorrect", e);
			} catch (IllegalAccessException e) {
				throw new DeviceManagementException(null, UnsupportedProperty, "The returned value is incorrect", e);
			} catch (InvocationTargetException e) {
				throw new DeviceManagementException(null, UnsupportedProperty, "The returned value is incorrect", e);
			} catch (NoSuchMethodException e) {
				throw new DeviceManagementException(null, UnsupportedProperty, "The returned value is incorrect", e);
			}
		} else {
			throw new DeviceManagementException(null, UnsupportedProperty, "The returned value isn't table");
		}
	}

	@Override
	public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject, Object xoaValue, 
			Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		if(hostObject instanceof List){
			List table = (List)hostObject;
			int index = computeIndex(subsidiaryValues);
			try{
				Object line = table.get(index);
				// Unlike the read path, this requires a ScanDefault row, not just a non-null one.
				if (!(line instanceof ScanDefault)) {
					throw new DeviceManagementException(null, UnsupportedProperty, "The returned value is null");
				}
				// A null xoaValue becomes null, and null is then written into the bean property.
				SOP sopapiValue = (getSopApiPropertyValue(device, xoaValue));
				PropertyUtils.setProperty(line, sopapiPropertyName, sopapiValue);
				
			}catch(IndexOutOfBoundsException e){
				throw new DeviceManagementException(null, UnsupportedProperty, "The returned value size incorrect", e);
			} catch (IllegalAccessException e) {
				throw new DeviceManagementException(null, UnsupportedProperty, "The returned value is incorrect", e);
			} catch (InvocationTargetException e) {
				throw new DeviceManagementException(null, UnsupportedProperty, "The returned value is incorrect", e);
			} catch (NoSuchMethodException e) {
				throw new DeviceManagementException(null, UnsupportedProperty, "The returned value is incorrect", e);
			}
			return hostObject;
		} else {
			throw new DeviceManagementException(null, UnsupportedProperty, "The returned value isn't table");
		}
	}
	
	@Override
	protected XOA getXoaPropertyValue(Collection<IConnectionSetting> device, SOP sopapiValue, 
			Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		// Null maps to null with no lookup.
		if (sopapiValue == null) {
			return null;
		}
		// A reverse lookup that finds nothing means the device value has no XOA counterpart.
		XOA xoaValue = (XOA) xoaToSopApiMapping.getKey(sopapiValue);
		if(xoaValue == null){
			throw new DeviceManagementException(null, UnsupportedProperty, "Unknown value: " + sopapiValue);
		}
		return xoaValue;
	}

	protected SOP getSopApiPropertyValue(Collection<IConnectionSetting> device, Object xoaValue) 
			throws DeviceManagementException {
		if (xoaValue == null) {
			return null;
		}
		SOP sopapiValue = (SOP) xoaToSopApiMapping.get(xoaValue);
		if(sopapiValue == null){
			throw new DeviceManagementException(null, UnsupportedProperty, "Unknown value: " + xoaValue);
		}
		return sopapiValue;
	}

	@Override
	public String computeUniqueAddress(Object primaryValue, Map<String, Object> subsidiaryValues) 
			throws DeviceManagementException {
		// For example, index 2 and property "x" give "scanDefault[2].x"; this must use the same
		// computeIndex as the read and write paths.
		return SOPAPI_BEAN_NAME + "[" + computeIndex(subsidiaryValues) + "]." + sopapiPropertyName;
	}

}
