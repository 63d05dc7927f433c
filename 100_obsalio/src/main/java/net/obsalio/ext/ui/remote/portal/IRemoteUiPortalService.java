/*
 * Declares lookups for menus, resource-specific menus and client shared libraries, keyed by
 * extension-point strings. The two nested interfaces hold those keys, split into menu-level points
 * and resource-level points.
 */
package net.obsalio.ext.ui.remote.portal;

import java.util.List;
import java.util.Set;

import net.obsalio.ext.types.IServiceType;
import net.obsalio.ext.ui.remote.view.IClientSharedLibrary;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.ui.remote.portal.RemoteUIPortal;

/**
 * Provides access to the portal and menu tree that is served by all running
 * remote ui extensions.
 */
public interface IRemoteUiPortalService extends RemoteUIPortal, IServiceType {

	/**
	 * Interface fields are implicitly public static final, so the explicit final here adds
	 * nothing.
	 */
	interface IRemoteUiMenuExtensionPoints {
		final String MenuPid = "MENU";

		final String GlobalNavigationBar = "TOP_GNB_MENU";

		final String DashboardPid = "DASHBOARD";

		final String HelpPid = "HELP";

		final String AnalysisPid = "ANALYSIS_TYPE";

		final String ReportTypePid = "REPORT_TYPE";

		final String MobilePid = "UIEXT.MOBILE";
	}

	interface IRemoteUiResourceExtenstionPoints {
		final String Toolbox = "RESOURCE.TOOLBOX";

		final String Detail = "RESOURCE.DETAIL_MENU";

		final String Rbta = "RESOURCE.RBTA";

		/**
		 * The three Rbta sub-keys each add one dotted segment to the Rbta key.
		 */
		final String RbtaConditions = "RESOURCE.RBTA.CONDITIONS_MENU";

		final String RbtaActions = "RESOURCE.RBTA.ACTIONS_MENU";

		final String RbtaEvents = "RESOURCE.RBTA.EVENTS_MENU";

		final String PropertyListing = "RESOURCE.PROPERTY_LISTING";
	}

	IMenu getMenu(final String menuPid);

	IMenu getMenu(final IMessageCode menuMessageCode);

	/**
	 * Takes a resource class name besides the menu pid; getResourceMenus takes only the class name
	 * and returns a list.
	 */
	IMenu getResourceMenu(final String menuPid, final String resourceClassName);

	List<IMenu> getResourceMenus(final String resourceClassName);

	Set<IClientSharedLibrary> getClientSharedLibraryUrls(final String menuPid);

	/**
	 * These three overloads select by pid, by pid and user domain, or with no argument. Each
	 * returns a Set.
	 */
	Set<IClientSharedLibrary> getClientSharedLibraryUrls(final String menuPid, final String userDomain);

	Set<IClientSharedLibrary> getClientSharedLibraryUrls();

}
