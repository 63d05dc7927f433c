/*
 * Keeps the device's release, authentication, LDAP and license settings as strings in a
 * BundleConfiguration and forwards changes to a SecuThruMIBUpdater. Getters read a key and, when
 * it is missing or blank, write the default back before mapping the text to a boolean, int or
 * normalized string. Most setters first read the current value through the matching getter and
 * write only when the input differs; the "OnlybundleConf" variants write the configuration without
 * notifying the updater. mibServiceStop and mibServiceStart save and restore release settings
 * through TEMP keys, guarded by static flags shared by every instance, and setTwoFactorForScard
 * parks two-factor authentication while the card provider is selected. The class also translates
 * between release-mode numbers and the Spooler's per-job-type policy, combines embedded and server
 * license flags, and looks up OSGi services and bundles through the BundleContext.
 */
package com.samsung.solution.bcps.secuthrulite.common.core.mib;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBKey;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import net.obsalio.aa.AaManager;
import net.obsalio.ca.spooler.SpoolPolicy;
import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ca.spooler.job.SpoolJob;
import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.snmpmib.SnmpAgent;
import net.obsalio.ui.local.definition.templatemanager.screenproperty.ScreenProperty;
import net.obsalio.ui.local.definition.templatemanager.screenproperty.UIType;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

public class SecuThruMIBServiceImpl implements SecuThruMIBService {

    /**
     * Holds every setting this class manages; all getters may write into it as a side effect when
     * they fill in a default for a missing key.
     */
    private BundleConfiguration bundleConf;
    private Spooler spooler;
    private SpoolPolicy spoolPolicy;
    private AaManager aaManager;
    /**
     * Receives every value a non-"OnlybundleConf" setter changes, plus the block values sent on
     * service stop and the license-driven updates.
     */
    private SecuThruMIBUpdater secuThruUpdate;
    /**
     * May be null after construction; engineWarmup_local and engineWarmup_remote build one from
     * the OSGi SnmpAgent on first use and keep it for later calls.
     */
    private SecuThruSNMPAgent secuThruSNMPAgent;
    private String modelName;
    private BundleContext bundleContext;
    private ScreenProperty screenProperty;

    /**
     * Static, so the state is shared by every instance in the class loader. True means no
     * two-factor value is parked in TEMP_TWO_FACTOR_AUTHENTICATION; setTwoFactorForScard sets it
     * false when it parks the value and true again when it restores it.
     */
    private static boolean isUseTempValueForTwoFactor = true;
    /**
     * True means no release-setting backup is pending. mibServiceStop sets it false after copying
     * the live keys to TEMP keys, and mibServiceStart sets it true after copying them back, so
     * repeated stops keep the first backup.
     */
    private static boolean isUseTempValueForOther = true;

    /**
     * Inclusive upper bound checked by both retention-period setters: "0" and "168" are accepted,
     * "169" throws IllegalArgumentException.
     */
    private static final int RETENTION_MAXIMUM = 168;

    /**
     * Only stores the collaborators; nothing is validated, so a null bundleConf or updater
     * surfaces later as a NullPointerException inside the first getter or setter that uses it.
     */
    public SecuThruMIBServiceImpl(SecuThruSNMPAgent secuThruSNMPAgent,BundleConfiguration bdConf, Spooler spool, SpoolPolicy spoolPolicy, SecuThruMIBUpdater secuUpdate,
            AaManager aaManage, String modelName,BundleContext bundleContext,ScreenProperty screenProperty) {
        this.secuThruSNMPAgent = secuThruSNMPAgent;
        bundleConf = bdConf;
        spooler = spool;
        this.spoolPolicy = spoolPolicy;
        secuThruUpdate = secuUpdate;
        aaManager = aaManage;
        this.modelName = modelName;
        this.bundleContext = bundleContext;
        this.screenProperty = screenProperty;

    }


    /**
     * Does no work; every collaborator is already in place once the constructor returns.
     */
    public void start() {
    }

    /**
     * Looks up the snmp agent service. Errors are only logged.
     */

