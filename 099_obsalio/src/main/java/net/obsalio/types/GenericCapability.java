package net.obsalio.types;

/**
 * Indicate if an element is generally capable to handle requests, or if it is absolutely
 * impossible. If the element cannot even handle one single value, it is indicated by
 * 'NOT_CAPABLE'. If it can handle at least one value, it is indicated by 'FULLY_CAPABLE'.
 */
public enum GenericCapability {
	/** Can handle at least one value. */
	FULLY_CAPABLE,
	/** Can't handle any value. */
	NOT_CAPABLE
}
