/*
 * Applies SNMP set requests on scalar managed objects by checking each new value and writing it
 * into the bundle configuration. snmp4j hands validate an event. The method rejects null or
 * non-scalar sources, then compares the scalar's OID against a fixed chain of SecuThruMonitorMib
 * OIDs. Each OID is paired with a SecuThruMIBKey and with the helper for its expected SMI type,
 * Integer32 or OctetString. The helpers store the value's string form with bundleConf.put, and on
 * a type mismatch or a failed put they set a non-zero validation status on the event so the set is
 * refused. The store is written during validation itself, and the release-mode OID also notifies
 * SecuThruMIBUpdater once its value is stored.
 */
package com.samsung.solution.bcps.secuthrulite.common.core.mib;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBKey;

import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.BundleConfiguration;

import org.snmp4j.agent.mo.MOScalar;
import org.snmp4j.agent.mo.MOValueValidationEvent;
import org.snmp4j.agent.mo.MOValueValidationListener;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

/**
 * This class perform a validation of set opertations on the scalar objects.
 *
 */

public class SecuThruScalarMOValidator implements MOValueValidationListener {

    /**
     * Configuration store that every accepted value is written to, keyed by SecuThruMIBKey
     * strings; it is the same object passed to the constructor, so writes land in the caller's
     * configuration.
     */
    private BundleConfiguration bundleConf;
    /**
     * Used only by the release-mode branch, and only after that value has been stored.
     */
    private SecuThruMIBUpdater update;

    /**
     * References are kept without checks; a null bdConf makes every put throw, which the helpers
     * catch and report as status 14.
     */
    public SecuThruScalarMOValidator(BundleConfiguration bdConf, SecuThruMIBUpdater mibUpdater) {
        this.bundleConf = bdConf;
        update = mibUpdater;
    }

