/*
 * Holds the attributes of one stored file in nullable boxed fields with plain getters and setters.
 * Three nested enums give the file type, the state of a download into storage and how long the
 * file persists. Nothing is validated, so every field stays null until set.
 */
package com.samsung.dpd.sopapi.storage;

/**
 * One file stored on the device file system (fonts, macros, forms), with its type and download state.
 */
public class FileInformation {

    public enum Type {
        PCL_FONT,
        PCL_MACRO,
        PS_FONT,
        PS_FORM,
        UNKNOWN
    }

    public enum DownloadingResult {
        COMPLETED,
        PROCESSING,
        DOWN,
        READ_ONLY,
        STORAGE_FULL,
        INVALID_FILE,
        UNKNOWN
    }

    public enum Persistence {
        OTHER,
        UNKNOWN,
        VOLATILE,
        NONVOLATILE,
        PERMANENT
    }

    /**
     * index and id are separate fields, and nothing in this class relates one to the other.
     */
    private Integer index;
    private Integer id;
    private String name;
    private Integer size;
    private Type type;
    private DownloadingResult downloadingResult;
    /**
     * Its UNKNOWN constant is distinct from OTHER, so the two values are not interchangeable.
     */
    private Persistence persistence;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public DownloadingResult getDownloadingResult() {
        return downloadingResult;
    }

    public void setDownloadingResult(DownloadingResult downloadingResult) {
        this.downloadingResult = downloadingResult;
    }

    public Persistence getPersistence() {
        return persistence;
    }

    public void setPersistence(Persistence persistence) {
        this.persistence = persistence;
    }
}
