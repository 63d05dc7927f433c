package com.samsung.solution.app.base.central.web.version.entities;

public class VersionDTO {
    private String version;

    private String aboutUniThru;
    private String versionDate;
    private String copyRight;
    private String license;

    /**
     * Filled only by getDetailData, from the databaseName and installedPath keys of the version
     * file.
     */
    private String databaseName;
    private String installedPath;
    private String syncThruVersion;
    /**
     * These three come from the version manager service and stay null when getVersionData ran
     * without one.
     */
    private String platformApiVersion;
    private String platformImplementaitonVersion;
    private String coreImplementationVersion;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAboutUniThru() {
        return aboutUniThru;
    }

    public void setAboutUniThru(String aboutUniThru) {
        this.aboutUniThru = aboutUniThru;
    }

    public String getVersionDate() {
        return versionDate;
    }

    public void setVersionDate(String versionDate) {
        this.versionDate = versionDate;
    }

    public String getCopyRight() {
        return copyRight;
    }

    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getInstalledPath() {
        return installedPath;
    }

    public void setInstalledPath(String installedPath) {
        this.installedPath = installedPath;
    }

    public String getSyncThruVersion() {
        return syncThruVersion;
    }

    public void setSyncThruVersion(String syncThruVersion) {
        this.syncThruVersion = syncThruVersion;
    }

    public String getPlatformApiVersion() {
        return platformApiVersion;
    }

    public void setPlatformApiVersion(String platformApiVersion) {
        this.platformApiVersion = platformApiVersion;
    }

    public String getPlatformImplementaitonVersion() {
        return platformImplementaitonVersion;
    }

    public void setPlatformImplementaitonVersion(String platformImplementaitonVersion) {
        this.platformImplementaitonVersion = platformImplementaitonVersion;
    }

    public String getCoreImplementationVersion() {
        return coreImplementationVersion;
    }

    public void setCoreImplementationVersion(String coreImplementationVersion) {
        this.coreImplementationVersion = coreImplementationVersion;
    }
}
