package net.obsalio.dci.print;

/**
 * Describes a capability for page clicks counters.
 */
public final class PrintCountPageClicksCapability extends PrintCountableItemCapabilityBase {

	/**
	 * Changing this value makes previously serialized forms of this class fail to deserialize.
	 */
	private static final long serialVersionUID = 8742958410781399543L;

	/**
	 * Characteristics supported for a page clicks counter item. Mandatory.
	 */
	public final PageClickCharacteristicsCapability pageClickCharacteristicsCapabilities;
	
	/**
	 * Constructs object.
	 * @param pageClickCharacteristicsCapabilities_p Characteristics supported for a page clicks counter item. Mandatory.
	 */
	public PrintCountPageClicksCapability(PageClickCharacteristicsCapability pageClickCharacteristicsCapabilities_p) {
		super();
		// Asserts run only with -ea, so without it a null value is stored and the field's
		// Mandatory rule is not enforced.
		assert pageClickCharacteristicsCapabilities_p != null : "pageClickCharacteristicsCapabilities is not optional";
		pageClickCharacteristicsCapabilities = pageClickCharacteristicsCapabilities_p;
	}

}
