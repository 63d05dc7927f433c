/*
 * Converts SNMP v3 credentials between the configuration's SnmpV3Credential and the Snmp3 host
 * value. Reading builds a new SnmpV3Credential from the Snmp3 fields, with fixed values for
 * context name, privacy protocol and security mode. Writing goes through
 * fillHostObjectWithNewSopApiValue, which mutates the given Snmp3 object in place and returns it.
 * getSopApiPropertyValue takes no part in this and returns null. Both directions throw
 * DeviceManagementException with UnsupportedProperty when given a value of the wrong type.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Snmp3;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.properties.types.SnmpV3Credential;
import net.obsalio.ext.types.IConnectionSetting;

/**
 * SNMP v3 credentials.
 */
public class SnmpV3CredentialsAdapter extends SimpleSopapiAdapter<SnmpV3Credential, Snmp3> {

    public SnmpV3CredentialsAdapter() {
        super(IDeviceConfigurationParameters.SnmpV3Credentials, "snmp3");
    }

    /**
     * Get HostProperty value from host object.
     *
     * @throws net.obsalio.devicemanagement.DeviceManagementException
     */
    @Override
    protected SnmpV3Credential getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        // Any other type, null included, throws. A missing value therefore surfaces as an
        // exception, not as a null credential.
        if (sopapiValue instanceof Snmp3) {
            Snmp3 snmp3SopapiValue = (Snmp3) sopapiValue;
            String contextName = null;
            SnmpV3Credential.SnmpV3AuthProtocolEnum authenticationProtocol = null;
            // Only MD5 and SHA map across. A null algorithm or any other constant leaves the
            // protocol null.
            if (snmp3SopapiValue.getAuthAlgorithm() != null) {
                switch (snmp3SopapiValue.getAuthAlgorithm()) {
                    case MD5: authenticationProtocol = SnmpV3Credential.SnmpV3AuthProtocolEnum.MD5 ; break;
                    case SHA: authenticationProtocol = SnmpV3Credential.SnmpV3AuthProtocolEnum.SHA; break;
                    default: break;
                }
            }
            // the privacy protocol is always reported as DES
            SnmpV3Credential.SnmpV3PrivacyProtocolEnum privacyProtocol = SnmpV3Credential.SnmpV3PrivacyProtocolEnum.DES;

            // The security mode is always AUTH_PRIV, whatever the Snmp3 value holds. Together with
            // the fixed DES, a credential read here never shows any other mode or privacy
            // protocol.
            SnmpV3Credential.SnmpV3SecurityModeEnum securityMode = SnmpV3Credential.SnmpV3SecurityModeEnum.AUTH_PRIV;
            String userName = snmp3SopapiValue.getUserName();
            // The Snmp3 password becomes the authentication password. The privacy password is
            // copied separately.
            String authenticationPassword = snmp3SopapiValue.getPassword();
            String privacyPassword = snmp3SopapiValue.getPrivacyPassword();

            return new SnmpV3Credential(contextName, authenticationProtocol, privacyProtocol, securityMode, userName, authenticationPassword, privacyPassword);
        } else {
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The host value isn't Snmp3");
        }
    }

    /**
     * Fill HostObject instance with the value parsed from the unithruValue.
     *
     * @throws DeviceManagementException
     */
    @Override
    public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject, Object unithruValue) throws DeviceManagementException {
        // The host object is checked before the new value. When both are wrong, the message names
        // the host.
        if (hostObject instanceof Snmp3) {
            if (unithruValue instanceof SnmpV3Credential) {
                Snmp3 snmp3HostObject = (Snmp3) hostObject;
                SnmpV3Credential snmpV3UnithruValue = (SnmpV3Credential) unithruValue;

                // A null protocol, or one other than MD5 or SHA, leaves the host's existing
                // algorithm unchanged.
                if (snmpV3UnithruValue.getAuthenticationProtocol() != null) {
                    switch (snmpV3UnithruValue.getAuthenticationProtocol()) {
                        case MD5: snmp3HostObject.setAuthAlgorithm(Snmp3.AuthAlgorithm.MD5); break;
                        case SHA: snmp3HostObject.setAuthAlgorithm(Snmp3.AuthAlgorithm.SHA); break;
                        default: break;
                    }
                }
                // The passwords and user name are copied even when null, overwriting what the host
                // held. The credential's privacy protocol, security mode and context name are
                // written nowhere.
                snmp3HostObject.setPassword(snmpV3UnithruValue.getAuthenticationPassword());
                snmp3HostObject.setPrivacyPassword(snmpV3UnithruValue.getPrivacyPassword());

                snmp3HostObject.setUserName(snmpV3UnithruValue.getUserName());
                // The same instance that was passed in is returned, now modified.
                return hostObject;
            } else {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The unithruValue value isn't SnmpV3Credential");
            }
        } else {
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The host value isn't Snmp3");
        }
    }

    /**
     * This method must not be used. Use the {@link #fillHostObjectWithNewSopApiValue(java.util.Collection, Object, Object)} method instead.
     *
     * <p><b>WARNING: </b> Don't implement this method. It is here just to fulfill contract of a super class.
     */
    @Override
    protected Snmp3 getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        return null;
    }
}
