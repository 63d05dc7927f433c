package net.obsalio.ext.types;

/**
 * Represents the generic connection settings interface.
 * <p>
 * 
 *
 */
public interface ITcpIpConnectionSetting extends IConnectionSetting
{
    /**
     * <code>getPort</code> returns the port used to connect. 
     * @return the port.
     */
    int getPort();

    /**
     * <code>getUserName</code> returns the user name to use when connecting.
     * @return the user name used.
     */
    String getUserName();
    
    /**
     * <code>getPassword</code> returns the password to use when connecting.
     * @return the password used.
     */
    String getPassword();
    
    /**
     * <code>getProtocol</code> returns the protocol used.
     * @return the protocol used.
     */
    String getProtocol();
}
