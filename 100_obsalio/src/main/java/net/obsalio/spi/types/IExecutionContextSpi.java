package net.obsalio.spi.types;

/**
 * Key-value store shared within one execution context; values are untyped, so callers must cast.
 */
public interface IExecutionContextSpi {
	/**
	 * Return an objet linked to the specific key
	 * 
	 * @param key_p
	 *            Key used to retrieve the object
	 * @return The object linked to the specific K
	 */
	Object getValue(String key_p);

	/**
	 * Save an object associated to a specific key in the execution context
	 * 
	 * @param key_p
	 *            Key used to get the object in the context
	 * @param value_p
	 *            the object to save
	 */
	public void setValue(String key_p, Object value_p);
}
