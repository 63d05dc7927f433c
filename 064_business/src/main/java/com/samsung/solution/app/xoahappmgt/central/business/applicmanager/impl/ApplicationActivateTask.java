package com.samsung.solution.app.xoahappmgt.central.business.applicmanager.impl;

import com.samsung.dpd.syncthru.eam.lms.LmsClient;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsException;
import com.samsung.dpd.syncthru.eam.lms.jaxb.ActivateResponse;
import com.samsung.dpd.syncthru.eam.lms.jaxb.VersionResponse;
import com.samsung.solution.app.xoahappmgt.central.business.licmanager.ILicenseRetriever;
import com.samsung.solution.app.xoahappmgt.central.business.licmanager.LicenseRetrieverException;
import com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks.AbstractAppLicenseManagerTask;
import com.samsung.solution.app.xoahappmgt.central.localapi.applic.tasks.AppLicenseManagerTaskException;
import com.samsung.solution.app.xoahappmgt.central.localapi.messagecode.factory.IMessageCodeFactory;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.RunningAppFinder;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import net.obsalio.app.license.XOALicenseException;
import net.obsalio.ext.app.application.IApplication;
import net.obsalio.ext.app.license.ILicense;
import net.obsalio.ext.app.license.IXoaLicenseContainerService;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

/**
 * Concrete implementation of {@link AbstractAppLicenseManagerTask}.
 * <p>
 * Responsible for activating license within LMS server and XOA license container.
 *
 */
public class ApplicationActivateTask extends AbstractAppLicenseManagerTask {

    /**
     * LMS service base uri: the setting "xoahappmgt.lms.uri", this machine when it is not set.
     */
    private static final String BASE_URI = System.getProperty("xoahappmgt.lms.uri", "http://127.0.0.1");

    /**
     * LMS service, used for activating application licenses on LMS server.
     */
    private LmsClient lmsClient;

    /**
     * LSN used when requesting and activating application licenses.
     */
    private String lsn;

    /**
     * Default implementation of {@link ILicenseRetriever}.
     */
    private ILicenseRetriever licenseRetriever;

    /**
     * Responsible for creating exceptions for failed calls of {@link net.obsalio.ext.app.license.IXoaLicenseContainerService}. It
     * translates exceptions to human readable messages and creates appropriate instances of {@link IMessageCode}.
     */
    private IMessageCodeFactory<XOALicenseException> licenseContainerMessageCodeFactory;

    /**
     * Responsible for creating exceptions for failed lms service requests. It translates exceptions to human readable messages and creates appropriate
     * instances of {@link IMessageCode}.
     */
    private IMessageCodeFactory<LmsException> lmsMessageCodeFactory;

