/*
 * Resolves which POP3 server row of a device's "pop3Servers" table a property refers to, by
 * following two other device values: the Scan2Email settings pick a row of the SMTP server table,
 * and that SMTP row's POP3 index picks the POP3 row. Subclasses decide which field of the chosen
 * Pop3Server is read or written. Reads, writes and the unique address all go through computeIndex,
 * so they always land on the same row for the same inputs. The SMTP table and Scan2Email value
 * arrive in the subsidiary map under keys made from the host property id plus a suffix.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Pop3Server;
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

public abstract class SmtpServerPop3AbstractAdapter<X, S> extends ComplexSopapiAdapter<X, S>	{
	/**
	 * Appended to the host property id, so each host property has its own subsidiary keys and two
	 * adapters never clash in the map.
	 */
	private static final String SMTP_SUFFIX = "smtpServersIndex";
	private static final String SCAN2ENAIL_SUFFIX = "scan2EmailIndex";
	/**
	 * These fallbacks are used as zero-based list positions, so they select the second row, not
	 * the first.
	 */
	private static final int DEFAULT_SCAN_TO_EMAIL_TABLE_INDEX = 1;
	private static final int DEFAULT_POP3_TABLE_INDEX = 1;
	/**
	 * Appended after "pop3Servers[i]." to build the unique address.
	 */
	private final String sopapiPropertyName;


	public SmtpServerPop3AbstractAdapter(IProperty<X> hostProperty,
			String sopapiPropertyName)	{
		// Registers "pop3Servers" as the primary value and asks for "smtpServers" and "scan2Email"
		// as subsidiaries, keyed by the same strings computeIndex later reads.
		super(hostProperty, "pop3Servers",
				new ComplexSopapiAdapter.Subsidiary(hostProperty.getId()
						+ SMTP_SUFFIX,
						"smtpServers"),
				new ComplexSopapiAdapter.Subsidiary(hostProperty.getId()
						+ SCAN2ENAIL_SUFFIX,
						"scan2Email")
		);
		this.sopapiPropertyName = sopapiPropertyName;
	}


	/**
	 * Returns a zero-based POP3 row index. Out-of-range positions fall back to row 0 rather than
	 * failing. For example, with subject support 3 and two SMTP rows, 2 becomes 0. If that row's
	 * POP3 index is 0, then -1 becomes 1, and with a one-row POP3 table it becomes 0.
	 */
	private int computeIndex(Object primaryValue,
			Map<String, Object> subsidiaryValues)
					throws DeviceManagementException {
		Object smtpServerSubsidiary = subsidiaryValues.get(getHostProperty().getId() + SMTP_SUFFIX);
		if (smtpServerSubsidiary instanceof List) {
			List table = (List) smtpServerSubsidiary;
			int index = DEFAULT_SCAN_TO_EMAIL_TABLE_INDEX;
			Object subsidiaryObject = subsidiaryValues.get(getHostProperty().getId() + SCAN2ENAIL_SUFFIX);
			if (subsidiaryObject instanceof Scan2Email) {
				Scan2Email serviceValue = (Scan2Email) subsidiaryObject;
					Integer num = serviceValue.getSubjectSupport();
					if (num != null) {
						// The device value is one-based. A result of zero or less, such as a value
						// of 0, falls back to the default instead of row -1.
						index = num.intValue() - 1;
						if (index < 0) {
							index = DEFAULT_SCAN_TO_EMAIL_TABLE_INDEX;
						}
				}
			}
			try {
				// An empty SMTP table also clamps to 0, so the get below throws, and that is
				// caught as a size error.
				if (index >= table.size())	{
					index = 0;
				}
				Object line = table.get(index);
				if (line instanceof SmtpServer) {
					index = DEFAULT_POP3_TABLE_INDEX;
					Integer pop3LineNumber = ((SmtpServer)line).getPop3ServerIndex();
					if (pop3LineNumber != null) {
						// Same one-based conversion as above, now applied to the POP3 table.
						index = pop3LineNumber.intValue() - 1;
						if (index < 0)	{
							index = DEFAULT_POP3_TABLE_INDEX;
						}
					}
					// The POP3 index is clamped only against the primary table. A non-list primary
					// value fails here even when the SMTP lookup succeeded.
					if (primaryValue instanceof List) {
						if (index >= ((List)primaryValue).size()) {
							index = 0;
						}
					} else {
						throw new DeviceManagementException(
								null,DeviceManagementExceptionCode.UnsupportedProperty,
								"The returned value isn't table");
					}
					return index;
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
	public IProperty<?> getXoaPropertyWithValue(
			Collection<IConnectionSetting> device, Object primaryValue,
			Map<String, Object> subsidiaryValues)
					throws DeviceManagementException {
		if (primaryValue instanceof List) {
			List table = (List) primaryValue;
			try {
				int index = computeIndex(primaryValue, subsidiaryValues);
				Object line = table.get(index);
				// Any row that is not a Pop3Server, including null, is rejected. An empty POP3
				// table reaches the catch below.
				if (line instanceof Pop3Server) {
					return getHostProperty().createPropertyWithValue(
							getXoaValueField((Pop3Server) line));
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
	 * Reads the X type value from the given POP3 server entry.
	 */
	public abstract X getXoaValueField(Pop3Server pop3Server)
			throws DeviceManagementException;

	/**
	 * Writes the given value into the POP3 server entry.
	 */
	public abstract void setSopApiValueField(Pop3Server pop3Server, Object value)
			throws DeviceManagementException;

	@Override
	public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device,
			Object hostObject, Object unithruValue,
			Map<String, Object> subsidiaryValues)
					throws DeviceManagementException {
		if (hostObject instanceof List) {
			List table = (List) hostObject;
			try {
				int index = computeIndex(hostObject, subsidiaryValues);
				Object line = table.get(index);
				if (line instanceof Pop3Server) {
					// Changes the row in place and returns the same list, so the caller writes
					// back the whole table.
					setSopApiValueField((Pop3Server) line, unithruValue);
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


	/**
	 * With index 0 the address is "pop3Servers[0]." followed by the SOP API property name.
	 */
	@Override
	public String computeUniqueAddress(Object primaryValue,
			Map<String, Object> subsidiaryValues)
					throws DeviceManagementException {
		return "pop3Servers[" + computeIndex(primaryValue, subsidiaryValues) + "]." + sopapiPropertyName;
	}
}
