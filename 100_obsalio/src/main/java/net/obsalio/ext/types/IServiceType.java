package net.obsalio.ext.types;

/**
 * Service SPI interface
 *
 */
public interface IServiceType
{
	/**
	 * Returns the ID for the current interface.
	 *
	 * @return ID for the current interface
	 */
	String getId();
	/**
	 * Returns the ID for the provider being active.
	 *
	 * @return ID for the provider being active
	 */
	String getProviderId();
	/**
	 * Returns the algorithm of the current interface.
	 *
	 * @return the algorithm
	 */
	String getAlgorithm();
	/**
	 * Return the Class name for the current interface.
	 *
	 * @return Class name
	 */
	String getServiceClassName();
}
