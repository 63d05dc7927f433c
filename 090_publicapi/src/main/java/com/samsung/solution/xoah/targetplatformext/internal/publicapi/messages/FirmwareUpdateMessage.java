package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Firmware update request for a device reached over SNMP. The repository name, file name and
 * version describe the file in the central repository.
 */
public class FirmwareUpdateMessage extends AbstractSnmpDeviceIntendedMessage
        implements ICentralRepositoryFileInfo {

	private String repositoryName;

	private String fileName;

	private String fileVersion;

	/**
	 * Set the repository name that should be used for downloading the file
	 * to be installed.
	 * 
	 * @param repositoryName
	 *      The name of the repository.
	 */
	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	/**
	 * Get the repository name that should be used for downloading the file to
	 * be installed.
	 * 
	 * @return The name of the repository.
	 */
	public String getRepositoryName() {
		return repositoryName;
	}

	/**
	 * Set the name of the file to be uploaded/installed.
	 * 
	 * @param fileName
	 *      The name of the file.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Get the name of the file to be uploaded/installed.
	 * 
	 * @return The name of the file.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Set the version of the file to be uploaded/installed.
	 * 
	 * @param fileVersion
	 *      The version of the file as a String.
	 */
	public void setFileVersion(String fileVersion) {
		this.fileVersion = fileVersion;
	}

	/**
	 * Get the version of the file to be uploaded/installed.
	 * 
	 * @return The version of the file.
	 */
	public String getFileVersion() {
		return fileVersion;
	}
}
