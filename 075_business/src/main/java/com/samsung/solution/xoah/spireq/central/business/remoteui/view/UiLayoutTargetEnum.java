package com.samsung.solution.xoah.spireq.central.business.remoteui.view;

/**
 * Panels of a layout that UI items can be placed in.
 */
public enum UiLayoutTargetEnum {
    MainPanel, ResourcePanel, SubMenuPanel
}
