package net.obsalio.spi.security.keystore;

import net.obsalio.security.keystore.IKeyStoreService;

/**
 * Keystore settings exposed to service providers in addition to the public keystore service
 * contract.
 */
public interface IKeyStoreSpiService extends IKeyStoreService {
	/**
	 * Return the specified keystore password through configuration file.
	 * 
	 * @return
	 */
	String getPassword();

	/**
	 * Return the keystore filename with it's full path.
	 * 
	 * @return
	 */
	String getFqFileName();

	/**
	 * Return the specified keystore filename.
	 * 
	 * @return
	 */
	String getFileName();

}
