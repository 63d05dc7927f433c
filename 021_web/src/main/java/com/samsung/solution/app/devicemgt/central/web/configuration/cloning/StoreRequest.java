/*
 * Carries a cloning file list request as seven plain settable values with no checks; the text
 * values stay null, and start and limit read as 0, until set.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration.cloning;

/**
 * A request of the cloning file list: the device model and file type to show, the search text,
 * and the page and sort order.
 */
public class StoreRequest {

    private String deviceModel;
    /**
     * May be null or empty, and nothing here trims it.
     */
    private String search;
    private String fileType;
    private int start;
    private int limit;
    /**
     * Both sort and dir are free text, and nothing here checks them against a fixed set of values.
     */
    private String sort;
    private String dir;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }
}
