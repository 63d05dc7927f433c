package net.obsalio.fileconnector;

import java.util.Date;

/**
 * Class representing a file in list() performed in a FileManager
 * instance.
 * 
 *
 */

public class FileRecord {
    private String fileName;

    private long size;

    /**
     * Milliseconds since the epoch; 0 stands for both "unknown" and the epoch itself.
     */
    private long creationTime; // msec
    
    private boolean isFolder;

    /**
     * Constructor.
     * 
     */
    public FileRecord() {
	// Every field gets a normalized default: an empty name, size 0, time 0 and isFolder false.
	this(null, 0, null, null);
    }

    /**
     * Creates and initializes this object using the specified file name.
     * 
     * @param fileName
     *            The file name.
     */
    public FileRecord(String fileName) {
	this(fileName, 0, null, null);
    }

    /**
     * Creates and initializes this object using the specified parameters. The
     * specified parameter can be null.
     * 
     * @param fileName
     *            the file name.
     * @param size
     *            the file size (units of bytes).
     * @param creationTime
     *            the time the file was created.
     * @param isFolder
     *            true, if the file is a folder.
     */
    public FileRecord(String fileName, long size, Date creationTime,
	    Boolean isFolder) {
	// A null Boolean is treated as false, so isFolder is never null.
	this(fileName, size, creationTime, 
		(isFolder == null) ? false : isFolder.booleanValue());
    }
    
    /**
     * Creates and initializes this object using the specified parameters. The
     * specified parameter can be null.
     * 
     * @param fileName
     *            the file name.
     * @param size
     *            the file size (units of bytes).
     * @param creationTime
     *            the time the file was created.
     * @param isFolder
     *            true, if the file is a folder.
     */
    public FileRecord(String fileName, long size, Date creationTime,
	    boolean isFolder) {
	// Goes through the setters so the null and negative checks also apply during construction.
	setFileName(fileName);
	setSize(size);
	setCreationTime(creationTime);
	setIsFolder(isFolder);
    }
    
    /**
     * Returns the file name.
     * 
     * @return the file name.
     */
    public String getFileName() {
	return this.fileName;
    }

    /**
     * Sets the file name.
     * 
     * @param fileName
     *            The file name.
     */
    public void setFileName(String fileName) {
	if (fileName == null) {
	    // Null becomes "", so getFileName never returns null.
	    this.fileName = "";
	} else {
	    this.fileName = fileName;
	}
    }

    /**
     * Returns the file size.
     * 
     * @return tile size (units of byte).
     */
    public long getSize() {
	return this.size;
    }

    /**
     * Set the file size.
     * 
     * @param size
     *            the file size (units of bytes, &gt;= 0).
     */
    public void setSize(long size) {
	if (size < 0) {
	    // A negative size is clamped to 0, so -5 is stored as 0.
	    this.size = 0;
	} else {
	    this.size = size;
	}
    }

    /**
     * Returns the time that the file was created.
     * 
     * @return the time that this file was created.
     */
    public Date getCreationTime() {
	// Returns a new Date each time, so a caller changing it cannot alter this record. When no time
	// was set, the result is the epoch, not null.
	return new Date(this.creationTime);
    }

    /**
     * Set the date on which the file was created.
     * 
     * @param creationTime
     *            Date on which the file was created.
     */
    public void setCreationTime(Date creationTime) {
	if (creationTime == null) {
	    // Null is stored as 0, the same value that setDefaultDate sets.
	    this.creationTime = 0;
	} else {
	    this.creationTime = creationTime.getTime();
	}
    }
    
    
    
    /**
     * Boxes the primitive field, so the result is never null; isFolder() returns the same value.
     */
    @Deprecated
    public Boolean getIsFolder() {
	return this.isFolder;
    }
    
    /** 
     * 
     * @return <code>true</code> if and only if target file
     * is a folder.
     * 
     */
    public boolean isFolder(){
    	return this.isFolder;
    }

    /**
     * Determine whether the file is a folder or not.
     * 
     * @param isFolder
     *            true, if the file is a folder.
     */
    public void setIsFolder(Boolean isFolder) {
	// Null means not a folder.
	setIsFolder((isFolder == null) ? false : isFolder.booleanValue());
    }
    
    /**
     * Determine whether the file is a folder or not.
     * 
     * @param isFolder
     *            true, if the file is a folder.
     */
    public void setIsFolder(boolean isFolder) {
    	this.isFolder = isFolder;
        }

    /**
     * Set the creation date to the default value, which is that in milliseconds 
     * since the Unix epoch (midnight on Jan 1, 1970 UTC), ie 0.
     */
    public void setDefaultDate() {
	this.creationTime = 0;
    }
}
