/*
 * Holds one storage file's properties as a mutable value object that implements IStorageFile and
 * can be serialized. Values come either from the copy constructor, which reads each interface
 * getter once, or from the setters, and the getters return the stored fields unchanged. The
 * resourceId value is outside the interface and is filled only through its own setter.
 */
package com.samsung.solution.app.devicemgt.common.business.tables;

import java.io.Serializable;

import net.obsalio.devicemanagement.properties.types.IStorageFile;

/**
 *
 * Representation of IStorageFile
 *
 */
public class StorageFile implements IStorageFile, Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 3725872969848792311L;

    private IStorageFile.DownloadingResultEnum downloadingResult;
    /**
     * Boxed numeric fields stay null until set, so callers that unbox them must handle null.
     */
    private Integer id;
    private Integer index;
    private String name;
    private IStorageFile.PersistenceEnum persistence;
    private Integer size;
    private IStorageFile.TypeEnum type;
    
    /**
     * Not among the IStorageFile values, so the copy constructor leaves it null until
     * setResourceId is called.
     */
    private Long resourceId;
    
    /**
     * Default constructor.
     */
    public StorageFile() {
    }

    /**
     * Constructs instances with given values.
     * @param element the set of values used to initialize the new store
     */
    public StorageFile(IStorageFile element) {
        // The element must be non-null, or this first getter call throws a NullPointerException
        // before any field is set.
        this.id = element.getId();
        this.downloadingResult = element.getDownloadingResult();
        this.index = element.getIndex();
        this.name = element.getName();
        this.persistence = element.getPersistence();
        this.size = element.getSize();
        this.type = element.getType();
    }

    @Override
    public IStorageFile.DownloadingResultEnum getDownloadingResult() {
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
    public IStorageFile.PersistenceEnum getPersistence() {
        return persistence;
    }

    @Override
    public Integer getSize() {
        return size;
    }

    @Override
    public IStorageFile.TypeEnum getType() {
        return type;
    }

    public void setDownloadingResult(IStorageFile.DownloadingResultEnum downloadingResult) {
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

    public void setPersistence(IStorageFile.PersistenceEnum persistence) {
        this.persistence = persistence;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setType(IStorageFile.TypeEnum type) {
        this.type = type;
    }

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public Long getResourceId() {
		return resourceId;
	}
}
