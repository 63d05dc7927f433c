package net.obsalio.dci.print;

/**
 * Capabilities that can be used to describe the SetsPrinted countable item.
 */
public final class PrintCountSetsPrintedCapability extends PrintCountableItemCapabilityBase {

	/**
	 * Changing this value makes previously serialized forms of this class fail to deserialize.
	 */
	private static final long serialVersionUID = -8055552249471738499L;

	/**
	 * Capabilities of the set accounting characteristics of the sets printed counter. Mandatory.
	 */
	public final SetAccountingCharacteristicsCapability setCharacteristicsCapabilities;
	
	/**
	 * @param setCharacteristicsCapabilities_p Capabilities of the set accounting characteristics of the sets printed counter. Mandatory.
	 */
	public PrintCountSetsPrintedCapability(SetAccountingCharacteristicsCapability setCharacteristicsCapabilities_p) {
		super();
		// Checked only when assertions are enabled; otherwise a null value is stored despite being
		// Mandatory.
		assert setCharacteristicsCapabilities_p != null : "setCharacteristicsCapabilities is not optional";
		setCharacteristicsCapabilities = setCharacteristicsCapabilities_p;
	}
	
}
