package net.obsalio.mfptypes;

/**
 * The cover type is used for imprinter type controls.
 */
public enum CoverType {

	/** No cover. **/
	COVER_NONE, /** Cover optionally stored separately. **/
	/**
	 * Ordinals follow declaration order.
	 */
	COVER_SEPARATE, /** Cover printed with document data. **/
	COVER_WITH_DATA

}
