package net.obsalio.dci.print;

import net.obsalio.types.support.StructuredDataType;

/**
 * Describes the set characteristics used in set accounting.
 */
public final class SetAccountingCharacteristics extends StructuredDataType {

	/**
	 * Changing this value makes previously serialized forms of this class fail to deserialize.
	 */
	private static final long serialVersionUID = 2985826994836665556L;

	/**
	 * Set characteristic key-value pair values. Mandatory.
	 */
	public final SetAccountingCharacteristicValues values;
	
	
	/**
	 * Constructs object.
	 * @param values_p 
	 * Set characteristic key-value pair values. Mandatory.
	 */
	public SetAccountingCharacteristics(SetAccountingCharacteristicValues values_p) {
		super();
		// Checked only when assertions are enabled; otherwise a null map is stored despite being
		// Mandatory.
		assert values_p != null : "values is not optional";
		values = values_p;
	}

}
