package net.obsalio.types;

/**
 * Indicates which simple boolean values is an element capable to handle individually. An element can
 * be capable to handle both (boolean) value 'true', or/and be capable to handle value 'false'.
 */
public enum BooleanCapability {
	/** Can't handle either true or false individually */
	NOT_CAPABLE,
	/** Can handle only boolean value true, but not value false individually */
	TRUE_ONLY,
	/** Can handle only boolean value false, but not value true individually */
	FALSE_ONLY,
	/** Can handle both value true or false individually */
	FULLY_CAPABLE
}
