/*
 * Declares a manager over backup services that builds tasks to back up to, or restore from, a URI.
 * Each kind comes either as a scheduled task, described by IScheduledTaskInfo, or as an ITask, and
 * scheduled tasks can later be updated. Backup methods report failure through BackupException and
 * restore methods through RestoreException, whose codes include an invalid-URI case.
 */
package net.obsalio.backuprestore;

import java.net.URI;
import java.util.Collection;

import net.obsalio.ext.types.IManagerServiceType;
import net.obsalio.scheduler.IScheduledTaskInfo;
import net.obsalio.scheduler.ITask;

/**
 * This interface provides Backup/Restore manager service methods defined in {@link IBackupRestoreManagerService}
 *
 */
public interface IBackupRestoreManagerService extends IManagerServiceType<IBackupService>
{
    public IScheduledTaskInfo createScheduleBackupTask(String taskName, Collection<IBackupService> backupServices, URI uri) throws BackupException;

    public ITask createBackupTask(String taskName, Collection<IBackupService> backups, URI uri) throws BackupException;

    public IScheduledTaskInfo createScheduleRestoreTask(String taskName, Collection<IRestoreService> restoreServices, URI uri) throws RestoreException;

    public ITask createRestoreTask(String taskName, Collection<IRestoreService> restoreServices, URI uri) throws RestoreException;

    /**
     * Takes the existing scheduled task along with the replacement name, service collection and
     * URI, and returns the resulting scheduled-task info.
     */
    public IScheduledTaskInfo updateScheduleBackupTask(IScheduledTaskInfo scheduledTask, String taskName, Collection<IBackupService> backupServices, URI uri) throws BackupException;

    public IScheduledTaskInfo updateScheduleRestoreTask(IScheduledTaskInfo scheduledTask, String taskName, Collection<IRestoreService> restoreServices, URI uri) throws RestoreException;

}
