package com.samsung.dpd.sopapi.attributes;

/**
 * One row of the raw (port 9100 style) printing port table.
 */
public class RawPrinting {
    private Integer port;
    private Enabled enable;

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public Enabled getEnable() {
        return enable;
    }

    public void setEnable(Enabled enable) {
        this.enable = enable;
    }
}
