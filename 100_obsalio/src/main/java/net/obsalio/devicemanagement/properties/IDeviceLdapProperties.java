/*
 * Declares typed LDAP property keys, keyed by strings prefixed "Ldap". They cover an on/off
 * switch, a clear action with its state enum, a server limit and a set of per-server Support
 * capabilities.
 */
package net.obsalio.devicemanagement.properties;

import net.obsalio.devicemanagement.properties.types.EnabledEnum;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public interface IDeviceLdapProperties
{
  public static final IProperty<EnabledEnum> Enabled = new PropertyImpl<EnabledEnum>("LdapEnabled");
  public static final IProperty<ClearPropertiesEnum> ClearProperties = new PropertyImpl<ClearPropertiesEnum>("LdapClearProperties");
  
  public static final IProperty<Integer> MaxLdapServer = new PropertyImpl<Integer>("LdapMaxLdapServer");
  /**
   * From here the key strings insert "Server" after the prefix, so UriSupport is stored under
   * "LdapServerUriSupport"; search by the key text, not the field name.
   */
  public static final IProperty<Integer> UriSupport = new PropertyImpl<Integer>("LdapServerUriSupport");
  public static final IProperty<Integer> RootDirectorySupport = new PropertyImpl<Integer>("LdapServerRootDirectorySupport");
  public static final IProperty<Integer> AuthenticationTypeSupport = new PropertyImpl<Integer>("LdapServerAuthenticationTypeSupport");
  public static final IProperty<Integer> LoginNameSupport = new PropertyImpl<Integer>("LdapServerLoginNameSupport");
  public static final IProperty<Integer> PasswordSupport = new PropertyImpl<Integer>("LdapServerPasswordSupport");
  public static final IProperty<Integer> ConnectionTimeoutSupport = new PropertyImpl<Integer>("LdapServerConnectionTimeoutSupport");
  public static final IProperty<Integer> MaxSearchResultsSupport = new PropertyImpl<Integer>("LdapServerMaxSearchResultsSupport");
  /**
   * The only Support key typed String rather than Integer.
   */
  public static final IProperty<String> SearchTypeSupport = new PropertyImpl<String>("LdapServerSearchTypeSupport"); 
  
  /**
   * Other, Unknown, NotSupported, Idle and InProgress take ordinals 0 to 4, as in the action
   * enums; the three clear choices follow at 5 to 7.
   */
  public enum ClearPropertiesEnum
  {
    Other,
    Unknown, 
    NotSupported, 
    Idle, 
    InProgress, 
    ClearGeneral, 
    ClearServers, 
    ClearAll
  }
}
