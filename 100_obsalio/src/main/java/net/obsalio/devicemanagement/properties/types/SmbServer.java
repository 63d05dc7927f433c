/*
 * Describes an SMB file-share destination. The base class receives the index, URI, port and login
 * credentials, and this class adds the alias, share, anonymous access, timeout, domain and file
 * naming settings. All values are set once in the constructor and exposed through getters only.
 */
package net.obsalio.devicemanagement.properties.types;

public class SmbServer extends AbstractServerSettings {

    private static final long serialVersionUID = -1601008172324218902L;
    
    /**
     * Chooses what happens when a file with the target name already exists; in declaration order
     * Overwrite has ordinal 0.
     */
    public enum FileExistModeEnum {
        Overwrite,
        Cancel,
        Rename
    }
    
    public SmbServer(Integer index_p, String uri_p, Integer port_p, String loginName_p, String loginPassword_p, String alias_p, String shareName_p, EnabledEnum enableAnonymous_p, Integer connectionTimeout_p, String loginDomain_p, String fileDirectory_p, String fileName_p, FileExistModeEnum fileExistMode_p) {
        // The superclass constructor must run first with the shared server fields. The remaining
        // arguments are then stored unchanged and without validation.
        super(index_p, uri_p, port_p, loginName_p, loginPassword_p);
        alias = alias_p;
        shareName = shareName_p;
        enableAnonymous = enableAnonymous_p;
        connectionTimeout = connectionTimeout_p;
        loginDomain = loginDomain_p;
        fileDirectory = fileDirectory_p;
        fileName = fileName_p;
        fileExistMode = fileExistMode_p;
    }
    
    public String getAlias() {
        return alias;
    }

    public String getShareName() {
        return shareName;
    }

    public EnabledEnum getEnableAnonymous() {
        return enableAnonymous;
    }

    public Integer getConnectionTimeout() {
        return connectionTimeout;
    }

    public String getLoginDomain() {
        return loginDomain;
    }

    public String getFileDirectory() {
        return fileDirectory;
    }

    public String getFileName() {
        return fileName;
    }

    public FileExistModeEnum getFileExistMode() {
        return fileExistMode;
    }

    private String alias;
    private String shareName;
    private EnabledEnum enableAnonymous;
    /**
     * The timeout is a boxed Integer with no unit fixed here, so it can hold null.
     */
    private Integer connectionTimeout;
    private String loginDomain;
    private String fileDirectory;
    private String fileName;
    private FileExistModeEnum fileExistMode;
}
