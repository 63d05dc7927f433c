/*
 * Holds and reads or writes the backup archive's meta data as JAXB XML, one BackupEntriesXml per
 * application. BackupTaskImpl fills it with setBackupEntries and writes it with marshall;
 * unmarshall reads a file back.
 */
package com.samsung.solution.xoah.spireq.central.business.backuprestore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Meta data of a backup archive (backup.meta-data.xml): the backup entries of every application.
 */
@XmlRootElement(name = "backupRestore", namespace = "http://www.vendor.example/schema/xoa-s/backuprestore")
public class BackupRestoreXml {

    /**
     * Created empty in the constructor, so the getter never returns null and entries can be added
     * straight away.
     */
    private List<BackupEntriesXml> backupEntries;

    public BackupRestoreXml() {
        backupEntries = new ArrayList<BackupEntriesXml>();
    }

    @XmlElement(name = "backupEntries", namespace = "http://www.vendor.example/schema/xoa-s/backuprestore")
    public List<BackupEntriesXml> getBackupEntries() {
        return backupEntries;
    }

    /**
     * @param backupEntries_p adds the entries of one application
     */
    public void setBackupEntries(BackupEntriesXml backupEntries_p) {
        // Appends rather than replaces, so each call adds the entries of one more application.
        this.backupEntries.add(backupEntries_p);
    }

    /**
     * Reads the meta data file; returns null when it cannot be read.
     */
    public static BackupRestoreXml unmarshall(String fqPath) {
        BackupRestoreXml backupRestoreXml = null;
        try {
            // A new JAXB context is built on every call, in unmarshall and in marshall alike.
            JAXBContext context = JAXBContext.newInstance(BackupRestoreXml.class);
            backupRestoreXml = (BackupRestoreXml) context.createUnmarshaller().unmarshal(new File(fqPath));
        } catch (JAXBException e) {
            // A missing or invalid file is only printed here; callers must expect null.
            e.printStackTrace();
        }
        return backupRestoreXml;
    }

    /**
     * Writes the meta data file.
     */
    public static void marshall(String fqPath, BackupRestoreXml backupRestoreXml) throws JAXBException {
        JAXBContext context = JAXBContext.newInstance(BackupRestoreXml.class);
        Marshaller marshaller = context.createMarshaller();
        // Formatted output puts line breaks and indents into the written file.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        marshaller.marshal(backupRestoreXml, new File(fqPath));
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Prints one line per application entry, in list order.
        for (BackupEntriesXml backupEntriesXml : getBackupEntries()) {
            sb.append(backupEntriesXml + "\n");
        }
        return sb.toString();
    }
}
