package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

import org.springframework.web.multipart.MultipartFile;

/**
 * Command of a file upload form: the uploaded file, sent in the Filedata field.
 */
public class FileuploadBean {

	private MultipartFile filedata;

	public MultipartFile getFiledata() {
		return filedata;
	}

	public void setFiledata(MultipartFile filedata) {
		this.filedata = filedata;
	}
}
