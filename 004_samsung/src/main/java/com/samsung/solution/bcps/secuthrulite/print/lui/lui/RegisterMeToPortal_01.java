/*
 * Adds the LUI_01 extras to the launcher button: a property map whose only key is "theme", taken
 * from ScreenPropertyWrapper.getUITheme(). It declares its own static name and status fields,
 * which hide the parent's fields of the same names. Every setter and getter is overridden so that
 * it works on the fields of this class only. The name shown on the button is worked out again on
 * each getName call instead of being read from the stored field.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.lui;

import java.util.HashMap;
import java.util.Map;

import net.obsalio.ui.local.plugin.LUIStatusType;
import net.obsalio.ui.local.plugin.LUI_01;

public class RegisterMeToPortal_01 extends RegisterMeToPortal implements LUI_01 {

    /**
     * These hide RegisterMeToPortal's statics, so calls on an instance of this class never change
     * the parent's fields, and the reverse holds too.
     */
    private static String luiName = "";
    private static LUIStatusType status = LUIStatusType.ENABLED;

    @Override
    public Map<String, String> getProperties() {
        // A new map is built on each call, so the theme always reflects the latest
        // ScreenPropertyWrapper value.
        Map<String, String> props = new HashMap<String, String>();
        props.put("theme", ScreenPropertyWrapper.getUITheme());
        return props;
    }

    @Override
    public String getProperty(String key) {
        // The key is matched without regard to case, so "Theme" and "THEME" also match; any other
        // key gives null.
        if ("theme".equalsIgnoreCase(key)) return ScreenPropertyWrapper.getUITheme();

        return null;
    }

    @Override
    public void setName(String luiName) {
        RegisterMeToPortal_01.luiName = luiName;
    }

    @Override
    public void setStatus(boolean luiStatus) {
        if (luiStatus) {
            status = LUIStatusType.ENABLED;
        } else {
            status = LUIStatusType.HIDDEN;
        }
    }

    @Override
    public void setLUIStatusType(LUIStatusType status) {
        RegisterMeToPortal_01.status = status;
    }

    @Override
    public LUIStatusType getStatus() {
        return status;
    }

    @Override
    public String getName() {
      // Asks the wrapper on each call. The wrapper uses the device's custom display name when it
      // is non-empty, and the localized default otherwise, so the value set through setName is not
      // what is returned.
      return ScreenPropertyWrapper.checkLuiDisplayName();
    }

    @Override
    public String getUrl() {
        return "/securerelease/jobMainController.xoa";
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String getDisabledImage() {
        return "/securerelease/WebContent/images/" + ScreenPropertyWrapper.getUIType() + "/Cos_Secu_dis.gif";
    }

    @Override
    public String getNormalImage() {
        return "/securerelease/WebContent/images/" + ScreenPropertyWrapper.getUIType() + "/Cos_Secu_nor.gif";
    }

    @Override
    public String getPressedImage() {
        return "/securerelease/WebContent/images/" + ScreenPropertyWrapper.getUIType() + "/Cos_Secu_press.gif";
    }
}
