// Printer-platform stand-in (not product code): the device web server's Remote UI portal, the menu of
// the device's web pages. It keeps the menu items the apps insert, the menus they hide and show, and
// the login and logout pages; the stand-in draws no menu.
package printerstandin;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.ui.remote.portal.RemoteUIPortal;
import net.obsalio.ui.remote.view.RemoteUIViewItem;

final class StandInRemoteUIPortal implements RemoteUIPortal {

    private final Map<String, RemoteUIViewItem> menus = new ConcurrentHashMap<String, RemoteUIViewItem>();
    private final Set<String> hidden = ConcurrentHashMap.newKeySet();
    private volatile String loginPage;
    private volatile String logoutPage;

    public void insertMenu(RemoteUIViewItem view) {
        menus.put(view.getPidPath() + "." + view.getId(), view);
    }

    public void deleteMenu(RemoteUIViewItem view) {
        menus.remove(view.getPidPath() + "." + view.getId());
    }

    public String getLoginPage() {
        return loginPage;
    }

    public void setLoginPage(String loginPage) {
        this.loginPage = loginPage;
    }

    public String getLogoutPage() {
        return logoutPage;
    }

    public void setLogoutPage(String logoutPage) {
        this.logoutPage = logoutPage;
    }

    public void showMenu(String path) {
        hidden.remove(path);
    }

    public void hideMenu(String path) {
        hidden.add(path);
    }
}
