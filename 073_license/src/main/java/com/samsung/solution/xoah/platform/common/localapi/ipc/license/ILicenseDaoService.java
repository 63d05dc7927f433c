package com.samsung.solution.xoah.platform.common.localapi.ipc.license;

import java.util.List;

import net.obsalio.app.license.ELicenseType;
import net.obsalio.ext.app.license.ILicense;

/**
 * Persistence of the application licences.
 */
public interface ILicenseDaoService {

	ILicense add(ILicense i_license);

	ILicense update(ILicense i_license);

	ILicense remove(ILicense i_license);

	/**
	 * Returns the licences of the master licence application of the given application.
	 */
	List<ILicense> getMasterLicenseList(String i_appID);

	List<ILicense> getLicenseList(String i_appID);

	List<ILicense> getLicenseList(String i_appID, ELicenseType i_licenseType);
}
