/*
 * Node of the event tree from IResourceEventService.getResourceEvents: a label, an event flag, the
 * resource and foreign resource class names, extra class names, and child nodes of the same type.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import java.util.ArrayList;

import java.util.List;

public class ResourceEventDTO {
    /**
     * Primitive flag, false until setEvent is called.
     */
    private boolean event;
    private String label;
    private String resourceClassName;
    /**
     * Declared as ArrayList, so callers must pass that type; it is null until set, and the setter
     * keeps the caller's list rather than a copy.
     */
    private ArrayList<ResourceEventDTO> children;
    private String foreignResourceClassName;
    /**
     * Null until set, and stored and returned by reference in the same way as children.
     */
    private List<String> extraResourceClassNames;

    public boolean isEvent() {
        return event;
    }

    public void setEvent(boolean event) {
        this.event = event;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getResourceClassName() {
        return resourceClassName;
    }

    public void setResourceClassName(String resourceClassName) {
        this.resourceClassName = resourceClassName;
    }

    public ArrayList<ResourceEventDTO> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<ResourceEventDTO> children) {
        this.children = children;
    }

    public String getForeignResourceClassName() {
        return foreignResourceClassName;
    }

    public void setForeignResourceClassName(String foreignResourceClassName) {
        this.foreignResourceClassName = foreignResourceClassName;
    }

    public List<String> getExtraResourceClassNames() {
        return extraResourceClassNames;
    }

    public void setExtraResourceClassNames(List<String> extraResourceClassNames) {
        this.extraResourceClassNames = extraResourceClassNames;
    }
}
