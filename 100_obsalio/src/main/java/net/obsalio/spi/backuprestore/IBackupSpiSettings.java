package net.obsalio.spi.backuprestore;

import java.net.URI;
import java.util.List;

import org.osgi.framework.Version;

/**
 * Specific backup settings used internally in SPI environment
 * 
 */
public interface IBackupSpiSettings {

    /**
     * @return indicates is backup should be incremental
     */
    boolean isIncremental();

    /**
     * @return list of url where to store backup files
     */
    List<URI> getUriList();

    /**
     * @return version of backup files
     */
    Version getVersion();

    /**
     * @return Service provider id of the restore service of this BackupProvider
     */
    String getRestoreServiceProviderId();

    /**
     * @return Service id of the restore service of this BackupProvider
     */
    String getRestoreServiceId();

}