    /**
     * Constructor.
     *
     * @param xoaLicenseContainer XOA license container, used for application and license activation
     * @param messageCodeManagerService used for instantiating new message codes
     * @param lmsClient lms service for activating licenses on LMS server
     * @param applicationIdentificator identifying the application, that should be activated
     * @param runningAppFinder used for finding the application instance that is running currently
     * @param lsn LSN used when requesting and activating application licenses
     * @param licenseRetriever retrieving valid application evaluation license
     * @param licenseContainerMessageCodeFactory used for creating message codes for {@link net.obsalio.ext.app.license.IXoaLicenseContainerService} exceptions
     * @param lmsMessageCodeFactory used for creating message codes for {@link com.samsung.dpd.syncthru.eam.lms.exceptions.LmsException} exceptions
     */
    public ApplicationActivateTask(final IXoaLicenseContainerService xoaLicenseContainer,
                                   final IMessageCodeManagerService messageCodeManagerService,
                                   final LmsClient lmsClient,
                                   final ApplicationIdentificator applicationIdentificator,
                                   final RunningAppFinder runningAppFinder,
                                   final String lsn,
                                   final ILicenseRetriever licenseRetriever,
                                   final IMessageCodeFactory<XOALicenseException> licenseContainerMessageCodeFactory,
                                   final IMessageCodeFactory<LmsException> lmsMessageCodeFactory) {
        // The fourth constructor argument is passed as null because activation may start without a
        // License object. onCall looks one up itself and falls back to the application when none
        // is found.
        super(xoaLicenseContainer, messageCodeManagerService, applicationIdentificator, null, runningAppFinder);
        this.lmsClient = lmsClient;
        this.lsn = lsn;
        this.licenseRetriever = licenseRetriever;
        this.licenseContainerMessageCodeFactory = licenseContainerMessageCodeFactory;
        this.lmsMessageCodeFactory = lmsMessageCodeFactory;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCall() throws AppLicenseManagerTaskException {
        ILicense license;

        String payload = null;
        final VersionResponse version;
        final ActivateResponse activationKey;

        /*
         * Attempt to retrieve valid license for trial evaluation. If found,
         * the trial license is activated instead of adding a new license for the application.
         */

        license = null;

        try {
            // A non-null result means an existing evaluation license is activated in place. A null
            // result means a new license is added for the application later on, in the branch at
            // the activation step.
            license = licenseRetriever.getLicenseForActivation(applicationIdentificator.getUniqueAppId());
        } catch (LicenseRetrieverException e) {
            throw new AppLicenseManagerTaskException(e);
        }

        /*
         * Attempt to request the activation payload from XOA license container.
         * If evaluation license is found, the payload is requested for it.
         * Otherwise, the payload is requested for licensed application from XOA license container, to be used
         * later in registering process at LMS.
         */

        try {

            if (license != null) {
                // The payload must be requested for the same target that is activated later. The
                // license-versus-application choice here must match the one made at the activation
                // step.
                payload = xoaLicenseContainer.requestLicense(license, lsn);
            } else {
                payload = xoaLicenseContainer.requestLicense((IApplication) licensedApplication, lsn);
            }

        } catch (XOALicenseException e) {
            final IMessageCode messageCode;

            messageCode = licenseContainerMessageCodeFactory.get(e);
            throw new AppLicenseManagerTaskException(messageCode.getMessageFormat().format(null), messageCode, e);
        }

        /*
         * Attempt to retrieve version information from LMS server. This information is required, because it contains
         * transaction id, used in registering application with LMS server.
         */

        try {
            // The version response carries the transaction id that both activate and confirm must
            // use. It is fetched before any LMS activation, so an LMS outage fails the task before
            // anything is changed.
            version = lmsClient.version(BASE_URI);
        } catch (LmsException e) {
            final IMessageCode messageCode;

            messageCode = lmsMessageCodeFactory.get(e);
            throw new AppLicenseManagerTaskException(messageCode.getMessageFormat().format(null), messageCode, e);
        }

        // A null response is not an LmsException, so it is caught separately. Otherwise
        // version.getTid() would throw a NullPointerException.
        if (version == null) {
            final IMessageCode messageCode;

            messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.lms.unknown.error");
            throw new AppLicenseManagerTaskException(messageCode.getMessageFormat().format(null), messageCode);
        }

        /*
         * Combine payload, received from XOA license container, and transaction id, received from LMS server,
         * to complete application registration with LMS server. This will provide ability to retrieve activation key,
         * required for application activation within XOA license container.
         */

        try {
            final String tid;

            tid = version.getTid();
            activationKey = lmsClient.activate(BASE_URI, payload, tid);
        } catch (LmsException e) {
            final IMessageCode messageCode;

            messageCode = lmsMessageCodeFactory.get(e);
            throw new AppLicenseManagerTaskException(messageCode.getMessageFormat().format(null), messageCode, e);
        }

        // Without an activation key nothing can be activated in the container. Failing here
        // happens before the confirm step, so LMS is never told a result for this transaction.
        if (activationKey == null) {
            final IMessageCode messageCode;

            messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.lms.unknown.error");
            throw new AppLicenseManagerTaskException(messageCode.getMessageFormat().format(null), messageCode);
        }

        /*
         * Activate application within XOA license container.
         */

        boolean confirmation = false;

        try {
            final String activationKeyValue;

            activationKeyValue = activationKey.getActivatekey();

            if (license != null) {
                xoaLicenseContainer.activateLicense(license, activationKeyValue, lsn);
            } else {
                xoaLicenseContainer.addLicense((IApplication) licensedApplication, activationKeyValue, lsn);
            }

            // This is set only after the container call returns without an exception. The finally
            // block therefore reports success to LMS only when activation really happened.
            confirmation = true;

        } catch (XOALicenseException e) {
            final IMessageCode messageCode;

            messageCode = licenseContainerMessageCodeFactory.get(e);
            throw new AppLicenseManagerTaskException(messageCode.getMessageFormat().format(null), messageCode, e);
        } finally {

            /*
             * Notify LMS server about activation result and the transaction id that was used.
             */

            try {
                // This runs on both success and failure, reporting the outcome under the same
                // transaction id used for activation. If confirm itself throws, its exception
                // replaces any activation exception already in flight.
                lmsClient.confirm(BASE_URI, confirmation, version.getTid());
            } catch (LmsException e) {
                final IMessageCode messageCode;

                messageCode = lmsMessageCodeFactory.get(e);
                throw new AppLicenseManagerTaskException(messageCode.getMessageFormat().format(null), messageCode, e);
            }
        }
    }
}
