package net.obsalio.ext.types;

/**
 * Represents the generic connection settings interface.
 * <p>
 * 
 *
 */
public interface IConnectionSetting
{
    /**
     * Returns the device host id. The host id is the address under which the device can be found.
     * @return the host id (i.e. the ip address).
     */
    String getHostId();
}
