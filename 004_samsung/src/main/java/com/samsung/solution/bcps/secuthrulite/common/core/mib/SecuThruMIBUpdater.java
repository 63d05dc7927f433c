/*
 * Keeps the SNMP scalar objects of the monitor MIB in step with the values stored in bundleConfig
 * and with the license state, and reacts to OSGi events that change login and quota settings. Each
 * update method takes a string and uses returnVaildString to fall back to a key default when the
 * string is blank. It then wraps the result as Integer32 or OctetString and passes it to
 * writeMibCommon, which writes only when the value differs. updateSecuThruMIB drives these setters
 * in three ways: it seeds defaults on the first licensed run, replays stored values on later
 * licensed runs, and writes fixed values when unlicensed. handleEvent starts one worker thread per
 * event. The worker saves authentication, login-page and quota choices into bundleConfig while
 * isModeSavePossible allows it, and restores them into AaManager and QuotaManager when a matching
 * login bundle deploys. start must supply the MIB service before any path that calls into it runs.
 */
package com.samsung.solution.bcps.secuthrulite.common.core.mib;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBKey;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;

import java.util.Iterator;
import java.util.List;

import net.obsalio.aa.AaLoginUI;
import net.obsalio.aa.AaManager;
import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppKey;
import net.obsalio.app.license.License;
import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.quotas.QuotaManager;

import org.osgi.framework.Bundle;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.snmp4j.agent.mo.MOScalar;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OctetString;

/**
 * As an OSGi EventHandler, handleEvent returns right after starting a worker, so event work runs
 * off the dispatching thread and workers for different events may overlap.
 */
public class SecuThruMIBUpdater implements EventHandler {
    /**
     * Set only by start, not by the constructor, so it is null until then;
     * updateSecuThruMIB(false), license events and the deploy path call into it directly.
     */
    private SecuThruMIBServiceImpl mibService;
    /**
     * String key-value store used through get and put. It holds the MIB setting values under
     * SecuThruMIBKey keys and also the AaMode, AaProvider, AaLoginUI and quotaManager entries that
     * handleEvent saves and later restores.
     */
    private BundleConfiguration bundleConfig;
    private SecuThruMonitorMib secuThruMib;
    private AaManager aaManager;
    private QuotaManager quotaManager;
    private XOAAppContainer xoaAppContainer;
    /**
     * Gate for saving DATA_CHANGED properties into bundleConfig. It starts true and is cleared by
     * a bundle-stop event or by one of the listed services unregistering. Only a matching login
     * bundle finishing its deploy sets it again. The event thread and the worker threads both read
     * and write it.
     */
    private Boolean isModeSavePossible = true;
    /**
     * This holds the last event received. Each worker handles the event it was created for.
     */
    private Event tempEvent = null;
    /**
     * Name of the login UI page that setLoginPage installs when licensed and replaces when
     * unlicensed. It is public and non-final, so changing it changes the page that both branches
     * compare against.
     */
    public String secuThruLoginPageName = "Card-Login-For-LUI";

    /**
     * Only stores the collaborators and checks none of them for null here; mibService stays null
     * until start is called.
     */
    public SecuThruMIBUpdater(BundleConfiguration bdConf, SecuThruMonitorMib mib, AaManager aaManager, QuotaManager quotaManager, XOAAppContainer xoaAppContainer) {
        this.bundleConfig = bdConf;
        this.secuThruMib = mib;
        this.aaManager = aaManager;
        this.quotaManager = quotaManager;
        this.xoaAppContainer = xoaAppContainer;
    }

    /**
     * Supplies the MIB service that the release-mode, license, unlicensed-reset and deploy paths
     * call into; call it before the first event or updateSecuThruMIB call reaches those paths.
     */
    public void start(SecuThruMIBServiceImpl mibService) {
        this.mibService = mibService;
    }

