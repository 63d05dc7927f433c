/*
 * Contract for the portal service: inserting and deleting menu view items, showing or hiding menus
 * by path, and holding login and logout page settings. The annotation marks it as
 * platform-provided with cardinality ONE.
 */
package net.obsalio.ui.remote.portal;

import net.obsalio.types.support.ServiceInterface;
import net.obsalio.ui.remote.view.RemoteUIViewItem;
import net.obsalio.ui.remote.view.WrongPidPathException;

@ServiceInterface(platformProvidedOnly=true, cardinality=ServiceInterface.Cardinality.ONE)
public interface RemoteUIPortal {
  /**
   * Reserved parent and item IDs that portal code can compare against.
   */
  public static final String RESERVED_PID_MENU = "MENU";
  public static final String RESERVED_PID_GNB = "GNB";
  public static final String RESERVED_ID_HOME = "HOME";
  public static final String RESERVED_ID_STATUS = "STATUS";
  


  public void insertMenu(RemoteUIViewItem  view) throws WrongPidPathException;



  public void deleteMenu(RemoteUIViewItem  view) throws WrongPidPathException;

  public String getLoginPage();

  public void setLoginPage(String loginPage);

  public String getLogoutPage();

  public void setLogoutPage(String logoutPage);
  
  public void showMenu(String path);
  
  public void hideMenu(String path);
}
