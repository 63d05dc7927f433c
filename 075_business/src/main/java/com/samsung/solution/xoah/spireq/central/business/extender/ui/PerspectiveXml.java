/*
 * Adds a perspective's layout and three on/off switches to the common UI entry, all bound from XML
 * by JAXB. toString adds these values to the base dump, and adds the layout's own text when a
 * layout is present.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import javax.xml.bind.annotation.XmlElement;

public class PerspectiveXml extends AbstractUiEntry {

    /**
     * Stays null when the XML has no layout element; toString checks for this.
     */
    private UiLayoutXml uiLayout;

    /**
     * True by default, so only an explicit false in the XML turns the toolbox menu off.
     */
    private boolean toolboxMenuEnabled = true;

    /**
     * Also true by default; it needs an explicit false to turn it off.
     */
    private boolean manageDomainListEnabled = true;

    /**
     * A primitive field, so it is false unless the XML sets isSortable to true.
     */
    private boolean isSortable;

    public PerspectiveXml() {
    }

    @XmlElement(name = "layout", type = UiLayoutXml.class, namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setUiLayout(UiLayoutXml uiLayout) {
        this.uiLayout = uiLayout;
    }

    public UiLayoutXml getUiLayout() {
        return uiLayout;
    }

    public boolean isToolboxMenuEnabled() {
        return toolboxMenuEnabled;
    }

    @XmlElement(name = "toolboxMenuEnabled", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setToolboxMenuEnabled(boolean toolboxMenuEnabled) {
        this.toolboxMenuEnabled = toolboxMenuEnabled;
    }

    public boolean isManageDomainListEnabled() {
        return manageDomainListEnabled;

    }

    @XmlElement(name = "manageDomainListEnabled", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setManageDomainListEnabled(boolean manageDomainListEnabled) {
        this.manageDomainListEnabled = manageDomainListEnabled;
    }

    public boolean isSortable() {
        return isSortable;
    }

    /**
     * The XML element keeps the name isSortable, while the property itself is reached through
     * setSortable and isSortable().
     */
    @XmlElement(name = "isSortable", namespace = "http://www.samsung.com/schema/xoa-s/remoteui")
    public void setSortable(boolean isSortable) {
        this.isSortable = isSortable;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(" toolboxMenuEnabled: " + isToolboxMenuEnabled());
        sb.append(" manageDomainListEnabled: " + isManageDomainListEnabled());
        sb.append(" isSortable: " + isSortable());
        // The layout is optional, so its text is added only when one was read.
        if (getUiLayout() != null) {
            sb.append(getUiLayout().toString());
        }
        return sb.toString();
    }
}
