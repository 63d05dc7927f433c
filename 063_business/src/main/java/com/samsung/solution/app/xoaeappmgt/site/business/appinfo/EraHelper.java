/*
 * Converts an Era response into ApplicationInfoMessage values and their Lifecycle and License
 * parts. The public fetch methods either walk every EraApplication in the response's applications
 * list or read the single application from getApplication. They then pass the application info and
 * license info to private converters that copy the data field by field. Every method reports its
 * execution to the Logging aspect: before-advice on entry with a join point holding the argument,
 * after-returning advice on success, and after-throwing advice before rethrowing any failure. The
 * static join point descriptors those calls use are built once in the static initializer and
 * shared by all calls.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.appinfo;

import com.samsung.dpd.syncthru.eam.era.jaxb.Era;
import com.samsung.dpd.syncthru.eam.era.jaxb.EraApplication;
import com.samsung.dpd.syncthru.eam.era.jaxb.EraApplicationInfo;
import com.samsung.dpd.syncthru.eam.era.jaxb.EraApplications;
import com.samsung.dpd.syncthru.eam.era.jaxb.EraLicenseInfo;
import com.samsung.solution.app.xoaeappmgt.site.business.aspects.Logging;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EraHelper {
    /**
     * Static descriptor of the fetchApplicationsInfo execution, passed to each Logging advice call
     * in that method. ajc$tjp_1 to ajc$tjp_6 follow the same pattern for the other six methods, in
     * the order the static block builds them.
     */
    private static final JoinPoint.StaticPart ajc$tjp_0;

    private static final JoinPoint.StaticPart ajc$tjp_1;

    private static final JoinPoint.StaticPart ajc$tjp_2;

    private static final JoinPoint.StaticPart ajc$tjp_3;

    private static final JoinPoint.StaticPart ajc$tjp_4;

    private static final JoinPoint.StaticPart ajc$tjp_5;

    private static final JoinPoint.StaticPart ajc$tjp_6;

    static
    {
        try {
            Factory factory0;
            // The Factory is bound to this class by name. If Class.forName or any makeSJP call
            // fails, the catch rethrows the failure and class initialization fails, so no method
            // can run with null descriptors.
            factory0 = new Factory("EraHelper.java", Class.forName("com.samsung.solution.app.xoaeappmgt.site.business.appinfo.EraHelper"));
            ajc$tjp_0 = factory0.makeSJP("method-execution", factory0.makeMethodSig("9", "fetchApplicationsInfo", "com.samsung.solution.app.xoaeappmgt.site.business.appinfo.EraHelper", "com.samsung.dpd.syncthru.eam.era.jaxb.Era:", "era:", "", "java.util.List"), 38);
            ajc$tjp_1 = factory0.makeSJP("method-execution", factory0.makeMethodSig("9", "fetchLifecycleInfo", "com.samsung.solution.app.xoaeappmgt.site.business.appinfo.EraHelper", "com.samsung.dpd.syncthru.eam.era.jaxb.Era:", "era:", "", "com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage$Lifecycle"), 75);
            ajc$tjp_2 = factory0.makeSJP("method-execution", factory0.makeMethodSig("9", "fetchLicenseInfo", "com.samsung.solution.app.xoaeappmgt.site.business.appinfo.EraHelper", "com.samsung.dpd.syncthru.eam.era.jaxb.Era:", "era:", "", "com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage$License"), 87);
            ajc$tjp_3 = factory0.makeSJP("method-execution", factory0.makeMethodSig("a", "getLifecycleInfo", "com.samsung.solution.app.xoaeappmgt.site.business.appinfo.EraHelper", "com.samsung.dpd.syncthru.eam.era.jaxb.EraApplicationInfo:", "appInfo:", "", "com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage$Lifecycle"), 99);
            // The two getLicenseInfo overloads get separate descriptors, told apart by parameter
            // type: EraLicenseInfo here, and Era for ajc$tjp_6.
            ajc$tjp_4 = factory0.makeSJP("method-execution", factory0.makeMethodSig("a", "getLicenseInfo", "com.samsung.solution.app.xoaeappmgt.site.business.appinfo.EraHelper", "com.samsung.dpd.syncthru.eam.era.jaxb.EraLicenseInfo:", "licenseInfo:", "", "com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage$License"), 127);
            ajc$tjp_5 = factory0.makeSJP("method-execution", factory0.makeMethodSig("a", "getAppInfo", "com.samsung.solution.app.xoaeappmgt.site.business.appinfo.EraHelper", "com.samsung.dpd.syncthru.eam.era.jaxb.Era:", "era:", "", "com.samsung.dpd.syncthru.eam.era.jaxb.EraApplicationInfo"), 154);
            ajc$tjp_6 = factory0.makeSJP("method-execution", factory0.makeMethodSig("a", "getLicenseInfo", "com.samsung.solution.app.xoaeappmgt.site.business.appinfo.EraHelper", "com.samsung.dpd.syncthru.eam.era.jaxb.Era:", "era:", "", "com.samsung.dpd.syncthru.eam.era.jaxb.EraLicenseInfo"), 170);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    public static List<ApplicationInfoMessage> fetchApplicationsInfo(Era response)
    {
        JoinPoint joinpoint1;
        // The join point is built on every call with no this and no target, because the method is
        // static, and with the response as its only argument, for use by the before-advice.
        joinpoint1 = Factory.makeJP(ajc$tjp_0, null, null, response);
        try
        {
            Logging.aspectOf().ajc$before$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$1$1c5b1801(ajc$tjp_0, joinpoint1);
            // Stays null unless the response holds at least one application, so callers get null,
            // not an empty list, when the applications element or its list is missing or empty.
            List<ApplicationInfoMessage> obj = null;
            // response must not be null: a null here raises NullPointerException, which the catch
            // hands to the after-throwing advice and then rethrows.
            EraApplications apps = response.getApplications();
            if (apps != null)
            {
                List<EraApplication> applications = apps.getApplication();
                if (applications != null && applications.size() > 0)
                {
                    obj = new ArrayList<>();
                    // Each application maps to exactly one message, in list order. For example, a
                    // list of three applications yields three messages carrying the same three ids
                    // in the same order.
                    for (EraApplication currentApplication : applications)
                    {
                        ApplicationInfoMessage current = new ApplicationInfoMessage();
                        // Missing application info or license info does not skip the entry: the
                        // converters then return a Lifecycle or License with its error info set.
                        current.setLifecycle(getLifecycleInfo(currentApplication.getApplicationInfo()));
                        current.setLicense(getLicenseInfo(currentApplication.getLicenseInfo()));
                        current.setApplicationId(currentApplication.getId());
                        // Message-level error info is left null, and per-part errors live only in
                        // the Lifecycle and License.
                        current.setErrorInfo(null);
                        obj.add(current);
                    }
                }
            }
            Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$2$1c5b1801(ajc$tjp_0);
            return obj;
        }
        catch (Throwable throwable)
        {
            Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$3$1c5b1801(throwable, ajc$tjp_0);
            // The original throwable reaches the caller unchanged. The method needs no throws
            // clause because the try body can only throw unchecked exceptions.
            throw throwable;
        }
    }

    public static ApplicationInfoMessage.Lifecycle fetchLifecycleInfo(Era response) {
        JoinPoint joinpoint1;
        joinpoint1 = Factory.makeJP(ajc$tjp_1, null, null, response);
        try {
            Logging.aspectOf().ajc$before$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$1$1c5b1801(ajc$tjp_1, joinpoint1);
            // Reads only the single application from getApplication, not the applications list
            // used by fetchApplicationsInfo. If that application is absent, appInfo is null and
            // the result is a Lifecycle carrying GET_INFO_UNKNOWN_ERROR.
            EraApplicationInfo appInfo = getAppInfo(response);
            ApplicationInfoMessage.Lifecycle lifecycle = getLifecycleInfo(appInfo);
            Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$2$1c5b1801(ajc$tjp_1);
            return lifecycle;
        } catch (Throwable throwable) {
            Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$3$1c5b1801(throwable, ajc$tjp_1);
            throw throwable;
        }
    }

    public static ApplicationInfoMessage.License fetchLicenseInfo(Era response)
    {
        JoinPoint joinpoint1;
        joinpoint1 = Factory.makeJP(ajc$tjp_2, null, null, response);
        try
        {
            Logging.aspectOf().ajc$before$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$1$1c5b1801(ajc$tjp_2, joinpoint1);
            // Overloads are resolved by argument type: this call takes the Era overload, and the
            // next takes the EraLicenseInfo overload, which turns a null into a License carrying
            // GET_INFO_UNKNOWN_ERROR.
            EraLicenseInfo licenseInfo = getLicenseInfo(response);
            ApplicationInfoMessage.License license = getLicenseInfo(licenseInfo);
            Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$2$1c5b1801(ajc$tjp_2);
            return license;
        }
        catch (Throwable throwable)
        {
            Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$3$1c5b1801(throwable, ajc$tjp_2);
            throw throwable;
        }
    }

    private static ApplicationInfoMessage.Lifecycle getLifecycleInfo(EraApplicationInfo appInfo) {
        JoinPoint joinpoint1;
        joinpoint1 = Factory.makeJP(ajc$tjp_3, null, null, appInfo);
        try {
            Logging.aspectOf().ajc$before$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$1$1c5b1801(ajc$tjp_3, joinpoint1);
            // A new Lifecycle is returned on every path that does not throw, so callers check its
            // error info rather than testing for null.
            ApplicationInfoMessage.Lifecycle lifecycle = new ApplicationInfoMessage.Lifecycle();
            if (appInfo != null) {
                lifecycle.setDescription(appInfo.getDescription());
                lifecycle.setName(appInfo.getName());
                lifecycle.setProvider(appInfo.getProvider());
                lifecycle.setAppRegId(appInfo.getAppRegId());
                lifecycle.setReleaseDate(appInfo.getRelease());
                // Status and Type are mapped by constant name: the source enum's value() string
                // must match a constant of the message enum, or valueOf throws
                // IllegalArgumentException. A null status or type throws NullPointerException.
                // Either failure passes through the after-throwing advice to the caller.
                lifecycle.setStatus(ApplicationInfoMessage.Lifecycle.Status.valueOf(appInfo.getStatus().value()));
                lifecycle.setType(ApplicationInfoMessage.Lifecycle.Type.valueOf(appInfo.getType().value()));
                lifecycle.setVerndorRegId(appInfo.getVendorRegId());
                lifecycle.setVersion(appInfo.getVersion());
            } else {
                // Only the error info is set; every other field keeps the default of a new
                // Lifecycle.
                lifecycle.setErrorInfo(Names.GET_INFO_UNKNOWN_ERROR);
            }

            Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$2$1c5b1801(ajc$tjp_3);
            return(lifecycle);
        } catch (Throwable throwable) {
            Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$3$1c5b1801(throwable, ajc$tjp_3);
            throw throwable;
        }
    }

    private static ApplicationInfoMessage.License getLicenseInfo(EraLicenseInfo licenseInfo) {
        JoinPoint joinpoint1;
        joinpoint1 = Factory.makeJP(ajc$tjp_4, null, null, licenseInfo);
        try {
            Logging.aspectOf().ajc$before$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$1$1c5b1801(ajc$tjp_4, joinpoint1);
            // Like getLifecycleInfo, this returns a new License on every path that does not throw.
            ApplicationInfoMessage.License license = new ApplicationInfoMessage.License();
            if (licenseInfo != null) {
                license.setActivationDate(licenseInfo.getActivationDate());
                license.setCustomData(licenseInfo.getCustomData());
                license.setDevices(licenseInfo.getDevices());
                license.setExpirationDate(licenseInfo.getExpirationDate());
                // State and Type are mapped by name in the same way, so a value with no matching
                // constant, or a null state or type, throws instead of producing a License.
                license.setState(ApplicationInfoMessage.License.State.valueOf(licenseInfo.getLicenseState().value()));
                license.setType(ApplicationInfoMessage.License.Type.valueOf(licenseInfo.getLicenseType().value()));
                license.setUsers(licenseInfo.getUsers());
                license.setWeeksRemained(licenseInfo.getWeeksRemained());
            } else {
                // Only the error info is set; dates, counts and custom data keep the defaults of a
                // new License.
                license.setErrorInfo(Names.GET_INFO_UNKNOWN_ERROR);
            }

            Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$2$1c5b1801(ajc$tjp_4);
            return(license);
        } catch (Throwable throwable) {
            Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$3$1c5b1801(throwable, ajc$tjp_4);
            throw throwable;
        }
    }

    private static EraApplicationInfo getAppInfo(Era era) {
        JoinPoint joinpoint1;
        joinpoint1 = Factory.makeJP(ajc$tjp_5, null, null, era);
        try {
            Logging.aspectOf().ajc$before$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$1$1c5b1801(ajc$tjp_5, joinpoint1);
            EraApplicationInfo appInfo = null;
            // era must not be null. A missing application yields null rather than an exception,
            // and the converter turns that null into an error entry.
            final EraApplication app = era.getApplication();

            if (app != null) appInfo = app.getApplicationInfo();

            Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$2$1c5b1801(ajc$tjp_5);
            return(appInfo);
        } catch (Throwable throwable) {
            Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$3$1c5b1801(throwable, ajc$tjp_5);
            throw throwable;
        }
    }

    private static EraLicenseInfo getLicenseInfo(Era era) {
        JoinPoint joinpoint1;
        joinpoint1 = Factory.makeJP(ajc$tjp_6, null, null, era);
        try {
            Logging.aspectOf().ajc$before$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$1$1c5b1801(ajc$tjp_6, joinpoint1);
            EraLicenseInfo licenseInfo = null;
            // Same lookup as getAppInfo but for the license part. A null era throws, and a missing
            // application returns null.
            final EraApplication app = era.getApplication();

            if (app != null) licenseInfo = app.getLicenseInfo();

            Logging.aspectOf().ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$2$1c5b1801(ajc$tjp_6);
            return(licenseInfo);
        }
        catch (Throwable throwable) {
            Logging.aspectOf().ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_site_business_aspects_Logging$3$1c5b1801(throwable, ajc$tjp_6);
            throw throwable;
        }
    }

    // Rethrows any throwable unchanged without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T checks nothing at run time, so the original throwable propagates as it is.
        // The RuntimeException return type exists so the static block can write throw before the
        // call.
        throw (T) thrown;
    }
}
