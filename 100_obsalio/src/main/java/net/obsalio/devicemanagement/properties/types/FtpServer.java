/*
 * Adds FTP upload details to the shared server settings: an alias, an anonymous-login flag, a
 * timeout, a target directory and file name, and a rule for when the target file already exists.
 * All values arrive through one positional constructor and are read back only through getters.
 */
package net.obsalio.devicemanagement.properties.types;

public class FtpServer extends AbstractServerSettings {
    private static final long serialVersionUID = -1601008172324218902L;

    public static enum FileExistModeEnum {
        Overwrite, Cancel, Rename
    }

    private String alias;
    private EnabledEnum enableAnonymous;
    private Integer connectionTimeout;
    private String fileDirectory;
    private String fileName;
    private FileExistModeEnum fileExistMode;

    /**
     * The arguments are positional and several share a type, such as six Strings and three
     * Integers, so swapping two of them still compiles. The first five go straight to the
     * superclass.
     */
    public FtpServer(Integer index, String uri, Integer port, String loginName, String loginPassword,
            String alias, EnabledEnum enabledAnonymous, Integer connectionTimeout, String fileDirectory,
            String fileName, FileExistModeEnum fileExistMode) {
        super(index, uri, port, loginName, loginPassword);

        this.alias = alias;
        this.enableAnonymous = enabledAnonymous;
        this.connectionTimeout = connectionTimeout;
        this.fileDirectory = fileDirectory;
        this.fileName = fileName;
        this.fileExistMode = fileExistMode;
    }

    public String getAlias() {
        return alias;
    }

    public EnabledEnum getEnableAnonymous() {
        return enableAnonymous;
    }

    public Integer getConnectionTimeout() {
        return connectionTimeout;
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
}
