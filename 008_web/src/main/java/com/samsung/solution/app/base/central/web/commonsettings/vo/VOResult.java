/*
 * Pairs a VOHeader with a data payload of any type. Both start null and are set independently.
 */
package com.samsung.solution.app.base.central.web.commonsettings.vo;



public class VOResult {
    private VOHeader header;
    private Object data;

    public VOHeader getHeader() {
        return header;
    }

    public void setHeader(VOHeader header) {
        this.header = header;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
