/*
 * Typed keys for scanning-service attributes, each pairing a name with its value class and
 * capability class.
 */
package net.obsalio.dci.scan.scanning;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.ItemNonNegativeNumberCapability;
import net.obsalio.types.support.VolatileAttribute;

/**
 * Attribute of the scanning service.
 */
public final class ScanAttribute<T, C> extends AttributeBase<T, C>
{
	private static final long serialVersionUID = -4030941316005644279L;

	/**
	 * Number of pages scanned.
	 */
	@VolatileAttribute
	public static final ScanAttribute<Integer, ItemNonNegativeNumberCapability> SCAN_PAGES_SCANNED_ATTR =
	    new ScanAttribute<Integer, ItemNonNegativeNumberCapability>(
		"ScanPagesScannedAttr", Integer.class, ItemNonNegativeNumberCapability.class);

	/**
	 * Number of sheets scanned.
	 */
	@VolatileAttribute
	public static final ScanAttribute<Integer, ItemNonNegativeNumberCapability> SCAN_SHEETS_SCANNED_ATTR =
	    new ScanAttribute<Integer, ItemNonNegativeNumberCapability>(
		"ScanSheetsScannedAttr", Integer.class, ItemNonNegativeNumberCapability.class);

	/**
	 * Private, so the two constants declared here are the only instances.
	 */
	private ScanAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p)
	{
		// Name, value type and capability type go straight to AttributeBase; nothing is kept here.
		super(name_p, typeClass_p, capabilityClass_p);
	}

	/**
	 * Java serialization calls readResolve after reading an instance; this override only delegates
	 * to AttributeBase.
	 */
	@Override
	protected Object readResolve() {

		return super.readResolve();
	}
}
