/*
 * Holds one SMB destination entry: server location, credentials, share and path details, timeout,
 * and what to do when the target file exists. Each field is nullable and set by its own setter,
 * with no checks between fields.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One row of the device scan-to-SMB server table.
 */
public class SmbServer {

    /**
     * Three outcomes for an existing file; the field that holds one may also be null.
     */
    public enum FileExistMode {
        CANCEL,
        OVERWRITE,
        RENAME
    }

    /**
     * index is a bare Integer with no uniqueness or range check in this class.
     */
    private Integer index;
    private String uri;
    /**
     * port is kept apart from uri, so a port written inside the URI string and this field are not
     * reconciled.
     */
    private Integer port;
    private String loginName;
    private String loginPassword;
    private String alias;
    private String shareName;
    /**
     * enableAnonymous does not clear loginName, loginPassword or loginDomain, so credentials can
     * be stored while anonymous access is set.
     */
    private Enabled enableAnonymous;
    /**
     * Timeout as an Integer whose unit this class does not fix; null, zero and negative values are
     * stored as given.
     */
    private Integer connectionTimeout;
    private String loginDomain;
    /**
     * fileDirectory and fileName are plain strings; nothing joins them or checks separators.
     */
    private String fileDirectory;
    private String fileName;
    private FileExistMode fileExistMode;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public Enabled getEnableAnonymous() {
        return enableAnonymous;
    }

    public void setEnableAnonymous(Enabled enableAnonymous) {
        this.enableAnonymous = enableAnonymous;
    }

    public Integer getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(Integer connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public String getLoginDomain() {
        return loginDomain;
    }

    public void setLoginDomain(String loginDomain) {
        this.loginDomain = loginDomain;
    }

    public String getFileDirectory() {
        return fileDirectory;
    }

    public void setFileDirectory(String fileDirectory) {
        this.fileDirectory = fileDirectory;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public FileExistMode getFileExistMode() {
        return fileExistMode;
    }

    public void setFileExistMode(FileExistMode fileExistMode) {
        this.fileExistMode = fileExistMode;
    }
}
