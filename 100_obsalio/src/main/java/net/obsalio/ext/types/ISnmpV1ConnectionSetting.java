package net.obsalio.ext.types;

/**
 * Represents the generic connection settings interface.
 * <p>
 *
 */
public interface ISnmpV1ConnectionSetting extends IConnectionSetting, ISnmpManagementAgentSetting
{
    /**
     * Get the community name for snmp read version v1.
     * @return The community name for snmp read for version 1.
     */
    String getGetCommunityName();

    /**
     * Returns the community name for snmp write for version 1.
     * @return The community name for snmp write for version 1.
     */
    String getSetCommunityName();
}
