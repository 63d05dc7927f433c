package net.obsalio.types;

/**
 * Provides {@link #cloneIt()} to make copies of an object.
 */
public interface Cloneable {
	/**
	 * Create a copy of the object.
	 */
	Cloneable cloneIt() throws CommonFailureEx;
}
