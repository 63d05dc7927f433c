/*
 * Looks up a plug-in license either by vendor app id plus license resource id, or by vendor app id
 * alone for activation; failures arrive as LicenseRetrieverException.
 */
package com.samsung.solution.app.xoahappmgt.central.business.licmanager;

import net.obsalio.ext.app.license.ILicense;

/**
 * Finds the licenses held for a plug-in.
 */
public interface ILicenseRetriever {

	ILicense getLicenseByResourceId(String vendorAppId, Long licenseResourceId) throws LicenseRetrieverException;

	ILicense getLicenseForActivation(String vendorAppId) throws LicenseRetrieverException;
}
