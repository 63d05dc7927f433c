package net.obsalio.spi.backuprestore;

/**
 * Settings returned by the backup providers
 * 
 */
public interface IRestoreSpiSettings extends IBackupSpiSettings {

    /**
     * @return password
     */
    String getPassword();

}
