/*
 * Starts the usage-tracker screen plugin inside an OSGi bundle. init sets the locale, reads the UI
 * type and theme from the screen property, then publishes an LUI service, and stop withdraws it.
 * The screen property, UI type and theme are static so that RegisterMeToPortal can read the theme
 * without a reference to this object. setScreenProperty and setBundleContext must both be called
 * before init, because setScreenInfo dereferences the screen property and registration uses the
 * bundle context.
 */
package com.samsung.solution.bcps.usagetracker.lui.screen;

import java.util.Properties;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.templatemanager.screenproperty.ScreenProperty;
import net.obsalio.ui.local.definition.templatemanager.screenproperty.UIType;
import net.obsalio.ui.local.plugin.LUI;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.springframework.osgi.context.BundleContextAware;

public class ScreenPropertyWrapper
implements BundleContextAware
{
    private BundleContext bundleContext;
    private ServiceRegistration serviceRegistration;
    static ScreenProperty screenProperty;
    static UIType uiType;
    static String uiTheme;


    /**
     * Order matters here: the theme is stored before the LUI is registered, so the published
     * object's image getters see it.
     */
    public void init() {
        Logging.printv(10000, "[UT-LUI][init] start");
        Language.setCurrentLocale();
        setScreenInfo();
        setRegisterMeToPortal();
    }

    private void setRegisterMeToPortal() {
        // Prefer RegisterMeToPortal_01 when the firmware provides it; the base LUI is registered otherwise.
        LUI registerMeToPortal = new RegisterMeToPortal();
        try
        {
           // The catch blocks leave registerMeToPortal as the base instance in three cases: the
           // class is absent, it cannot be instantiated, or the cast fails because it is not a
           // RegisterMeToPortal subclass.
           Class c = Class.forName("com.samsung.solution.bcps.usagetracker.lui.screen.RegisterMeToPortal_01");
           registerMeToPortal = (com.samsung.solution.bcps.usagetracker.lui.screen.RegisterMeToPortal) c.newInstance();
           Logging.printv(30000, "[UT-LUI][setRegisterMeToPortal] This FW supports LUI_01");
        } catch (Exception ex)
        {
            Logging.printv(40000, "[UT-LUI][setRegisterMeToPortal] This FW does not supports LUI_01");
            // The finally block still runs after this return, so registration happens on both
            // paths.
            return;
        } catch (Throwable er)
        {
            Logging.printv(40000, "[UT-LUI][setRegisterMeToPortal] This FW does not supports LUI_01");
            return;
        } finally
        {
            Properties props = new Properties();
            props.put("org.springframework.osgi.bean.name", "registerMeToPortal"); // spring bean name
            Logging.printv(30000, "[UT-LUI][setRegisterMeToPortal] registering RegisterMeToPortal");
            // stop later unregisters the registration stored here.
            serviceRegistration = bundleContext.registerService(LUI.class.getName(), registerMeToPortal, (java.util.Dictionary) props);
        }
    }

    public void stop() {
        // Unregister LUI service.
        Logging.printv(30000, "[UT-LUI][stop] Unregistering RegisterMeToPortal");
        if (serviceRegistration != null) {
            serviceRegistration.unregister();
            // Cleared so that a second call to stop does nothing.
            serviceRegistration = null;
        }
    }

    static public UIType getUIType() {
        return uiType;
    }

    static public String getUITheme() {
        return uiTheme;
    }

    static public ScreenProperty getScreenProperty() {
        return screenProperty;
    }

    public void setScreenProperty(ScreenProperty screenProperty) {
        ScreenPropertyWrapper.screenProperty = screenProperty;
    }

    private void setScreenInfo() {
        // Use reflection to support old FW.
        uiType = screenProperty.getUIType();
        try
        {
            // Throws NoSuchMethodException when this ScreenProperty class lacks
            // getProperty(String). That keeps the direct call on the next line from being reached.
            ScreenProperty.class.getMethod("getProperty", new Class[] { String.class });
            uiTheme = screenProperty.getProperty("theme");
        } catch (NoSuchMethodException e)
        {
            // Fallback theme from the UI type: UI_TYPE_1 maps to UI_THEME_TYPE_1 and every other
            // type maps to UI_THEME_TYPE_2. Theme 3, which selects the 7-inch images, can only
            // come from getProperty.
            if (uiType.equals(UIType.UI_TYPE_1))
                uiTheme = "UI_THEME_TYPE_1";
            else
                uiTheme = "UI_THEME_TYPE_2";
        }
        Logging.printv(30000, "[UT-LUI][setScreenInfo] %s, %s, %s, %s",
                uiType.toString(),
                uiTheme,
                screenProperty.getScreenWidth(),
                screenProperty.getScreenHeight());
    }

    public void setBundleContext(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }
}
