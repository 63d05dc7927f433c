/*
 * Tree node for display. Each node holds its own fields plus a list of child nodes of the same
 * type, so a whole subtree can be built and returned as one object graph.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

import java.util.List;

/**
 * Node of the file type tree shown on the file storage screen.
 */
public class FileStorageGroup {

    private Long id;
    private String name;
    private String description;
    private String type;
    private Long parentId;
    /**
     * hasChildren and isBranch are set independently of children; nothing in this class keeps them
     * in step with the list.
     */
    private boolean hasChildren;
    private boolean isBranch;
    /**
     * A primitive int that reads 0 when unset; the class does not compute it from children.
     */
    private int totalCount;
    /**
     * Null until set; the list is stored and returned by reference, so changes to it are shared.
     */
    private List<FileStorageGroup> children;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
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

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getParentId() {
        return this.parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    /**
     * The boolean getters are named getHasChildren and getIsBranch, not is-prefixed, so bean
     * mappers expose the properties hasChildren and isBranch.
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

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<FileStorageGroup> getChildren() {
        return this.children;
    }

    public void setChildren(List<FileStorageGroup> children) {
        this.children = children;
    }

}
