package net.obsalio.dci.print;

/**
 * Countable item describing sets printed.
 */
public final class PrintCountSetsPrinted extends PrintCountableItem {

	/**
	 * Changing this value makes previously serialized forms of this class fail to deserialize.
	 */
	private static final long serialVersionUID = 6978048215926720952L;

	/**
	 * set characteristics. Mandatory.
	 */
	public final SetAccountingCharacteristics setCharacteristics;
	
	/**
	 * Constructs objects.
	 * @param setCharacteristics_p set characteristics. Mandatory.
	 */
	public PrintCountSetsPrinted(SetAccountingCharacteristics setCharacteristics_p) {
		super();
		// Checked only when assertions are enabled; otherwise a null value is accepted.
		assert setCharacteristics_p != null : "setCharacteristics is not optional";
		setCharacteristics = setCharacteristics_p;
	}
	
}
