package net.obsalio.app.license;

import java.io.InputStream;
import java.util.Calendar;

/**
 * License values are not necessarily validated. 
 * To check an license is valid or not, refer {@link net.obsalio.app.license.ELicenseState ELicenseState}
 */
public interface License {

	
	/**
	 * Corresponds to {@link net.obsalio.app.application.Application#getId() getId()}<br/>
	 * ex) net.obsalio.app.scanplugin
	 */
	public String getAppId();
	/**
	 * Corresponds to {@link net.obsalio.app.application.Application#getName() getName()}
	 */
	public String getAppName();
	
	public String getAppVersion();	
	
	public ELicenseState getState();
	public ELicenseType getType();
	/**
	 * 
	 * @return If it is NOT Valid, return null. 
	 */
	public Calendar getActivationDate();
	/**
	 * 
	 * @return If it is NOT Valid, return null. 
	 */
	public Calendar getExpireDate();
	/**
	 * 
	 * @return If it is NOT Valid, return -1. <p/> 
	 * Normally, If License is Not Expiration base, return value is 0. <br/>
	 * To check if there is expire date, use {@link #getExpireDate() getExpireDate()}.
	 */
	public int getWeekPeriod();
	public InputStream getEULA();
	/**
	 * 
	 * @return If it is NOT Valid, return -1. <br/>
	 * Always return -1, if the license is invalid or the license type is infinite
	 */
	public int getUserLimit();
	/**
	 * 
	 * @return If it is NOT Valid, return -1. <br/>
	 * Always return -1, if the license is invalid or the license type is infinite
	 */
	public int getDeviceLimit();
	
	/**
	 * Custom bytes stored in the license, returned without interpretation.
	 */
	public byte[] getCustomData();

	/**
	 * The listener receives the license and its state from before the change.
	 */
	public void addLicenseEventListner(final LicenseEventListener listener);
	public void removeLicenseEventListener(final LicenseEventListener listener);

}