    /**
     * Null or blank input falls back to the smart-release default. The chosen string is parsed
     * outside writeMibCommon's try block, so non-numeric text throws NumberFormatException to the
     * caller and nothing is written. For example, "1" writes Integer32(1) only when the scalar
     * does not already hold 1.
     */
    public void updateSmartRelease(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_SMART_RELEASE.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruEnableSmartRelease());
        Logging.printv(20000,
                "[updateSmartRelease] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_SMART_RELEASE.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Same path as updateSmartRelease, for the release-interval scalar. No range is checked, so a
     * negative value such as "-3" parses and is written as it is.
     */
    public void updateSmartReleaseInterval(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_RELEASE_INTERVAL.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruSmartReleaseInterval());
        Logging.printv(20000,
                "[updateSmartReleaseInterval] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_RELEASE_INTERVAL.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Writes the retention-period scalar. Input with surrounding spaces, such as " 7 ", passes the
     * blank check but then fails Integer.parseInt, because returnVaildString does not trim the
     * string it returns.
     */
    public void updateSmartRententionPeriod(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_RETENTION_PERIOD.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruRententionPeriod());
        Logging.printv(20000,
                "[updateSmartRententionPeriod] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_RETENTION_PERIOD.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Writes the two-factor flag scalar. The log line records the raw input, the key default and
     * the value actually chosen, so a fallback shows up as a null or blank input beside the
     * default.
     */
    public void updateTwoFactorAuthentication(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_TWO_FACTOR_AUTHENTICATION.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruEnableTwoFactorAuthentication());
        Logging.printv(20000,
                "[updateTwoFactorAuthentication] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_TWO_FACTOR_AUTHENTICATION.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Writes the per-user job limit scalar. Text outside the int range, such as "3000000000",
     * makes parseInt throw before any write happens.
     */
    public void updateMaxJobCountPerUser(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_MAX_JOB_COUNT_PER_USER.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruMaxJobCountPerUser());
        Logging.printv(20000,
                "[updateMaxJobCountPerUser] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_MAX_JOB_COUNT_PER_USER.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Text setter: any non-blank string is written as it is, with no parsing, so it cannot fail on
     * format. writeMibCommon compares the old and new values by their toString text.
     */
    public void updateExternalAuthServer(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_EXTERNAL_AUTH_SERVER.getKey());
        writeMibCommon(new OctetString(writeValue), secuThruMib.getScmSvcPrintSecuThruExternalAuthServer());
        Logging.printv(20000,
                "[updateExternalAuthServer] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_EXTERNAL_AUTH_SERVER.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Writes the SSL flag scalar through the Integer32 overload. The default key string must
     * itself parse as an int, or this setter throws even for blank input.
     */
    public void updateEnableSSL(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_ENABLE_SSL.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruEnableSSL());
        Logging.printv(20000,
                "[updateEnableSSL] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_ENABLE_SSL.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Writes the page name as an OctetString. Blank input is replaced by the key default, so the
     * scalar holds empty text only when that default is empty.
     */
    public void updateDefaultPageAfterLogin(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_DEFAULT_PAGE_AFTER_LOGIN.getKey());
        writeMibCommon(new OctetString(writeValue), secuThruMib.getScmSvcPrintSecuThruDefaultPageAfterLogin());
        Logging.printv(20000,
                "[updateDefaultPageAfterLogin] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_DEFAULT_PAGE_AFTER_LOGIN.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Writes the local secure-release-policy flag scalar, parsing it as an int like its
     * neighbours; for null input the default key string is parsed instead.
     */
    public void updateUseLocalSecureReleasePolicy(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_USE_LOCAL_SECURE_RELEASE_POLICY.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruUseLocalSecureReleasePolicy());
        Logging.printv(20000,
                "[updateUseLocalSecureReleasePolicy] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_USE_LOCAL_SECURE_RELEASE_POLICY.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Unlike the other setters, this one writes the scalar directly, without the equality check,
     * and then sends the converted outer value to mibService. Both steps share one try block. A
     * non-numeric mode therefore stops before the mibService call, and any exception is printed
     * rather than thrown. Example: "16" sets the scalar to 16 and sends "2" to
     * setPrintJobSpoolPolicyOnlybundleConf.
     */
    public void updateSmartReleaseModeAndBundleConfig(String input) {
        String setPPMode = "";
        setPPMode = returnVaildString(input, SecuThruMIBKey.DEFAULT_RELEASE_MODE.getKey());

        try {
            secuThruMib.getScmSvcPrintSecuThruSecureReleaseMode().setValue(new Integer32(Integer.parseInt(setPPMode)));
            mibService.setPrintJobSpoolPolicyOnlybundleConf(this.releaseModeInternalValueConvertToOuterValue(setPPMode));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logging.printv(20000,
                "[updateSmartReleaseModeAndBundleConfig] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_RELEASE_MODE.getKey() + " / vaild : " + setPPMode);
    }

    /**
     * Maps the internal codes "8", "16" and "1" to "3", "2" and "1". Any other string, null
     * included because equals is called on the literal, logs an error and yields "3". For example,
     * the "4" sent by the unlicensed reset is not in the table, so "3" is returned.
     */
    public String releaseModeInternalValueConvertToOuterValue(String internalValue) {
        String returnOuterValue = "3";
        if ("8".equals(internalValue)) {
            returnOuterValue = "3";
        } else if ("16".equals(internalValue)) {
            returnOuterValue = "2";
        } else if ("1".equals(internalValue)) {
            returnOuterValue = "1";
        } else {
            Logging.printv(40000, "[releaseModeInternalValueConvertToOuterValue][ERROR@@] not Supported Value : " + internalValue);
        }

        Logging.printv(20000, "[releaseModeInternalValueConvertToOuterValue] " + internalValue + " convert to " + returnOuterValue);

        return returnOuterValue;
    }

    /**
     * Reverses the previous table for the three supported codes: "3", "2" and "1" map to "8", "16"
     * and "1". The fallback here is "1" instead of "3". So "4" becomes "3" going internal to
     * outer, and that "3" becomes "8" coming back.
     */
    public String releaseModeOuterValueConvertToInternalValue(String OuterValue) {
        String returnInternalValue = "1";
        if ("3".equals(OuterValue)) {
            returnInternalValue = "8";
        } else if ("2".equals(OuterValue)) {
            returnInternalValue = "16";
        } else if ("1".equals(OuterValue)) {
            returnInternalValue = "1";
        } else {
            Logging.printv(40000, "[releaseModeOuterValueConvertToInternalValue][ERROR@@] not Supported Value : " + OuterValue);
        }

        Logging.printv(20000, "[releaseModeOuterValueConvertToInternalValue] " + OuterValue + " convert to " + returnInternalValue);

        return returnInternalValue;
    }

    /**
     * Writes only the release-mode scalar, with no default and no mibService call. Blank or null
     * input logs an error and leaves the scalar as it was, and non-numeric text is caught and
     * printed. The value goes straight to setValue, so an equal value is still written.
     */
    public void updateSmartReleaseMode(String input) {
        if (input != null && input.trim().length() > 0) {
            try {
                secuThruMib.getScmSvcPrintSecuThruSecureReleaseMode().setValue(new Integer32(Integer.parseInt(input)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logging.printv(40000, "[updateSmartReleaseMode][ERROR@@] arg empty : " + input);
        }

        Logging.printv(20000, "[updateSmartReleaseMode] input : " + input);
    }

    /**
     * Writes the local UI display name as text. Its log line carries the tag
     * [updateDisplayButtonName] rather than the method name.
     */
    public void updateDisplayName(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_DISPLAY_NAME.getKey());
        writeMibCommon(new OctetString(writeValue), secuThruMib.getScmSvcPrintSecuThruLocalUIDisplayName());
        Logging.printv(20000,
                "[updateDisplayButtonName] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_DISPLAY_NAME.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Integer32 setter for the offline authentication mode. Its fallback is the
     * DEFAULT_OFFLINE_AUTHRNTICATION_MODE key, the same value seeded under
     * OFFLINE_AUTHRNTICATION_MODE on the first licensed run.
     */
    public void updateOfflineAuthticationMode(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_OFFLINE_AUTHRNTICATION_MODE.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruOfflineAuthticationMode());
        Logging.printv(20000,
                "[updateOfflineAuthticationMode] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_OFFLINE_AUTHRNTICATION_MODE.getKey() + " / vaild : "
                        + writeValue);
    }

    /**
     * Integer32 setter for the caching period. The "-1" from the unlicensed reset parses to the
     * int -1 and is written like any other value.
     */
    public void updateCachingPeriod(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_CACHING_PERIOD.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruCachingPeriod());
        Logging.printv(20000,
                "[updateCachingPeriod] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_CACHING_PERIOD.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Integer32 setter whose fallback is DEFAULT_AUTHORITY_SETTING_ENABLE, the value
     * updateSecuThruMIB seeds under AUTHORITY_SETTING_ENABLE.
     */
    public void updateLdapAuthoritySetting(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_AUTHORITY_SETTING_ENABLE.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruLdapAuthoritySetting());
        Logging.printv(20000,
                "[updateLdapAuthoritySetting] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_AUTHORITY_SETTING_ENABLE.getKey() + " / vaild : "
                        + writeValue);
    }

    /**
     * Integer32 setter for the main login screen choice. Non-numeric text throws; in the replay
     * branch of updateSecuThruMIB that also stops every setting that follows.
     */
    public void updateMainLoginScreen(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_MAIN_LOGIN_SCREEN.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruMainLoginScreen());
        Logging.printv(20000,
                "[updateMainLoginScreen] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_MAIN_LOGIN_SCREEN.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Integer32 setter for the use-login-screen flag. Blank input takes DEFAULT_USE_LOGIN_SCREEN,
     * which must itself be numeric.
     */
    public void updateUseLoginScreen(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_USE_LOGIN_SCREEN.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruUseLoginScreen());
        Logging.printv(20000,
                "[updateUseLoginScreen] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_USE_LOGIN_SCREEN.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Text setter for the LDAP server address. Nothing checks the format here, so any non-blank
     * string reaches the scalar.
     */
    public void updateLdapServerIp(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_IP.getKey());
        writeMibCommon(new OctetString(writeValue), secuThruMib.getScmSvcPrintSecuThruLdapServerIp());
        Logging.printv(20000,
                "[updateLdapServerIp] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_IP.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Parsed as a plain int with no range check, so "70000" or "-1" is written as it is; only
     * non-numeric text fails.
     */
    public void updateLdapServerPort(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_PORT.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruLdapServerPort());
        Logging.printv(20000,
                "[updateLdapServerPort] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_PORT.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Text setter for the LDAP search base. The value is stored whole, spaces included, because
     * returnVaildString returns the input untrimmed.
     */
    public void updateLdapServerBaseSearch(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_BASE_SEARCH.getKey());
        writeMibCommon(new OctetString(writeValue), secuThruMib.getScmSvcPrintSecuThruLdapServerBaseSearch());
        Logging.printv(20000,
                "[updateLdapServerBaseSearch] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_BASE_SEARCH.getKey() + " / vaild : "
                        + writeValue);
    }

    /**
     * Text setter for the LDAP custom field. It is written only when its text differs from the
     * scalar's current text.
     */
    public void updateLdapCustomField(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD.getKey());
        writeMibCommon(new OctetString(writeValue), secuThruMib.getScmSvcPrintSecuThruLdapCustomField());
        Logging.printv(20000,
                "[updateLdapCustomField] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD.getKey() + " / vaild : " + writeValue);
    }

    /**
     * The fallback is the empty string rather than a key default, so a null version from a license
     * event writes empty text. The deploy path passes "notExist" when no matching app is found,
     * and that text is written as it is.
     */
    public void updateSecuThruVersion(String version) {
        String writeValue = "";
        writeValue = returnVaildString(version, "");
        writeMibCommon(new OctetString(writeValue), secuThruMib.getScmSvcPrintSecuThruVersion());
        Logging.printv(20000,
                "[updateSecuThruVersion] input : " + version + " / default : " + " " + " / vaild : " + writeValue);
    }

    /**
     * Integer32 setter for the LDAP card authentication mode. In the unlicensed reset it receives
     * "-1", which parses and is written.
     */
    public void updateLdapCardAuthMode(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_LDAP_CARD_AUTH_MODE.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruLdapCardAuthMode());
        Logging.printv(20000,
                "[updateLdapCardAuthMode] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_LDAP_CARD_AUTH_MODE.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Text setter for the LDAP attribute mapped to card data. Its default,
     * DEFAULT_LDAP_CUSTOM_FIELD_FOR_CARD, is also the value seeded under
     * LDAP_CUSTOM_FIELD_FOR_CARD.
     */
    public void updateMappingLdapFieldForCard(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_CARD.getKey());
        writeMibCommon(new OctetString(writeValue), secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForCard());
        Logging.printv(20000,
                "[updateMappingLdapFieldForCard] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_CARD.getKey() + " / vaild : "
                        + writeValue);
    }

    /**
     * Text setter for the LDAP attribute mapped to the PIN. In the replay branch its stored value
     * may be absent, and then this default applies.
     */
    public void updateMappingLdapFieldForPIN(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_PIN.getKey());
        writeMibCommon(new OctetString(writeValue), secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForPIN());
        Logging.printv(20000,
                "[updateMappingLdapFieldForPIN] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_PIN.getKey() + " / vaild : "
                        + writeValue);
    }

    /**
     * Text setter for the LDAP attribute of the temp mapping, following the same blank-to-default
     * rule as the other mapping setters.
     */
    public void updateMappingLdapFieldForTemp(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_TEMP.getKey());
        writeMibCommon(new OctetString(writeValue), secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForTemp());
        Logging.printv(20000,
                "[updateMappingLdapFieldForTemp] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_TEMP.getKey() + " / vaild : "
                        + writeValue);
    }

    /**
     * Integer32 setter for the LDAP match-ID choice. The seed, replay and unlicensed paths all
     * call it.
     */
    public void updateMatchIdForLdapField(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_MATCH_ID.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruMatchIdForLdapField());
        Logging.printv(20000,
                "[updateMatchIdForLdapField] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_MATCH_ID.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Integer32 setter for the LDAP search timeout. No unit conversion happens here; the parsed
     * int is written as it is.
     */
    public void updateLdapSearchTimeOut(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_TIME_OUT.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruLdapSearchTimeOut());
        Logging.printv(20000,
                "[updateLdapSearchTimeOut] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_TIME_OUT.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Integer32 setter for LDAP SSL. It writes a separate scalar from the one updateEnableSSL
     * writes.
     */
    public void updateLdapSslEnable(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_SSL.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruLdapSslEnable());
        Logging.printv(20000,
                "[updateLdapSslEnable] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_SSL.getKey() + " / vaild : " + writeValue);
    }

    /**
     * The log line passes both the raw input and the chosen value through a CommonUtil helper
     * before printing, while the default key is printed as it is.
     */
    public void updateLdapLoginId(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_LOGIN_ID.getKey());
        writeMibCommon(new OctetString(writeValue), secuThruMib.getScmSvcPrintSecuThruLdapLoginId());
        Logging.printv(20000,
                "[updateLdapLoginId] input : " + CommonUtil.obfuscateEncrypt(input) + " / default : " + SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_LOGIN_ID.getKey()
                        + " / vaild : " + CommonUtil.obfuscateEncrypt(writeValue));
    }

    /**
     * Writes the login password as an OctetString and, unlike every other setter here, emits no
     * log line.
     */
    public void updateLdapLoginPassword(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_LOGIN_PASSWORD.getKey());
        writeMibCommon(new OctetString(writeValue), secuThruMib.getScmSvcPrintSecuThruLdapLoginPassword());
    }

    /**
     * Text setter for the LDAP attribute mapped to the home value. Blank input gives
     * DEFAULT_LDAP_CUSTOM_FIELD_FOR_HOME.
     */
    public void updateMappingLdapFieldForHome(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_HOME.getKey());
        writeMibCommon(new OctetString(writeValue), secuThruMib.getScmSvcPrintSecuThruMappingLdapFieldForHome());
        Logging.printv(20000,
                "[updateMappingLdapFieldForHome] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_HOME.getKey() + " / vaild : "
                        + writeValue);
    }

    /**
     * Integer32 setter for the append-root-to-base-DN flag. Its default key is the value seeded
     * under SECUTHRU_APPEND_ROOT_TO_BASE_DN.
     */
    public void updateAppendRootToBaseDN(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_SECUTHRU_APPEND_ROOT_TO_BASE_DN.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruAppendRootToBaseDN());
        Logging.printv(20000,
                "[updateAppendRootToBaseDN] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_SECUTHRU_APPEND_ROOT_TO_BASE_DN.getKey() + " / vaild : "
                        + writeValue);
    }

    /**
     * Integer32 setter for the LDAP referral flag. The unlicensed reset sends "3", which is
     * written when the scalar holds another value.
     */
    public void updateLDAPReferral(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_REFERRAL.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruLDAPReferral());
        Logging.printv(20000,
                "[updateLDAPReferral] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_REFERRAL.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Integer32 setter for the LDAP authentication method. Its fallback is
     * DEFAULT_LDAP_AUTHENTICATION_MODE, the value stored under LDAP_AUTHENTICATION_MODE.
     */
    public void updateLdapAuthenticationMethod(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_LDAP_AUTHENTICATION_MODE.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruLdapAuthenticationMethod());
        Logging.printv(20000,
                "[updateLdapAuthenticationMethod] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_LDAP_AUTHENTICATION_MODE.getKey() + " / vaild : "
                        + writeValue);
    }

    /**
     * Text setter for the LDAP domain. Any non-blank text is accepted without parsing.
     */
    public void updateLdapDomain(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_DOMAIN.getKey());
        writeMibCommon(new OctetString(writeValue), secuThruMib.getScmSvcPrintSecuThruLdapDomain());
        Logging.printv(20000,
                "[updateLdapDomain] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_DOMAIN.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Integer32 setter for the ID-only flag. Within this class only the seed path of
     * updateSecuThruMIB calls it; the replay and unlicensed branches do not.
     */
    public void updateLdapIdOnlyEnable(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_IDONLY.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcPrintSecuThruLdapIdOnlyEnable());
        Logging.printv(20000,
                "[updateLdapIdOnlyEnable] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_IDONLY.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Integer32 setter for the cloud flag scalar, with its own default key; it is called on the
     * seed path only.
     */
    public void updateSecuThruSamsungCloud(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_SECUTHRU_SamsungCloud.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcSecuThruSamsungCloud());
        Logging.printv(20000,
                "[updateSecuThruSamsungCloud] input : " + input + " / default : " + SecuThruMIBKey.DEFAULT_SECUTHRU_SamsungCloud.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Integer32 setter for the cloud pull-printing scalar. Its default key is never put into
     * bundleConfig by the seed path; only the MIB gets it.
     */
    public void updateSecuThruSamsungCloudPullPrinting(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_SECUTHRU_SamsungCloudPullPrinting.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcSecuThruSamsungCloudPullPrinting());
        Logging.printv(20000, "[updateSecuThruSamsungCloudPullPrinting] input : " + input + " / default : "
                + SecuThruMIBKey.DEFAULT_SECUTHRU_SamsungCloudPullPrinting.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Integer32 setter for the mono-only direct-printing scalar. Its log line uses the tag
     * [updateSecuThruSamsungCloudPullPrinting].
     */
    public void updateSecuThruMonoOnlyDirectPrinting(String input) {
        String writeValue = "";
        writeValue = returnVaildString(input, SecuThruMIBKey.DEFAULT_SECUTHRU_MonoOnlyDirectPrinting.getKey());
        writeMibCommon(new Integer32(Integer.parseInt(writeValue)), secuThruMib.getScmSvcSecuThruMonoOnlyDirectPrinting());
        Logging.printv(20000, "[updateSecuThruSamsungCloudPullPrinting] input : " + input + " / default : "
                + SecuThruMIBKey.DEFAULT_SECUTHRU_MonoOnlyDirectPrinting.getKey() + " / vaild : " + writeValue);
    }

    /**
     * Compares the new and current values by their toString text and writes only when they differ,
     * so repeating an update with the same value does not call setValue. Any exception while
     * reading or writing the scalar is printed and swallowed, so callers never learn that a write
     * failed.
     */
    private void writeMibCommon(OctetString writeValue, MOScalar writeThere) {
        try {
            if (!writeValue.toString().equals(writeThere.getValue().toString())) {
                writeThere.setValue(writeValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Integer overload: compares the values with toInt and writes only on a difference. An
     * exception from toInt or setValue is caught like any other, and nothing is written.
     */
    private void writeMibCommon(Integer32 writeValue, MOScalar writeThere) {
        try {
            if (writeThere.getValue().toInt() != writeValue.toInt()) {
                writeThere.setValue(writeValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns inputValue when it has at least one non-whitespace character, otherwise
     * defaultValue. The check trims but the result does not: "  " gives the default, while " 12 "
     * comes back with its spaces. For blank input a null default is returned as null.
     */
    private String returnVaildString(String inputValue, String defaultValue) {
        String vaildValue = "";
        if (inputValue != null && inputValue.trim().length() > 0) {
            vaildValue = inputValue;
        } else {
            vaildValue = defaultValue;
        }

        return vaildValue;
    }

    /**
     * Fills the MIB in one of three ways. Licensed with no MODULE_KEY stored, it seeds
     * bundleConfig with defaults and writes the defaults to the scalars. Licensed with MODULE_KEY
     * stored, it replays the stored values. Unlicensed, it writes fixed values and then
     * reinitialises the MIB service. MODULE_KEY is put first on the seed path, so every later
     * licensed call takes the replay path.
     */
    public void updateSecuThruMIB(boolean license) {
        Logging.printv(30000, "[updateSecuThruMIB] updateSecuThruMIB() Called : " + license);

        if (license) {
            Logging.printv(30000, "[updateSecuThruMIB][true] Start : license true");

            if (bundleConfig.get(SecuThruMIBKey.MODULE_KEY.getKey()) == null) {// This is first global setting value save
                Logging.printv(30000, "[updateSecuThruMIB][true] bundleConfig.get(SecuThruMIBKey.MODULE_KEY.getKey()) is null!!!!!!");

                // MODULE_KEY receives the MODULE_VERSION string; the check above tests only
                // whether it is present, not its value.
                bundleConfig.put(SecuThruMIBKey.MODULE_KEY.getKey(), SecuThruMIBKey.MODULE_VERSION.getKey());
                // CARD_TAP_LOGOUT is stored here but no setter below writes it to the MIB, so on
                // this path only bundleConfig gets its default.
                bundleConfig.put(SecuThruMIBKey.CARD_TAP_LOGOUT.getKey(), SecuThruMIBKey.DEFAULT_CARD_TAP_LOGOUT.getKey());
                bundleConfig.put(SecuThruMIBKey.RELEASE_MODE.getKey(), SecuThruMIBKey.DEFAULT_RELEASE_MODE.getKey());
                bundleConfig.put(SecuThruMIBKey.SMART_RELEASE.getKey(), SecuThruMIBKey.DEFAULT_SMART_RELEASE.getKey());
                bundleConfig.put(SecuThruMIBKey.SMART_RELEASE_INTERVAL.getKey(), SecuThruMIBKey.DEFAULT_RELEASE_INTERVAL.getKey());
                bundleConfig.put(SecuThruMIBKey.RETENTION_PERIOD.getKey(), SecuThruMIBKey.DEFAULT_RETENTION_PERIOD.getKey());
                bundleConfig.put(SecuThruMIBKey.TWO_FACTOR_AUTHENTICATION.getKey(), SecuThruMIBKey.DEFAULT_TWO_FACTOR_AUTHENTICATION.getKey());
                bundleConfig.put(SecuThruMIBKey.MAX_JOB_COUNT_PER_USER.getKey(), SecuThruMIBKey.DEFAULT_MAX_JOB_COUNT_PER_USER.getKey());

                // These puts run only when nothing is stored for the key yet, so a value set before
                // the first licensed run is kept.
                if (bundleConfig.get(SecuThruMIBKey.EXTERNAL_AUTH_SERVER.getKey()) == null) {
                    bundleConfig.put(SecuThruMIBKey.EXTERNAL_AUTH_SERVER.getKey(), SecuThruMIBKey.DEFAULT_EXTERNAL_AUTH_SERVER.getKey());
                }
                if (bundleConfig.get(SecuThruMIBKey.ENABLE_SSL.getKey()) == null) {
                    bundleConfig.put(SecuThruMIBKey.ENABLE_SSL.getKey(), SecuThruMIBKey.DEFAULT_ENABLE_SSL.getKey());
                }
                // DEFAULT_PAGE_AFTER_LOGIN is overwritten here on every seed run, unlike the
                // guarded keys just around it.
                bundleConfig.put(SecuThruMIBKey.DEFAULT_PAGE_AFTER_LOGIN.getKey(), SecuThruMIBKey.DEFAULT_DEFAULT_PAGE_AFTER_LOGIN.getKey());
                if (bundleConfig.get(SecuThruMIBKey.USE_LOCAL_SECURE_RELEASE_POLICY.getKey()) == null) {
                    bundleConfig.put(SecuThruMIBKey.USE_LOCAL_SECURE_RELEASE_POLICY.getKey(), SecuThruMIBKey.DEFAULT_USE_LOCAL_SECURE_RELEASE_POLICY.getKey());
                }
                bundleConfig.put(SecuThruMIBKey.OFFLINE_AUTHRNTICATION_MODE.getKey(), SecuThruMIBKey.DEFAULT_OFFLINE_AUTHRNTICATION_MODE.getKey());
                bundleConfig.put(SecuThruMIBKey.CACHING_PERIOD.getKey(), SecuThruMIBKey.DEFAULT_CACHING_PERIOD.getKey());
                bundleConfig.put(SecuThruMIBKey.AUTHORITY_SETTING_ENABLE.getKey(), SecuThruMIBKey.DEFAULT_AUTHORITY_SETTING_ENABLE.getKey());
                bundleConfig.put(SecuThruMIBKey.MAIN_LOGIN_SCREEN.getKey(), SecuThruMIBKey.DEFAULT_MAIN_LOGIN_SCREEN.getKey());
                bundleConfig.put(SecuThruMIBKey.USE_LOGIN_SCREEN.getKey(), SecuThruMIBKey.DEFAULT_USE_LOGIN_SCREEN.getKey());
                bundleConfig.put(SecuThruMIBKey.SECUTHRU_LDAP_SERVER_IP.getKey(), SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_IP.getKey());
                bundleConfig.put(SecuThruMIBKey.SECUTHRU_LDAP_SERVER_PORT.getKey(), SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_PORT.getKey());
                bundleConfig.put(SecuThruMIBKey.SECUTHRU_LDAP_SERVER_BASE_SEARCH.getKey(), SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_BASE_SEARCH.getKey());
                bundleConfig.put(SecuThruMIBKey.LDAP_CUSTOM_FIELD.getKey(), SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD.getKey());
                bundleConfig.put(SecuThruMIBKey.RETENTION_PERIOD_CHECK_TIME.getKey(), SecuThruMIBKey.DEFAULT_RETENTION_PERIOD_CHECK_TIME.getKey());
                bundleConfig.put(SecuThruMIBKey.LDAP_CARD_AUTH_MODE.getKey(), SecuThruMIBKey.DEFAULT_LDAP_CARD_AUTH_MODE.getKey());
                bundleConfig.put(SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_CARD.getKey(), SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_CARD.getKey());
                bundleConfig.put(SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_TEMP.getKey(), SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_TEMP.getKey());
                bundleConfig.put(SecuThruMIBKey.SECUTHRU_LDAP_MATCH_ID.getKey(), SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_MATCH_ID.getKey());
                bundleConfig.put(SecuThruMIBKey.SECUTHRU_LDAP_TIME_OUT.getKey(), SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_TIME_OUT.getKey());
                bundleConfig.put(SecuThruMIBKey.SECUTHRU_LDAP_SERVER_SSL.getKey(), SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_SSL.getKey());
                bundleConfig.put(SecuThruMIBKey.SECUTHRU_LDAP_LOGIN_ID.getKey(), SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_LOGIN_ID.getKey());
                bundleConfig.put(SecuThruMIBKey.SECUTHRU_LDAP_LOGIN_PASSWORD.getKey(), SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_LOGIN_PASSWORD.getKey());
                bundleConfig.put(SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_HOME.getKey(), SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_HOME.getKey());
                bundleConfig.put(SecuThruMIBKey.SECUTHRU_APPEND_ROOT_TO_BASE_DN.getKey(), SecuThruMIBKey.DEFAULT_SECUTHRU_APPEND_ROOT_TO_BASE_DN.getKey());
                bundleConfig.put(SecuThruMIBKey.SECUTHRU_LDAP_REFERRAL.getKey(), SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_REFERRAL.getKey());
                bundleConfig.put(SecuThruMIBKey.LDAP_AUTHENTICATION_MODE.getKey(), SecuThruMIBKey.DEFAULT_LDAP_AUTHENTICATION_MODE.getKey());
                bundleConfig.put(SecuThruMIBKey.SECUTHRU_LDAP_DOMAIN.getKey(), SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_DOMAIN.getKey());
                bundleConfig.put(SecuThruMIBKey.SECUTHRU_LDAP_IDONLY.getKey(), SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_IDONLY.getKey());
                bundleConfig.put(SecuThruMIBKey.SECUTHRU_SamsungCloud.getKey(), SecuThruMIBKey.DEFAULT_SECUTHRU_SamsungCloud.getKey());

                Logging.printv(30000, "[updateSecuThruMIB][true] bundleConfig.put end!!!!!!");

                // Each setter here has its own try block, so a default that fails to parse skips
                // only that scalar and the rest still run. The setters get the key defaults
                // directly, not what bundleConfig now holds. So for the three guarded keys the
                // scalar takes the default even when bundleConfig kept an earlier value.
                try {
                    this.updateSmartRelease(SecuThruMIBKey.DEFAULT_SMART_RELEASE.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Besides the mode scalar, this also sends the converted default mode to
                    // mibService as the print job spool policy.
                    this.updateSmartReleaseModeAndBundleConfig(SecuThruMIBKey.DEFAULT_RELEASE_MODE.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateSmartReleaseInterval(SecuThruMIBKey.DEFAULT_RELEASE_INTERVAL.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateSmartRententionPeriod(SecuThruMIBKey.DEFAULT_RETENTION_PERIOD.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateTwoFactorAuthentication(SecuThruMIBKey.DEFAULT_TWO_FACTOR_AUTHENTICATION.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateMaxJobCountPerUser(SecuThruMIBKey.DEFAULT_MAX_JOB_COUNT_PER_USER.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateExternalAuthServer(SecuThruMIBKey.DEFAULT_EXTERNAL_AUTH_SERVER.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateEnableSSL(SecuThruMIBKey.DEFAULT_ENABLE_SSL.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateDefaultPageAfterLogin(SecuThruMIBKey.DEFAULT_DEFAULT_PAGE_AFTER_LOGIN.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateUseLocalSecureReleasePolicy(SecuThruMIBKey.DEFAULT_USE_LOCAL_SECURE_RELEASE_POLICY.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateOfflineAuthticationMode(SecuThruMIBKey.DEFAULT_OFFLINE_AUTHRNTICATION_MODE.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateCachingPeriod(SecuThruMIBKey.DEFAULT_CACHING_PERIOD.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateLdapAuthoritySetting(SecuThruMIBKey.DEFAULT_AUTHORITY_SETTING_ENABLE.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateMainLoginScreen(SecuThruMIBKey.DEFAULT_MAIN_LOGIN_SCREEN.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateUseLoginScreen(SecuThruMIBKey.DEFAULT_USE_LOGIN_SCREEN.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateLdapServerIp(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_IP.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateLdapServerPort(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_PORT.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateLdapServerBaseSearch(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_BASE_SEARCH.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateLdapCustomField(SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateLdapIdOnlyEnable(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_IDONLY.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateLdapCardAuthMode(SecuThruMIBKey.DEFAULT_LDAP_CARD_AUTH_MODE.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateMappingLdapFieldForCard(SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_CARD.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateMappingLdapFieldForPIN(SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_PIN.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateMappingLdapFieldForTemp(SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_TEMP.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateMatchIdForLdapField(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_MATCH_ID.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateLdapSearchTimeOut(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_TIME_OUT.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateLdapSslEnable(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_SERVER_SSL.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateLdapLoginId(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_LOGIN_ID.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateLdapLoginPassword(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_LOGIN_PASSWORD.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateMappingLdapFieldForHome(SecuThruMIBKey.DEFAULT_LDAP_CUSTOM_FIELD_FOR_HOME.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateAppendRootToBaseDN(SecuThruMIBKey.DEFAULT_SECUTHRU_APPEND_ROOT_TO_BASE_DN.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateLDAPReferral(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_REFERRAL.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateLdapAuthenticationMethod(SecuThruMIBKey.DEFAULT_LDAP_AUTHENTICATION_MODE.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    this.updateLdapDomain(SecuThruMIBKey.DEFAULT_SECUTHRU_LDAP_DOMAIN.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // These last three calls, like updateLdapIdOnlyEnable above, have no
                    // counterpart in the replay branch. On later licensed runs their scalars keep
                    // whatever they already hold.
                    this.updateSecuThruSamsungCloud(SecuThruMIBKey.DEFAULT_SECUTHRU_SamsungCloud.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    this.updateSecuThruSamsungCloudPullPrinting(SecuThruMIBKey.DEFAULT_SECUTHRU_SamsungCloudPullPrinting.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    this.updateSecuThruMonoOnlyDirectPrinting(SecuThruMIBKey.DEFAULT_SECUTHRU_MonoOnlyDirectPrinting.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Logging.printv(30000, "[updateSecuThruMIB][true] The end!!!!!!");
            } else {//previous global setting value read and keep
                // This branch has no try blocks. A stored integer setting that fails to parse
                // throws NumberFormatException out of updateSecuThruMIB, and the settings after it
                // are not written. A key with nothing stored makes bundleConfig.get return null,
                // which returnVaildString turns into the setter's default.
                Logging.printv(30000, "[updateSecuThruMIB][true] BundleConfig is not null, so Start update using bundleConfig");
                // Runs first, so the release mode and the mibService spool policy are restored
                // before the other settings. Its own try block means a bad stored mode does not
                // stop the rest.
                this.updateSmartReleaseModeAndBundleConfig(bundleConfig.get(SecuThruMIBKey.RELEASE_MODE.getKey()));
                this.updateSmartRelease(bundleConfig.get(SecuThruMIBKey.SMART_RELEASE.getKey()));
                this.updateSmartReleaseInterval(bundleConfig.get(SecuThruMIBKey.SMART_RELEASE_INTERVAL.getKey()));
                this.updateSmartRententionPeriod(bundleConfig.get(SecuThruMIBKey.RETENTION_PERIOD.getKey()));
                this.updateTwoFactorAuthentication(bundleConfig.get(SecuThruMIBKey.TWO_FACTOR_AUTHENTICATION.getKey()));
                this.updateMaxJobCountPerUser(bundleConfig.get(SecuThruMIBKey.MAX_JOB_COUNT_PER_USER.getKey()));
                this.updateExternalAuthServer(bundleConfig.get(SecuThruMIBKey.EXTERNAL_AUTH_SERVER.getKey()));
                this.updateEnableSSL(bundleConfig.get(SecuThruMIBKey.ENABLE_SSL.getKey()));
                this.updateDefaultPageAfterLogin(bundleConfig.get(SecuThruMIBKey.DEFAULT_PAGE_AFTER_LOGIN.getKey()));
                // When this setting was never seeded, the
                // stored value is null, and the setter default is used.
                this.updateUseLocalSecureReleasePolicy(bundleConfig.get(SecuThruMIBKey.USE_LOCAL_SECURE_RELEASE_POLICY.getKey()));
                this.updateOfflineAuthticationMode(bundleConfig.get(SecuThruMIBKey.OFFLINE_AUTHRNTICATION_MODE.getKey()));
                this.updateCachingPeriod(bundleConfig.get(SecuThruMIBKey.CACHING_PERIOD.getKey()));
                this.updateLdapAuthoritySetting(bundleConfig.get(SecuThruMIBKey.AUTHORITY_SETTING_ENABLE.getKey()));

                this.updateMainLoginScreen(bundleConfig.get(SecuThruMIBKey.MAIN_LOGIN_SCREEN.getKey()));
                this.updateUseLoginScreen(bundleConfig.get(SecuThruMIBKey.USE_LOGIN_SCREEN.getKey()));
                this.updateLdapServerIp(bundleConfig.get(SecuThruMIBKey.SECUTHRU_LDAP_SERVER_IP.getKey()));
                this.updateLdapServerPort(bundleConfig.get(SecuThruMIBKey.SECUTHRU_LDAP_SERVER_PORT.getKey()));
                this.updateLdapServerBaseSearch(bundleConfig.get(SecuThruMIBKey.SECUTHRU_LDAP_SERVER_BASE_SEARCH.getKey()));
                this.updateLdapCustomField(bundleConfig.get(SecuThruMIBKey.LDAP_CUSTOM_FIELD.getKey()));

                this.updateLdapCardAuthMode(bundleConfig.get(SecuThruMIBKey.LDAP_CARD_AUTH_MODE.getKey()));
                this.updateMappingLdapFieldForCard(bundleConfig.get(SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_CARD.getKey()));
                // LDAP_CUSTOM_FIELD_FOR_PIN is read here although the seed path does not put it,
                // so unless it was stored some other way the PIN mapping falls back to its
                // default.
                this.updateMappingLdapFieldForPIN(bundleConfig.get(SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_PIN.getKey()));
                this.updateMappingLdapFieldForTemp(bundleConfig.get(SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_TEMP.getKey()));
                this.updateMatchIdForLdapField(bundleConfig.get(SecuThruMIBKey.SECUTHRU_LDAP_MATCH_ID.getKey()));
                this.updateLdapSearchTimeOut(bundleConfig.get(SecuThruMIBKey.SECUTHRU_LDAP_TIME_OUT.getKey()));
                this.updateLdapSslEnable(bundleConfig.get(SecuThruMIBKey.SECUTHRU_LDAP_SERVER_SSL.getKey()));
                this.updateLdapLoginId(bundleConfig.get(SecuThruMIBKey.SECUTHRU_LDAP_LOGIN_ID.getKey()));
                this.updateLdapLoginPassword(bundleConfig.get(SecuThruMIBKey.SECUTHRU_LDAP_LOGIN_PASSWORD.getKey()));
                this.updateMappingLdapFieldForHome(bundleConfig.get(SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_HOME.getKey()));
                this.updateAppendRootToBaseDN(bundleConfig.get(SecuThruMIBKey.SECUTHRU_APPEND_ROOT_TO_BASE_DN.getKey()));
                this.updateLDAPReferral(bundleConfig.get(SecuThruMIBKey.SECUTHRU_LDAP_REFERRAL.getKey()));
                this.updateLdapAuthenticationMethod(bundleConfig.get(SecuThruMIBKey.LDAP_AUTHENTICATION_MODE.getKey()));
                this.updateLdapDomain(bundleConfig.get(SecuThruMIBKey.SECUTHRU_LDAP_DOMAIN.getKey()));
            }
        } else {
            // Writes a fixed value into each scalar. For the text setters "" is blank, so
            // returnVaildString replaces it with the key default instead of clearing the scalar.
            Logging.printv(30000, "[updateSecuThruMIB][false] Called : licence not activation");

            updateSmartRelease("3");
            // The mode "4" is not in the conversion table. The scalar becomes 4, while mibService
            // receives the fallback outer value "3".
            updateSmartReleaseModeAndBundleConfig("4");
            updateSmartReleaseInterval("-3");
            updateSmartRententionPeriod("-3");
            updateTwoFactorAuthentication("3");
            // The card-tap logout scalar has no setter, so it is written directly with setValue,
            // outside any try block and without the equality check; an exception here ends the
            // method before the remaining values are written.
            MOScalar scmSvcPrintSecuThruEnableCardTapLogout = secuThruMib.getScmSvcPrintSecuThruEnableCardTapLogout();
            scmSvcPrintSecuThruEnableCardTapLogout.setValue(new Integer32(3));

            updateMaxJobCountPerUser("-1");
            updateExternalAuthServer("");
            updateEnableSSL("3");
            updateDefaultPageAfterLogin("");
            updateUseLocalSecureReleasePolicy("3");
            updateOfflineAuthticationMode("3");
            updateCachingPeriod("-1");
            updateLdapAuthoritySetting("3");
            updateMainLoginScreen("3");
            updateUseLoginScreen("3");
            updateLdapServerIp("");
            updateLdapServerPort("-1");
            updateLdapServerBaseSearch("");
            updateLdapCustomField("");

            updateLdapCardAuthMode("-1");
            updateMappingLdapFieldForCard("");
            updateMappingLdapFieldForPIN("");
            updateMappingLdapFieldForTemp("");
            updateMatchIdForLdapField("3");
            updateLdapSearchTimeOut("-1");
            updateLdapSslEnable("3");
            updateLdapLoginId("");
            updateLdapLoginPassword("");
            updateMappingLdapFieldForHome("");
            updateAppendRootToBaseDN("3");
            updateLDAPReferral("3");
            updateLdapAuthenticationMethod("3");
            updateLdapDomain("");

            // Runs only on this branch, after every scalar above is written; start must have
            // supplied mibService before this call.
            mibService.initSecuThruMIB();
            Logging.printv(30000, "[updateSecuThruMIB][false] @@@@@@@ InitSpoolerPolicy");
        }
    }

    /**
     * Hands each event to a new thread so that the caller returns at once. Nothing queues or
     * orders these threads, so two workers can run at the same time and update isModeSavePossible
     * or bundleConfig in either order.
     */
    @Override
    public void handleEvent(Event eventData) {
        // The worker handles the event it was created for, even if another event arrives before
        // it starts.
        this.tempEvent = eventData;
        final Event workerEvent = eventData;

        // The topic literal is the receiver of endsWith, so the test holds when the topic equals
        // the literal or is a trailing part of it; every exact-topic test in the worker follows
        // this pattern. Clearing the flag before the thread starts means a DATA_CHANGED worker
        // that checks the gate after this point does not save.
        if (eventData != null && "com/samsung/solution/bcps/secuthrulite/login/lui/bundlestop".endsWith(eventData.getTopic())) {
            this.isModeSavePossible = false;
            Logging.printv(30000, "[BundleStopEvent] SecuThru CardLogin bundle stop() : " + eventData.getTopic());
        }

        // The checks below are separate if statements, not an else chain, so one event is tested
        // against every topic. Only the early return in the DATA_CHANGED block ends a worker
        // before the later checks.
        Thread startupWorker = new Thread() {
            @Override
            public void run() {
                Event event = workerEvent;

                /**
                 * BundleStopEvent. If the stopping bundle is the SecuThru CardLogin, don't save mode data.
                 */
                if (event != null && "com/samsung/solution/bcps/secuthrulite/login/lui/bundlestop".endsWith(event.getTopic())) {
                    isModeSavePossible = false;
                    Logging.printv(30000, "[BundleStopEvent] SecuThru CardLogin bundle stop() : " + event.getTopic());
                }

                /**
                 * If one of the listed services is unregistering, don't save mode data.
                 */
                if (event != null && "org/osgi/framework/ServiceEvent/UNREGISTERING".endsWith(event.getTopic())) {
                    // The service property's toString text is matched by prefix against the listed
                    // interface names in braces. A match closes the save gate until a matching
                    // login bundle deploys again.
                    Object service = event.getProperty("service");

                    if (service.toString() != null
                            && (service.toString().startsWith("{xoa.superui.ui.lui.card.db.SuperUICardDB}")
                            || service.toString().startsWith("{xoa.cosmos.ui.lui.card.db.CosmosCardDB}")
                            || service.toString().startsWith("{com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruDB}")
                            || service.toString().startsWith("{com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruIDDB}")
                            || service.toString().startsWith("{com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService}")
                            || service.toString().startsWith("{com.samsung.solution.bcps.secuthrulite.common.api.inter.userlist.UserListInterface}"))) {
                        isModeSavePossible = false;
                        Logging.printv(30000, "[ServiceUnregisteringEvent] Unregstering Service : " + service.toString());
                    }
                }

                // License events are matched by topic prefix, so any subtopic under
                // system/ipc/LicenseEvent/ reaches this block.
                if (event != null && event.getTopic().startsWith("system/ipc/LicenseEvent/")) {
                    License license = (License) event.getProperty("license");

                    if (license != null) {
                        Logging.printv(30000, "[SecuThruLicenseEvent] getAppId  : " + license.getAppId());
                    }

                    // Only the license whose app ID equals the SECUTHRU_ID key is acted on; the
                    // app IDs of other licenses are logged and nothing else is done.
                    if (license != null && license.getAppId().equals(SecuThruMIBKey.SECUTHRU_ID.getKey())) {
                        Logging.printv(30000, "[SecuThruLicenseEvent] getState  : " + license.getState());
                        Logging.printv(30000, "[SecuThruLicenseEvent] appVersion: " + license.getAppVersion());

                        // The version scalar is written for every license state, before the
                        // switch, so a disabled license still updates it.
                        updateSecuThruVersion(license.getAppVersion());

                        switch (license.getState()) {
                            case Activated:
                                Logging.printv(30000, "[SecuThruLicenseEvent] Embedded License -> Activate");

                                // The service is started or stopped only when
                                // setEmbeddedLicenseActivationState returns true and the current
                                // provider is named ScardAaProvider; otherwise the activation
                                // state is only recorded.
                                if (mibService.setEmbeddedLicenseActivationState(true) && "ScardAaProvider".equals(aaManager.getCurrentAaProvider().getName())) {
                                    // The local secure-release policy reported by mibService
                                    // chooses between starting and stopping the service.
                                    if (mibService.getUseLocalSecureReleasePolicy()) {
                                        mibService.mibServiceStart();
                                    } else {
                                        mibService.mibServiceStop();
                                    }
                                }

                                break;
                            // Disabled, Uninstalled and Unknown all record an inactive state. They
                            // neither start nor stop the service and change no MIB setting here.
                            case Disabled:
                            case Uninstalled:
                            case Unknown:
                                Logging.printv(30000, "[SecuThruLicenseEvent] Embedded License -> Disable");
                                mibService.setEmbeddedLicenseActivationState(false);
                                break;
                            default:
                                break;
                        }
                    }
                }

                /**
                 * ConfigurationDataChangeEvent.
                 */
                if (event != null && "system/configuration/NotificationEvent/DATA_CHANGED".endsWith(event.getTopic())) {
                    // While the gate is closed the worker returns here, so none of the three
                    // properties is saved and no later check in this worker runs.
                    if (!isModeSavePossible) {
                        Logging.printv(20000, "[DataChangeEvent] CP_CardLogin_ or secuthrulite.login.lui is unregstered -> don't save mode data");
                        return;
                    }

                    // Each property is optional, and only the non-null ones overwrite their
                    // bundleConfig entry. An event carrying only aaMode leaves the saved login UI
                    // and quota entries as they were. The quotaMode property is stored under the
                    // key quotaManager, which is the key the deploy block reads back.
                    String aaMode = (String) event.getProperty("aaMode");
                    String luiLoginUiName = (String) event.getProperty("luiLoginUiName");
                    String quotaManagerName = (String) event.getProperty("quotaMode");

                    if (aaMode != null) {
                        bundleConfig.put("AaMode", aaMode);
                        Logging.printv(30000, "[DataChangeEvent] AaMode Change: " + aaMode);
                    }

                    if (luiLoginUiName != null) {
                        bundleConfig.put("AaLoginUI", luiLoginUiName);
                        Logging.printv(30000, "[DataChangeEvent] AaLoginUI Change: " + luiLoginUiName);
                    }

                    if (quotaManagerName != null) {
                        bundleConfig.put("quotaManager", quotaManagerName);
                        Logging.printv(30000, "[DataChangeEvent] QuotaManager Change: " + quotaManagerName);
                    }
                }

                /**
                 * AaManager AaProvider Changed Event.
                 */
                if (event != null && "system/AAAQ/AA_PROVIDER_CHANGED".endsWith(event.getTopic())) {
                    Logging.printv(30000, "[AaProviderChangeEvent] AA_PROVIDER_CHANGED: " + event.getTopic());
                    // Unlike DATA_CHANGED, this save does not check isModeSavePossible. On deploy
                    // the saved name is restored only if it is one of the two names checked there.
                    String currentAaProviderName = (String) event.getProperty("CurrentAaProviderName");

                    if (currentAaProviderName != null) {
                        bundleConfig.put("AaProvider", currentAaProviderName);
                        Logging.printv(30000, "[AaProviderChangeEvent] AaProvider Change:  " + currentAaProviderName);
                    }
                }

                /**
                 * CP_CardLogin_, CP_SecuThruLogin_ or secuthrulite.login.lui deploy event.
                 */
                if (event != null && "system/WarDeployEvent/BUNDLE_DEPLOY_COMPLETED".endsWith(event.getTopic())) {
                    // The deployed bundle comes from the bundle property. Only symbolic names with
                    // one of the three prefixes below start the version update and the restore.
                    Bundle bundle = (Bundle) event.getProperty("bundle");

                    if (bundle != null) {
                        String name = bundle.getSymbolicName();

                        if (name != null && (name.startsWith("CP_CardLogin_") || name.startsWith("CP_SecuThruLogin_") || name.startsWith("secuthrulite.login.lui"))) {
                            // getSecuThruVersion returns "notExist" rather than null when the
                            // container is missing or no app matches, so in those cases that text
                            // is what reaches updateSecuThruVersion.
                            String secuThruVersion = getSecuThruVersion();
                            if (secuThruVersion != null) {
                                Logging.printv(30000, "[handleEvent] SecuThru version: " + secuThruVersion);
                                updateSecuThruVersion(secuThruVersion);
                            } else {
                                Logging.printv(40000, "[handleEvent] secuThruVersion is null");
                            }

                            // Reopens the save gate before restoring, so DATA_CHANGED events
                            // handled from here on are saved again.
                            isModeSavePossible = true;

                            if (aaManager != null) {
                                Logging.printv(30000, "[SecuThruCardLoginBundleDeployEvent] Start Aa setting.");

                                String AaModeName = bundleConfig.get("AaMode");
                                String AaProvider = bundleConfig.get("AaProvider");
                                String AaLoginUI = bundleConfig.get("AaLoginUI");
                                String QuotaMode = bundleConfig.get("quotaManager");

                                Logging.printv(30000, "[SecuThruCardLoginBundleDeployEvent] =Saved Setting Value ==========");
                                Logging.printv(30000, "[SecuThruCardLoginBundleDeployEvent] AaMode        : " + AaModeName);
                                Logging.printv(30000, "[SecuThruCardLoginBundleDeployEvent] AaProvider    : " + AaProvider);
                                Logging.printv(30000, "[SecuThruCardLoginBundleDeployEvent] AaLoginUIPage : " + AaLoginUI);
                                Logging.printv(30000, "[SecuThruCardLoginBundleDeployEvent] QuotaMode     : " + QuotaMode);
                                Logging.printv(30000, "[SecuThruCardLoginBundleDeployEvent] ===============================");

                                // Only these two saved provider names are pushed back to
                                // AaManager; any other saved name, or none, leaves the current
                                // provider as it is.
                                if (AaProvider != null && ("ScardAaProvider".equals(AaProvider) || "SLDAPAaProvider".equals(AaProvider))) {
                                    Logging.printv(30000, "[SecuThruCardLoginBundleDeployEvent] set AaProvider  : " + AaProvider);
                                    aaManager.setCurrentAaProvider(AaProvider);
                                }

                                // Any saved quota name other than ScardAaProvider is passed to
                                // QuotaManager unchanged.
                                if (QuotaMode != null) {
                                    if ("ScardAaProvider".equals(QuotaMode)) {
                                        QuotaMode = "ScardQuotaProvider"; //ScardAaProvider maps to ScardQuotaProvider
                                    }
                                    Logging.printv(30000, "[SecuThruCardLoginBundleDeployEvent] set QuotaMode   : " + QuotaMode);
                                    quotaManager.setCurrentQuotaContextProvider(QuotaMode);
                                }

                                if (AaModeName != null) {
                                    // Enum.valueOf needs the exact constant name and throws
                                    // IllegalArgumentException for any other text. That ends this
                                    // worker before the login page is set.
                                    AaManager.AaMode aaMode = Enum.valueOf(AaManager.AaMode.class, AaModeName);
                                    if (aaMode != null) {
                                        Logging.printv(30000, "[SecuThruCardLoginBundleDeployEvent] set AaMode      : " + AaModeName);
                                        aaManager.setAuthenticationMode(aaMode);
                                    }
                                }

                                // Runs last, after provider, quota and mode are restored, so the
                                // login-page choice sees the provider just set; the license state
                                // comes from mibService.
                                setLoginPage(mibService.getLicenseActivationState());

                                Logging.printv(30000, "[SecuThruCardLoginBundleDeployEvent] End Aa setting.");
                            } else {
                                Logging.printv(30000, "[SecuThruCardLoginBundleDeployEvent][ERROR@@] AaManager is null.");
                            }
                        }
                    }
                }
            }
        };

        startupWorker.start();
    }

    /**
     * Licensed, it makes the page named by secuThruLoginPageName current unless it already is.
     * Unlicensed, it acts only when that page is current and replaces it. It tries, in order,
     * SyncThru-For-LUI when the provider is SyncThruAaProvider, then Pre-Installed-For-LUI, then
     * the first listed page with any other name. If none qualifies the current page stays. A null
     * current login UI is treated as an empty name.
     */
    public void setLoginPage(boolean license) {
        if (aaManager == null) {
            Logging.printv(40000, "[setDefaultLoginPage][ERROR@@] aaManager is null.");
            return;
        }

        String currentAaLoginUiForLUIName = "";

        if (aaManager.getCurrentAaLoginUiForLUI() != null) {
            currentAaLoginUiForLUIName = aaManager.getCurrentAaLoginUiForLUI().getName();
        }

        Logging.printv(30000, "[setDefaultLoginPage] License                    : " + license);
        Logging.printv(30000, "[setDefaultLoginPage] currentAaLoginUiForLUIName : " + currentAaLoginUiForLUIName);

        if (license) {
            if (secuThruLoginPageName.equals(currentAaLoginUiForLUIName)) {
                Logging.printv(30000, "[setDefaultLoginPage] license == true && Currnet Login Page Name == " + secuThruLoginPageName + " -> not Change login page.");
            } else {
                Logging.printv(30000, "[setDefaultLoginPage] AaLoginUiForLUI : " + secuThruLoginPageName);
                aaManager.setCurrentAaLoginUiForLUI(secuThruLoginPageName);
            }
        } else {
            if (secuThruLoginPageName.equals(currentAaLoginUiForLUIName)) {
                // Each of the three searches starts a fresh iterator over the same list, so one
                // search's position does not affect the next; null entries are skipped in all of
                // them.
                List<AaLoginUI> loginPageList = aaManager.getAvailableAaLoginUiForLUIs();

                Iterator<AaLoginUI> itr = loginPageList.iterator();

                /**
                 * If current login provider is SyncThru -> set login page SyncThru-For-LUI
                 */
                itr = loginPageList.iterator();

                // This search runs only for the SyncThruAaProvider provider. For any other
                // provider, or none, it is skipped and the Pre-Installed search follows.
                if (aaManager.getCurrentAaProvider() != null && "SyncThruAaProvider".equals(aaManager.getCurrentAaProvider().getName())) {
                    Logging.printv(30000, "[setDefaultLoginPage] Current provider == SyncThruAaProvider.");

                    while (itr.hasNext()) {
                        AaLoginUI loginUI = itr.next();
                        if (loginUI == null) {
                            continue;
                        }

                        String LoginPageName = loginUI.getName();

                        Logging.printv(30000, "[setDefaultLoginPage] Login Page Name : " + LoginPageName);

                        if ("SyncThru-For-LUI".equals(LoginPageName)) {
                            Logging.printv(30000, "[setDefaultLoginPage] SyncThru-For-LUI detect -> set Login Page.");
                            aaManager.setCurrentAaLoginUiForLUI(LoginPageName);
                            // Returning on the first match keeps the later searches from replacing
                            // the chosen page.
                            return;
                        }
                    }
                }

                itr = loginPageList.iterator();

                /**
                 * If Pre-Installed login page exists -> set Pre-Installed login page.
                 */
                while (itr.hasNext()) {
                    AaLoginUI loginUI = itr.next();
                    if (loginUI == null) {
                        continue;
                    }

                    String LoginPageName = loginUI.getName();

                    Logging.printv(30000, "[setDefaultLoginPage] Login Page Name : " + LoginPageName);

                    // Found only when the page name matches exactly; a match sets it and ends the
                    // method before the fallback search.
                    if ("Pre-Installed-For-LUI".equals(LoginPageName)) {
                        Logging.printv(30000, "[setDefaultLoginPage] Pre-Installed-For-LUI detect -> set Login Page.");
                        aaManager.setCurrentAaLoginUiForLUI(LoginPageName);
                        return;
                    }
                }

                Logging.printv(30000, "[setDefaultLoginPage] Not Defected Pre-Installed-For-LUI.");

                itr = loginPageList.iterator();

                /**
                 * Otherwise set the first available login page other than the SecuThru one.
                 */
                while (itr.hasNext()) {
                    AaLoginUI loginUI = itr.next();
                    if (loginUI == null) {
                        continue;
                    }

                    String LoginPageName = loginUI.getName();

                    Logging.printv(30000, "[setDefaultLoginPage] Login Page Name : " + LoginPageName);

                    // Any page other than the card page qualifies, so the first such entry in list
                    // order wins. A list holding only that page, or only nulls, leaves the current
                    // page unchanged.
                    if (!secuThruLoginPageName.equals(LoginPageName)) {
                        Logging.printv(30000, "[setDefaultLoginPage] Detect available other login page -> set Login Page.");
                        aaManager.setCurrentAaLoginUiForLUI(LoginPageName);
                        return;
                    }
                }

                Logging.printv(30000, "[setDefaultLoginPage] Not Defected other available login page.");
            } else {
                Logging.printv(30000, "[setDefaultLoginPage] Currnet Login Page Name != " + secuThruLoginPageName + " -> not Change login page.");
            }
        }
    }

    /**
     * Scans the container's applications and returns, as text, the VERSION metadata of the first
     * one whose ID metadata equals the SECUTHRU_ID key. It returns "notExist" both when the
     * container is null and when no application matches, so a caller cannot tell those cases apart
     * from the result.
     */
    private String getSecuThruVersion() {
        if (this.xoaAppContainer == null) {
            Logging.printv(40000, "[getSecuThruVersion][ERROR@@] xoaAppContainer is null : notExist");
            return "notExist";
        }

        List<Application> application = xoaAppContainer.getAllApplications();

        for (Application l : application) {
            // Each application examined is logged with its ID, name and state before its ID is
            // compared, so the log shows every entry up to and including the match.
            Logging.printv(30000, "ID : " + l.getMetaInfo(EAppKey.ID) + " / name : " + l.getMetaInfo(EAppKey.NAME) + " / State : " + l.getState());

            if (l.getMetaInfo(EAppKey.ID).equals(SecuThruMIBKey.SECUTHRU_ID.getKey())) {
                Logging.printv(30000, "[getSecuThruVersion] Detect SecuThru : " + l.getMetaInfo(EAppKey.NAME) + " / " + l.getMetaInfo(EAppKey.VERSION));
                return l.getMetaInfo(EAppKey.VERSION).toString();
            }
        }

        Logging.printv(40000, "[getSecuThruVersion][ERROR@@] Not detect SecuThru : notExist");
        return "notExist";
    }
}
