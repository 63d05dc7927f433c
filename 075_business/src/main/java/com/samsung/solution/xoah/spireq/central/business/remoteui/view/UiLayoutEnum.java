package com.samsung.solution.xoah.spireq.central.business.remoteui.view;

/**
 * Layouts a perspective can use.
 */
public enum UiLayoutEnum {
    Basic, Resource
}
