package com.samsung.solution.xoah.platform.ipc.application.license;

import com.samsung.solution.xoah.platform.ipc.application.license.keygen.ActivationKey;
import com.samsung.solution.xoah.platform.ipc.application.license.keygen.LicenseNumber;

import java.util.Collection;
import java.util.List;

import net.obsalio.app.license.ELicenseState;
import net.obsalio.app.license.ELicenseType;
import net.obsalio.ext.app.application.IApplication;
import net.obsalio.ext.app.license.ILicense;

/**
 * Manages license lifecycle: activation, update, disable, removal, lookup and validity checks.
 */
public interface ILicenseManager {


	/**
	 * To activate a new or updated license.
	 * 
	 */
	public ILicense add(IApplication application_p, String qaOpCode_p);
	
	/**
	 * Activates a license from an activation key and a license number.
	 */
	public ILicense add(ActivationKey ak, LicenseNumber ln);

	/**
	 * Replaces an existing license with one built from a new key and number.
	 */
	public ILicense update(ILicense license_p, ActivationKey ak, LicenseNumber ln);

	/**
	 * To remove a specific license from the current state.
	 *
	 */
	public ILicense remove(ILicense license_p);

	/**
	 * To disable a specific application. This is temporarily disabling the
	 * license.
	 * 
	 */
	public ILicense disable(ILicense license_p);

	/**
	 * Uninstalls a license with given license state. This will first remove the
	 * license. IF the license is in its terminated state. After it is uninstall
	 * handler this method will unregister it from the model.
	 * 
	 */
	public ILicense uninstall(ILicense license_p);

	/**
	 * To do the clean/reset of the licenses of the application.
	 * 
	 */
	public void cleanUpLicenses(IApplication application_p);

	/**
	 * For bundle to fetch its license object
	 * 
	 */
	public ILicense get(Long licenseId_p);

	/**
	 * To get the license object for given application id.
	 * 
	 */
	public ILicense get(String appId_p);

	/**
	 * To get the license which is combination of current new and its existing
	 * old license in case of updates.
	 * 
	 */
	public ILicense getMergedLicense(String appId_p);

	/**
	 * To get the list of all the active licenses.
	 * 
	 */
	public Collection<ILicense> getActiveLicenseList();

	/**
	 * To get the filtered list of licenses as per the license states and
	 * license type.
	 * 
	 */
	public Collection<ILicense> getLicenseList(List<ELicenseState> licenseStateList_p, List<ELicenseType> licenseTypeList_p, String appId_p);
	
	/**
	 * Used by the decision voter to check charged, trial and demo licenses before granting an
	 * operation.
	 */
	public boolean isValid(ILicense activeLicense_p);
}