    public SnmpAgent getSNMPAgent() {
        // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch clause;
        // without it a missing SnmpAgent class would escape this method instead of yielding null.
        try {
            return this.<SnmpAgent> getService(SnmpAgent.class);
        } catch (NoClassDefFoundError err) {
            err.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught failure; the warmup methods pass this null straight into the
        // SecuThruSNMPAgent constructor.
        return null;
    }

    /**
     * Opens a short-lived ServiceTracker for the class name, takes the service it currently tracks
     * and closes the tracker again, so every call performs a fresh lookup and nothing is cached.
     * ServiceTracker.getService returns null when no such service is registered, and clazz.cast
     * passes that null through.
     */
    public <T> T getService(Class<T> clazz) {
        ServiceTracker serviceTracker = new ServiceTracker(this.bundleContext, clazz.getName(), null);
        serviceTracker.open();
        T serviceObject = clazz.cast(serviceTracker.getService());
        serviceTracker.close();
        return serviceObject;
    }


    /**
     * Builds the agent lazily, then sends one local query whose result is discarded; the call
     * exists for its side effect on the agent.
     */
    public void engineWarmup_local() {
        if (secuThruSNMPAgent == null) {
            secuThruSNMPAgent = new SecuThruSNMPAgent(getSNMPAgent());
        }
        secuThruSNMPAgent.query("1.3.6.1.4.1.236.11.5.11.53.31.1.30.0");
    }

    /**
     * Same as the local warmup, but the fixed query is sent to the given address; the agent is
     * shared with the local variant, so whichever runs first creates it.
     */
    public void engineWarmup_remote(String ipAddress) {
        if (secuThruSNMPAgent == null) {
            secuThruSNMPAgent = new SecuThruSNMPAgent(getSNMPAgent());
        }
        secuThruSNMPAgent.query("1.3.6.1.4.1.236.11.5.11.53.31.1.30.0", ipAddress);
    }


    /**
     * This is method to get SmartRelease status.
     *
     * @return TRUE : SmartRelease ENABLE
     */
    public boolean getSmartRelease() {
        // True is the fallback result when reading or writing the configuration throws.
        boolean smartRelease = true;
        try {
            String smReleaseString = bundleConf.get(SecuThruMIBKey.SMART_RELEASE.getKey());
            // A missing or whitespace-only value is replaced by the default and persisted, so the
            // next read finds a real value.
            if (smReleaseString == null || smReleaseString.trim().length() < 1) {
                smReleaseString = SecuThruMIBKey.DEFAULT_SMART_RELEASE.getKey();
                bundleConf.put(SecuThruMIBKey.SMART_RELEASE.getKey(), smReleaseString);
            }
            // Only the exact text "1" reads as disabled; every other stored value, such as "2" or
            // "3", reads as enabled.
            if (smReleaseString.equals("1")) {
                smartRelease = Boolean.parseBoolean("false");
            } else {
                smartRelease = Boolean.parseBoolean("true");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return smartRelease;
    }

    @Override
    public String getSmartReleaseStr() {
        // Normalizes the stored value to "1" or "2" through getSmartRelease: a stored "3" is
        // reported as "2".
        String smartRelease = "2";
        try {
            if (getSmartRelease()) {
                smartRelease = "2";
            } else {
                smartRelease = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return smartRelease;
    }


    /**
     * This is method to set SmartRelease status.
     *
     * @param smartRelease
     */
    @Override
    public void setSmartRelease(String smartRelease) {
        // The comparison uses the normalized "1"/"2" form and ignores case, so input "2" against a
        // stored "3" counts as unchanged and nothing is written. A null input never equals the old
        // value and is replaced by the default, as is a blank one. After writing, the same value
        // is pushed to the updater.
        String smartReleaseValue = "";
        String oldSmartRelease = getSmartReleaseStr();
        if (!oldSmartRelease.equalsIgnoreCase(smartRelease)) {
            if (smartRelease != null && smartRelease.trim().length() > 0) {
                smartReleaseValue = smartRelease;
            } else {
                smartReleaseValue = SecuThruMIBKey.DEFAULT_SMART_RELEASE.getKey();
            }
            bundleConf.put(SecuThruMIBKey.SMART_RELEASE.getKey(), smartReleaseValue);
            secuThruUpdate.updateSmartRelease(smartReleaseValue);
        }
    }

    /**
     * This is method to set SmartRelease status.
     *
     * @param smartRelease
     */
    public void setSmartReleaseOnlybundleConf(String smartRelease) {
        // Identical change test and default handling as setSmartRelease, but only the
        // configuration is written; the updater is not notified.
        String smartReleaseValue = "";
        String oldSmartRelease = getSmartReleaseStr();
        if (!oldSmartRelease.equalsIgnoreCase(smartRelease)) {
            if (smartRelease != null && smartRelease.trim().length() > 0) {
                smartReleaseValue = smartRelease;
            } else {
                smartReleaseValue = SecuThruMIBKey.DEFAULT_SMART_RELEASE.getKey();
            }
            bundleConf.put(SecuThruMIBKey.SMART_RELEASE.getKey(), smartReleaseValue);
        }
    }


    /**
     * This is method to set Smart Rentension Period.
     *
     * @param retention
     */
    @Override
    public void setSmartRententionPeriod(String retention) {
        // The input is parsed before anything is written, so a null or non-numeric value throws
        // NumberFormatException, itself an IllegalArgumentException. There is no change test: an
        // in-range value such as "24" is stored and pushed even if it equals the current one,
        // while "-1" throws without writing.
        if (Integer.parseInt(retention) >= 0 && Integer.parseInt(retention) <= RETENTION_MAXIMUM) {
            bundleConf.put(SecuThruMIBKey.RETENTION_PERIOD.getKey(), retention);
            secuThruUpdate.updateSmartRententionPeriod(retention);
        } else {
            throw new IllegalArgumentException("retention value is out of limit, " + retention);
        }
    }


    /**
     * This is method to set Smart Rentension Period.
     *
     * @param retention
     */
    public void setSmartRententionPeriodOnlybundleConf(String retention) {
        // Same range check as setSmartRententionPeriod, but only the configuration is written.
        if (Integer.parseInt(retention) >= 0 && Integer.parseInt(retention) <= RETENTION_MAXIMUM) {
            bundleConf.put(SecuThruMIBKey.RETENTION_PERIOD.getKey(), retention);
        } else {
            throw new IllegalArgumentException("retention value is out of limit, " + retention);
        }
    }

    /**
     * This is method to get Smart Rentension Period.
     *
     * @return "retention"
     */
    @Override
    public String getSmartRententionPeriod() {
        // Returns the stored text without validating it as a number. The empty string is returned
        // only when the configuration read itself throws; if the write-back of the default throws,
        // the default is still returned.
        String retention = "";
        try {
            retention = bundleConf.get(SecuThruMIBKey.RETENTION_PERIOD.getKey());

            if (retention == null || retention.trim().length() < 1) {
                retention = SecuThruMIBKey.DEFAULT_RETENTION_PERIOD.getKey();
                bundleConf.put(SecuThruMIBKey.RETENTION_PERIOD.getKey(), retention);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retention;
    }

    /**
     * This is method to set SmartRelease Interval.
     *
     * @param releaseInterval
     */
    @Override
    public void setSmartReleaseInterval(String releaseInterval) {
        // Compares case-sensitively with the raw stored interval, not a normalized form. A null or
        // blank input is replaced by the default interval, written, and pushed to the updater.
        String releaseIntervalValue = "";
        String oldReleaseInterval = getSmartReleaseInterval();
        if (!oldReleaseInterval.equals(releaseInterval)) {
            if (releaseInterval != null && releaseInterval.trim().length() > 0) {
                releaseIntervalValue = releaseInterval;
            } else {
                releaseIntervalValue = SecuThruMIBKey.DEFAULT_RELEASE_INTERVAL.getKey();
            }
            bundleConf.put(SecuThruMIBKey.SMART_RELEASE_INTERVAL.getKey(), releaseIntervalValue);
            secuThruUpdate.updateSmartReleaseInterval(releaseIntervalValue);
        }
    }

    /**
     * This is method to set SmartRelease Interval.
     *
     * @param releaseInterval
     */
    public void setSmartReleaseIntervalOnlybundleConf(String releaseInterval) {
        // Same change test and default substitution as setSmartReleaseInterval without notifying
        // the updater.
        String releaseIntervalValue = "";
        String oldReleaseInterval = getSmartReleaseInterval();
        if (!oldReleaseInterval.equals(releaseInterval)) {
            if (releaseInterval != null && releaseInterval.trim().length() > 0) {
                releaseIntervalValue = releaseInterval;
            } else {
                releaseIntervalValue = SecuThruMIBKey.DEFAULT_RELEASE_INTERVAL.getKey();
            }
            bundleConf.put(SecuThruMIBKey.SMART_RELEASE_INTERVAL.getKey(), releaseIntervalValue);
        }
    }


    /**
     * This is method to get SmartRelease Interval.
     *
     * @return The releaseIntervalStr
     */
    @Override
    public String getSmartReleaseInterval() {
        // Fills in and persists the default interval when the key is missing or blank; on an
        // exception the empty string is returned.
        String releaseIntervalStr = "";
        try {
            releaseIntervalStr = bundleConf.get(SecuThruMIBKey.SMART_RELEASE_INTERVAL.getKey());
            if (releaseIntervalStr == null || releaseIntervalStr.trim().length() < 1) {
                releaseIntervalStr = SecuThruMIBKey.DEFAULT_RELEASE_INTERVAL.getKey();
                bundleConf.put(SecuThruMIBKey.SMART_RELEASE_INTERVAL.getKey(), releaseIntervalStr);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return releaseIntervalStr;
    }

    /**
     * get method for card tap logout enable/disable
     */
    public boolean getCardTapLogout() {
        // Only a stored "2" means enabled; any other value, including an unreadable one, yields
        // false.
        boolean cardTapLogout = false;
        try {
            String cardTapLogoutStr = bundleConf.get(SecuThruMIBKey.CARD_TAP_LOGOUT.getKey());
            if (cardTapLogoutStr == null || cardTapLogoutStr.trim().length() < 1) {
                cardTapLogoutStr = SecuThruMIBKey.DEFAULT_CARD_TAP_LOGOUT.getKey();
                bundleConf.put(SecuThruMIBKey.CARD_TAP_LOGOUT.getKey(), cardTapLogoutStr);
            }

            if (cardTapLogoutStr.equals("2")) {
                cardTapLogout = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cardTapLogout;
    }

    public String getCardTapLogoutStr() {
        // Converts the boolean back to "2" or "1", so any stored value other than "2" is reported
        // as "1".
        String cardTapLogout = "2";
        try {
            if (getCardTapLogout()) {
                cardTapLogout = "2";
            } else {
                cardTapLogout = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cardTapLogout;
    }

    /**
     * This is method to set TwoFactorAuthentication status.
     *
     * @param authentication
     */
    @Override
    public void setTwoFactorAuthentication(String authentication) {
        // The change test uses getTwoFactorAuthenticationStr, which reports "1" in LDAP card
        // search mode whatever is stored. In that mode an input of "1" counts as unchanged and
        // nothing is written, even if "2" is stored; an input of "2" is written and pushed, but
        // reads still report disabled.
        String authenticationValue = "";
        Logging.printv(30000, "[setTwoFactorAuthentication] input string : " + authentication);
        String oldAuthentication = getTwoFactorAuthenticationStr();
        if (!oldAuthentication.equals(authentication)) {
            if (authentication != null && authentication.trim().length() > 0) {
                authenticationValue = authentication;
            } else {
                authenticationValue = SecuThruMIBKey.DEFAULT_TWO_FACTOR_AUTHENTICATION.getKey();
            }
            bundleConf.put(SecuThruMIBKey.TWO_FACTOR_AUTHENTICATION.getKey(), authenticationValue);
            secuThruUpdate.updateTwoFactorAuthentication(authenticationValue);
        }
    }


    /**
     * This is method to set TwoFactorAuthentication status.
     *
     * @param authentication
     */
    public void setTwoFactorAuthenticationOnlybundleConf(String authentication) {
        // Same comparison and default substitution as setTwoFactorAuthentication, writing only the
        // configuration.
        String authenticationValue = "";
        String oldAuthentication = getTwoFactorAuthenticationStr();
        if (!oldAuthentication.equals(authentication)) {
            if (authentication != null && authentication.trim().length() > 0) {
                authenticationValue = authentication;
            } else {
                authenticationValue = SecuThruMIBKey.DEFAULT_TWO_FACTOR_AUTHENTICATION.getKey();
            }
            bundleConf.put(SecuThruMIBKey.TWO_FACTOR_AUTHENTICATION.getKey(), authenticationValue);
        }
    }



    /**
     * This is method to get TwoFactorAuthentication status.
     *
     * @return TRUE : TwoFactorAuthentication ENABLE
     */

    public boolean getTwoFactorAuthentication() {
        // The provider check comes first, so in LDAP card search mode the stored two-factor key is
        // not read and no default is written for it; getLdapCardAuthMode may still write its own
        // default.
        boolean authentication = false;

        // Two Factor Authentication is disabled in LDAP card search mode
        if (aaManager != null && aaManager.getCurrentAaProvider() != null
                && "SLDAPAaProvider".equals(aaManager.getCurrentAaProvider().getName()) && getLdapCardAuthMode() == 2) {
            Logging.printv(30000, "[getTwoFactorAuthentication][ERROR@@] two factor disable -> ldap card search mode");
            return false;
        }

        // Only a stored "2" enables two-factor; the "3" that setTwoFactorForScard pushes, or any
        // other value, reads as disabled.
        try {
            String authenticationStr = bundleConf.get(SecuThruMIBKey.TWO_FACTOR_AUTHENTICATION.getKey());
            if (authenticationStr == null || authenticationStr.trim().length() < 1) {
                authenticationStr = SecuThruMIBKey.DEFAULT_TWO_FACTOR_AUTHENTICATION.getKey();
                bundleConf.put(SecuThruMIBKey.TWO_FACTOR_AUTHENTICATION.getKey(), authenticationStr);
            }

            if (authenticationStr.equals("2")) {
                authentication = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authentication;
    }

    @Override
    public String getTwoFactorAuthenticationStr() {
        // Always yields "1" or "2", because it is derived from the boolean getter rather than from
        // the raw stored text.
        String authentication = "1";
        try {
            if (getTwoFactorAuthentication()) {
                authentication = "2";
            } else {
                authentication = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authentication;
    }

    /**
     * This is method to get the jobCount of an user.
     *
     * @return jobCount
     */
    public int getMaxjobCountPerUser() {
        // Returns 0 when the stored value is zero, negative or not a number; a
        // NumberFormatException from parsing is caught and printed. For example "abc" gives 0 and
        // "5" gives 5.
        int maxjobCountPerUserValue = 0;
        try {
            String maxjobCountPerUserStr = bundleConf.get(SecuThruMIBKey.MAX_JOB_COUNT_PER_USER.getKey());
            if (maxjobCountPerUserStr == null || maxjobCountPerUserStr.trim().length() < 1) {
                maxjobCountPerUserStr = SecuThruMIBKey.DEFAULT_MAX_JOB_COUNT_PER_USER.getKey();
                bundleConf.put(SecuThruMIBKey.MAX_JOB_COUNT_PER_USER.getKey(), maxjobCountPerUserStr);
            }

            if (Integer.parseInt(maxjobCountPerUserStr) > 0) {
                maxjobCountPerUserValue = Integer.parseInt(maxjobCountPerUserStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxjobCountPerUserValue;
    }

    /**
     * @return jobCount
     */
    @Override
    public String getMaxjobCountPerUserStr() {
        // Narrows the count further: only 1 to 100 are turned into text, so a stored 150 or 0 is
        // reported as the empty string.
        String maxjobCountPerUserValue = "";
        int maxjobCountPerUser = getMaxjobCountPerUser();
        try {
            if (maxjobCountPerUser > 0 && maxjobCountPerUser <= 100) {
                maxjobCountPerUserValue = Integer.toString(maxjobCountPerUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return maxjobCountPerUserValue;
    }





    /**
     * This is method to set maxjobCountPerUser.
     *
     * @param maxjobCountPerUser
     */
    @Override
    public void setMaxjobCountPerUser(String maxjobCountPerUser) {
        // The input is not range-checked. Because the old value comes from the narrowed string
        // getter, a stored 150 reads as "", so setting "150" again counts as a change and is
        // rewritten and pushed.
        String maxjobCountPerUserValue = "";
        String oldMaxjobCountPerUser = getMaxjobCountPerUserStr();
        if (!oldMaxjobCountPerUser.equals(maxjobCountPerUser)) {
            if (maxjobCountPerUser != null && maxjobCountPerUser.trim().length() > 0) {
                maxjobCountPerUserValue = maxjobCountPerUser;
            } else {
                maxjobCountPerUserValue = SecuThruMIBKey.DEFAULT_MAX_JOB_COUNT_PER_USER.getKey();
            }
            bundleConf.put(SecuThruMIBKey.MAX_JOB_COUNT_PER_USER.getKey(), maxjobCountPerUserValue);
            secuThruUpdate.updateMaxJobCountPerUser(maxjobCountPerUserValue);
        }
    }

    /**
     * This is method to set maxjobCountPerUser.
     *
     * @param maxjobCountPerUser
     */
    public void setMaxjobCountPerUserOnlybundleConf(String maxjobCountPerUser) {
        // Uses the same narrowed old value and default substitution as setMaxjobCountPerUser,
        // without the updater call.
        String maxjobCountPerUserValue = "";
        String oldMaxjobCountPerUser = getMaxjobCountPerUserStr();

        // old, input 값이 다른 경우 bundleConf 값만 저장한다.
        if (!oldMaxjobCountPerUser.equals(maxjobCountPerUser)) {
            if (maxjobCountPerUser != null && maxjobCountPerUser.trim().length() > 0) {
                maxjobCountPerUserValue = maxjobCountPerUser;
            } else {
                maxjobCountPerUserValue = SecuThruMIBKey.DEFAULT_MAX_JOB_COUNT_PER_USER.getKey();
            }
            bundleConf.put(SecuThruMIBKey.MAX_JOB_COUNT_PER_USER.getKey(), maxjobCountPerUserValue);
        }
    }


    /**
     * This is the method to get the ExternalAuthServerStr
     *
     * @return external auth server
     */
    @Override
    public String getExternalAuthServerStr() {
        // When the stored value is blank the default is written back; if that default is itself
        // blank after trimming, the method returns the empty string. Non-blank values are returned
        // untrimmed.
        String externalAuthServerValue = "";
        try {
            String externalAuthServerStr = bundleConf.get(SecuThruMIBKey.EXTERNAL_AUTH_SERVER.getKey());

            if (externalAuthServerStr == null || externalAuthServerStr.trim().length() < 1) {
                externalAuthServerStr = SecuThruMIBKey.DEFAULT_EXTERNAL_AUTH_SERVER.getKey();
                bundleConf.put(SecuThruMIBKey.EXTERNAL_AUTH_SERVER.getKey(), externalAuthServerStr);
            }

            if (externalAuthServerStr.trim().length() > 0) {
                externalAuthServerValue = externalAuthServerStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return externalAuthServerValue;
    }

    /**
     * This is method to set ExternalAuthServerStr.
     *
     * @param externalAuthServer
     */
    @Override
    public void setExternalAuthServer(String externalAuthServer) {
        // Null or blank input falls back to the default server before being stored and pushed; an
        // input equal to the current value does nothing.
        String externalAuthServerValue = "";
        String oldExternalAuthServer = getExternalAuthServerStr();
        if (!oldExternalAuthServer.equals(externalAuthServer)) {
            if (externalAuthServer != null && externalAuthServer.trim().length() > 0) {
                externalAuthServerValue = externalAuthServer;
            } else {
                externalAuthServerValue = SecuThruMIBKey.DEFAULT_EXTERNAL_AUTH_SERVER.getKey();
            }
            bundleConf.put(SecuThruMIBKey.EXTERNAL_AUTH_SERVER.getKey(), externalAuthServerValue);
            secuThruUpdate.updateExternalAuthServer(externalAuthServerValue);
        }
    }

    /**
     * This is method to set ExternalAuthServerStr.
     *
     * @param externalAuthServer
     */
    public void setExternalAuthServerOnlybundleConf(String externalAuthServer) {
        // Same as setExternalAuthServer except that the updater is not told about the new value.
        String externalAuthServerValue = "";
        String oldExternalAuthServer = getExternalAuthServerStr();
        if (!oldExternalAuthServer.equals(externalAuthServer)) {
            if (externalAuthServer != null && externalAuthServer.trim().length() > 0) {
                externalAuthServerValue = externalAuthServer;
            } else {
                externalAuthServerValue = SecuThruMIBKey.DEFAULT_EXTERNAL_AUTH_SERVER.getKey();
            }
            bundleConf.put(SecuThruMIBKey.EXTERNAL_AUTH_SERVER.getKey(), externalAuthServerValue);
        }
    }


    /**
     * This is the method to the SSL ENABLE or DISABLE
     */
    public boolean getEnableSSL() {

        // Only "2" enables SSL; a missing or blank key is replaced by the default and persisted
        // first.
        boolean enableSSLValue = false;
        try {
            String enableSSLStr = bundleConf.get(SecuThruMIBKey.ENABLE_SSL.getKey());

            if (enableSSLStr == null || enableSSLStr.trim().length() < 1) {
                enableSSLStr = SecuThruMIBKey.DEFAULT_ENABLE_SSL.getKey();
                bundleConf.put(SecuThruMIBKey.ENABLE_SSL.getKey(), enableSSLStr);
            }

            if (enableSSLStr.equals("2")) {
                enableSSLValue = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enableSSLValue;
    }

    @Override
    public String getEnableSSLStr() {

        // Maps the boolean back to "2" or "1", so a stored value such as "0" is reported as "1".
        String enableSSLValue = "2";
        try {
            if (getEnableSSL()) {
                enableSSLValue = "2";
            } else {
                enableSSLValue = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enableSSLValue;
    }

    /**
     * This is method to set EnableSSL.
     *
     * @param enableSSL (1 : disable 2 : enable)
     */
    @Override
    public void setEnableSSL(String enableSSL) {

        // The change test uses the normalized "1"/"2" form: with "0" stored, input "1" counts as
        // unchanged and nothing is written or pushed.
        String enableSSLValue = "";
        String oldEnableSSL = getEnableSSLStr();
        if (!oldEnableSSL.equals(enableSSL)) {
            if (enableSSL != null && enableSSL.trim().length() > 0) {
                enableSSLValue = enableSSL;
            } else {
                enableSSLValue = SecuThruMIBKey.DEFAULT_ENABLE_SSL.getKey();
            }
            bundleConf.put(SecuThruMIBKey.ENABLE_SSL.getKey(), enableSSLValue);
            secuThruUpdate.updateEnableSSL(enableSSLValue);
        }
    }

    /**
     * This is method to set EnableSSL.
     *
     * @param enableSSL (1 : disable 2 : enable)
     */
    public void setEnableSSLOnlybundleConf(String enableSSL) {

        // Same normalized comparison and default handling as setEnableSSL, configuration only.
        String enableSSLValue = "";
        String oldEnableSSL = getEnableSSLStr();
        if (!oldEnableSSL.equals(enableSSL)) {
            if (enableSSL != null && enableSSL.trim().length() > 0) {
                enableSSLValue = enableSSL;
            } else {
                enableSSLValue = SecuThruMIBKey.DEFAULT_ENABLE_SSL.getKey();
            }
            bundleConf.put(SecuThruMIBKey.ENABLE_SSL.getKey(), enableSSLValue);
        }
    }

    /**
     * The value is logged on every read. A blank stored value is replaced by the default, and a
     * blank default produces the empty string.
     */
    public String getDefaultPageAfterLoginStr() {
        String defaultPageAfterLoginValue = "";
        try {
            String defaultPageAfterLoginStr =
                    bundleConf.get(SecuThruMIBKey.DEFAULT_PAGE_AFTER_LOGIN.getKey());

            if (defaultPageAfterLoginStr == null || defaultPageAfterLoginStr.trim().length() < 1) {
                defaultPageAfterLoginStr =
                        SecuThruMIBKey.DEFAULT_DEFAULT_PAGE_AFTER_LOGIN.getKey();
                bundleConf.put(SecuThruMIBKey.DEFAULT_PAGE_AFTER_LOGIN.getKey(),
                        defaultPageAfterLoginStr);
            }

            if (defaultPageAfterLoginStr.trim().length() > 0) {
                defaultPageAfterLoginValue = defaultPageAfterLoginStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logging.printv(30000, "[getDefaultPageAfterLoginStr] stored : " + defaultPageAfterLoginValue);
        return defaultPageAfterLoginValue;
    }

    /**
     * Returns exactly what getDefaultPageAfterLoginStr returns, including the defaulting side
     * effect.
     */
    @Override
    public String getDefaultPageAfterLoginPageUrl() {
        return getDefaultPageAfterLoginStr();
    }

    /**
     * This is method to set DefaultPageAfterLogin.
     *
     * @param defaultPageAfterLogin
     */
    @Override
    public void setDefaultPageAfterLogin(String defaultPageAfterLogin) {
        // Unlike the other string setters, the input is stored and pushed unchanged, with no
        // fallback to a default when it is null or blank. A stored blank value is replaced by the
        // default on the next read.
        Logging.printv(30000, "[setDefaultPageAfterLogin] defaultPageAfterLogin : " + defaultPageAfterLogin);

        String defaultPageAfterLoginValue = "";
        String oldDefaultPageAfterLogin = getDefaultPageAfterLoginStr();
        if (!oldDefaultPageAfterLogin.equals(defaultPageAfterLogin)) {
            defaultPageAfterLoginValue = defaultPageAfterLogin;

            bundleConf.put(SecuThruMIBKey.DEFAULT_PAGE_AFTER_LOGIN.getKey(), defaultPageAfterLoginValue);
            secuThruUpdate.updateDefaultPageAfterLogin(defaultPageAfterLoginValue);
        }
    }

    /**
     * This is method to set DefaultPageAfterLogin.
     *
     * @param defaultPageAfterLogin
     */
    public void setDefaultPageAfterLoginOnlybundleConf(String defaultPageAfterLogin) {
        // Same as setDefaultPageAfterLogin without the updater call; input is stored as given.
        String defaultPageAfterLoginValue = "";
        String oldDefaultPageAfterLogin = getDefaultPageAfterLoginStr();
        if (!oldDefaultPageAfterLogin.equals(defaultPageAfterLogin)) {
            defaultPageAfterLoginValue = defaultPageAfterLogin;

            bundleConf.put(SecuThruMIBKey.DEFAULT_PAGE_AFTER_LOGIN.getKey(), defaultPageAfterLoginValue);
        }
    }
    /**
     * This is the method to get the UseLocalSecureReleasePolicy
     */
    public boolean getUseLocalSecureReleasePolicy() {
        // Only "2" enables the local policy; a missing or blank key gets the default written back
        // first.
        boolean useLocalSecureReleasePolicyValue = false;
        try {
            String useLocalSecureReleasePolicyStr =
                    bundleConf.get(SecuThruMIBKey.USE_LOCAL_SECURE_RELEASE_POLICY.getKey());

            if (useLocalSecureReleasePolicyStr == null || useLocalSecureReleasePolicyStr.trim().length() < 1) {
                useLocalSecureReleasePolicyStr = SecuThruMIBKey.DEFAULT_USE_LOCAL_SECURE_RELEASE_POLICY.getKey();
                bundleConf.put(SecuThruMIBKey.USE_LOCAL_SECURE_RELEASE_POLICY.getKey(), useLocalSecureReleasePolicyStr);
            }
            if (useLocalSecureReleasePolicyStr.equals("2")) {
                useLocalSecureReleasePolicyValue = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return useLocalSecureReleasePolicyValue;
    }

    @Override
    public String getUseLocalSecureReleasePolicyStr() {
        // Reports "2" or "1"; any stored value other than "2" appears as "1".
        String useLocalSecureReleasePolicyValue = "1";
        try {
            if (getUseLocalSecureReleasePolicy()) {
                useLocalSecureReleasePolicyValue = "2";
            } else {
                useLocalSecureReleasePolicyValue = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return useLocalSecureReleasePolicyValue;
    }

    /**
     * This is method to set UseLocalSecureReleasePolicy.
     *
     * @param useLocalSecureReleasePolicy (1 : disable 2 : enable)
     */
    @Override
    public void setUseLocalSecureReleasePolicy(String useLocalSecureReleasePolicy) {

        // Compares against the normalized string, substitutes the default for null or blank input,
        // then stores and pushes the value.
        String useLocalSecureReleasePolicyValue = "";
        String oldUseLocalSecureReleasePolicy = getUseLocalSecureReleasePolicyStr();
        if (!oldUseLocalSecureReleasePolicy.equals(useLocalSecureReleasePolicy)) {
            if (useLocalSecureReleasePolicy != null && useLocalSecureReleasePolicy.trim().length() > 0) {
                useLocalSecureReleasePolicyValue = useLocalSecureReleasePolicy;
            } else {
                useLocalSecureReleasePolicyValue = SecuThruMIBKey.DEFAULT_USE_LOCAL_SECURE_RELEASE_POLICY.getKey();
            }

            bundleConf.put(SecuThruMIBKey.USE_LOCAL_SECURE_RELEASE_POLICY.getKey(), useLocalSecureReleasePolicyValue);
            secuThruUpdate.updateUseLocalSecureReleasePolicy(useLocalSecureReleasePolicyValue);
        }
    }

    /**
     * This is method to set UseLocalSecureReleasePolicy.
     *
     * @param useLocalSecureReleasePolicy (1 : disable 2 : enable)
     */
    public void setUseLocalSecureReleasePolicyOnlybundleConf(String useLocalSecureReleasePolicy) {
        // Configuration-only twin of setUseLocalSecureReleasePolicy with the same comparison and
        // default.
        String useLocalSecureReleasePolicyValue = "";
        String oldUseLocalSecureReleasePolicy = getUseLocalSecureReleasePolicyStr();
        if (!oldUseLocalSecureReleasePolicy.equals(useLocalSecureReleasePolicy)) {
            if (useLocalSecureReleasePolicy != null && useLocalSecureReleasePolicy.trim().length() > 0) {
                useLocalSecureReleasePolicyValue = useLocalSecureReleasePolicy;
            } else {
                useLocalSecureReleasePolicyValue = SecuThruMIBKey.DEFAULT_USE_LOCAL_SECURE_RELEASE_POLICY.getKey();
            }
            bundleConf.put(SecuThruMIBKey.USE_LOCAL_SECURE_RELEASE_POLICY.getKey(), useLocalSecureReleasePolicyValue);
        }
    }



    /**
     * Sends fixed values to the updater for every release, authentication and login setting
     * without touching the configuration, so the stored settings remain and can be pushed again
     * later.
     */
    public void blockMIB() throws Exception {
        Logging.printv(30000, "setMIBServiceBlock() Called");
        secuThruUpdate.updateSmartRelease("3");
        secuThruUpdate.updateSmartReleaseMode("3");
        secuThruUpdate.updateSmartReleaseInterval("-3");
        secuThruUpdate.updateSmartRententionPeriod("-3");
        secuThruUpdate.updateTwoFactorAuthentication("3");
        secuThruUpdate.updateMaxJobCountPerUser("-3");
        secuThruUpdate.updateExternalAuthServer("");
        secuThruUpdate.updateEnableSSL("-3");
        secuThruUpdate.updateDefaultPageAfterLogin("");
        secuThruUpdate.updateUseLocalSecureReleasePolicy("-3");
    }

    /**
     * Backs up the release settings once and blocks them while the service is stopped.
     */
    @Override
    public void mibServiceStop() {
        // The TEMP copies are taken from the raw configuration values, which may be null when a
        // key was never set; mibServiceStart treats null or empty TEMP values as a reason to use
        // the defaults.
        Logging.printv(30000, "mibSeviceStop() Called");

        if (isUseTempValueForOther == true) {
            Logging.printv(30000, "Store Temp Value : SMART_RELEASE / SMART_RELEASE_INTERVAL / RETENTION_PERIOD / RELEASE_MODE");
            // backup current value
            bundleConf.put(SecuThruMIBKey.TEMP_SMART_RELEASE.getKey(), bundleConf.get(SecuThruMIBKey.SMART_RELEASE.getKey()));
            bundleConf.put(SecuThruMIBKey.TEMP_SMART_RELEASE_INTERVAL.getKey(), bundleConf.get(SecuThruMIBKey.SMART_RELEASE_INTERVAL.getKey()));
            bundleConf.put(SecuThruMIBKey.TEMP_RETENTION_PERIOD.getKey(), bundleConf.get(SecuThruMIBKey.RETENTION_PERIOD.getKey()));
            bundleConf.put(SecuThruMIBKey.TEMP_RELEASE_MODE.getKey(), bundleConf.get(SecuThruMIBKey.RELEASE_MODE.getKey()));

            // Clearing the flag before the block values are sent means a second stop without a
            // start skips the backup, so the first saved values survive.
            isUseTempValueForOther = false;
        }

        // update to block
        secuThruUpdate.updateSmartRelease("3");
        // The release mode pushed here differs from the one pushed by blockMIB, and only four
        // settings are blocked; the other settings stay as they are.
        secuThruUpdate.updateSmartReleaseMode("4");
        secuThruUpdate.updateSmartReleaseInterval("-3");
        secuThruUpdate.updateSmartRententionPeriod("-3");
        // Two-factor handling is left to the provider check: it is parked only when the card
        // provider is active.
        setTwoFactorForScard();
    }

    /**
     * Restores the backed-up release settings when the service starts again.
     */
    @Override
    public void mibServiceStart() {
        // Restoring runs only when a backup is pending; otherwise only the two-factor provider
        // check runs.
        Logging.printv(30000, "mibSeviceStart() Called");

        if (isUseTempValueForOther == false) {
            Logging.printv(30000, "isUseTempValueForOther Called");

            // restore backed-up value
            String tempValue = bundleConf.get(SecuThruMIBKey.TEMP_SMART_RELEASE.getKey());
            // A null or empty TEMP value falls back to that key's default, so a backup taken
            // before the key was ever set restores the default rather than an empty setting.
            if (tempValue != null && !tempValue.equals("")) {
                bundleConf.put(SecuThruMIBKey.SMART_RELEASE.getKey(), tempValue);
            } else {
                bundleConf.put(SecuThruMIBKey.SMART_RELEASE.getKey(), SecuThruMIBKey.DEFAULT_SMART_RELEASE.getKey());
            }

            tempValue = bundleConf.get(SecuThruMIBKey.TEMP_SMART_RELEASE_INTERVAL.getKey());
            if (tempValue != null && !tempValue.equals("")) {
                bundleConf.put(SecuThruMIBKey.SMART_RELEASE_INTERVAL.getKey(), tempValue);
            } else {
                bundleConf.put(SecuThruMIBKey.SMART_RELEASE_INTERVAL.getKey(), SecuThruMIBKey.DEFAULT_RELEASE_INTERVAL.getKey());
            }

            tempValue = bundleConf.get(SecuThruMIBKey.TEMP_RETENTION_PERIOD.getKey());
            if (tempValue != null && !tempValue.equals("")) {
                bundleConf.put(SecuThruMIBKey.RETENTION_PERIOD.getKey(), tempValue);
            } else {
                bundleConf.put(SecuThruMIBKey.RETENTION_PERIOD.getKey(), SecuThruMIBKey.DEFAULT_RETENTION_PERIOD.getKey());
            }

            tempValue = bundleConf.get(SecuThruMIBKey.TEMP_RELEASE_MODE.getKey());
            if (tempValue != null && !tempValue.equals("")) {
                bundleConf.put(SecuThruMIBKey.RELEASE_MODE.getKey(), tempValue);
            } else {
                bundleConf.put(SecuThruMIBKey.RELEASE_MODE.getKey(), SecuThruMIBKey.DEFAULT_RELEASE_MODE.getKey());
            }

            // update to snmp
            secuThruUpdate.updateSecuThruMIB(getLicenseActivationState());
            // Set only after the restore completes, so an exception thrown earlier in this block
            // leaves the backup marked as pending for the next start.
            isUseTempValueForOther = true;
        }

        // Runs on every start, so a provider change made while the service was stopped is applied
        // here.
        setTwoFactorForScard();
    }


    // Two factor authentication is disabled while ScardAaProvider is selected
    protected void setTwoFactorForScard() {
        // Both the manager and its current provider must be non-null; otherwise the recovery
        // branch runs, which only acts when a value is parked.
        if (aaManager != null && aaManager.getCurrentAaProvider() != null
                && "ScardAaProvider".equals(aaManager.getCurrentAaProvider().getName())) {
            // ScardAaProvider => two factor authentication temp save and disable
            if (!"3".equals(getTwoFactorAuthenticationStr())) {
                Logging.printv(30000, "setTwoFactorForScard() : ScardAaProvider selected && set temp value");
                // Saves the raw stored two-factor value; the configuration key itself is left as
                // is, and only the updater receives the forced value.
                bundleConf.put(SecuThruMIBKey.TEMP_TWO_FACTOR_AUTHENTICATION.getKey(),
                        bundleConf.get(SecuThruMIBKey.TWO_FACTOR_AUTHENTICATION.getKey()));

                secuThruUpdate.updateTwoFactorAuthentication("3");
                isUseTempValueForTwoFactor = false;
            }

        } else {
            // !ScardAaProvider => recover two factor value
            if (!isUseTempValueForTwoFactor) {
                Logging.printv(30000, "setTwoFactorForScard() : Basic AaProvider selected && set value using temp value");

                // A missing or empty saved value falls back to the default, which is both stored
                // and pushed so configuration and updater agree.
                String tempValue = bundleConf.get(SecuThruMIBKey.TEMP_TWO_FACTOR_AUTHENTICATION.getKey());
                if (tempValue != null && !tempValue.equals("")) {
                    bundleConf.put(SecuThruMIBKey.TWO_FACTOR_AUTHENTICATION.getKey(), tempValue);
                } else {
                    tempValue = SecuThruMIBKey.DEFAULT_TWO_FACTOR_AUTHENTICATION.getKey();
                    bundleConf.put(SecuThruMIBKey.TWO_FACTOR_AUTHENTICATION.getKey(), tempValue);
                }

                secuThruUpdate.updateTwoFactorAuthentication(tempValue);
                // Marks nothing as parked, so later calls with a non-card provider do no further
                // work.
                isUseTempValueForTwoFactor = true;
            }
        }

    }

    @Override
    public String getLocalUIDisplayName() {

        // Uses the string variant of the helper, which replaces only a missing key; an empty
        // stored name is returned as is.
        String returnValue = getValueBundleContextOnly(SecuThruMIBKey.DEFAULT_DISPLAY_NAME.getKey(),
                SecuThruMIBKey.DISPLAY_NAME.getKey());
        return returnValue;
    }

    @Override
    public void setLocalUIDisplayName(String displayName) {
        Logging.printv(30000, "setLocalUIDisplayName() : " + displayName);

        // The helper returns the effective value whether or not it changed, so any non-blank name,
        // even an unchanged one, is pushed to the updater. A null input stores the default name.
        String returnValue = setValueBundleContextOnly(displayName, getLocalUIDisplayName(),
                SecuThruMIBKey.DEFAULT_DISPLAY_NAME.getKey(), SecuThruMIBKey.DISPLAY_NAME.getKey());

        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateDisplayName(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }


    /**
     * Writes the name directly with no comparison and no default substitution.
     */
    public void setLocalUIDisplayNameOnlybundleConf(String displayName) {
        String displayNameValue = "";
        displayNameValue = displayName;

        bundleConf.put(SecuThruMIBKey.DISPLAY_NAME.getKey(), displayNameValue);
    }



    @Override
    public String getPrintJobSpoolPolicy() {
        // Unlike the other getters, the default is not written back here. The stored internal mode
        // is mapped to the outer numbering: "16" becomes "2", "8" becomes "3", and anything else,
        // including the default when it is neither, becomes "1".
        String ppMode = bundleConf.get(SecuThruMIBKey.RELEASE_MODE.getKey());
        if (ppMode == null || ppMode.trim().length() < 1) {
            ppMode = SecuThruMIBKey.DEFAULT_RELEASE_MODE.getKey();
        }

        if (ppMode.equals("16")) {
            ppMode = "2";
        } else if (ppMode.equals("8")) {
            ppMode = "3";
        } else {
            ppMode = "1";
        }
        Logging.printv(30000, "[getPrintJobSpoolPolicy] Called : " + ppMode);
        return ppMode;
    }

    /**
     * @param OuterValue outer release mode value
     */
    @Override
    public void setPrintJobSpoolPolicy(String OuterValue) {
        String ppModeValue = "";
        String oldPPMode = getPrintJobSpoolPolicy();
        Logging.printv(30000, "[setPrintJobSpoolPolicy] Called : " + OuterValue);
        // A null input never equals the old value and, like a blank one, becomes "3". The
        // conversion to the internal value is left to the updater.
        if (!oldPPMode.equals(OuterValue)) {
            if (OuterValue == null || OuterValue.trim().length() < 1) {
                OuterValue = "3";
            }
            String internalValue = secuThruUpdate.releaseModeOuterValueConvertToInternalValue(OuterValue);
            secuThruUpdate.updateSmartReleaseMode(internalValue);
            bundleConf.put(SecuThruMIBKey.RELEASE_MODE.getKey(), internalValue);
            // The spooler is changed last; a non-numeric input reaches this parse only after the
            // internal value was pushed and stored, so the NumberFormatException leaves the
            // spooler unchanged.
            setSpoolPolicy(Integer.parseInt(OuterValue));

        }
    }

    /**
     * Same change test, defaulting and conversion as setPrintJobSpoolPolicy, but the spooler is
     * left untouched.
     */
    public void setPrintJobSpoolPolicyNoCallSetPolicy(String OuterValue) {
        String ppModeValue = "";
        String oldPPMode = getPrintJobSpoolPolicy();
        Logging.printv(30000, "[setPrintJobSpoolPolicyNoCallSetPolicy] Called : " + OuterValue);
        if (!oldPPMode.equals(OuterValue)) {
            if (OuterValue == null || OuterValue.trim().length() < 1) {
                OuterValue = "3";
            }
            String internalValue = secuThruUpdate.releaseModeOuterValueConvertToInternalValue(OuterValue);
            secuThruUpdate.updateSmartReleaseMode(internalValue);
            bundleConf.put(SecuThruMIBKey.RELEASE_MODE.getKey(), internalValue);
        }
    }


    /**
     * @param OuterValue outer release mode value
     */
    public void setPrintJobSpoolPolicyOnlybundleConf(String OuterValue) {
        // No change test is made, and the updater is not notified, but the spooler is always
        // reconfigured from the outer value.
        String ppModeValue = "";
        Logging.printv(30000, "[setPrintJobSpoolPolicyOnlybundleConf] Called : " + OuterValue);
        if (OuterValue == null || OuterValue.trim().length() < 1) {
            OuterValue = "3";
        }
        String internalValue = secuThruUpdate.releaseModeOuterValueConvertToInternalValue(OuterValue);
        bundleConf.put(SecuThruMIBKey.RELEASE_MODE.getKey(), internalValue);
        setSpoolPolicy(Integer.parseInt(OuterValue));
    }

    /**
     * @return Outer value
     */
    public int getSpoolPolicy() {
        // Results use the same numbering as setSpoolPolicy's mode: 1 when the policy is disabled,
        // 2 mixed, 3 secure, and -1 when the policy object or its map is null or the map matches
        // neither table.
        Map jobMap = null;
        Boolean isSpoolPolicyEnabled = false;

        if (spoolPolicy != null) {
            jobMap = spoolPolicy.getPolicy();
            isSpoolPolicyEnabled = spoolPolicy.enabled();
            Logging.printv(20000, "[getSpoolPolicy] spoolPolicy is " + isSpoolPolicyEnabled);
        } else {
            Logging.printv(40000, "[getSpoolPolicy][ERROR@@] spoolPolicy is null");
            return -1;
        }

        // When XOA policy is disabled, return 'Disable'
        if (!isSpoolPolicyEnabled) {
            Logging.printv(30000, "[getSpoolPolicy] Get current spoolPolicy : Disable");
            return 1;
        }

        // When jobMap is null in spool policy, return -1 as invalid value
        if (jobMap == null) {
            Logging.printv(40000, "[getSpoolPolicy][ERROR@@] jobMap is null.");
            return -1;
        }

        // Secure mode
        if (jobMap.get(SpoolJob.Type.normal).equals(SpoolPolicy.Policy.Held)
                && jobMap.get(SpoolJob.Type.normal_store).equals(SpoolPolicy.Policy.Cancel)
                && jobMap.get(SpoolJob.Type.proof).equals(SpoolPolicy.Policy.Cancel)
                && jobMap.get(SpoolJob.Type.proof_store).equals(SpoolPolicy.Policy.Cancel)
                && jobMap.get(SpoolJob.Type.confidential).equals(SpoolPolicy.Policy.Held)
                && jobMap.get(SpoolJob.Type.confidential_store).equals(SpoolPolicy.Policy.Cancel)
                && jobMap.get(SpoolJob.Type.store).equals(SpoolPolicy.Policy.Normal)
                && jobMap.get(SpoolJob.Type.store_private).equals(SpoolPolicy.Policy.Normal)
                && jobMap.get(SpoolJob.Type.spool).equals(SpoolPolicy.Policy.Cancel)
                && jobMap.get(SpoolJob.Type.delay).equals(SpoolPolicy.Policy.Cancel)
                && jobMap.get(SpoolJob.Type.other).equals(SpoolPolicy.Policy.Held)) {
            Logging.printv(30000, "[getSpoolPolicy] Get current spoolPolicy : Secure mode");
            return 3;
        }
        // Mixed mode
        else if (jobMap.get(SpoolJob.Type.normal).equals(SpoolPolicy.Policy.Normal)
                && jobMap.get(SpoolJob.Type.normal_store).equals(SpoolPolicy.Policy.Normal)
                && jobMap.get(SpoolJob.Type.proof).equals(SpoolPolicy.Policy.Normal)
                && jobMap.get(SpoolJob.Type.proof_store).equals(SpoolPolicy.Policy.Normal)
                && jobMap.get(SpoolJob.Type.confidential).equals(SpoolPolicy.Policy.Held)
                && jobMap.get(SpoolJob.Type.confidential_store).equals(SpoolPolicy.Policy.Cancel)
                && jobMap.get(SpoolJob.Type.store).equals(SpoolPolicy.Policy.Normal)
                && jobMap.get(SpoolJob.Type.store_private).equals(SpoolPolicy.Policy.Normal)
                && jobMap.get(SpoolJob.Type.spool).equals(SpoolPolicy.Policy.Normal)
                && jobMap.get(SpoolJob.Type.delay).equals(SpoolPolicy.Policy.Normal)
                && jobMap.get(SpoolJob.Type.other).equals(SpoolPolicy.Policy.Normal)) {
            Logging.printv(30000, "[getSpoolPolicy] Get current spoolPolicy : Mixed mode");
            return 2;
        }
        // exception
        else {
            Logging.printv(30000, "[getSpoolPolicy][ERROR@@] Current SpoolPolicy is not expected.");
            return -1;
        }
    }


    public void setSpoolPolicy(int mode) {

        // Filled only in the mixed and secure branches; for the disable case the spooler is told
        // to drop its policy instead.
        Map<SpoolJob.Type, SpoolPolicy.Policy> jobMap = new HashMap<SpoolJob.Type, SpoolPolicy.Policy>();

        // Any product identifier other than the expected one forces disable mode, whatever mode
        // was requested.
        if (!"10000_69".equals(SecuThruMIBKey.SECUTHRU_ID.getKey())) {
            Logging.printv(40000, "[setSpoolPolicy] Not Bundle secuthrulite.print.lui -> set mode disable");
            mode = 1;
        }

        switch (mode) {
            // Disable mode
            case 1:
                spooler.disablePolicy();
                Logging.printv(30000, "[setSpoolPolicy] Set spoolPolicy : Disable");
                break;

            // Mixed mode
            case 2:
                jobMap.put(SpoolJob.Type.normal, SpoolPolicy.Policy.Normal);
                jobMap.put(SpoolJob.Type.normal_store, SpoolPolicy.Policy.Normal);
                jobMap.put(SpoolJob.Type.proof, SpoolPolicy.Policy.Normal);
                jobMap.put(SpoolJob.Type.proof_store, SpoolPolicy.Policy.Normal);
                jobMap.put(SpoolJob.Type.confidential, SpoolPolicy.Policy.Held);
                jobMap.put(SpoolJob.Type.confidential_store, SpoolPolicy.Policy.Cancel);
                jobMap.put(SpoolJob.Type.store, SpoolPolicy.Policy.Normal);
                jobMap.put(SpoolJob.Type.store_private, SpoolPolicy.Policy.Normal);
                jobMap.put(SpoolJob.Type.spool, SpoolPolicy.Policy.Normal);
                jobMap.put(SpoolJob.Type.delay, SpoolPolicy.Policy.Normal);
                jobMap.put(SpoolJob.Type.other, SpoolPolicy.Policy.Normal);
                spooler.enablePolicy(jobMap);
                Logging.printv(30000, "[setSpoolPolicy] Set spoolPolicy : Mixed mode");
                break;

            // Secure Job mode
            case 3:
                jobMap.put(SpoolJob.Type.normal, SpoolPolicy.Policy.Held);
                jobMap.put(SpoolJob.Type.normal_store, SpoolPolicy.Policy.Cancel);
                jobMap.put(SpoolJob.Type.proof, SpoolPolicy.Policy.Cancel);
                jobMap.put(SpoolJob.Type.proof_store, SpoolPolicy.Policy.Cancel);
                jobMap.put(SpoolJob.Type.confidential, SpoolPolicy.Policy.Held);
                jobMap.put(SpoolJob.Type.confidential_store, SpoolPolicy.Policy.Cancel);
                jobMap.put(SpoolJob.Type.store, SpoolPolicy.Policy.Normal);
                jobMap.put(SpoolJob.Type.store_private, SpoolPolicy.Policy.Normal);
                jobMap.put(SpoolJob.Type.spool, SpoolPolicy.Policy.Cancel);
                jobMap.put(SpoolJob.Type.delay, SpoolPolicy.Policy.Cancel);
                jobMap.put(SpoolJob.Type.other, SpoolPolicy.Policy.Held);
                spooler.enablePolicy(jobMap);
                Logging.printv(30000, "[setSpoolPolicy] Set spoolPolicy : Secure mode");
                break;
            // An unknown mode, such as 5, is only logged; the spooler keeps its current policy.
            default:
                Logging.printv(40000, "[setSpoolPolicy] Invalid parameter : " + mode);
        }
    }

    /**
     * Disables the spooler policy unconditionally; the stored release mode is not changed, so the
     * configuration and spooler can disagree until a spool-policy setter runs.
     */
    public void initSecuThruMIB() {
        spooler.disablePolicy();
        Logging.printv(30000, "[setSpoolPolicy] Set mode Disable : initSecuThruMIB()");
    }


    /**
     * A missing key is stored as "false", and only for the embedded license key is false also
     * pushed to the updater. An empty string is not treated as missing: it parses to false without
     * a write.
     */
    private boolean getLicenseInConfiguration(String MIBKey) throws Exception {
        String licenseInConfiguration = bundleConf.get(MIBKey);
        if (licenseInConfiguration == null) {
            bundleConf.put(MIBKey, Boolean.toString(false));
            if (MIBKey.equals(SecuThruMIBKey.LICENSE_STATE.getKey())){
                secuThruUpdate.updateSecuThruMIB(false);
            }
            return false;
        }
        // Boolean.parseBoolean is true only for "true" in any case, so a stored "yes" or "1" reads
        // as false.
        return Boolean.parseBoolean(licenseInConfiguration);

    }

    /**
     * @return true : licenseActivated, false : licenseDisabled
     */
    public boolean getLicenseActivationState() {
        // The embedded flag alone is enough; the server flag counts only while the card provider
        // is selected. For example, embedded false, server true and provider "ScardAaProvider"
        // gives true, while the same flags with another provider give false.
        boolean licenseState = false;

        try {
            boolean embeddedLicenseState = this.getLicenseInConfiguration(SecuThruMIBKey.LICENSE_STATE.getKey());
            boolean serverLicenseState = this.getLicenseInConfiguration(SecuThruMIBKey.LICENSE_STATE_SERVER.getKey());

            // When the embedded flag is true the provider is never consulted; otherwise a null
            // manager or provider throws here, is caught, and the result stays false.
            if (embeddedLicenseState || ("ScardAaProvider".equals(aaManager.getCurrentAaProvider().getName()) && serverLicenseState)) {
                licenseState = true;
            }

            Logging.printv(20000, "[getLicenseActivationState] Embedded : " + embeddedLicenseState + " / Server : " + serverLicenseState + " ==> : " + licenseState);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return licenseState;
    }

    /**
     * present : Server
     *
     * @param presentServerLicense
     * @return true if the overall license state changed
     */
    public boolean setServerLicenseActivationState(boolean presentServerLicense) {
        Logging.printv(30000, "[setServerLicenseActivationState][@@@] Called");
        return this.setLicenseActivationStateCommon(SecuThruMIBKey.LICENSE_STATE_SERVER.getKey(), presentServerLicense);
    }

    /**
     * present : Embedded
     *
     * @param presentEmbeddedLicense
     * @return true if the overall license state changed
     */
    public boolean setEmbeddedLicenseActivationState(boolean presentEmbeddedLicense) {
        Logging.printv(30000, "[setEmbeddedLicenseActivationState][@@@] Called");
        return this.setLicenseActivationStateCommon(SecuThruMIBKey.LICENSE_STATE.getKey(), presentEmbeddedLicense);
    }

    /**
     * Computes the combined state before and after writing the flag, so a change in either flag
     * that does not change the combination, such as setting the server flag with a non-card
     * provider, triggers no update and returns false.
     */
    private boolean setLicenseActivationStateCommon(String bConfKey, boolean presentLicense) {
        boolean returnBool = false;
        // This read may itself write "false" for missing keys and push false for a missing
        // embedded key before the new flag is written.
        boolean beforeLicenseActivatedState = this.getLicenseActivationState();

        bundleConf.put(bConfKey, Boolean.toString(presentLicense));

        boolean presentLicenseActivatedState = this.getLicenseActivationState();

        Logging.printv(30000, "[setLicenseActivationStateCommon] before  : " + beforeLicenseActivatedState);
        Logging.printv(30000, "[setLicenseActivationStateCommon] present : " + presentLicenseActivatedState);


        // present license state 와 before license state 가 다르면 => policy update 한다
        if (presentLicenseActivatedState != beforeLicenseActivatedState) {
            returnBool = true;

            Logging.printv(30000, "[setLicenseActivationStateCommon] present != before => update policy");
            secuThruUpdate.updateSecuThruMIB(presentLicenseActivatedState);
            secuThruUpdate.setLoginPage(presentLicenseActivatedState);
        }

        return returnBool;
    }

    /**
     * Pushes the current combined state unconditionally, evaluating it separately for each of the
     * two updater calls.
     */
    public void resetLicenseActivationState() {
        Logging.printv(30000, "[resetLicenseActivationState][@@@] Called");
        secuThruUpdate.updateSecuThruMIB(this.getLicenseActivationState());
        secuThruUpdate.setLoginPage(this.getLicenseActivationState());
    }


    /**
     * The replacement manager drives every later provider check: two-factor reads, the
     * card-provider parking and the combined license state.
     */
    public void setAaManager(AaManager aaManager) {
        this.aaManager = aaManager;
    }
    @Override
    public int getOfflineAuthticationMode() {
        // The default is parsed from its text with new Integer, and the stored value with
        // Integer.parseInt inside the helper; a non-numeric stored value throws
        // NumberFormatException to the caller.
        int returnValue = getValueBundleContextOnly(new Integer(SecuThruMIBKey.DEFAULT_OFFLINE_AUTHRNTICATION_MODE.getKey()),
                SecuThruMIBKey.OFFLINE_AUTHRNTICATION_MODE.getKey());
        Logging.printv(30000, "getOfflineAuthticationMode() : " + returnValue);
        return returnValue;
    }

    @Override
    public void setOfflineAuthticationMode(int mode) {
        Logging.printv(30000, "setOfflineAuthticationMode() : " + mode);
        // A negative mode stores the default instead. The helper returns the effective value even
        // when nothing changed, so the updater is called on every invocation with that value.
        String returnValue = setValueBundleContextOnly(mode, getOfflineAuthticationMode(),
                new Integer(SecuThruMIBKey.DEFAULT_OFFLINE_AUTHRNTICATION_MODE.getKey()), SecuThruMIBKey.OFFLINE_AUTHRNTICATION_MODE.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateOfflineAuthticationMode(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }

    }

    @Override
    public int getCachingPeriod() {
        int returnValue = getValueBundleContextOnly(new Integer(SecuThruMIBKey.DEFAULT_CACHING_PERIOD.getKey()),
                SecuThruMIBKey.CACHING_PERIOD.getKey());
        Logging.printv(30000, "getCachingPeriod() : " + returnValue);
        return returnValue;
    }

    @Override
    public void setCachingPeriod(int period) {
        Logging.printv(30000, "setCachingPeriod() : " + period);

        // Negative periods fall back to the default; 0 is accepted and stored.
        String returnValue = setValueBundleContextOnly(period, getCachingPeriod(),
                new Integer(SecuThruMIBKey.DEFAULT_CACHING_PERIOD.getKey()), SecuThruMIBKey.CACHING_PERIOD.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateCachingPeriod(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public String getLdapCustomField() {
        String returnValue = getValueBundleContextOnly(SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD.getKey(),
                SecuThruMIBKey.LDAP_CUSTOM_FIELD.getKey());
        Logging.printv(30000, "getLdapCustomField() : " + returnValue);
        return returnValue;
    }

    @Override
    public void setLdapCustomField(String fieldName) {
        Logging.printv(30000, "setLdapCustomField() : " + fieldName);

        // The string helper substitutes the empty default for a null input, so clearing the field
        // stores "" and skips the updater, logging instead.
        String returnValue = setValueBundleContextOnly(fieldName, getLdapCustomField(), "",
                SecuThruMIBKey.LDAP_CUSTOM_FIELD.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateLdapCustomField(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public int getAuthoritySettingEnable() {
        int returnValue = getValueBundleContextOnly(new Integer(SecuThruMIBKey.DEFAULT_AUTHORITY_SETTING_ENABLE.getKey()),
                SecuThruMIBKey.AUTHORITY_SETTING_ENABLE.getKey());
        Logging.printv(30000, "getAuthoritySettingEnable() : " + returnValue);
        return returnValue;
    }

    @Override
    public void setAuthoritySettingEnable(int flag) {
        Logging.printv(30000, "setAuthoritySettingEnable() : " + flag);

        // Same int pattern as the other integer settings: negative input stores the default, and
        // the effective value is always pushed.
        String returnValue = setValueBundleContextOnly(flag, getAuthoritySettingEnable(),
                new Integer(SecuThruMIBKey.DEFAULT_AUTHORITY_SETTING_ENABLE.getKey()), SecuThruMIBKey.AUTHORITY_SETTING_ENABLE.getKey());

        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateLdapAuthoritySetting(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public int getMainLoginScreen() {
        int returnValue = getValueBundleContextOnly(new Integer(SecuThruMIBKey.DEFAULT_MAIN_LOGIN_SCREEN.getKey()),
                SecuThruMIBKey.MAIN_LOGIN_SCREEN.getKey());
        Logging.printv(30000, "getMainLogingScreen() : " + returnValue);
        return returnValue;
    }

    @Override
    public void setMainLoginScreen(int useFlag) {
        Logging.printv(30000, "setMainLogingScreen() : " + useFlag);

        // The getter's value is the old value for the comparison, so the default it may write
        // first counts as the starting point.
        String returnValue = setValueBundleContextOnly(useFlag, getMainLoginScreen(),
                new Integer(SecuThruMIBKey.DEFAULT_MAIN_LOGIN_SCREEN.getKey()), SecuThruMIBKey.MAIN_LOGIN_SCREEN.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateMainLoginScreen(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public int getUseLoginScreen() {
        int returnValue = getValueBundleContextOnly(new Integer(SecuThruMIBKey.DEFAULT_USE_LOGIN_SCREEN.getKey()),
                SecuThruMIBKey.USE_LOGIN_SCREEN.getKey());
        Logging.printv(30000, "getUseLoginScreen() : " + returnValue);
        return returnValue;
    }

    @Override
    public void setUseLoginScreen(int useFlag) {
        Logging.printv(30000, "setUseLoginScreen() : " + useFlag);

        // Negative flags fall back to the default; the resulting value is pushed whether or not it
        // changed.
        String returnValue = setValueBundleContextOnly(useFlag, getUseLoginScreen(),
                new Integer(SecuThruMIBKey.DEFAULT_USE_LOGIN_SCREEN.getKey()), SecuThruMIBKey.USE_LOGIN_SCREEN.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateUseLoginScreen(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public String getSecuThruLdapServerIp() {
        String returnValue = getValueBundleContextOnly(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_IP.getKey(),
                SecuThruMIBKey.SECUTHRU_LDAP_SERVER_IP.getKey());
        Logging.printv(30000, "getSecuThruLdapServerIp() : " + returnValue);
        return returnValue;
    }

    @Override
    public void setSecuThruLdapServerIp(String ip) {
        Logging.printv(30000, "setSecuThruLdapServerIp() : " + ip);

        // A null address stores the default address; an empty address is stored as "" and, being
        // blank, is not pushed.
        String returnValue = setValueBundleContextOnly(ip, getSecuThruLdapServerIp(),
                SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_IP.getKey(),
                SecuThruMIBKey.SECUTHRU_LDAP_SERVER_IP.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateLdapServerIp(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public int getSecuThruLdapServerPort() {
        int returnValue = getValueBundleContextOnly(new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_PORT.getKey()),
                SecuThruMIBKey.SECUTHRU_LDAP_SERVER_PORT.getKey());
        Logging.printv(30000, "getSecuThruLdapServerPort() : " + returnValue);
        return returnValue;
    }

    @Override
    public void setSecuThruLdapServerPort(int port) {
        Logging.printv(30000, "setSecuThruLdapServerPort() : " + port);

        // Negative ports store the default port; no upper bound is checked, so 70000 is stored and
        // pushed as is.
        String returnValue = setValueBundleContextOnly(port, getSecuThruLdapServerPort(),
                new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_PORT.getKey()), SecuThruMIBKey.SECUTHRU_LDAP_SERVER_PORT.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateLdapServerPort(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public String getSecuThruLdapServerBaseSearch() {
        String returnValue = getValueBundleContextOnly(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_BASE_SEARCH.getKey(),
                SecuThruMIBKey.SECUTHRU_LDAP_SERVER_BASE_SEARCH.getKey());
        Logging.printv(30000, "getSecuThruLdapServerBaseSearch() : " + returnValue);
        return returnValue;
    }

    @Override
    public void setSecuThruLdapServerBaseSearch(String baseSearch) {
        Logging.printv(30000, "setSecuThruLdapServerBaseSearch() : " + baseSearch);

        // A null base search stores the default; an empty one is stored as "" but not pushed.
        String returnValue = setValueBundleContextOnly(baseSearch, getSecuThruLdapServerBaseSearch(),
                SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_BASE_SEARCH.getKey(),
                SecuThruMIBKey.SECUTHRU_LDAP_SERVER_BASE_SEARCH.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateLdapServerBaseSearch(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public long getRententionPeriodCheckTime() {
        // The long variant of the helper is used; a non-numeric stored value throws
        // NumberFormatException from Long.parseLong.
        long returnValue = getValueBundleContextOnly(new Long(SecuThruMIBKey.DEFAULT_RETENTION_PERIOD_CHECK_TIME.getKey()),
                SecuThruMIBKey.RETENTION_PERIOD_CHECK_TIME.getKey());
        Logging.printv(30000, "getRententionPeriodCheckTime() : " + returnValue);
        return returnValue;
    }

    @Override
    public void setRententionPeriodCheckTime(long time) throws Exception {
        Logging.printv(30000, "setRententionPeriodCheckTime() : " + time);

        // Only the configuration is written; the returned effective value is discarded and no
        // updater call follows.
        setValueBundleContextOnly(time, getRententionPeriodCheckTime(),
                new Long(SecuThruMIBKey.DEFAULT_RETENTION_PERIOD_CHECK_TIME.getKey()), SecuThruMIBKey.RETENTION_PERIOD_CHECK_TIME.getKey());
    }

    @Override
    public int getLdapCardAuthMode() {
        // getTwoFactorAuthentication reads this value: mode 2 under the LDAP provider makes
        // two-factor report disabled.
        int returnValue = getValueBundleContextOnly(new Integer(SecuThruMIBKey.DEFAULT_LDAP_CARD_AUTH_MODE.getKey()),
                SecuThruMIBKey.LDAP_CARD_AUTH_MODE.getKey());
        Logging.printv(30000, "getLdapCardAuthMode() : " + returnValue);
        return returnValue;
    }

    @Override
    public void setLdapCardAuthMode(int mode) {
        Logging.printv(30000, "setLdapCardAuthMode() : " + mode);

        // Switching to mode 2 therefore changes what the two-factor getters return without
        // touching the stored two-factor key.
        String returnValue = setValueBundleContextOnly(mode, getLdapCardAuthMode(),
                new Integer(SecuThruMIBKey.DEFAULT_LDAP_CARD_AUTH_MODE.getKey()), SecuThruMIBKey.LDAP_CARD_AUTH_MODE.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateLdapCardAuthMode(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }




    @Override
    public String getMappingLdapFieldForCard() {
        String returnValue = getValueBundleContextOnly(SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_CARD.getKey(),
                SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_CARD.getKey());
        Logging.printv(30000, "getMappingLdapFieldForCard() : " + returnValue);
        return returnValue;
    }

    @Override
    public void setMappingLdapFieldForCard(String fieldName) {
        Logging.printv(30000, "setMappingLdapFieldForCard() : " + fieldName);

        // Null input stores the empty default and skips the updater; any non-blank field name is
        // pushed.
        String returnValue = setValueBundleContextOnly(fieldName, getMappingLdapFieldForCard(), "",
                SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_CARD.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateMappingLdapFieldForCard(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public String getMappingLdapFieldForPIN() {
        String returnValue = getValueBundleContextOnly(SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_PIN.getKey(),
                SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_PIN.getKey());
        Logging.printv(30000, "getMappingLdapFieldForPIN() : " + returnValue);
        return returnValue;
    }

    @Override
    public void setMappingLdapFieldForPIN(String fieldName) {
        Logging.printv(30000, "setMappingLdapFieldForPIN() : " + fieldName);

        // Same empty default and blank check as the card mapping field.
        String returnValue = setValueBundleContextOnly(fieldName, getMappingLdapFieldForPIN(), "",
                SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_PIN.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateMappingLdapFieldForPIN(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public String getMappingLdapFieldForTemp() {
        String returnValue = getValueBundleContextOnly(SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_TEMP.getKey(),
                SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_TEMP.getKey());
        Logging.printv(30000, "getMappingLdapFieldForTemp() : " + returnValue);
        return returnValue;
    }

    @Override
    public void setMappingLdapFieldForTemp(String fieldName) {
        Logging.printv(30000, "setMappingLdapFieldForTemp() : " + fieldName);

        // Same empty default and blank check as the other mapping fields.
        String returnValue = setValueBundleContextOnly(fieldName, getMappingLdapFieldForTemp(), "",
                SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_TEMP.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateMappingLdapFieldForTemp(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public int getMatchIdForLdapField() {
        int returnValue = getValueBundleContextOnly(new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_MATCH_ID.getKey()),
                SecuThruMIBKey.SECUTHRU_LDAP_MATCH_ID.getKey());
        Logging.printv(30000, "getMatchIdForLdapField() : " + returnValue);
        return returnValue;
    }

    @Override
    public void setMatchIdForLdapField(int fieldName) {
        Logging.printv(30000, "setMatchIdForLdapField() : " + fieldName);

        // Despite the parameter name this is an int setting; negative values store the default,
        // and the effective value is pushed.
        String returnValue = setValueBundleContextOnly(fieldName, getMatchIdForLdapField(),
                new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_MATCH_ID.getKey()),
                SecuThruMIBKey.SECUTHRU_LDAP_MATCH_ID.getKey());

        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateMatchIdForLdapField(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public int getLdapSearchTimeOut() {
        int returnValue = getValueBundleContextOnly(new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_TIME_OUT.getKey()),
                SecuThruMIBKey.SECUTHRU_LDAP_TIME_OUT.getKey());
        Logging.printv(30000, "getLdapSearchTimeOut() : " + returnValue);
        return returnValue;
    }

    @Override
    public void setLdapSearchTimeOut(int time) {
        Logging.printv(30000, "setLdapSearchTimeOut() : " + time);

        // Negative timeouts store the default; zero is accepted.
        String returnValue = setValueBundleContextOnly(time, getLdapSearchTimeOut(),
                new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_TIME_OUT.getKey()),
                SecuThruMIBKey.SECUTHRU_LDAP_TIME_OUT.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateLdapSearchTimeOut(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public boolean getLdapSslEnable() {
        boolean returnBoolean = false;
        // Stored value 2 means enabled; any other number, such as 0 or 1, means disabled.
        int returnValue = getValueBundleContextOnly(new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_SSL.getKey()),
                SecuThruMIBKey.SECUTHRU_LDAP_SERVER_SSL.getKey());
        Logging.printv(30000, "getLdapSslEnable() : " + returnValue);

        if (2 == returnValue) {
            returnBoolean = true;
        }
        return returnBoolean;
    }

    @Override
    public void setLdapSslEnable(boolean ssl) {
        int sslValue = 1;
        if (ssl) {
            sslValue = 2;
        }

        // The old value is derived from the boolean getter, so any stored number other than 2
        // counts as 1. With 0 stored and ssl false, old and input are both 1, so nothing is
        // written, but "1" is still pushed.
        int beforeValue = 1;
        if (getLdapSslEnable()) {
            beforeValue = 2;
        }

        Logging.printv(30000, "setLdapSslEnable() : " + ssl + " / " + sslValue);

        String returnValue = setValueBundleContextOnly(sslValue, beforeValue,
                new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_SSL.getKey()),
                SecuThruMIBKey.SECUTHRU_LDAP_SERVER_SSL.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateLdapSslEnable(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public String getLdapLoginId() {
        String returnValue = getValueBundleContextOnly(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_LOGIN_ID.getKey(),
                SecuThruMIBKey.SECUTHRU_LDAP_LOGIN_ID.getKey());
        // The id is passed through a CommonUtil conversion before logging; the returned value is
        // the stored text unchanged.
        Logging.printv(30000, "getLdapLoginId() : " + CommonUtil.obfuscateEncrypt(returnValue));
        return returnValue;
    }

    @Override
    public void setLdapLoginId(String id) {
        Logging.printv(30000, "setLdapLoginId() : " + CommonUtil.obfuscateEncrypt(id));

        String returnValue = setValueBundleContextOnly(id, getLdapLoginId(),
                SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_LOGIN_ID.getKey(),
                SecuThruMIBKey.SECUTHRU_LDAP_LOGIN_ID.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateLdapLoginId(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }

    }

    @Override
    public String getLdapLoginPassword() {
        // Unlike the other getters, this one does not log the value it returns.
        String returnValue = getValueBundleContextOnly(
                SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_LOGIN_PASSWORD.getKey(),
                SecuThruMIBKey.SECUTHRU_LDAP_LOGIN_PASSWORD.getKey());
        return returnValue;
    }

    @Override
    public void setLdapLoginPassword(String password) {

        // Null input stores the default password; an empty password is stored as "" and not
        // pushed.
        String returnValue = setValueBundleContextOnly(password, getLdapLoginPassword(),
                SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_LOGIN_PASSWORD.getKey(),
                SecuThruMIBKey.SECUTHRU_LDAP_LOGIN_PASSWORD.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateLdapLoginPassword(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public String getHomeDirectoryMappingAttribute() {
        String returnValue = getValueBundleContextOnly(SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_HOME.getKey(),
                SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_HOME.getKey());
        Logging.printv(30000, "getHomeDirectoryMappingAttribute() : " + returnValue);
        return returnValue;
    }

    @Override
    public void setHomeDirectoryMappingAttribute(String homeDirectoryMappingAttribute) {
        Logging.printv(30000, "setHomeDirectoryMappingAttribute() : " + homeDirectoryMappingAttribute);

        // Same empty default and blank check as the other mapping fields.
        String returnValue = setValueBundleContextOnly(homeDirectoryMappingAttribute, getHomeDirectoryMappingAttribute(), "",
                SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_HOME.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateMappingLdapFieldForHome(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    public boolean getAppendRootToBaseDN() {
        boolean returnBoolean = false;
        // Stored value 2 means appended; any other number means not appended.
        int returnValue = getValueBundleContextOnly(new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_APPEND_ROOT_TO_BASE_DN.getKey()),
                SecuThruMIBKey.SECUTHRU_APPEND_ROOT_TO_BASE_DN.getKey());
        Logging.printv(30000, "getAppendRootToBaseDN() : " + returnValue);

        if (2 == returnValue) {
            returnBoolean = true;
        }
        return returnBoolean;
    }

    @Override
    public void setAppendRootToBaseDN(boolean inputMode) {
        int inputValue = 1;
        if (inputMode) {
            inputValue = 2;
        }

        // Old value normalized to 1 or 2 as in setLdapSslEnable, so a stored 0 and input false
        // count as unchanged.
        int beforeValue = 1;
        if (getAppendRootToBaseDN()) {
            beforeValue = 2;
        }

        Logging.printv(30000, "setAppendRootToBaseDN() : " + inputMode + " / " + inputValue);

        String returnValue = setValueBundleContextOnly(inputValue, beforeValue,
                new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_APPEND_ROOT_TO_BASE_DN.getKey()),
                SecuThruMIBKey.SECUTHRU_APPEND_ROOT_TO_BASE_DN.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateAppendRootToBaseDN(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public boolean getLDAPReferral() {
        boolean returnBoolean = false;
        // Follows the 1/2 encoding used for the SSL flag: only 2 is true.
        int returnValue = getValueBundleContextOnly(new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_REFERRAL.getKey()),
                SecuThruMIBKey.SECUTHRU_LDAP_REFERRAL.getKey());
        Logging.printv(30000, "getLDAPReferral() : " + returnValue);

        if (2 == returnValue) {
            returnBoolean = true;
        }
        return returnBoolean;
    }

    @Override
    public void setLDAPReferral(boolean inputMode) {
        int inputValue = 1;
        if (inputMode) {
            inputValue = 2;
        }

        // Same normalization of the old value to 1 or 2 before the comparison.
        int beforeValue = 1;
        if (getLDAPReferral()) {
            beforeValue = 2;
        }

        Logging.printv(30000, "setLDAPReferral() : " + inputMode + " / " + inputValue);

        String returnValue = setValueBundleContextOnly(inputValue, beforeValue,
                new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_REFERRAL.getKey()),
                SecuThruMIBKey.SECUTHRU_LDAP_REFERRAL.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateLDAPReferral(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public int getLdapAuthenticationMethod() {
        // Plain int setting read through the helper, with the default written back when the key is
        // missing or blank.
        int returnValue = getValueBundleContextOnly(new Integer(SecuThruMIBKey.DEFAULT_LDAP_AUTHENTICATION_MODE.getKey()),
                SecuThruMIBKey.LDAP_AUTHENTICATION_MODE.getKey());
        Logging.printv(30000, "getLdapAuthenticationMethod() : " + returnValue);

        return returnValue;
    }

    @Override
    public void setLdapAuthenticationMethod(int mode) throws Exception {
        Logging.printv(30000, "setLdapAuthenticationMethod() : " + mode);

        // Negative values store the default; the effective value is pushed on every call.
        String returnValue = setValueBundleContextOnly(mode, getLdapAuthenticationMethod(),
                new Integer(SecuThruMIBKey.DEFAULT_LDAP_AUTHENTICATION_MODE.getKey()),
                SecuThruMIBKey.LDAP_AUTHENTICATION_MODE.getKey());

        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateLdapAuthenticationMethod(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public String getSecuThruLdapDomain() {
        String returnValue = getValueBundleContextOnly(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_DOMAIN.getKey(),
                SecuThruMIBKey.SECUTHRU_LDAP_DOMAIN.getKey());
        Logging.printv(30000, "getSecuThruLdapDomain() : " + returnValue);
        return returnValue;
    }

    @Override
    public void setSecuThruLdapDomain(String domain) {
        Logging.printv(30000, "setSecuThruLdapDomain() : " + domain);

        // A null domain stores the default; an empty domain is stored as "" and not pushed.
        String returnValue = setValueBundleContextOnly(domain, getSecuThruLdapDomain(),
                SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_DOMAIN.getKey(),
                SecuThruMIBKey.SECUTHRU_LDAP_DOMAIN.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateLdapDomain(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }

    @Override
    public boolean getLdapIdOnlyEnable() {
        boolean returnBoolean = false;
        // This flag uses 0/1 instead of the 1/2 encoding: only 1 is true, so a stored 2 reads as
        // false.
        int returnValue = getValueBundleContextOnly(new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_IDONLY.getKey()),
                SecuThruMIBKey.SECUTHRU_LDAP_IDONLY.getKey());
        Logging.printv(30000, "getLdapIdOnlyEnable() : " + returnValue);
        if (1 == returnValue) {
            returnBoolean = true;
        }
        return returnBoolean;
    }

    @Override
    public void setLdapIdOnlyEnable(boolean enabled) throws Exception {
        int enabledValue = 0;
        if (enabled) {
            enabledValue = 1;
        }

        // The old value is normalized to 0 or 1, so a stored 5 counts as 0 and input false is
        // treated as unchanged.
        int beforeValue = 0;
        if (getLdapIdOnlyEnable()) {
            beforeValue = 1;
        }
        Logging.printv(30000, "setLdapIdOnlyEnable() : " + enabled + " / " + enabledValue);

        String returnValue = setValueBundleContextOnly(enabledValue, beforeValue,
                new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_IDONLY.getKey()),
                SecuThruMIBKey.SECUTHRU_LDAP_IDONLY.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateLdapIdOnlyEnable(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }

    }

    public boolean getSecuThruMonoOnlyDirectPrinting() {
        boolean returnBoolean = false;
        // Uses the 0/1 encoding: only a stored 1 is true.
        int returnValue = getValueBundleContextOnly(new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_MonoOnlyDirectPrinting.getKey()),
                SecuThruMIBKey.SECUTHRU_MonoOnlyDirectPrinting.getKey());
        Logging.printv(30000, "getSecuThruMonoOnlyDirectPrinting() : " + returnValue);
        if (1 == returnValue) {
            returnBoolean = true;
        }
        return returnBoolean;
    }

    public void setSecuThruMonoOnlyDirectPrinting(boolean enabled) throws Exception {
        int enabledValue = 0;
        if (enabled) {
            enabledValue = 1;
        }

        // Old value normalized to 0 or 1 before comparing, as in setLdapIdOnlyEnable.
        int beforeValue = 0;
        if (getSecuThruMonoOnlyDirectPrinting()) {
            beforeValue = 1;
        }
        Logging.printv(30000, "setSecuThruMonoOnlyDirectPrinting() : " + enabled + " / " + enabledValue);

        String returnValue = setValueBundleContextOnly(enabledValue, beforeValue,
                new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_MonoOnlyDirectPrinting.getKey()),
                SecuThruMIBKey.SECUTHRU_MonoOnlyDirectPrinting.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateSecuThruMonoOnlyDirectPrinting(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }

    }

    public boolean getSecuThruSamsungCloudPullPrinting() {
        boolean returnBoolean = false;
        // Uses the 0/1 encoding: only a stored 1 is true.
        int returnValue = getValueBundleContextOnly(new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_SamsungCloudPullPrinting.getKey()),
                SecuThruMIBKey.SECUTHRU_SamsungCloudPullPrinting.getKey());
        Logging.printv(30000, "getSecuThruSamsungCloudPullPrinting() : " + returnValue);
        if (1 == returnValue) {
            returnBoolean = true;
        }
        return returnBoolean;
    }

    public void setSecuThruSamsungCloudPullPrinting(boolean enabled) throws Exception {
        int enabledValue = 0;
        if (enabled) {
            enabledValue = 1;
        }

        // Old value normalized to 0 or 1 before comparing, then the effective value is pushed.
        int beforeValue = 0;
        if (getSecuThruSamsungCloudPullPrinting()) {
            beforeValue = 1;
        }
        Logging.printv(30000, "setSecuThruSamsungCloudPullPrinting() : " + enabled + " / " + enabledValue);

        String returnValue = setValueBundleContextOnly(enabledValue, beforeValue,
                new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_SamsungCloudPullPrinting.getKey()),
                SecuThruMIBKey.SECUTHRU_SamsungCloudPullPrinting.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateSecuThruSamsungCloudPullPrinting(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }

    }



    @Override
    public boolean getSecuThruSamsungCloud() {
        boolean returnBoolean = false;
        // Uses the 0/1 encoding: only a stored 1 is true.
        int returnValue = getValueBundleContextOnly(new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_SamsungCloud.getKey()),
                SecuThruMIBKey.SECUTHRU_SamsungCloud.getKey());
        Logging.printv(30000, "getSecuThruSamsungCloud() : " + returnValue);
        if (1 == returnValue) {
            returnBoolean = true;
        }
        return returnBoolean;
    }

    @Override
    public void setSecuThruSamsungCloud(boolean enabled) throws Exception {
        int enabledValue = 0;
        if (enabled) {
            enabledValue = 1;
        }

        // Old value normalized to 0 or 1 before comparing, then the effective value is pushed.
        int beforeValue = 0;
        if (getSecuThruSamsungCloud()) {
            beforeValue = 1;
        }
        Logging.printv(30000, "setSecuThruSamsungCloud() : " + enabled + " / " + enabledValue);

        String returnValue = setValueBundleContextOnly(enabledValue, beforeValue,
                new Integer(SecuThruMIBKey.DEFAULT_SECUTHRU_SamsungCloud.getKey()),
                SecuThruMIBKey.SECUTHRU_SamsungCloud.getKey());
        if (returnValue != null && returnValue.trim().length() > 0) {
            secuThruUpdate.updateSecuThruSamsungCloud(returnValue);
        } else {
            Logging.printv(40000, "returnValue is null or length 0");
        }
    }








    /**
     * A missing or whitespace-only value is replaced by the default and persisted. A value that is
     * not blank is parsed as is, so " 5 " is kept but makes Integer.parseInt throw
     * NumberFormatException, which reaches the caller.
     */
    private int getValueBundleContextOnly(int DefautMIBKeyValue,String StoreMIBKey) {
        int returnValue = 0;
        String valueStr = bundleConf.get(StoreMIBKey);

        if (valueStr == null || valueStr.trim().length() < 1) {
            valueStr = Integer.toString(DefautMIBKeyValue);
            bundleConf.put(StoreMIBKey, valueStr);
        }

        returnValue = Integer.parseInt(valueStr);
        return returnValue;
    }

    /**
     * Long counterpart of the int helper with the same blank handling; non-numeric stored text
     * throws NumberFormatException from Long.parseLong.
     */
    private long getValueBundleContextOnly(long DefautMIBKeyValue,String StoreMIBKey) {
        long returnValue = 0;
        String valueStr = bundleConf.get(StoreMIBKey);

        if (valueStr == null || valueStr.trim().length() < 1) {
            valueStr = Long.toString(DefautMIBKeyValue);
            bundleConf.put(StoreMIBKey, valueStr);
        }

        returnValue = Long.parseLong(valueStr);
        return returnValue;
    }

    /**
     * Only a missing key is replaced by the default; an empty or whitespace-only stored string is
     * returned unchanged, unlike the numeric variants.
     */
    private String getValueBundleContextOnly(String DefautMIBKeyValue,String StoreMIBKey) {
        String returnValue = null;
        String valueStr = bundleConf.get(StoreMIBKey);

        if (valueStr == null) {
            valueStr = DefautMIBKeyValue;
            bundleConf.put(StoreMIBKey, valueStr);
        }

        returnValue = valueStr;
        return returnValue;
    }

    /**
     * Writes only when the input differs from the old value. A negative input stores the default
     * instead, for example old 3, input -1, default 1 stores and returns "1". Zero is accepted.
     * When nothing changes the old value is returned, so callers always get the effective value.
     */
    private String setValueBundleContextOnly(int inputValue, int oldValue,int DefautMIBKeyValue,String StoreMIBKey) {
        int setValue = oldValue;

        if (setValue != inputValue) {
            if (inputValue >= 0) {
                setValue = inputValue;
            } else {
                setValue = DefautMIBKeyValue;
            }
            bundleConf.put(StoreMIBKey, Integer.toString(setValue));
        }

        return Integer.toString(setValue);
    }

    /**
     * Long counterpart with the same rules: equal input writes nothing, negative input stores the
     * default, and the effective value is returned as text.
     */
    private String setValueBundleContextOnly(long inputValue, long oldValue,long DefautMIBKeyValue,String StoreMIBKey) {
        long setValue = oldValue;

        if (setValue != inputValue) {
            if (inputValue >= 0) {
                setValue = inputValue;
            } else {
                setValue = DefautMIBKeyValue;
            }
            bundleConf.put(StoreMIBKey, Long.toString(setValue));
        }

        return Long.toString(setValue);
    }

    /**
     * The comparison calls equals on the old value, so a null input always counts as a change and
     * stores the default. An empty input is stored as "" with no substitution.
     */
    private String setValueBundleContextOnly(String inputValue, String oldValue,String DefautMIBKeyValue,String StoreMIBKey) {
        String setValue = oldValue;

        if (!setValue.equals(inputValue)) {
            if (inputValue != null) {
                setValue = inputValue;
            } else {
                setValue = DefautMIBKeyValue;
            }
            bundleConf.put(StoreMIBKey, setValue);
        }
        return setValue;
    }


    public String getModelName() {
        // Null and empty model names both yield the empty string and an error log entry.
        if (modelName != null && !"".equals(modelName) ) {
            Logging.printv(30000, "[getModelName] modelName : " + modelName);
            return modelName;
        }
        Logging.printv(40000, "[getModelName][ERROR@@] modelName not search");
        return "";
    }


    public String[] getModelType() {
        Logging.printv(30000, "[getModelType] modelName : " + modelName);

        // The arrays are built on every call, so a caller that changes the returned array does not
        // affect later calls.
        String[][] fileNameMap = {{"cosmos", "cosmos"}
                , {"superui", "superui"}
                , {"polaris", "polaris"}        };

       try {
            // The "theme" property decides the entry; any theme other than the two checked values,
            // including none, selects the last entry.
            if ("UI_THEME_TYPE_1".equals(screenProperty.getProperty("theme"))) {
                return fileNameMap[0];
            }else if ("UI_THEME_TYPE_2".equals(screenProperty.getProperty("theme"))) {
                return fileNameMap[1];
            } else {
                return fileNameMap[2];
            }
       }catch (Error e) {
            e.printStackTrace();
            if (screenProperty.getUIType() == UIType.UI_TYPE_1) {
                return fileNameMap[0];
            }else if (screenProperty.getStatusHeight() == 69) {
                return fileNameMap[1];
            } else {
                return fileNameMap[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (screenProperty.getUIType() == UIType.UI_TYPE_1) {
                return fileNameMap[0];
            }else if (screenProperty.getStatusHeight() == 69) {
                return fileNameMap[1];
            } else {
                return fileNameMap[2];
            }
        }
    }

    // true only if a bundle with the given symbolic name is installed and active
    public boolean getBundleExistYN(String bundleName) {

        boolean result = false;

        // Without a context no bundles can be listed, so the answer is false.
        if (bundleContext == null) {
            Logging.printv(40000, "[getBundleExistYN] bundleContext is null.");
            return result;
        }

        Bundle[] bundles = bundleContext.getBundles();
        int i = 0;
        // The loop stops at the first bundle whose symbolic name matches ignoring case: if that
        // bundle is not ACTIVE the result is false, even when a later bundle with the same name is
        // active. A null bundleName throws NullPointerException at the first comparison.
        bundleLoop: for (i = 0; i < bundles.length; i++) {
            if (bundleName.equalsIgnoreCase(bundles[i].getSymbolicName())) {
                if (bundles[i].getState() == Bundle.ACTIVE) {
                    result = true;
                }
                break bundleLoop;
            }
        }

        return result;
    }

}
