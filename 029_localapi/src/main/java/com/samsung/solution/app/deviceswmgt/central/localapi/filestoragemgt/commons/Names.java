/*
 * Holds the string constants of the Font/Form/Macro module. They cover the repository, application
 * and task-name identifiers, the class names of the install, uninstall and download task
 * factories, and the activity event keys, where each success key has a matching failure key. The
 * constants are plain static strings with no behaviour, so any value that must match elsewhere has
 * to be edited by hand.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.commons;

public class Names {

    /**
     * Internal name of the module
     */
    public static final String REPOSITORY_TYPE = "Font/Form/Macro";
    /**
     * For each of install, uninstall and download, the provider ID and the service ID hold the
     * same fully qualified task-factory class name, so either constant yields an identical string.
     */
    public static final String INSTALL_PROFIDER_ID =
                    "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.install.task.FileStorageInstallTaskFactory";
    public static final String INSTALL_SERVICE_ID =
                    "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.install.task.FileStorageInstallTaskFactory";
    public static final String UNINSTALL_PROFIDER_ID =
                    "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.uninstall.task.FileStorageUninstallTaskFactory";
    public static final String UNINSTALL_SERVICE_ID =
                    "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.uninstall.task.FileStorageUninstallTaskFactory";

    public static final String DOWNLOAD_PROFIDER_ID =
                    "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.download.task.FileStorageDownloadTaskFactory";
    public static final String DOWNLOAD_SERVICE_ID =
                    "com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.download.task.FileStorageDownloadTaskFactory";
    /**
     * APPLICATION_ID and TASK_NAME_PREFIX are separate constants that happen to equal
     * REPOSITORY_TYPE. Changing one leaves the others untouched.
     */
    public static final String APPLICATION_ID = "Font/Form/Macro";
    public static final String TASK_NAME_PREFIX = "Font/Form/Macro";
    /**
     * Activity key events.
     */
    public static final String FILE_STORAGE_SERVER_ADDED = "file.storage.server.added";
    public static final String FILE_STORAGE_SERVER_UPDATED = "file.storage.server.updated";
    public static final String FILE_STORAGE_SERVER_DELETED = "file.storage.server.deleted";
    public static final String FILE_STORAGE_SERVER_DOWNLOAD = "file.storage.server.download";
    public static final String FILE_STORAGE_TASK = "file.storage.task";
    public static final String FILE_STORAGE_TASK_SCHEDULE = "file.storage.task.schedule";

    /**
     * Each failure key mirrors one of the six success keys above. For example,
     * file.storage.server.added pairs with file.storage.server.add.failed, and
     * file.storage.task.schedule pairs with file.storage.task.schedule.failed.
     */
    public static final String FILE_STORAGE_SERVER_ADD_FAILED = "file.storage.server.add.failed";
    public static final String FILE_STORAGE_SERVER_UPDATE_FAILED = "file.storage.server.update.failed";
    public static final String FILE_STORAGE_SERVER_DELETE_FAILED = "file.storage.server.delete.failed";
    public static final String FILE_STORAGE_SERVER_DOWNLOAD_FAILED = "file.storage.server.download.failed";
    public static final String FILE_STORAGE_TASK_FAILED = "file.storage.task.failed";
    public static final String FILE_STORAGE_TASK_SCHEDULE_FAILED = "file.storage.task.schedule.failed";
    /**
     * This is the module's display string: the REPOSITORY_TYPE value with " Management" appended,
     * kept as its own literal.
     */
    public static final String FILE_STORAGE_MANAGEMENT = "Font/Form/Macro Management";
    public static final String DEVICESWMGT_CENTRAL = "deviceswmgt.central";
    public static final String FILE_STORAGE_SERVER_INTERNAL = "file.storage.server.internal";
    public static final String FILE_STORAGE_TASK_RETRY = "file.storage.task.retry";
    public static final String FILE_STORAGE_TASK_RETRY_ERROR = "file.storage.task.retry.error";
    /**
     * An upper-case identifier distinct from the REPOSITORY_TYPE value, so the two are not
     * interchangeable.
     */
    public static final String REPOSITORY_NAME = "FILESTORAGE";

}
