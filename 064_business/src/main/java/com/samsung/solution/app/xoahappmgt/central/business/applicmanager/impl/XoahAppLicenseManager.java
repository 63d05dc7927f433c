/*
 * Exposes plugin activation and deactivation by delegating to an application license manager.
 * Activation passes the application and the lsn string straight through. Deactivation first
 * resolves the license through the license retriever, using the application's unique id and a
 * license resource id. Both paths rethrow collaborator failures wrapped in
 * XoahAppLicenseManagerException.
 */
package com.samsung.solution.app.xoahappmgt.central.business.applicmanager.impl;

import com.samsung.solution.app.xoahappmgt.central.business.licmanager.ILicenseRetriever;
import com.samsung.solution.app.xoahappmgt.central.business.licmanager.LicenseRetrieverException;
import com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks.AppLicenseManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks.IAppLicenseManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.applicmanager.IXoahAppLicenseManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.applicmanager.XoahAppLicenseManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import net.obsalio.app.application.Application;
import net.obsalio.ext.app.license.ILicense;

/**
 * This is facade for activating and deactivating plugins.
 */
public class XoahAppLicenseManager implements IXoahAppLicenseManager
{
    private IAppLicenseManager activateManager;

    private ILicenseRetriever licenseRetriever;

    public XoahAppLicenseManager(IAppLicenseManager activateManager, ILicenseRetriever licenseRetriever)
    {
        this.activateManager = activateManager;
        this.licenseRetriever = licenseRetriever;
    }

    /**
     * The delegate's AppLicenseManagerException becomes the cause of the wrapped exception, and
     * the delegate's result is returned as is.
     */
    @Override
    public Application activatePlugin(ApplicationIdentificator applicationIdentificator, String lsn)
            throws XoahAppLicenseManagerException
    {
        Application result = null;
        try
        {
            result = activateManager.activateApplication(applicationIdentificator, lsn);
        }
        catch (AppLicenseManagerException e)
        {
            throw new XoahAppLicenseManagerException(e);
        }
        return result;
    }

    @Override
    public Application deactivatePlugin(ApplicationIdentificator applicationIdentificator, Long licenseResourceId)
            throws XoahAppLicenseManagerException
    {
        Application result = null;
        try
        {
            // The lookup comes first, so a retriever failure stops the call before the delegate is
            // reached.
            ILicense license = licenseRetriever.getLicenseByResourceId(applicationIdentificator.getUniqueAppId(), licenseResourceId);
            result = activateManager.deactivateApplicationLicense(applicationIdentificator, license);
        }
        catch (AppLicenseManagerException e)
        {
            throw new XoahAppLicenseManagerException(e);
        }
        catch (LicenseRetrieverException e)
        {
            throw new XoahAppLicenseManagerException(e);
        }
        return result;
    }
}
