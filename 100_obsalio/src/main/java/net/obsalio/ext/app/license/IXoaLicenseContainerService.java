/*
 * Service contract for a license container that adds request, add and return-confirmation
 * operations. Requests and added licenses are tied to the requesting IApplication, and each of the
 * three operations declared here reports failure through XOALicenseException.
 */
package net.obsalio.ext.app.license;

import net.obsalio.app.license.XOALicenseContainer;
import net.obsalio.app.license.XOALicenseException;
import net.obsalio.ext.app.application.IApplication;
import net.obsalio.ext.types.IServiceType;

public interface IXoaLicenseContainerService extends XOALicenseContainer, IServiceType
{
    public void confirmReturnLicense(net.obsalio.app.license.License license_p, String confirmationCode_p) throws XOALicenseException;
    public String requestLicense(IApplication theRequestingApp_p, String theRequestInfo_p) throws XOALicenseException;
    public void addLicense(IApplication theRequestingApp_p, String theLicenseID_p, String theLicenseInformation_p) throws XOALicenseException;
}