    /**
     * Called to validate a set request on a scalar object
     *
     * @param evt
     *            the MOValueValidationEvent contains the event datas
     */
    public void validate(MOValueValidationEvent evt) {
        Logging.printv(30000, "[validate] Call validate!!");
        // A null event has no place to record a status, so the only option is to log and return
        // without touching the configuration.
        if (null == evt) {
            Logging.printv(40000, "[validate][ERROR@@] MIB Evenet is null!!");
            return;
        }
        Object source = evt.getSource();
        final Variable newValue = evt.getNewValue();
        // Without a source there is no OID to match, and without a value there is nothing to
        // store; status 14 refuses the set before any configuration write.
        if (source == null || newValue == null) {
            Logging.printv(40000, "[validate][ERROR@@] Set received null values, dropping set");
            evt.setValidationStatus(14);
            return;
        }

        // Only an MOScalar gives the single OID matched below; any other managed-object type is
        // refused with the same status 14.
        if (!(source instanceof MOScalar)) {
            Logging.printv(40000, "[validate][ERROR@@] Set received non Scalar values, dropping set");
            evt.setValidationStatus(14);
            return;
        }

        // source was an MOScalar? if yes, assign being MOScalar to
        // param scalar
        MOScalar scalar = (MOScalar) source;
        final OID oid = scalar.getID();
        Logging.printv(30000, "[validate] oid : " + oid);
        // A scalar with no OID cannot match any branch, so it is refused here rather than falling
        // through the chain unhandled.
        if (null == oid) {
            Logging.printv(40000, "[validate][ERROR@@] Set received null OID values, dropping set");
            evt.setValidationStatus(14);
            return;
        }

        // The first equal OID wins and at most one helper runs per request; integer-typed objects
        // go through integer32ValueToBundleConfig and string-typed ones through the OctetString
        // helpers. An OID matching no branch sets no status and stores nothing, so the set passes
        // validation without changing the configuration. For example, an Integer32 value 1 on the
        // smart-release OID stores "1" under SMART_RELEASE's key.
        if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruEnableSmartRelease)) {
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.SMART_RELEASE.getKey(),
                    "PrintSecuThruEnableSmartRelease")) {
                // Each early return stops processing after the helper has already set the error
                // status; nothing after the chain runs either way.
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruRententionPeriod)) {
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.RETENTION_PERIOD.getKey(),
                    "PrintSecuThruRententionPeriod")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruLocalUIDisplayName)) {
            if (!octetStringValueToBundleConfig(evt, newValue, SecuThruMIBKey.DISPLAY_NAME.getKey(),
                    "PrintSecuThruLocalUIDisplayName")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruSmartReleaseInterval)) {
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.SMART_RELEASE_INTERVAL.getKey(),
                    "PrintSecuThruSmartReleaseInterval")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruEnableCardTapLogout)) {
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.CARD_TAP_LOGOUT.getKey(),
                    "PrintSecuThruEnableCardTapLogout")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruSecureReleaseMode)) {
            // Logs the OID and requested value before the type check, so a later type rejection
            // still leaves the attempted value in the log.
            Logging.printv(30000,
                    "PrintSecuThruSecureReleaseMode Validator receive the OID is %s and configuration set value is %s ",
                    new Object[] { SecuThruMonitorMib.oidScmSvcPrintSecuThruSecureReleaseMode.toString(),
                            newValue.toString() });
            // The value must be stored first; only on success does control reach the updater call,
            // so a non-Integer32 value returns here with status 7 and the updater never sees it.
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.RELEASE_MODE.getKey(),
                    "PrintSecuThruSecureReleaseMode")) {
                return;
            }
            // Receives the same decimal string just stored; for example an Integer32 value 2
            // stores "2" under RELEASE_MODE's key and then passes "2" here.
            update.updateSmartReleaseModeAndBundleConfig(newValue.toString());
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruEnableTwoFactorAuthentication)) {
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.TWO_FACTOR_AUTHENTICATION.getKey(),
                    "PrintSecuThruEnableTwoFactorAuthentication")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruMaxJobCountPerUser)) {
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.MAX_JOB_COUNT_PER_USER.getKey(),
                    "PrintSecuThruMaxJobCountPerUser")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruExternalAuthServer)) {
            if (!octetStringValueToBundleConfig(evt, newValue, SecuThruMIBKey.EXTERNAL_AUTH_SERVER.getKey(),
                    "PrintSecuThruExternalAuthServer")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruEnableSSL)) {
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.ENABLE_SSL.getKey(),
                    "PrintSecuThruEnableSSL")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruDefaultPageAfterLogin)) {
            if (!octetStringValueToBundleConfig(evt, newValue, SecuThruMIBKey.DEFAULT_PAGE_AFTER_LOGIN.getKey(),
                    "PrintSecuThruDefaultPageAfterLogin")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruUseLocalSecureReleasePolicy)) {
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.USE_LOCAL_SECURE_RELEASE_POLICY.getKey(),
                    "PrintSecuThruUseLocalSecureReleasePolicy")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruOfflineAuthticationMode)) {
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.OFFLINE_AUTHRNTICATION_MODE.getKey(),
                    "PrintSecuThruOfflineAuthticationMode")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruCachingPeriod)) {
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.CACHING_PERIOD.getKey(),
                    "PrintSecuThruCachingPeriod")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruLdapAuthoritySetting)) {
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.AUTHORITY_SETTING_ENABLE.getKey(),
                    "PrintSecuThruLdapAuthoritySetting")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruMainLoginScreen)) {
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.MAIN_LOGIN_SCREEN.getKey(),
                    "PrintSecuThruMainLoginScreen")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruUseLoginScreen)) {
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.USE_LOGIN_SCREEN.getKey(),
                    "PrintSecuThruUseLoginScreen")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruLdapServerIp)) {
            // Stored as whatever string the OctetString holds; no address format check is made at
            // this point.
            if (!octetStringValueToBundleConfig(evt, newValue, SecuThruMIBKey.SECUTHRU_LDAP_SERVER_IP.getKey(),
                    "PrintSecuThruLdapServerIp")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruLdapServerPort)) {
            // Any Integer32 is accepted, including zero or negative numbers, since the helper
            // checks only the type.
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.SECUTHRU_LDAP_SERVER_PORT.getKey(),
                    "PrintSecuThruLdapServerPort")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruLdapServerBaseSearch)) {
            if (!octetStringValueToBundleConfig(evt, newValue, SecuThruMIBKey.SECUTHRU_LDAP_SERVER_BASE_SEARCH.getKey(),
                    "PrintSecuThruLdapServerBaseSearch")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruLdapCustomField)) {
            if (!octetStringValueToBundleConfig(evt, newValue, SecuThruMIBKey.LDAP_CUSTOM_FIELD.getKey(),
                    "PrintSecuThruLdapCustomField")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruLdapCardAuthMode)) {
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.LDAP_CARD_AUTH_MODE.getKey(),
                    "PrintSecuThruLdapCardAuthMode")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruMappingLdapFieldForCard)) {
            if (!octetStringValueToBundleConfig(evt, newValue, SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_CARD.getKey(),
                    "PrintSecuThruMappingLdapFieldForCard")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruMappingLdapFieldForPIN)) {
            if (!octetStringValueToBundleConfig(evt, newValue, SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_PIN.getKey(),
                    "PrintSecuThruMappingLdapFieldForPIN")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruMappingLdapFieldForTemp)) {
            if (!octetStringValueToBundleConfig(evt, newValue, SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_TEMP.getKey(),
                    "PrintSecuThruMappingLdapFieldForTemp")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruMatchIdForLdapField)) {
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.SECUTHRU_LDAP_MATCH_ID.getKey(),
                    "PrintSecuThruMatchIdForLdapField")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruLdapSearchTimeOut)) {
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.SECUTHRU_LDAP_TIME_OUT.getKey(),
                    "PrintSecuThruLdapSearchTimeOut ")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruLdapSslEnable)) {
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.SECUTHRU_LDAP_SERVER_SSL.getKey(),
                    "PrintSecuThruLdapSslEnable ")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruLdapLoginId)) {
            if (!octetStringValueToBundleConfig(evt, newValue, SecuThruMIBKey.SECUTHRU_LDAP_LOGIN_ID.getKey(),
                    "PrintSecuThruLdapLoginId ")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruLdapLoginPassword)) {
            // Uses the variant that writes no success log, so the stored string is never printed;
            // a failure log still names the object but not its value.
            if (!octetStringValueToBundleConfigNoLog(evt, newValue, SecuThruMIBKey.SECUTHRU_LDAP_LOGIN_PASSWORD.getKey(),
                    "PrintSecuThruLdapLoginPassword")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruMappingLdapFieldForHome)) {
            if (!octetStringValueToBundleConfig(evt, newValue, SecuThruMIBKey.LDAP_CUSTOM_FIELD_FOR_HOME.getKey(),
                    "PrintSecuThruMappingLdapFieldForHome")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruAppendRootToBaseDN)) {
            if (!octetStringValueToBundleConfig(evt, newValue, SecuThruMIBKey.SECUTHRU_APPEND_ROOT_TO_BASE_DN.getKey(),
                    "PrintSecuThruAppendRootToBaseDN")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruLDAPReferral)) {
            if (!octetStringValueToBundleConfig(evt, newValue, SecuThruMIBKey.SECUTHRU_LDAP_REFERRAL.getKey(),
                    "PrintSecuThruLDAPReferral")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruLdapAuthenticationMethod)) {
            if (!integer32ValueToBundleConfig(evt, newValue, SecuThruMIBKey.LDAP_AUTHENTICATION_MODE.getKey(),
                    "PrintSecuThruLdapAuthenticationMethod")) {
                return;
            }
        } else if (oid.equals(SecuThruMonitorMib.oidScmSvcPrintSecuThruLdapDomain)) {
            if (!octetStringValueToBundleConfig(evt, newValue, SecuThruMIBKey.SECUTHRU_LDAP_DOMAIN.getKey(),
                    "PrintSecuThruLdapDomain")) {
                return;
            }
        }
    }

    /**
     * 
     * change integer32Value to bundle configuration
     * 
     * @param evt
     *            Value Change event by SetRequestMessage
     * @param newValue
     *            new value
     * @param bundleConfigKey
     *            bundle configuration key
     * @param strLog
     *            name of the object used in log messages
     * @return if success to set newValue on bundle configuration
     */
    private boolean integer32ValueToBundleConfig(final MOValueValidationEvent evt, final Variable newValue,
            String bundleConfigKey, String strLog) {
        // Starts false so every path that does not reach the successful put reports failure to
        // validate.
        boolean returnFlag = false;
        // A type check only: any Integer32 passes, with no range check, so values such as -1 or 0
        // are stored as "-1" or "0".
        if (newValue instanceof Integer32) {
            try {
                // The put comes before returnFlag is set, so if it throws, the flag stays false
                // and the success log is skipped.
                bundleConf.put(bundleConfigKey, newValue.toString());
                returnFlag = true;
                Logging.printv(30000, "[integer32ValueToBundleConfig] " + strLog + " is change value : "
                        + newValue.toString());
            } catch (Exception e) {
                // The exception is not included in the message; only the fact of failure is
                // logged.
                Logging.printv(40000, "[integer32ValueToBundleConfig][ERROR@@] SecuThruMIBService set failed :");
                // Status 14 marks a failed store, distinct from the type-mismatch status 7 used
                // below, so a manager can tell a bad value type from a storage error.
                evt.setValidationStatus(14);
                returnFlag = false;
            }
        } else {
            Logging.printv(40000, "[integer32ValueToBundleConfig][ERROR@@] " + strLog
                    + " Validator receive the not Integer32 type for oidScmSvc" + strLog);
            // Status 7 is set when the incoming variable is not an Integer32, for example an
            // OctetString sent to the retention-period OID; nothing is written to the store.
            evt.setValidationStatus(7);
            returnFlag = false;
        }

        return returnFlag;
    }

    /**
     * Same flow as integer32ValueToBundleConfig but gated on OctetString: it stores
     * newValue.toString() under bundleConfigKey and returns true, sets status 14 and returns false
     * when put throws, or sets status 7 and returns false for any other SMI type.
     */
    private boolean octetStringValueToBundleConfig(final MOValueValidationEvent evt, final Variable newValue,
            String bundleConfigKey, String strLog) {
        boolean returnFlag = false;
        // Any OctetString passes, including an empty one, which is stored as its string form;
        // there is no length or content check here.
        if (newValue instanceof OctetString) {
            try {
                // The helper writes the string form of the value straight into the configuration,
                // with no further parsing.
                bundleConf.put(bundleConfigKey, newValue.toString());
                returnFlag = true;
                Logging.printv(30000, "[octetStringValueToBundleConfig] " + strLog + " is change value : "
                        + newValue.toString());
            } catch (Exception e) {
                Logging.printv(40000, "[octetStringValueToBundleConfig][ERROR@@] SecuThruMIBService set failed");
                // Matches the integer helper's status for store failures, so both value types
                // report errors the same way.
                evt.setValidationStatus(14);
                returnFlag = false;
            }
        } else {
            Logging.printv(40000, "[octetStringValueToBundleConfig][ERROR@@] " + strLog
                    + " Validator receive the not Integer32 type for oidScmSvc" + strLog);
            // Type mismatch, for example an Integer32 sent to the display-name OID; the event is
            // refused and the store keeps its previous value.
            evt.setValidationStatus(7);
            returnFlag = false;
        }

        return returnFlag;
    }

    // when set password, do not print log
    private boolean octetStringValueToBundleConfigNoLog(final MOValueValidationEvent evt, final Variable newValue,
            String bundleConfigKey, String strLog) {
        // Same outcome and status codes as octetStringValueToBundleConfig, differing only in the
        // log output, so it can replace that helper for any object whose value must stay out of
        // the log.
        boolean returnFlag = false;
        if (newValue instanceof OctetString) {
            try {
                // On success nothing is logged at all, so the stored value never reaches the log
                // output.
                bundleConf.put(bundleConfigKey, newValue.toString());
                returnFlag = true;
            } catch (Exception e) {
                // The failure message names neither the key nor the value, so even a failed store
                // does not expose the submitted string.
                Logging.printv(40000, "[octetStringValueToBundleConfig][ERROR@@] SecuThruMIBService set failed");
                evt.setValidationStatus(14);
                returnFlag = false;
            }
        } else {
            // Only the object name goes into this message; the rejected value itself is not
            // printed.
            Logging.printv(40000, "[octetStringValueToBundleConfig][ERROR@@] " + strLog
                    + " Validator receive the not Integer32 type for oidScmSvc" + strLog);
            evt.setValidationStatus(7);
            returnFlag = false;
        }

        return returnFlag;
    }

}
