/*
 * JAXB-annotated holder for one application's backup entries. The application id is written as an
 * XML attribute and each entry as a repeated backupEntry element. Equality and hash code depend
 * only on the application id, so two holders with different entry lists compare equal.
 */
package com.samsung.solution.xoah.spireq.central.business.backuprestore;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * The Class BackupEntriesXml.
 */
public class BackupEntriesXml {

    /** applicationId. */
    private String applicationId;

    /** BackupEntryList. */
    private List<BackupEntryXml> backupEntries;

    /**
     * Instantiates a new backupEntries xml.
     */
    public BackupEntriesXml() {
        // The list is created eagerly, so getBackupEntry never returns null and setBackupEntry can
        // append at once.
        backupEntries = new ArrayList<BackupEntryXml>();
    }

    /**
     * Gets the applicationId.
     *
     * @return the applicationId
     */
    @XmlAttribute(name = "applicationId")
    public String getApplicationId() {
        return applicationId;
    }

    /**
     * @param applicationId_p sets applicationId
     */
    public void setApplicationId(String applicationId_p) {
        this.applicationId = applicationId_p;
    }

    /**
     * Gets the BackupEntryxml list.
     *
     * @return the backup entry list.
     */
    @XmlElement(name = "backupEntry", namespace = "http://www.vendor.example/schema/xoa-s/backuprestore")
    public List<BackupEntryXml> getBackupEntry() {
        // The live list is returned, so callers and the XML binder add to this object's own
        // entries.
        return backupEntries;
    }

    /**
     * @param backupEntry_p adds a backup entry to the list
     */
    public void setBackupEntry(BackupEntryXml backupEntry_p) {
        // Appends instead of replacing, so calling it twice leaves two entries.
        this.backupEntries.add(backupEntry_p);
    }

    public boolean equals(Object obj) {
        boolean retVal = false;
        if (this == obj) {
            retVal = true;
        } else
        if (obj instanceof BackupEntriesXml) {
            BackupEntriesXml backupEntriesXml = (BackupEntriesXml) obj;
            if (backupEntriesXml.getApplicationId() == null ? getApplicationId() == null
                    : backupEntriesXml.getApplicationId().equals(getApplicationId())) {
                retVal = true;
            }
        }

        return retVal;
    }

    public int hashCode() {
        // Matches the null handling in equals: a null id hashes to 0, otherwise the result is 31
        // times the id's hash.
        return 31 * (getApplicationId() != null ? getApplicationId().hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" applicationId: " + getApplicationId() + "\n");
        if (getBackupEntry() != null) {
            for (BackupEntryXml backupEntryXml : getBackupEntry()) {
                sb.append(backupEntryXml + "\n");
            }
        }
        return sb.toString();
    }
}
