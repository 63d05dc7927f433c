/*
 * Holds one node of a group tree for the client: its identity, parent link, display text, a list
 * of child nodes and five device counts. fromDto builds a node from a client map but fills only
 * id, title and description. parentId, type and children stay null, the two flags stay false and
 * the counts stay 0 until setters change them. All other accessors pass values through unchanged.
 */
package com.samsung.solution.app.devicemgt.central.localapi.model;

import java.util.List;
import java.util.Map;

/**
 * A device group as the group tree shows it: title, description, type, children and the numbers
 * of its devices that are on, in error, in warning and new.
 */
public class SimpleGroup {

    private Long id;
    private Long parentId;
    private String title;
    private String description;
    private String type;
    private boolean hasChildren;
    private boolean isBranch;
    private List<SimpleGroup> children;
    private long totalCount;
    private long onCount;
    private long errorCount;
    private long warningCount;
    private long newCount;

    /**
     * A group from the map the client sends: id (a number or its text), title and description.
     */
    public static SimpleGroup fromDto(Map<String, Object> dto) {
        SimpleGroup group = new SimpleGroup();
        Object id = dto.get("id");
        // A Number id such as Integer 7 becomes 7L through longValue, and a fractional Double such
        // as 7.9 is truncated to 7.
        if (id instanceof Number) {
            group.setId(((Number) id).longValue());
        } else if (id != null) {
            // Any other non-null id is parsed from its text, so "42" becomes 42L. Text that is not
            // a whole number, such as "4.2", throws NumberFormatException. A missing or null id
            // leaves id null.
            group.setId(Long.valueOf(id.toString()));
        }
        // Both casts throw ClassCastException when the value is present but not a String. A
        // missing key gives null.
        group.setTitle((String) dto.get("title"));
        group.setDescription((String) dto.get("description"));
        return group;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Because this getter is named get rather than is, JavaBeans tools see a property named
     * hasChildren. A node made by fromDto reports false until setHasChildren is called.
     */
    public boolean getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    /**
     * The getIsBranch and setIsBranch pair gives a bean property named isBranch, with the is kept
     * in the name.
     */
    public boolean getIsBranch() {
        return isBranch;
    }

    public void setIsBranch(boolean isBranch) {
        this.isBranch = isBranch;
    }

    public List<SimpleGroup> getChildren() {
        return children;
    }

    public void setChildren(List<SimpleGroup> children) {
        this.children = children;
    }

    /**
     * getCount also reads totalCount, so serializing by getters shows count and totalCount with
     * equal values. There is no setCount, so count changes only through setTotalCount.
     */
    public long getTotalCount() {
        return totalCount;
    }

    /** Number of devices in the group, the same as the total count. */
    public long getCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public long getOnCount() {
        return onCount;
    }

    public void setOnCount(long onCount) {
        this.onCount = onCount;
    }

    public long getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(long errorCount) {
        this.errorCount = errorCount;
    }

    public long getWarningCount() {
        return warningCount;
    }

    public void setWarningCount(long warningCount) {
        this.warningCount = warningCount;
    }

    public long getNewCount() {
        return newCount;
    }

    public void setNewCount(long newCount) {
        this.newCount = newCount;
    }
}
