package net.obsalio.mfptypes;

/**
 * Duplex Control for Output. The value started with DP_ means duplex print value.
 */
public enum DocPlex {

	/** Only single sided printing. **/
	DP_SIMPLEX, /** Double sided printing. Binding along the long edge. **/
	/**
	 * Ordinals follow declaration order; add new values at the end.
	 */
	DP_DUPLEX_LONG_EDGE_BINDING, /** Double sided printing. Binding along the short edge. **/
	DP_DUPLEX_SHORT_EDGE_BINDING

}
