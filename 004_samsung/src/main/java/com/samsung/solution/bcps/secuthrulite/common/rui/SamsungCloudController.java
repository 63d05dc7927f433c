/*
 * Serves the remote UI page that switches a cloud sign-in mode on or off and keeps the current AA
 * provider and the portal menus in step with the flag stored through SecuThruMIBService. The
 * request handler reads the form's submit type and then does one of three things: store a new
 * flag, send a power-off event and start the reset script, or just read the flag. It then picks
 * the provider and menu set and returns the values for the view. Collaborators arrive through
 * setters, and setBundleContext needs aaManager and secuThruMIBService already set.
 * setBundleContext and setMenuList both run the menu logic, so whichever call comes last applies
 * it.
 */
package com.samsung.solution.bcps.secuthrulite.common.rui;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBKey;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.rui.util.SecuThruControllerUtil;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.aa.AaManager;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.eventmanager.EventManager;
import net.obsalio.ui.remote.portal.RemoteUIPortal;

import org.osgi.framework.BundleContext;
import org.springframework.osgi.context.BundleContextAware;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class SamsungCloudController implements BundleContextAware {

	private AaManager aaManager;
	private EventManager eventManager;
	private RemoteUIPortal menuList;
	private SecuThruMIBService secuThruMIBService;
	private BundleContext bundleContext;
	/**
	 * Portal menu id for this page, shown or hidden by setMenuList depending on the app id and
	 * whether the provider bundle is installed.
	 */
	public static final String ThisMenuPid = "MENU.XOA.SecuThruLite.SamsungCloud";

	/**
	 * An f_submit_type of "apply" stores the form flag and "restart" takes the power-off path; any
	 * other value, or none, only reads the flag. In every case the provider and menus are set
	 * again from the resulting flag, so a plain page load also brings them back in line with the
	 * stored setting.
	 */
	@RequestMapping(value = "/SamsungCloud.sws")
	public ModelAndView SamsungCloud(HttpServletRequest request, HttpServletResponse response) throws Exception {

		// A null result means access is allowed. A deny view named "/accessDenineMenu" is let
		// through so the page still renders, while any other deny view is returned at once.
		ModelAndView denyView = SecuThruControllerUtil.checkAuthority(this.secuThruMIBService, this.aaManager);
		Logging.printv(30000, "[SamsungCloud][ERROR@@] requestUrl: " + request.getParameter("f_requestUrl"), new Object[0]);
		if (denyView != null) {
			if (!denyView.getViewName().equals("/accessDenineMenu")) {
				Logging.printv(40000, "[SamsungCloud][ERROR@@] viewName: " + denyView, new Object[0]);
				return denyView;
			}
		}

		HashMap<String, Object> returnMap = new HashMap<String, Object>();
		boolean SamsungCloud = false;
		String requestUrl = "";
		String restart_mode = "";
		String errorMsg = "";
		String currentProviderName = "";

		// The provider name is only used for logging, so a missing provider leaves it empty and
		// the request goes on.
		if (this.aaManager.getCurrentAaProvider() == null) {
			Logging.printv(40000, "[SamsungCloud][ERROR@@] aaManager.getCurrentAaProvider() is null -> currentProviderName not set", new Object[0]);
		} else {
			currentProviderName = this.aaManager.getCurrentAaProvider().getName();
			Logging.printv(30000, "[SamsungCloud] currentProviderName : " + currentProviderName, new Object[0]);
		}

		// apply button
		if (request.getParameter("f_submit_type") != null && request.getParameter("f_submit_type").equals("apply")) {
			String SamsungCloudStr = request.getParameter("f_SamsungCloud");
			restart_mode = request.getParameter("f_restart_mode");
			// Any value other than "true" in any letter case, including a missing parameter,
			// stores false.
			if ("true".equalsIgnoreCase(SamsungCloudStr)) {
				SamsungCloud = true;
			}
			Logging.printv(30000, "[SamsungCloud][apply] SamsungCloud        : " + SamsungCloud, new Object[0]);
			Logging.printv(30000, "[SamsungCloud][apply] restart_mode        : " + restart_mode, new Object[0]);

			// Set before the write, so only a thrown exception reports failure. The form flag
			// still drives the provider switch below even when the write failed.
			errorMsg = "success";
			try {
				this.secuThruMIBService.setSecuThruSamsungCloud(SamsungCloud);
			} catch (Exception exception) {
				Logging.printv(10000, "%s", new Object[] { "Exception==" + exception.getMessage() });
				errorMsg = "failure";
			}
		}

		// restart button
		else if (request.getParameter("f_submit_type") != null && request.getParameter("f_submit_type").equals("restart")) {
			Logging.printv(20000, "%s", new Object[] { "System is rebooted through RUI" });

			errorMsg = "success";
			try {
				// The event is sent before the script starts. Runtime.exec does not wait for the
				// script, so "success" only means it was launched.
				this.eventManager.getEventProcessor().processEvent("status_bundle", "callPowerOff", "obj");
				final Runtime runtime = Runtime.getRuntime();
				runtime.exec("/etc/everest/config/system/reset/reset.sh");
			} catch (java.lang.Exception exception) {
				Logging.printv(10000, "%s", new Object[] { "Exception==" + exception.getMessage() });
				errorMsg = "failure";
			}
			// The flag is read back from the service so the choice below uses the stored setting.
			SamsungCloud = this.secuThruMIBService.getSecuThruSamsungCloud();
		}

		// get
		else {
			SamsungCloud = this.secuThruMIBService.getSecuThruSamsungCloud();
		}

		// For example, apply with a flag value of TRUE gives true, selects the cloud provider and
		// hides menus. A plain load with a stored false selects "Pre-Installed" and shows the menu
		// list.
		if (SamsungCloud) {
			this.aaManager.setCurrentAaProvider("SamsungCloudAaProvider");
			SecuThruControllerUtil.hideMenuListForSamsungCloud(this.menuList);
		} else {
			this.aaManager.setCurrentAaProvider("Pre-Installed");
			SecuThruControllerUtil.showMenuList(this.menuList);
		}

		requestUrl = request.getParameter("f_requestUrl");

		String[] model = this.secuThruMIBService.getModelType();
		String modelType = "default";

		// A null or empty array falls back to "default", and only the first entry is used.
		if (model != null && model.length > 0) {
			modelType = model[0];
		}

		// All values reach the view as strings. requestUrl can be null when the parameter is
		// absent, and restart_mode stays empty unless apply was sent.
		returnMap.put("SamsungCloud", SamsungCloud + "");
		returnMap.put("requestUrl", requestUrl);
		returnMap.put("modeltype", modelType);
		returnMap.put("restart_mode", restart_mode);
		returnMap.put("errorMsg", errorMsg);

		Logging.printv(30000, "[SamsungCloud][get] SamsungCloud        : " + SamsungCloud, new Object[0]);
		Logging.printv(30000, "[SamsungCloud][get] requestUrl          : " + requestUrl, new Object[0]);
		Logging.printv(30000, "[SamsungCloud][get] errorMsg            : " + errorMsg, new Object[0]);
		Logging.printv(30000, "[SamsungCloud][get] restart_mode        : " + restart_mode, new Object[0]);
		Logging.printv(30000, "[SamsungCloud][get] modelType        : " + modelType, new Object[0]);

		return new ModelAndView("/samsungcloud/samsungcloud", "SamsungCloud", returnMap);
	}

	/**
	 * With no bundle context yet, only the app id decides this page's menu. Once the context is
	 * known, the page's menu is hidden when the provider bundle is missing, and then the stored
	 * flag decides the wider list. With the flag off, the list is shown only for app id
	 * "10000_69"; other ids leave it as it is.
	 */
	public void setMenuList(RemoteUIPortal menuList) {
		this.menuList = menuList;
		if (this.bundleContext == null) {
			if (SecuThruMIBKey.SECUTHRU_ID.getKey().equals("10000_68")) {
				menuList.hideMenu(ThisMenuPid);
				Logging.printv(30000, "[setBundleContext] hideMenu: " + ThisMenuPid + " - AppID: " + SecuThruMIBKey.SECUTHRU_ID.getKey(), new Object[0]);
			} else {
				menuList.showMenu(ThisMenuPid);
			}
			Logging.printv(30000, "[setMenuList] BundleContext is null", new Object[0]);
			return;
		}
		if (!SecuThruControllerUtil.getBundleExistYN("secuthrulite.provider.scp", this.bundleContext)) {
			Logging.printv(30000, "[setMenuList] Not exist secuthrulite.provider.scp Bundle", new Object[0]);
			menuList.hideMenu(ThisMenuPid);
		}

		if (this.secuThruMIBService.getSecuThruSamsungCloud()) {
			Logging.printv(30000, "[SamsungCloud][init@@] setMenuList hideMenu ", new Object[0]);
			SecuThruControllerUtil.hideMenuListForSamsungCloud(menuList);
		} else if (SecuThruMIBKey.SECUTHRU_ID.getKey().equals("10000_69")) {
			Logging.printv(30000, "[SamsungCloud][init@@] setMenuList showMenu ", new Object[0]);
			SecuThruControllerUtil.showMenuList(menuList);
		}
	}

	/**
	 * If the current provider is already "SamsungCloudAaProvider", the stored flag is forced to
	 * true so later reads agree; a failing write is only printed. The method ends by running
	 * setMenuList again if the menu list was set first.
	 */
	public void setBundleContext(BundleContext bc) {
		this.bundleContext = bc;

		String strCurrentAaProvider = this.aaManager.getCurrentAaProvider() == null ? null : this.aaManager.getCurrentAaProvider().getName();
		Logging.printv(30000, "[SamsungCloud][init@@] setBundleContext - ", new Object[0]);
		if ("SamsungCloudAaProvider".equals(strCurrentAaProvider)) {
			Logging.printv(30000, "[SamsungCloud][init@@] currentAaProvider: " + strCurrentAaProvider + " - setSamsungCloud - hideMenuList.", new Object[0]);
			try {
				this.secuThruMIBService.setSecuThruSamsungCloud(true);
				SecuThruControllerUtil.hideMenuListForSamsungCloud(this.menuList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (this.menuList != null)
			setMenuList(this.menuList);
	}

	/**
	 * @return the eventManager
	 */
	public EventManager getEventManager() {
		return this.eventManager;
	}

	/**
	 * @param eventManager
	 *            the eventManager to set
	 */
	public void setEventManager(EventManager eventManager) {
		this.eventManager = eventManager;
	}

	/**
	 * @return the aaManager
	 */
	public AaManager getAaManager() {
		return this.aaManager;
	}

	/**
	 * Must be set before setBundleContext, and before setMenuList once a context exists, because
	 * both call the service without a null check.
	 */
	public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
		this.secuThruMIBService = secuThruMIBService;
	}

	/**
	 * @param aaManager
	 *            the aaManager to set
	 */
	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}
}
