/*
 * Carries an export request: the export type, a map of options, and the format, page size and
 * orientation as strings. This class neither checks nor defaults any of them.
 */
package com.samsung.solution.app.base.central.web.analysismgt;

import java.util.Map;
public class ExportCommand {
    private String type;
    private Map<String, Object> options;
    private String format;
    private String pageSize;
    private String orientation;

    public String getType() {
        return type;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public String getFormat() {
        return format;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The map is stored as given, without copying, so later changes the caller makes show through
     * getOptions.
     */
    public void setOptions(Map<String, Object> options) {
        this.options = options;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }
}
