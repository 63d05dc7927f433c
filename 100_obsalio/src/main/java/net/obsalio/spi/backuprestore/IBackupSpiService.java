package net.obsalio.spi.backuprestore;

import net.obsalio.backuprestore.BackupException;
import net.obsalio.backuprestore.IBackupService;

/**
 * This class defines service interface specific for backups providers
 * 
 */
public interface IBackupSpiService extends IBackupService {

    /**
     * Call to initiate backup operation on provider side
     * 
     * @param password
     *            password protection of export
     * @return backup settings for printing application to save files
     * @throws BackupException
     */
    public IBackupSpiSettings next(String password) throws BackupException;

}
