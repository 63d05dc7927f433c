/*
 * Contract for system licensing: reading the merged license, paging through licenses, and
 * activating or returning licenses either online or offline. The offline methods exchange keys in
 * steps: a request key and a licensing response key for activation, and a return key for
 * confirming a return. Every method reports failure as SystemLicenseManagerException.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager;

import java.util.List;

import net.obsalio.app.license.License;
import net.obsalio.ext.app.license.ILicense;

public interface ISystemLicenseManager {

	License			getMergedLicense() throws SystemLicenseManagerException;

	List<ILicense>	getPagedLicenses(int pageIndex, int pageSize, String sortFieldName, String queryFilter) throws SystemLicenseManagerException;
	/**
	 * Total number of licenses, for working out page counts alongside getPagedLicenses.
	 */
	int				getPagedLicensesFullSize() throws SystemLicenseManagerException;

	// online activation and return methods
	void			activateSystemLicenseOnline(String licenseKey_p) throws SystemLicenseManagerException ;
	void			returnSystemLicenseOnline(Long licenseId_p) throws SystemLicenseManagerException ;

	// offline system-license activation methods
	String			getSystemLicenseRequestKey(String licenseKey_p) throws SystemLicenseManagerException ;
	/**
	 * Takes the same license key that was used to get the request key, together with the response
	 * key obtained for it.
	 */
	void			activateSystemLicenseOffline(String licenseKey_p, String licensingResponseKey_p) throws SystemLicenseManagerException ;

	// offline system-license return methods
	String			getSystemLicenseReturnKey(Long licenseId_p) throws SystemLicenseManagerException ;
	/**
	 * Confirms the return of the license with this id using the return key, which
	 * getSystemLicenseReturnKey produces for the same id.
	 */
	void			confirmSystemLicenseReturn(Long licenseId_p, String licenseReturnKey_p) throws SystemLicenseManagerException ;

	String			getMachineSerialNumber() throws SystemLicenseManagerException ;

}
