package com.samsung.solution.app.devicemgt.central.localapi.tables;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;

import net.obsalio.devicemanagement.properties.types.IStorageFile;

/**
 * Mutable holder for one stored file together with the StorableDevice it belongs to and an
 * optional resourceId. device and resourceId are not part of IStorageFile, so only the getters and
 * setters shown here expose them.
 */
public class StorageFile implements IStorageFile {
	
	/**
	 * resourceId is never set by either constructor, so it stays null until setResourceId is
	 * called.
	 */
	private Long resourceId;
	
	private StorableDevice device;
	
	private DownloadingResultEnum downloadingResult;
	
	private Integer id;
	
	private Integer index;
	
	private String name;
	
	private PersistenceEnum persistence;
	
	private Integer size;
	
	private TypeEnum type;

	public StorageFile() {
		super();
	}

	/**
	 * Copies the seven IStorageFile properties from v and keeps the given device reference as is.
	 * device may be null. resourceId is not copied and stays null. A null v throws
	 * NullPointerException.
	 */
	public StorageFile(IStorageFile v, StorableDevice device) {
		this.downloadingResult = v.getDownloadingResult();
		this.id = v.getId();
		this.index = v.getIndex();
		this.name = v.getName();
		this.persistence = v.getPersistence();
		this.size = v.getSize();
		this.type = v.getType();
		// device is assigned after the copied properties. It does not depend on them, so the order
		// has no effect on the result.
		this.device = device;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IStorageFile#getDownloadingResult()
	 */
	@Override
	public DownloadingResultEnum getDownloadingResult() {
		return downloadingResult;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IStorageFile#getId()
	 */
	@Override
	public Integer getId() {
		return id;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IStorageFile#getIndex()
	 */
	@Override
	public Integer getIndex() {
		return index;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IStorageFile#getName()
	 */
	@Override
	public String getName() {
		return name;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IStorageFile#getPersistence()
	 */
	@Override
	public PersistenceEnum getPersistence() {
		return persistence;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IStorageFile#getSize()
	 */
	@Override
	public Integer getSize() {
		return size;
	}

	/* (non-Javadoc)
	 * @see net.obsalio.devicemanagement.properties.types.IStorageFile#getType()
	 */
	@Override
	public TypeEnum getType() {
		return type;
	}

	
	/**
	 * @param downloadingResult the downloadingResult to set
	 */
	public void setDownloadingResult(DownloadingResultEnum downloadingResult) {
		this.downloadingResult = downloadingResult;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @param index the index to set
	 */
	public void setIndex(Integer index) {
		this.index = index;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param persistence the persistence to set
	 */
	public void setPersistence(PersistenceEnum persistence) {
		this.persistence = persistence;
	}

	/**
	 * @param size the size to set
	 */
	public void setSize(Integer size) {
		this.size = size;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(TypeEnum type) {
		this.type = type;
	}

	/**
	 * @param device the device to set
	 */
	public void setDevice(StorableDevice device) {
		this.device = device;
	}

	/**
	 * @return the device
	 */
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
