/*
 * Deactivates one application license in two phases. First the local license container hands the
 * license back and yields a return key. Then the license service is told about it under a
 * transaction id taken from its version call. Confirmation to the service and to the container
 * runs after the deactivate attempt, whether it worked or not. Each failure along the way becomes
 * an AppLicenseManagerTaskException carrying a message code.
 */
package com.samsung.solution.app.xoahappmgt.central.business.applicmanager.impl;

import com.samsung.dpd.syncthru.eam.lms.LmsClient;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsException;
import com.samsung.dpd.syncthru.eam.lms.jaxb.VersionResponse;
import com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks.AbstractAppLicenseManagerTask;
import com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks.AppLicenseManagerTaskException;
import com.samsung.solution.app.xoahappmgt.central.localapi.messagecode.factory.IMessageCodeFactory;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.RunningAppFinder;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import net.obsalio.app.license.License;
import net.obsalio.app.license.XOALicenseException;
import net.obsalio.ext.app.license.IXoaLicenseContainerService;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

public class ApplicationDeactivateTask extends AbstractAppLicenseManagerTask
{
    /**
     * Turns license service failures into message codes for the task exception.
     */
    private IMessageCodeFactory<LmsException> lmsMessageCodeFactory;

    /**
     * Turns license container failures into message codes for the task exception.
     */
    private IMessageCodeFactory<XOALicenseException> licenseContainerMessageCodeFactory;

    private LmsClient lmsClient;

    /**
     * LMS service base uri: the setting "xoahappmgt.lms.uri", this machine when it is not set.
     */
    private static final String BASE_URI = System.getProperty("xoahappmgt.lms.uri", "http://127.0.0.1");

    /**
     * Passes the shared collaborators, the target application and the license to the base task.
     * Only the service client and the two message code factories are kept here.
     */
    public ApplicationDeactivateTask(IXoaLicenseContainerService xoaLicenseContainer,
                                     IMessageCodeManagerService messageCodeManagerService, LmsClient lmsClient,
                                     ApplicationIdentificator applicationIdentificator, License license,
                                     RunningAppFinder runningAppFinder,
                                     IMessageCodeFactory<XOALicenseException> licenseContainerMessageCodeFactory,
                                     IMessageCodeFactory<LmsException> lmsMessageCodeFactory)
    {
        super(xoaLicenseContainer, messageCodeManagerService, applicationIdentificator, license, runningAppFinder);
        this.lmsClient = lmsClient;
        this.licenseContainerMessageCodeFactory = licenseContainerMessageCodeFactory;
        this.lmsMessageCodeFactory = lmsMessageCodeFactory;
    }

    @Override
    public void onCall() throws AppLicenseManagerTaskException
    {
        String returnKey = null;

        try
        {
            // Returning the license first produces the key that both the service deactivate call
            // and the final container confirmation need.
            returnKey = xoaLicenseContainer.returnLicense(license);
        }
        catch (XOALicenseException e)
        {
            IMessageCode mcode = licenseContainerMessageCodeFactory.get(e);
            throw new AppLicenseManagerTaskException(mcode.getMessageFormat().format(null), mcode);
        }

        // A null key counts as failure with a fixed error code, and no service call has been made
        // yet.
        if (returnKey == null)
        {
            IMessageCode mcode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                                                                    "xoahappmgt.ipc.license.return.error");
            throw new AppLicenseManagerTaskException(mcode.getMessageFormat().format(null), mcode);
        }

        // call get version of LMS
        VersionResponse version = null;
        try
        {
            // The version response carries the transaction id reused by the deactivate and confirm
            // calls below.
            version = lmsClient.version(BASE_URI);
        }
        catch (LmsException e)
        {
            IMessageCode mcode = lmsMessageCodeFactory.get(e);
            throw new AppLicenseManagerTaskException(mcode.getMessageFormat().format(null), mcode, e);

        }

        // A failure up to this point leaves before the finally block below, so no confirm call is
        // made for it.
        if (version == null)
        {
            IMessageCode mcode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                                                                    "xoahappmgt.lms.unknown.error");
            throw new AppLicenseManagerTaskException(mcode.getMessageFormat().format(null), mcode);
        }

        // Stays false unless deactivate returns a non-null response, so confirm reports failure
        // when deactivate throws or returns null.
        boolean result = false;

        try
        {
            result = lmsClient.deactivate(BASE_URI, returnKey, version.getTid()) != null;
        }
        catch (LmsException e)
        {
            IMessageCode mcode = lmsMessageCodeFactory.get(e);
            throw new AppLicenseManagerTaskException(mcode.getMessageFormat().format(null), mcode, e);
        }
        finally
        {
            try
            {
                // Runs even when deactivate threw. An exception raised in this block replaces the
                // one from deactivate, and a service confirm failure skips the container
                // confirmation after it.
                lmsClient.confirm(BASE_URI, result, version.getTid());

                // The container confirms with the same key it produced in returnLicense.
                xoaLicenseContainer.confirmReturnLicense(license, returnKey);
            }
            catch (LmsException e)
            {
                IMessageCode mcode = lmsMessageCodeFactory.get(e);
                throw new AppLicenseManagerTaskException(mcode.getMessageFormat().format(null), mcode, e);
            }
            catch (XOALicenseException e)
            {
                IMessageCode mcode = licenseContainerMessageCodeFactory.get(e);
                throw new AppLicenseManagerTaskException(mcode.getMessageFormat().format(null), mcode, e);
            }
        }
    }
}
