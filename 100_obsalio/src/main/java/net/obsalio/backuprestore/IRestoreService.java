package net.obsalio.backuprestore;

/**
 * @see IBackupRestoreServiceType
 */
public interface IRestoreService extends IBackupRestoreServiceType
{}
