/*
 * Translates LDAP server table rows between the nonxoa LdapServer model and the sopapi attributes
 * LdapServer for the "ldapServers" table. Paired private converters map each search type and
 * authentication type constant to its same-named counterpart in either direction, passing null
 * through, while two comparers check a model enum against a device enum. checkDeviceValueUnchanged
 * decides whether a row to be stored differs from the device row, and updateDeviceValue then
 * writes the differing non-null values into the device object in place. The two table item methods
 * build fresh objects in each direction, and every public or overriding method rejects arguments
 * of the wrong classes with an UnsupportedProperty DeviceManagementException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.LdapServer;

import net.obsalio.devicemanagement.DeviceManagementException;

import org.apache.commons.lang.ObjectUtils;

/**
 * The first type argument is the nonxoa model row and the second the sopapi device row; each
 * method below casts its Object arguments to one of these after an instanceof check.
 */
public class LdapServersTableAdapter
        extends
        WritebleTablesSopapiAdapter<LdapServer, com.samsung.dpd.sopapi.attributes.LdapServer> {
    /**
     * Binds this adapter to the LdapServerTable parameter and to the "ldapServers" name passed to
     * the superclass.
     */
    public LdapServersTableAdapter() {
        super(IDeviceConfigurationParameters.LdapServerTable, "ldapServers");
    }

    /**
     * Compares without converting, so an unmapped value yields false instead of the exception the
     * converters throw. A null stored value matches only a null device value, and each known
     * constant matches only its same-named device constant, e.g. CUSTOM against EMAIL_ADDRESS
     * gives false.
     */
    private boolean compareSearchType(LdapServer.SearchType toBeStored,
            com.samsung.dpd.sopapi.attributes.LdapServer.SearchType onDevice) {
        if (toBeStored == null) {
            return onDevice == null;
        }
        if (toBeStored == LdapServer.SearchType.COMMON_NAME) {
            return onDevice == com.samsung.dpd.sopapi.attributes.LdapServer.SearchType.COMMON_NAME;
        }
        if (toBeStored == LdapServer.SearchType.CUSTOM) {
            return onDevice == com.samsung.dpd.sopapi.attributes.LdapServer.SearchType.CUSTOM;
        }
        if (toBeStored == LdapServer.SearchType.EMAIL_ADDRESS) {
            return onDevice == com.samsung.dpd.sopapi.attributes.LdapServer.SearchType.EMAIL_ADDRESS;
        }
        if (toBeStored == LdapServer.SearchType.SURNAME_GIVEN_NAME) {
            return onDevice == com.samsung.dpd.sopapi.attributes.LdapServer.SearchType.SURNAME_GIVEN_NAME;
        }
        // Reached only for a non-null stored constant outside the four tested above.
        return false;
    }

    /**
     * Same rule as compareSearchType for the three authentication types: null matches only null,
     * and each constant matches only its same-named device constant.
     */
    private boolean compareAuthenticationType(LdapServer.AuthenticationType toBeStored,
            com.samsung.dpd.sopapi.attributes.LdapServer.AuthenticationType onDevice) {
        if (toBeStored == null) {
            return onDevice == null;
        }
        if (toBeStored == LdapServer.AuthenticationType.ANONYMOUS) {
            return onDevice == com.samsung.dpd.sopapi.attributes.LdapServer.AuthenticationType.ANONYMOUS;
        }
        if (toBeStored == LdapServer.AuthenticationType.SASL) {
            return onDevice == com.samsung.dpd.sopapi.attributes.LdapServer.AuthenticationType.SASL;
        }
        if (toBeStored == LdapServer.AuthenticationType.SIMPLE) {
            return onDevice == com.samsung.dpd.sopapi.attributes.LdapServer.AuthenticationType.SIMPLE;
        }
        return false;
    }

    /**
     * Maps by constant name, so both enums must keep matching names. Null returns null, which
     * updateDeviceValue reads as "leave the device value alone" and getSopApiPropertyTableItem
     * copies as an absent value.
     */
    private com.samsung.dpd.sopapi.attributes.LdapServer.SearchType convertToSopApiSearchType(
            LdapServer.SearchType searchType) throws DeviceManagementException {
        if (searchType != null) {
            switch (searchType) {
                case COMMON_NAME:
                    return (com.samsung.dpd.sopapi.attributes.LdapServer.SearchType.COMMON_NAME);

                case EMAIL_ADDRESS:
                    return (com.samsung.dpd.sopapi.attributes.LdapServer.SearchType.EMAIL_ADDRESS);

                case SURNAME_GIVEN_NAME:
                    return (com.samsung.dpd.sopapi.attributes.LdapServer.SearchType.SURNAME_GIVEN_NAME);

                case CUSTOM:
                    return (com.samsung.dpd.sopapi.attributes.LdapServer.SearchType.CUSTOM);

                // A model constant with no case here stops the whole conversion with
                // UnsupportedProperty instead of returning null.
                default:
                    throw (new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown SearchType value"));
            }
        } else {
            return null;
        }
    }

    /**
     * Same mapping rule as convertToSopApiSearchType, for the three authentication types; null
     * maps to null.
     */
    private com.samsung.dpd.sopapi.attributes.LdapServer.AuthenticationType convertToSopApiAuthenticationType(
            LdapServer.AuthenticationType authenticationType) throws DeviceManagementException {
        if (authenticationType != null) {
            switch (authenticationType) {
                case ANONYMOUS:
                    return (com.samsung.dpd.sopapi.attributes.LdapServer.AuthenticationType.ANONYMOUS);

                case SASL:
                    return (com.samsung.dpd.sopapi.attributes.LdapServer.AuthenticationType.SASL);

                case SIMPLE:
                    return (com.samsung.dpd.sopapi.attributes.LdapServer.AuthenticationType.SIMPLE);

                default:
                    throw (new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown AuthenticationType value"));
            }
        } else {
            return null;
        }
    }

    /**
     * Reverse of convertToSopApiSearchType, used when reading a device row into the model; null
     * stays null.
     */
    private LdapServer.SearchType convertToXoaSearchType(com.samsung.dpd.sopapi.attributes.LdapServer.SearchType searchType)
            throws DeviceManagementException {
        if (searchType != null) {
            switch (searchType) {
                case COMMON_NAME:
                    return (LdapServer.SearchType.COMMON_NAME);

                case EMAIL_ADDRESS:
                    return (LdapServer.SearchType.EMAIL_ADDRESS);

                case SURNAME_GIVEN_NAME:
                    return (LdapServer.SearchType.SURNAME_GIVEN_NAME);

                case CUSTOM:
                    return (LdapServer.SearchType.CUSTOM);

                // A device constant with no model counterpart makes the read fail with
                // UnsupportedProperty.
                default:
                    throw (new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown SearchType value"));
            }
        } else {
            return null;
        }
    }

    /**
     * Reverse of convertToSopApiAuthenticationType; null stays null and an unmapped device
     * constant throws.
     */
    private LdapServer.AuthenticationType convertToXoaAuthenticationType(
            com.samsung.dpd.sopapi.attributes.LdapServer.AuthenticationType authenticationType)
            throws DeviceManagementException {
        if (authenticationType != null) {
            switch (authenticationType) {
                case ANONYMOUS:
                    return (LdapServer.AuthenticationType.ANONYMOUS);

                case SASL:
                    return (LdapServer.AuthenticationType.SASL);

                case SIMPLE:
                    return (LdapServer.AuthenticationType.SIMPLE);

                default:
                    throw (new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown AuthenticationType value"));
            }
        } else {
            return null;
        }
    }

    /**
     * Performs a partial update of the device object in place: a field is written only when the
     * stored value is non-null and differs, so a null in the model keeps the device value. For
     * example, stored port 636 against device port 389 sets 636, while a null stored port leaves
     * 389. The index is neither compared nor written here.
     */
    @Override
    public void updateDeviceValue(Object valueToBeStoredObject, Object valueOnDeviceObject)
            throws DeviceManagementException {
        Enabled valueToBeSetEnabledEnum;
        // Both arguments must have the expected classes; any other pairing, including null, falls
        // through to the exception below.
        if ((valueToBeStoredObject instanceof LdapServer) && (valueOnDeviceObject instanceof com.samsung.dpd.sopapi.attributes.LdapServer)) {
            LdapServer valueToBeStored = (LdapServer) valueToBeStoredObject;
            com.samsung.dpd.sopapi.attributes.LdapServer valueOnDevice =
                    (com.samsung.dpd.sopapi.attributes.LdapServer) valueOnDeviceObject;
            // The null check must come first because equals is called on the stored value; the
            // device value may be null, which simply counts as different.
            if ((valueToBeStored.getUri() != null) && !valueToBeStored.getUri().equals(valueOnDevice.getUri())) {
                valueOnDevice.setUri(valueToBeStored.getUri());
            }
            if ((valueToBeStored.getRootDirectory() != null)
                    && !valueToBeStored.getRootDirectory().equals(valueOnDevice.getRootDirectory())) {
                valueOnDevice.setRootDirectory(valueToBeStored.getRootDirectory());
            }
            if ((valueToBeStored.getCustomString() != null)
                    && !valueToBeStored.getCustomString().equals(valueOnDevice.getCustomString())) {
                valueOnDevice.setCustomString(valueToBeStored.getCustomString());
            }
            if ((valueToBeStored.getConnectionTimeout() != null)
                    && !valueToBeStored.getConnectionTimeout().equals(valueOnDevice.getConnectionTimeout())) {
                valueOnDevice.setConnectionTimeout(valueToBeStored.getConnectionTimeout());
            }
            if ((valueToBeStored.getMaxSearchResults() != null)
                    && !valueToBeStored.getMaxSearchResults().equals(valueOnDevice.getMaxSearchResults())) {
                valueOnDevice.setMaxSearchResults(valueToBeStored.getMaxSearchResults());
            }
            if ((valueToBeStored.getLoginName() != null)
                    && !valueToBeStored.getLoginName().equals(valueOnDevice.getLoginName())) {
                valueOnDevice.setLoginName(valueToBeStored.getLoginName());
            }
            if ((valueToBeStored.getLoginDomain() != null)
                    && !valueToBeStored.getLoginDomain().equals(valueOnDevice.getLoginDomain())) {
                valueOnDevice.setLoginDomain(valueToBeStored.getLoginDomain());
            }
            if ((valueToBeStored.getPort() != null) && !valueToBeStored.getPort().equals(valueOnDevice.getPort())) {
                valueOnDevice.setPort(valueToBeStored.getPort());
            }
            if ((valueToBeStored.getPassword() != null)
                    && !valueToBeStored.getPassword().equals(valueOnDevice.getPassword())) {
                valueOnDevice.setPassword(valueToBeStored.getPassword());
            }
            // Flags are converted to the device Enabled type before comparing, so the comparison
            // happens in device terms; a null conversion result leaves the device flag unchanged.
            valueToBeSetEnabledEnum = EnabledEnumAdapter.convertToEnabled(valueToBeStored.getEnableAppendRoot());
            if ((valueToBeSetEnabledEnum != null) && !valueToBeSetEnabledEnum.equals(valueOnDevice.getEnableAppendRoot())) {
                valueOnDevice.setEnableAppendRoot(valueToBeSetEnabledEnum);
            }
            valueToBeSetEnabledEnum = EnabledEnumAdapter.convertToEnabled(valueToBeStored.getEnableReferral());
            if ((valueToBeSetEnabledEnum != null) && !valueToBeSetEnabledEnum.equals(valueOnDevice.getEnableReferral())) {
                valueOnDevice.setEnableReferral(valueToBeSetEnabledEnum);
            }
            valueToBeSetEnabledEnum = EnabledEnumAdapter.convertToEnabled(valueToBeStored.getEnableTLS());
            if ((valueToBeSetEnabledEnum != null) && !valueToBeSetEnabledEnum.equals(valueOnDevice.getEnableTLS())) {
                valueOnDevice.setEnableTLS(valueToBeSetEnabledEnum);
            }
            // This conversion can throw for an unmapped constant, and by then the fields above
            // have already been written to the device object.
            com.samsung.dpd.sopapi.attributes.LdapServer.AuthenticationType valueToBeSetAuthenticationType = convertToSopApiAuthenticationType(valueToBeStored.getAuthenticationType());
            if ((valueToBeSetAuthenticationType != null) && !valueToBeSetAuthenticationType.equals(valueOnDevice.getAuthenticationType())) {
                valueOnDevice.setAuthenticationType(valueToBeSetAuthenticationType);
            }
            // Same guard as above: a null search type is skipped and only a differing value is
            // written.
            com.samsung.dpd.sopapi.attributes.LdapServer.SearchType valueToBeSetSearchType = convertToSopApiSearchType(valueToBeStored.getSearchType());
            if ((valueToBeSetSearchType != null) && !valueToBeSetSearchType.equals(valueOnDevice.getSearchType())) {
                valueOnDevice.setSearchType(valueToBeSetSearchType);
            }
            // Returns early so the type-mismatch exception below is reached only when the
            // instanceof check fails.
            return;
        }
        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                "Unknown value classes");
    }

    /**
     * Returns true only when the rows match field by field. The plain fields, index included, are
     * compared first, then the password rule, then the flags and the two enums. Unlike
     * updateDeviceValue, a null stored field against a non-null device field counts as a change,
     * e.g. stored port null and device port 389 returns false.
     */
    @Override
    public boolean checkDeviceValueUnchanged(Object valueToBeStoredObject, Object valueOnDeviceObject)
            throws DeviceManagementException {
        // Stays false unless every flag and enum comparison below succeeds.
        boolean unchanged = false;
        if ((valueToBeStoredObject instanceof LdapServer) && (valueOnDeviceObject instanceof com.samsung.dpd.sopapi.attributes.LdapServer)) {
            LdapServer valueToBeStored = (LdapServer) valueToBeStoredObject;
            com.samsung.dpd.sopapi.attributes.LdapServer ldapServer = (com.samsung.dpd.sopapi.attributes.LdapServer) valueOnDeviceObject;
            // ObjectUtils.equals treats two nulls as equal and one null as unequal, so absent
            // values on both sides still match.
            if (ObjectUtils.equals(valueToBeStored.getIndex(), ldapServer.getIndex()) && ObjectUtils.equals(
                    valueToBeStored.getUri(), ldapServer.getUri()) && ObjectUtils.equals(valueToBeStored.getRootDirectory(),
                    ldapServer.getRootDirectory()) && ObjectUtils.equals(
                    valueToBeStored.getCustomString(), ldapServer.getCustomString()) && ObjectUtils.equals(
                    valueToBeStored.getConnectionTimeout(),
                    ldapServer.getConnectionTimeout()) && ObjectUtils.equals(valueToBeStored.getMaxSearchResults(),
                    ldapServer.getMaxSearchResults()) && ObjectUtils.equals(valueToBeStored.getLoginName(),
                    ldapServer.getLoginName()) && ObjectUtils.equals(valueToBeStored.getLoginDomain(),
                    ldapServer.getLoginDomain()) && ObjectUtils.equals(valueToBeStored.getPort(),
                    ldapServer.getPort())) {
                // A password to be stored always counts as a change
                if ((valueToBeStored.getPassword() != null)) {
                    // Returns before the flag and enum checks, so no amount of matching there can
                    // mark the row unchanged.
                    return false;
                }
                // The three Enabled flags are checked first, then the authentication type; the
                // search type is compared only when all of them match.
                if (((((compareEnabled(valueToBeStored.getEnableAppendRoot(), ldapServer.getEnableAppendRoot()) && compareEnabled(
                        valueToBeStored.getEnableReferral(), ldapServer.getEnableReferral()))) && compareEnabled(
                        valueToBeStored.getEnableTLS(),
                        ldapServer.getEnableTLS()))) && compareAuthenticationType(valueToBeStored.getAuthenticationType(),
                        ldapServer.getAuthenticationType())) {
                    unchanged = compareSearchType(valueToBeStored.getSearchType(), ldapServer.getSearchType());
                }
                // True here only when the search type also matched.
                return unchanged;
            }
            // One differing plain field, index included, already means the row changed.
            return false;
        }
        // Mismatched argument classes are reported as an unsupported property rather than as a
        // change.
        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                "Unknown value classes");
    }

    /**
     * Builds a new model row from a device row, converting the flags with
     * EnabledEnumAdapter.convertToEnabledEnum and the enums with the convertToXoa methods; the
     * device object is only read.
     */
    @Override
    protected LdapServer getUntithruPropertyTableItem(Object tableItemObject) throws DeviceManagementException {
        if (tableItemObject instanceof com.samsung.dpd.sopapi.attributes.LdapServer) {
            com.samsung.dpd.sopapi.attributes.LdapServer tableItem = (com.samsung.dpd.sopapi.attributes.LdapServer) tableItemObject;
            LdapServer result = new LdapServer();
            result.setUri(tableItem.getUri());
            result.setRootDirectory(tableItem.getRootDirectory());
            result.setCustomString(tableItem.getCustomString());
            result.setConnectionTimeout(tableItem.getConnectionTimeout());
            result.setMaxSearchResults(tableItem.getMaxSearchResults());
            result.setLoginName(tableItem.getLoginName());
            result.setPort(tableItem.getPort());
            result.setPassword(tableItem.getPassword());
            result.setEnableAppendRoot(EnabledEnumAdapter.convertToEnabledEnum(tableItem.getEnableAppendRoot()));
            result.setEnableReferral(EnabledEnumAdapter.convertToEnabledEnum(tableItem.getEnableReferral()));
            result.setEnableTLS(EnabledEnumAdapter.convertToEnabledEnum(tableItem.getEnableTLS()));
            // Throws for an unmapped device constant, so one bad enum fails the whole item rather
            // than producing a partial row.
            result.setAuthenticationType(convertToXoaAuthenticationType(tableItem.getAuthenticationType()));
            result.setSearchType(convertToXoaSearchType(tableItem.getSearchType()));
            return result;
        }
        // Anything other than a sopapi LdapServer, including null, is rejected.
        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                "Unknown value classes");
    }

    /**
     * Mirror of getUntithruPropertyTableItem: builds a new device row from a model row, converting
     * the flags with EnabledEnumAdapter.convertToEnabled and the enums with the convertToSopApi
     * methods.
     */
    @Override
    protected com.samsung.dpd.sopapi.attributes.LdapServer getSopApiPropertyTableItem(Object tableItemObject)
            throws DeviceManagementException {
        if (tableItemObject instanceof LdapServer) {
            LdapServer tableItem = (LdapServer) tableItemObject;
            com.samsung.dpd.sopapi.attributes.LdapServer result = new com.samsung.dpd.sopapi.attributes.LdapServer();
            result.setUri(tableItem.getUri());
            result.setRootDirectory(tableItem.getRootDirectory());
            result.setCustomString(tableItem.getCustomString());
            result.setConnectionTimeout(tableItem.getConnectionTimeout());
            result.setMaxSearchResults(tableItem.getMaxSearchResults());
            result.setLoginName(tableItem.getLoginName());
            result.setPort(tableItem.getPort());
            result.setPassword(tableItem.getPassword());
            result.setEnableAppendRoot(EnabledEnumAdapter.convertToEnabled(tableItem.getEnableAppendRoot()));
            result.setEnableReferral(EnabledEnumAdapter.convertToEnabled(tableItem.getEnableReferral()));
            result.setEnableTLS(EnabledEnumAdapter.convertToEnabled(tableItem.getEnableTLS()));
            result.setAuthenticationType(convertToSopApiAuthenticationType(tableItem.getAuthenticationType()));
            // An unmapped model search type throws here after the earlier fields were set, so the
            // partly filled result is never returned.
            result.setSearchType(convertToSopApiSearchType(tableItem.getSearchType()));
            return result;
        }
        // Anything other than a model LdapServer, including null, is rejected.
        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                "Unknown value classes");
    }
}
