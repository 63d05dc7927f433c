package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import org.springframework.web.multipart.MultipartFile;

public class FileuploadBean {
		
	private MultipartFile Filedata;

	/**
	 * @param filedata
	 *            the filedata to set
	 */
	public void setFiledata(MultipartFile filedata) {
		this.Filedata = filedata;
	}

	/**
	 * @return the filedata
	 */
	public MultipartFile getFiledata() {
		return Filedata;
	}
}
