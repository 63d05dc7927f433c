/*
 * Extracts one firmware version from a description string read at the property's first OID. Each
 * instance targets one of OS, engine or NIC. Three patterns are tried in order: two fixed patterns
 * that carry all three versions, then one built from the instance's tag alone. Subclasses supply
 * the tag through the constructor and may rewrite the extracted text by overriding
 * formatReseivedFromPattern.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

/**
 * Legacy {@link Handler} for firmware versions. Formats snmp value using one of the following regex expressions:
 * <li>{@link #sysDescrPattern1}
 * <li>{@link #sysDescrPattern2}
 * <li>{@link #sysDescrPattern3}
 */
public abstract class FirmwareVersionHandler implements Handler {

	/**
	 * Each constant holds the capture group that carries its version in both fixed patterns, and
	 * the tag text searched by the per-instance pattern.
	 */
	enum FirmwareVersion {
		OS(2, "OS"),
		ENGINE(3, "Engine"),
		NIC(4, "NIC");

		private final int pattenGroup;
		private final String tag;

		FirmwareVersion(int pattenGroup, String tag) {
			this.pattenGroup = pattenGroup;
			this.tag = tag;
		}

		public int getPattenGroup() {
			return pattenGroup;
		}
	}

	/**
	 * For "X; OS 1.01; Engine 2.3; NIC 4.5; Y", groups 2, 3 and 4 are 1.01, 2.3 and 4.5.
	 */
	private static final Pattern sysDescrPattern1 = Pattern.compile(".*(; |OS )(.*?);\\s?Engine (.*?);\\s?NIC (.*?);.*");
	/**
	 * The empty first group keeps group numbers in line with sysDescrPattern1, so groups 2, 3 and
	 * 4 hold the OS, engine and NIC versions in both patterns.
	 */
	private static final Pattern sysDescrPattern2 = Pattern.compile(".*()OS (.*?) Engine (.*?) NIC (.*?) .*?");

	private final Pattern sysDescrPattern3;

	private final FirmwareVersion tag;

	public FirmwareVersionHandler(FirmwareVersion tag) {
		this.tag = tag;
		// For ENGINE this matches "... Engine 2.3, ..." and captures "2.3" as group 1.
		this.sysDescrPattern3 = Pattern.compile(".*" + tag.tag + " (.*?)[,;].*?");
	}

	@Override
	public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
		PropertyInfo.Variable oid = propertyInfo.getOids().get(0);

		// The value is looked up by exact OID, and the encoder's result must be a String.
		Variable var = variables.get(oid.getOid());
		if (var != null) {
			String value = (String)oid.getEncoder().encode(var);
			return formatOidValue(value);
		}

		return null;
	}

	protected String formatOidValue(String value) {
		String result = tryPattern(sysDescrPattern1, value);

		if (result == null) {
			result = tryPattern(sysDescrPattern2, value);

			if (result == null) {
				result = tryTagPattern(sysDescrPattern3, value);
			}
		}

		return result;
	}

	protected String formatReseivedFromPattern(String value) {
		return value;
	}

	private String tryPattern(Pattern pattern, String value) {
		Matcher matcher = pattern.matcher(value);

		if (matcher.matches()) {
			try {
				// An out-of-range group number is treated as no match.
				return formatReseivedFromPattern(matcher.group(tag.getPattenGroup()));
			} catch (IndexOutOfBoundsException e) {
				return null;
			}
		} else {
			return null;
		}
	}

	private String tryTagPattern(Pattern pattern, String value) {
		Matcher matcher = pattern.matcher(value);

		if (matcher.matches()) {
			try {
				return formatReseivedFromPattern(matcher.group(1));
			} catch (IndexOutOfBoundsException e) {
				return null;
			}
		} else {
			return null;
		}
	}
}
