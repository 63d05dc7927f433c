package net.obsalio.dci.print;

import net.obsalio.types.support.StructuredDataType;

/**
 * Indicates the supported characteristics for the Sets counter
 */
public final class SetAccountingCharacteristicsCapability extends StructuredDataType {

	/**
	 * Changing this value makes previously serialized forms of this class fail to deserialize.
	 */
	private static final long serialVersionUID = -2308202109837856369L;

	/**
	 * Characteristics that are allowed for the sets counters. Mandatory.
	 */
	public final SetAccountingCharacteristicValuesTags allowedValues;
	
	/**
	 * Constructs an object.
	 * @param allowedValues_p Characteristics that are allowed for the sets counters. Mandatory.
	 */
	public SetAccountingCharacteristicsCapability(SetAccountingCharacteristicValuesTags allowedValues_p) {
		super();
		// Checked only when assertions are enabled; otherwise a null tag set is stored despite
		// being Mandatory.
		assert allowedValues_p != null : "allowedValues is not optional";
		allowedValues = allowedValues_p;
	}

}
