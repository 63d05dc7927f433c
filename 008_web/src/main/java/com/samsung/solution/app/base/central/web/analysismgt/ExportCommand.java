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
}
