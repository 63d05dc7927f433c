package com.samsung.dpd.syncthru.eamplugin.app.persistence;

import java.io.Serializable;

/**
 * One stored part of an application package file; the parts of a package are numbered by index
 * from 0 and joined in that order to rebuild the file.
 */
public class PackageFilePart implements Serializable {

	private static final long serialVersionUID = 1L;

	private String packageId;
	private int index;
	private byte[] data;

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
