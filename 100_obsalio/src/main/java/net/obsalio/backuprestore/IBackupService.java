package net.obsalio.backuprestore;

/**
 * @see IBackupRestoreServiceType
 */
public interface IBackupService extends IBackupRestoreServiceType
{}
