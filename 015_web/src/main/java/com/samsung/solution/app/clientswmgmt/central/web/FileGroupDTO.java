/*
 * Carries one node of a file group tree. Each node has an id, a name and a description, a parent
 * link, flags for system group, children and branch, a numeric group type, nested child nodes and
 * a total count. Nodes nest through children, and parentId points back up, so a tree can be walked
 * in either direction.
 */
package com.samsung.solution.app.clientswmgmt.central.web;

import java.util.List;

/**
 * File group as shown in the group tree of the application file screen.
 */
public class FileGroupDTO {

    private long id;
    private String name;
    private String description;
    /**
     * This is a boxed Long so that a root group can have no parent (null); the primitive id, in
     * contrast, reads as 0 when it is never set.
     */
    private Long parentId;
    private boolean systemGroup;
    private int groupType;
    private boolean hasChildren;
    private boolean isBranch;
    /**
     * The list is null until set, and hasChildren is a separate flag that is not derived from it,
     * so the two disagree if only one of them is set.
     */
    private List<FileGroupDTO> children;
    /**
     * The caller sets this plain int; nothing here computes it from children.
     */
    private int totalCount;

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getParentId() {
        return this.parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public boolean isSystemGroup() {
        return this.systemGroup;
    }

    public void setSystemGroup(boolean systemGroup) {
        this.systemGroup = systemGroup;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * Because the getters are named getHasChildren and getIsBranch rather than is..., bean
     * introspection reports the properties as hasChildren and isBranch.
     */
    public boolean getHasChildren() {
        return this.hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public boolean getIsBranch() {
        return this.isBranch;
    }

    public void setIsBranch(boolean isBranch) {
        this.isBranch = isBranch;
    }

    public List<FileGroupDTO> getChildren() {
        return this.children;
    }

    public void setChildren(List<FileGroupDTO> children) {
        this.children = children;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
