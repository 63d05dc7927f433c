package net.obsalio.app.license;

import java.util.List;

public interface XOALicenseContainer {
	/**
	 * 
	 * @param license
	 * @param newKey
	 * @param androidId
	 * @throws XOALicenseException
	 */
	public void activateLicense(License license, String newKey, String androidId) throws XOALicenseException;

	/**
	 * 
	 * @param license
	 * @throws XOALicenseException
	 */
	@Deprecated
	public void activateLicense(License license) throws XOALicenseException;

	/**
	 * 
	 * @param license
	 * @return
	 * @throws XOALicenseException
	 */
	public String requestLicense(License license,  String androidId) throws XOALicenseException;

	/**
	 * 
	 * @param license
	 * @param newKey
	 * @param androidId
	 * @throws XOALicenseException
	 */
	public void checkActivationKey(License license, String newKey, String androidId) throws XOALicenseException;

	/**
	 * 
	 * @param license
	 * @return
	 * @throws XOALicenseException
	 */
	public String returnLicense(License license) throws XOALicenseException;


	/**
	 * Returns every license known to the container.
	 */
	List<License> getAllLicenses();

	/**
	 * Get License by License Identifier<br/>
	 * @param internalId Internal application identifier shall be used.
	 * @return Matched license or null if no License is returned.
	 */
	public License getLicense(String internalId);
	
	/**
	 * The Machine Serial Number that the licence is linked to.
	 */
	public String getMachineSerialNum();
}
