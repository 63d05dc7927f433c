/*
 * Represents one file held in storage as an IStorageFile bean that also carries two links beyond
 * the copied data: a StorableDevice and a Long resource id. The copy constructor takes the seven
 * interface values from element and attaches the given device. resourceId is set only through its
 * setter and stays null until then. The class is marked Serializable, so default serialization
 * writes every non-transient field, including device.
 */
package com.samsung.solution.app.devicemgt.central.localapi.tables;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;

import java.io.Serializable;

import net.obsalio.devicemanagement.properties.types.IStorageFile;

public class StorageFile implements IStorageFile, Serializable {

	private DownloadingResultEnum downloadingResult;
	private Integer id;
	private Integer index;
	private String name;
	private PersistenceEnum persistence;
	private Integer size; 
	private TypeEnum type;

	/**
	 * device is held by reference, so one StorableDevice can be shared by many StorageFile
	 * objects, and serializing a StorageFile also attempts to serialize that device.
	 */
	private StorableDevice device;
	private Long resourceId;

	public StorageFile() {
	}

	/**
	 * device is stored without a check and may be null. A null element throws NullPointerException
	 * at the first getter call, and resourceId is left unset.
	 */
	public StorageFile(IStorageFile element, StorableDevice device) {
		this.id = element.getId();
		this.downloadingResult = element.getDownloadingResult();
		this.index = element.getIndex();
		this.name = element.getName();
		this.persistence = element.getPersistence();
		this.size = element.getSize();
		this.type = element.getType();
		
		this.device = device;
	}

	@Override
	public DownloadingResultEnum getDownloadingResult() {
		return downloadingResult;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public Integer getIndex() {
		return index;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public PersistenceEnum getPersistence() {
		return persistence;
	}

	@Override
	public Integer getSize() {
		return size;
	}

	@Override
	public TypeEnum getType() {
		return type;
	}

	public void setDownloadingResult(DownloadingResultEnum downloadingResult) {
		this.downloadingResult = downloadingResult;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPersistence(PersistenceEnum persistence) {
		this.persistence = persistence;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public void setType(TypeEnum type) {
		this.type = type;
	}

	public void setDevice(StorableDevice device) {
		this.device = device;
	}

	public StorableDevice getDevice() {
		return device;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public Long getResourceId() {
		return resourceId;
	}
}
