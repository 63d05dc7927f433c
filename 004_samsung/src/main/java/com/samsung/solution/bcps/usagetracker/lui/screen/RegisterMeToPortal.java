/*
 * Supplies the usage-tracker entry for the local UI plugin interface: a message-bundle name, a
 * fixed version, always-enabled status, a target URL and three button images. Every path goes
 * through makeFullPath. The image choice depends on the theme that ScreenPropertyWrapper holds
 * statically, so that theme should be set before these getters are called.
 */
package com.samsung.solution.bcps.usagetracker.lui.screen;

import net.obsalio.ui.local.definition.templatemanager.screenproperty.ScreenProperty;
import net.obsalio.ui.local.plugin.LUI;
import net.obsalio.ui.local.plugin.LUIStatusType;
import net.obsalio.ui.message.Message;

public class RegisterMeToPortal
implements LUI
{
    /**
     * Used only by the LUI getter and setter pair. It is separate from ScreenPropertyWrapper's
     * static copy and stays null until setScreenProperty is called.
     */
    private ScreenProperty screenProperty = null;

    /**
     * Prepends the bundle root, so "/usageCount.xoa" becomes "/usagetracker.lui/usageCount.xoa".
     */
    public String makeFullPath(String url) {
        return "/usagetracker.lui" + url;
    }

    public String getDisabledImage() {
        // Only theme 3 gets the 7-inch PNG. Any other theme, including a null theme before
        // setScreenInfo runs, falls back to the GIF; the same rule holds for the normal and
        // pressed images.
        if ("UI_THEME_TYPE_3".equals(ScreenPropertyWrapper.getUITheme()))
            return makeFullPath("/WebContent/images/usage_tracker_dis_7inch.png");
        else
            return makeFullPath("/WebContent/images/usage_tracker_dis.gif");
    }

    public String getNormalImage() {
        if ("UI_THEME_TYPE_3".equals(ScreenPropertyWrapper.getUITheme()))
            return makeFullPath("/WebContent/images/usage_tracker_nor_7inch.png");
        else
            return makeFullPath("/WebContent/images/usage_tracker_nor.gif");
    }

    public String getPressedImage() {
        if ("UI_THEME_TYPE_3".equals(ScreenPropertyWrapper.getUITheme()))
            return makeFullPath("/WebContent/images/usage_tracker_press_7inch.png");
        else
            return makeFullPath("/WebContent/images/usage_tracker_press.gif");
    }

    public String getName() {
        return Message.getMessage(
            "myMessageHandler", "d_usageTracker");
    }

    public String getVersion() {
        return "1.0.0";
    }

    public String getUrl() {
        return makeFullPath("/usageCount.xoa");
    }

    public LUIStatusType getStatus() {
        // always return LUIStatusType.ENABLED
        return LUIStatusType.ENABLED;
    }

    public ScreenProperty getScreenProperty() {
        return screenProperty;
    }

    public void setScreenProperty(ScreenProperty screenProperty) {
        this.screenProperty = screenProperty;
    }
}
