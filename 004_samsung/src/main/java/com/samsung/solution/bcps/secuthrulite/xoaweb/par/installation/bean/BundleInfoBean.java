package com.samsung.solution.bcps.secuthrulite.xoaweb.par.installation.bean;

/**
 * Values put into the par files of this application: the address of this server, and the name, URL, schema and process ID written into the r-par data.
 */
public class BundleInfoBean {

    private String serverAddress;
    private String name;
    private String url;
    private String schema;
    private String processId;

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }
}
