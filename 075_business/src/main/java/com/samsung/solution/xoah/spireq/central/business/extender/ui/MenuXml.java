package com.samsung.solution.xoah.spireq.central.business.extender.ui;

/**
 * A menu entry of a remote UI descriptor; it carries only the elements common to all UI entries.
 */
public class MenuXml extends AbstractUiEntry {

    public MenuXml() {
    }
}
