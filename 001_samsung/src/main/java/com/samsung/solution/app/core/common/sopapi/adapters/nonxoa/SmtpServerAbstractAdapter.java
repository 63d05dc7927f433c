/*
 * Maps one field of an SMTP server entry between the device's server table and a host property
 * value. Both the read path and the write path receive the whole list of server entries. Each
 * picks one row through computeIndex, checks that the row is an SmtpServer, and hands it to the
 * subclass hook getXoaValueField or setSopApiValueField. The row number comes from the
 * subjectSupport value of a Scan2Email object among the subsidiary values. computeUniqueAddress
 * builds its address from the same index, so reads, writes and addresses agree on the row.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Scan2Email;
import com.samsung.dpd.sopapi.attributes.SmtpServer;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

public abstract class SmtpServerAbstractAdapter<X, S> extends ComplexSopapiAdapter<X, S>	{
	/**
	 * Appended to the host property id to form the key under which the constructor registers the
	 * Scan2Email subsidiary and under which computeIndex looks it up again.
	 */
	private static final String SUFFIX = "Index";
	/**
	 * Zero-based row used when no subjectSupport number is available, which is the second entry of
	 * the table.
	 */
	private static final int DEFAULT_TABLE_INDEX = 1;
	/**
	 * Field name placed after the row selector in computeUniqueAddress, for example
	 * connectionTimeout.
	 */
	private final String sopapiPropertyName;

	public SmtpServerAbstractAdapter(IProperty<X> hostProperty,
			String sopapiPropertyName)	{
		// The primary value is the smtpServers table, and one subsidiary named scan2Email is
		// requested under the key host id + "Index".
		super(hostProperty, "smtpServers",
				new ComplexSopapiAdapter.Subsidiary(hostProperty.getId()
						+ SUFFIX,
						"scan2Email")
		);
		this.sopapiPropertyName = sopapiPropertyName;
	}


	@Override
	public IProperty<?> getXoaPropertyWithValue(
			Collection<IConnectionSetting> device, Object primaryValue,
			Map<String, Object> subsidiaryValues)
			throws DeviceManagementException {
		if (primaryValue instanceof List) {
			List table = (List) primaryValue;
			// After clamping, an empty table still gives index 0, so get throws and the catch
			// below turns that into UnsupportedProperty.
			int index = computeIndex(primaryValue, subsidiaryValues);
			try {
				Object line = table.get(index);
				if (line instanceof SmtpServer) {
					return getHostProperty().createPropertyWithValue(
							getXoaValueField((SmtpServer) line));
				} else {
					throw new DeviceManagementException(
							null,DeviceManagementExceptionCode.UnsupportedProperty,
							"The returned value element isn't SmtpServer");
				}
			} catch (IndexOutOfBoundsException e) {
				throw new DeviceManagementException(
						null,DeviceManagementExceptionCode.UnsupportedProperty,
						"The returned value size incorrect", e);
			}
		} else {
			throw new DeviceManagementException(
					null,DeviceManagementExceptionCode.UnsupportedProperty,
					"The returned value isn't table");
		}
	}


	/**
	 * Returns a zero-based row: subjectSupport minus one when a Scan2Email subsidiary carries that
	 * number, else 1, then 0 when that row lies past the end of a List. Example: subjectSupport 3
	 * with a two-row table gives 2, which is out of range and becomes 0. subjectSupport 0 gives -1
	 * and throws.
	 */
	private int computeIndex(Object primaryValue,
			Map<String, Object> subsidiaryValues)
			throws DeviceManagementException {
		int index = DEFAULT_TABLE_INDEX;

		Object subsidiaryObject = subsidiaryValues.get(getHostProperty().getId() + SUFFIX);
		if (subsidiaryObject instanceof Scan2Email) {
			Scan2Email seviceValue = (Scan2Email) subsidiaryObject;
			Integer num = seviceValue.getSubjectSupport();
			if (num != null) {
				index = num.intValue() - 1;
				if (index < 0) {
					throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Cannot compute index");
				}
			}
		}
		// The clamp is skipped when the primary value is not a List, so computeUniqueAddress then
		// reports the unclamped index.
		if (primaryValue instanceof List) {
			List table = (List)primaryValue;
			if (index >= table.size()) {
				index = 0;
			}
		}
		return index;
	}

	/**
	 * Reads the X type value from the given SMTP server entry.
	 */
	public abstract X getXoaValueField(SmtpServer smtpServer)
			throws DeviceManagementException;

	/**
	 * Writes the given value into the SMTP server entry.
	 */
	public abstract void setSopApiValueField(SmtpServer smtpServer, Object value)
			throws DeviceManagementException;

	@Override
	public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device,
			Object hostObject, Object unithruValue,
			Map<String, Object> subsidiaryValues)
			throws DeviceManagementException {
		if (hostObject instanceof List) {
			List table = (List) hostObject;
			int index = computeIndex(hostObject, subsidiaryValues);
			try {
				Object line = table.get(index);
				if (line instanceof SmtpServer) {
					// The row is changed in place and the same list is returned, so the caller
					// gets the table back with one edited entry.
					setSopApiValueField((SmtpServer) line, unithruValue);
					return hostObject;
				} else {
					throw new DeviceManagementException(
							null,DeviceManagementExceptionCode.UnsupportedProperty,
							"The returned value element isn't SmtpServer");
				}
			} catch (IndexOutOfBoundsException e) {
				throw new DeviceManagementException(
						null,DeviceManagementExceptionCode.UnsupportedProperty,
						"The returned value size incorrect", e);
			}
		} else {
			throw new DeviceManagementException(
					null,DeviceManagementExceptionCode.UnsupportedProperty,
					"The returned value isn't table");
		}
	}

	@Override
	protected X getXoaPropertyValue(Collection<IConnectionSetting> device,
			S converted, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		return null;
	}


	@Override
	public String computeUniqueAddress(Object primaryValue,
			Map<String, Object> subsidiaryValues)
			throws DeviceManagementException {
		// With subjectSupport 2 and the login adapter this gives smtpServers[1].loginName.
		return "smtpServers[" + computeIndex(primaryValue, subsidiaryValues) + "]." + sopapiPropertyName;
	}
}
