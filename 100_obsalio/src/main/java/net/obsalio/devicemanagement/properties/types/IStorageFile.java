/*
 * Describes one file held on device storage: an index and id, a name, a size, a font or form type,
 * the outcome of its download and how long it persists.
 */
package net.obsalio.devicemanagement.properties.types;

public interface IStorageFile {
    public enum TypeEnum {
        PsFont, PsForm, PclFont, PclMacro, Unknown
    }

    public enum DownloadingResultEnum {
        Completed, Processing, InvalidFile, StorageFull, ReadOnly, Down, Unknown
    }

    public enum PersistenceEnum {
        Other, Unknown, Volatile, NonVolatile, Permanent
    }

    Integer getIndex();

    String getName();

    Integer getSize();

    TypeEnum getType();

    DownloadingResultEnum getDownloadingResult();

    PersistenceEnum getPersistence();

    Integer getId();
}
