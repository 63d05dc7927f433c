/*
 * Registers a local UI launcher as an OSGi LUI service and keeps its displayed name and screen
 * layout in step with the device. init loads a firmware-specific launcher subclass by reflection,
 * falling back to the base class, and registers it. It then switches every message resource
 * manager to the configured language and picks the launcher name: the custom name from the MIB, or
 * else the localized default. setScreenProperty maps the MIB model type to a UI type and theme,
 * stores them in static fields and points each controller at views under that UI type folder. init
 * needs bundleContext, configurationXOA and the MIB service injected first, and stop needs init to
 * have run.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.lui;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.samsung.solution.bcps.secuthrulite.print.lui.controller.DetailController;
import com.samsung.solution.bcps.secuthrulite.print.lui.controller.JobMainController;
import com.samsung.solution.bcps.secuthrulite.print.lui.controller.PrintJobController;
import com.samsung.solution.bcps.secuthrulite.print.lui.controller.RemoteDetailController;
import com.samsung.solution.bcps.secuthrulite.print.lui.controller.RemoteDeviceController;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import net.obsalio.ce.logging.Logging;
import net.obsalio.configuration.Configuration;
import net.obsalio.ui.local.definition.templatemanager.screenproperty.ScreenProperty;
import net.obsalio.ui.local.plugin.LUI;
import net.obsalio.ui.local.plugin.LUIStatusType;
import net.obsalio.ui.message.Message;
import net.obsalio.ui.message.ResourceManager;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.springframework.osgi.context.BundleContextAware;

public class ScreenPropertyWrapper implements BundleContextAware {

    BundleContext bundleContext;

    private ServiceRegistration serviceRegistration;

    ScreenProperty screenProperty;
    private Configuration configurationXOA;

    /**
     * Static so that checkLuiDisplayName can query the MIB, although it is set through an instance
     * setter.
     */
    private static SecuThruMIBService secuThruMIBService;

    private DetailController detailController;
    private JobMainController jobMainController;
    private PrintJobController printJobController;

    private RemoteDeviceController remoteDeviceController;
    private RemoteDetailController remoteDetailController;

    /**
     * Written only by setScreenProperty and read by the static getters and getViewType, so they
     * return null before a screen property is injected.
     */
    static String uiType;
    static String uiTheme;

    private static final long serviceWatchInteval = 5 * 1000L;
    private static final long serviceTimeout = 5000L;

    private static boolean licenseStatus = false;

    /**
     * Name currently shown on the launcher; getDisplayedLUIName compares against it and overwrites
     * it, and stop clears it.
     */
    private static String luiName = null;
    /**
     * Localized default launcher name, the fallback used when the MIB gives no custom name.
     */
    private static String initLuiName = null;

    private static RegisterMeToPortal registerMeToPortal = null;

    public void init() {
    	String luiClassName = "com.samsung.solution.bcps.secuthrulite.print.lui.lui.RegisterMeToPortal_01";
        String luiCustomName = "";

        // Use LUI_01 when the firmware provides it, otherwise fall back to plain LUI.
        try {
            // ClassNotFoundException from a firmware without the subclass lands in the Exception
            // branch, and linkage errors land in the Throwable branch; both fall back to the base
            // class, so registerMeToPortal is non-null afterwards.
            Class cls = Class.forName(luiClassName);
            registerMeToPortal = (RegisterMeToPortal) cls.newInstance();

            Logging.printv(30000, "[sere][screenWrapper][LUI_01] get LUI_01 instance.");
        } catch(Exception e) {
            registerMeToPortal = new RegisterMeToPortal();
            Logging.printv(30000, "[sere][screenWrapper][LUI] get LUI instance. FW does not support LUI_01.");

        } catch(Throwable e) {
            registerMeToPortal = new RegisterMeToPortal();
            Logging.printv(30000, "[sere][screenWrapper][LUI][throwable] get LUI instance. FW does not support LUI_01.");

        }

        // Both names start as the default message in the locale active before the language change
        // below.
        luiName = Message.getMessage("secureReleaseMessageHandler", "d_PrintingSecurity_LUI");
        initLuiName = Message.getMessage("secureReleaseMessageHandler", "d_PrintingSecurity_LUI");
        registerMeToPortal.setName(luiName);
        registerMeToPortal.setLUIStatusType(LUIStatusType.ENABLED);

        Logging.printv(30000, "[sere][screenWrapper][LUI][init] set Name as Default: %s", luiName);

        Hashtable<String, String> properties = new Hashtable<String, String>();
        properties.put("org.springframework.osgi.bean.name", "RegisterMeToPortal");
        // The registration is kept so that stop can unregister the same service.
        serviceRegistration = bundleContext.registerService(LUI.class.getName(), registerMeToPortal, properties);

/**
 * Language change
 * */
        String language = configurationXOA.getBundleConfiguration("XOA_GeneralSetupLUI").get("language");

        // A missing setting or "English" in any case becomes "en"; any other value is passed to
        // changeLocale and changeResource unchanged.
        if (language == null || language.equalsIgnoreCase("English")) {
            language = "en";
        }

        Message.changeLocale(language);

        // Each registered ResourceManager is switched, so messages from every handler follow the
        // same language as Message.
        Set<String> keySet = Message.RESOURCE_MANAGER_MAP.keySet();
        Iterator<String> it = keySet.iterator();

        ResourceManager resourceManager = null;
        while (it.hasNext()) {

            String resourceManagerId = it.next();
            resourceManager = Message.RESOURCE_MANAGER_MAP.get(resourceManagerId);
            resourceManager.changeResource(language);
        }
/*
 *           CloseTargetLUI 
 */
        setDefaultCloseTargetLUI();
        // A null or empty result means no custom name, and the localized default is used instead.
        luiCustomName=secuThruMIBService.getLocalUIDisplayName();
        // Runs after the locale change, so the default name is fetched again in the new language.
        initLuiName = Message.getMessage("secureReleaseMessageHandler", "d_PrintingSecurity_LUI");
        // For example, with a custom name "Secure Print" and a current name "Printing Security",
        // luiName becomes "Secure Print" and that is set on the launcher.
        registerMeToPortal.setName(getDisplayedLUIName(registerMeToPortal, initLuiName, luiCustomName));

	

    }
    /**
     * Reads the MIB custom name again on each call and updates luiName through
     * getDisplayedLUIName, but only returns the name and does not set it on the launcher; it
     * relies on init having set luiName and the launcher.
     */
    public static String checkLuiDisplayName() { 
    	String rtnButtonName = "";
    	String mibCustomName = ""; 
    	mibCustomName = secuThruMIBService.getLocalUIDisplayName();
        rtnButtonName = getDisplayedLUIName(registerMeToPortal, initLuiName, mibCustomName);
        return rtnButtonName;
    }

    public void stop() {
        // The launcher is hidden before the service is unregistered, and the static references are
        // then cleared.
        registerMeToPortal.setLUIStatusType(LUIStatusType.HIDDEN);
        serviceRegistration.unregister();
        luiName = null;
        registerMeToPortal = null;
        Logging.printv(30000, "[sere][screenWrapper][LUI]ScreenPropertyWrapper STOP..");
    }

    /**
     * Every path returns the updated luiName; the early returns differ only in logging the change.
     * A non-empty custom name wins over the default. With an empty custom name and luiName already
     * equal to the default, nothing is logged and the name is unchanged.
     */
    private static String getDisplayedLUIName(RegisterMeToPortal registerMeToPortal, String luiDefaultName, String luiCustomName) {
        if (luiCustomName != null && 0 < luiCustomName.length()) {
            if (!luiName.equals(luiCustomName)) {
                Logging.printv(30000, "[sere][screenWrapper][LUI] set Name as Custom: %s , previous Name is: %s",
                        luiCustomName, luiName);
                luiName = luiCustomName;
                return luiName;
            }
        } else {
            if (!luiName.equals(luiDefaultName)) {
                Logging.printv(30000, "[sere][screenWrapper][LUI] set Name as Default: %s , previous Name is: %s",
                        luiDefaultName, luiName);

                luiName = luiDefaultName;
                return luiName;
            }
        }
        return luiName;
    }

    public void setDefaultCloseTargetLUI() {
        String UI_TYPE = StringConstants.CURRENT_UI_TYPE;
        if (UI_TYPE.equals("UI_TYPE_1")) {
        	StringConstants.CLOSE_TARGET_URI = "/portal/portal.xoa";
        } else if (UI_TYPE.equals("UI_TYPE_2")) {
        	StringConstants.CLOSE_TARGET_URI = "/suiportal/portal.xoa";
        } else {
        	StringConstants.CLOSE_TARGET_URI = "APP://HOME";
        }
        Logging.printv(30000, "[sere][screenWrapper][init] set default CloseTargetURI: %s",
        		StringConstants.CLOSE_TARGET_URI);

        
    }

    public ScreenProperty getScreenProperty() {
        return screenProperty;
    }

    public static String getUIType() {
        return uiType;
    }
    public static String getUITheme() {
        return uiTheme;
    }

    /**
     * Only the first element of the model array is used, and a null or empty array counts as
     * "default". For example, "cosmos" gives UI_TYPE_1, "polaris" gives UI_TYPE_3, and "default"
     * or any unknown model gives UI_TYPE_2.
     */
    private String getModelUIType(){
        // Get model.
        String[] model = secuThruMIBService.getModelType();

        String modeltype = "default";
        String UI_TYPE = "UI_TYPE_2";
        if (model != null && 0 < model.length) {
            modeltype = model[0];
        }

        if ("cosmos".equals(modeltype)) {
            UI_TYPE = "UI_TYPE_1";
        } else if ("superui".equals(modeltype)) {
            UI_TYPE = "UI_TYPE_2";
        } else if ("polaris".equals(modeltype)) {
            UI_TYPE = "UI_TYPE_3";
        } else {
            UI_TYPE = "UI_TYPE_2";
        }

        Logging.printv(30000, "[sere][screenWrapper][LUI] getMIB model. set modeltype as %s.", modeltype);
        Logging.printv(30000, "[sere][screenWrapper][LUI] set MIB UI_TYPE as %s.", UI_TYPE);
        return UI_TYPE;
    }

    private String getUIThemeType(String UI_TYPE) {
        // Read the theme from ScreenProperty when it offers getProperty; otherwise derive it from UI_TYPE.
        String UI_THEME = "UI_THEME_TYPE_2";
        try {
            // A reflective check for getProperty; when it exists, the theme is whatever the screen
            // property stores under "theme", and the UI type is not used.
            ScreenProperty.class.getMethod("getProperty", String.class);
            UI_THEME= screenProperty.getProperty("theme");

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Logging.printv(30000, "[sere][exception][screenWrapper] NoSuchMethodException is occured. set UI_THEME by UI_TYPE.");

            // The fallback mirrors the UI type number, with UI_THEME_TYPE_2 for unknown types.
            if("UI_TYPE_1".equals(UI_TYPE)) {
                UI_THEME= "UI_THEME_TYPE_1";

            } else if("UI_TYPE_2".equals(UI_TYPE)) {
                UI_THEME = "UI_THEME_TYPE_2";

            } else if("UI_TYPE_3".equals(UI_TYPE)) {
                UI_THEME = "UI_THEME_TYPE_3";

            } else {
                UI_THEME = "UI_THEME_TYPE_2";
            }
        }

        Logging.printv(30000, "[sere][screenWrapper][LUI] UI_TYPE: %s, UI_THEME: %s", UI_TYPE, UI_THEME);

        return UI_THEME;
    }

    /**
     * The field must be assigned before getUIThemeType runs, because that method reads
     * screenProperty; all five controllers must already be injected.
     */
    public void setScreenProperty(ScreenProperty screenProperty) {
        this.screenProperty = screenProperty;

        String UI_TYPE = getModelUIType();
        String UI_THEME = getUIThemeType(UI_TYPE);
        // Shared through StringConstants so that setDefaultCloseTargetLUI picks the close URI for
        // this UI type.
        StringConstants.CURRENT_UI_TYPE = UI_TYPE;

        // Views sit in one folder per UI type, for example "UI_TYPE_3/jobList".
        jobMainController.setViewName(UI_TYPE + "/jobList");
        detailController.setViewName(UI_TYPE + "/jobDetail");
        printJobController.setViewName(UI_TYPE + "/jobProcessing");
        remoteDeviceController.setViewName(UI_TYPE + "/remoteJobList");
        remoteDetailController.setViewName(UI_TYPE + "/remoteJobDetail");

        uiType = UI_TYPE;
        uiTheme = UI_THEME;
        
        Logging.printv(30000, "[sere][screenWrapper][LUI] setViewName completed.");
    }


    /**
     * Maps the theme back to a view type, ignoring case: theme 1 gives UI_TYPE_1, theme 2 gives
     * UI_TYPE_2, and anything else, including null, gives UI_TYPE_3.
     */
    public static String getViewType() {
        if("UI_THEME_TYPE_1".equalsIgnoreCase(uiTheme)) {
        	return "UI_TYPE_1";
        } else if("UI_THEME_TYPE_2".equalsIgnoreCase(uiTheme)) {
        	return "UI_TYPE_2";
        }
        return "UI_TYPE_3";
    }

    public void setBundleContext(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }

    public void setConfigurationXOA(Configuration configurationXOA) {
        this.configurationXOA = configurationXOA;
    }

    /**
     * Assigns the static field, so the last injected service is the one shared by every instance
     * and by the static methods.
     */
    public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
    	ScreenPropertyWrapper.secuThruMIBService = secuThruMIBService;
    }

    public void setDetailController(DetailController detailController) {
        this.detailController = detailController;
    }

    public void setJobMainController(JobMainController jobMainController) {
        this.jobMainController = jobMainController;
    }

    public void setPrintJobController(PrintJobController printJobController) {
        this.printJobController = printJobController;
    }

    public void setRemoteDeviceController(RemoteDeviceController remoteDeviceController) {
        this.remoteDeviceController = remoteDeviceController;
    }

    public void setRemoteDetailController(RemoteDetailController remoteDetailController) {
        this.remoteDetailController = remoteDetailController;
    }

}
