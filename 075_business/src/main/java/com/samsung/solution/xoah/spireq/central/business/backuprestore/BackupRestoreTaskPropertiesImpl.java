/*
 * Holds what a backup or restore task needs in a form the platform can serialize: factory ids,
 * password, task type, target URI and the chosen services. The same object is handed to the task
 * factory or stored as bytes with a scheduled task. The constructor replaces each given service
 * with a ServiceTypeImpl copy of its four identifying strings, so the stored collection holds
 * plain values rather than the live service objects.
 */
package com.samsung.solution.xoah.spireq.central.business.backuprestore;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;

import net.obsalio.ext.types.IServiceType;
import net.obsalio.spi.types.AbstractSerializableSpi;

public class BackupRestoreTaskPropertiesImpl<T extends IServiceType> extends AbstractSerializableSpi {

    private static final long serialVersionUID = -851904588286608207L;
    private String taskFactoryServiceId;
    private String taskFactoryProviderId;
    private URI backupRestoreUri;
    /**
     * Typed as IServiceType rather than T because it holds ServiceTypeImpl copies, not the
     * caller's objects.
     */
    private Collection<IServiceType> services;
    private TaskTypeEnum taskType;
    /**
     * Kept as given and serialized with the other fields; only toString masks it.
     */
    private String password;

    public enum TaskTypeEnum {
        BackupTask, RestoreTask;
    }

    /*
     * Serializable copy of the identifying values of a backup or restore
     * service, stored with the task properties.
     */
    public class ServiceTypeImpl implements IServiceType, Serializable {
        private static final long serialVersionUID = -1601008172324218902L;
        private String id;
        private String providerId;
        private String algorithm;
        private String serviceClassName;

        /**
         * Values are copied once at construction, so later changes in the source service are not
         * reflected here.
         */
        public ServiceTypeImpl(IServiceType service_p) {
            id = service_p.getId();
            providerId = service_p.getProviderId();
            algorithm = service_p.getAlgorithm();
            serviceClassName = service_p.getServiceClassName();

        }

        public String getAlgorithm() {
            return algorithm;
        }

        public String getId() {
            return id;
        }

        public String getProviderId() {
            return providerId;
        }

        public String getServiceClassName() {
            return serviceClassName;
        }
    }

    /**
     * services_p must not be null, since the for-each loop would throw NullPointerException; an
     * empty collection yields an empty list.
     */
    public BackupRestoreTaskPropertiesImpl(String taskFactoryProviderId_p, String taskFactoryServiceId_p, String password_p, TaskTypeEnum taskType_p, URI backupRestoreUri_p, Collection<T> services_p) {
        this.taskFactoryProviderId = taskFactoryProviderId_p;
        this.taskFactoryServiceId = taskFactoryServiceId_p;
        this.password = password_p;
        this.taskType = taskType_p;
        this.backupRestoreUri = backupRestoreUri_p;
        this.services = new ArrayList<IServiceType>();
        for (IServiceType service : services_p) {
            services.add(new ServiceTypeImpl(service));
        }
    }

    /**
     * Always returns null; no version is recorded.
     */
    public String getVersion() {
        return null;
    }

    public String getFactoryProviderId() {
        return taskFactoryProviderId;
    }

    public String getFactoryServiceId() {
        return taskFactoryServiceId;
    }

    public URI getBackupRestoreUri() {
        return backupRestoreUri;
    }

    /**
     * Returns the internal list itself, so a caller that modifies it changes these properties.
     */
    public Collection<IServiceType> getServices() {
        return services;
    }

    public TaskTypeEnum getTaskType() {
        return taskType;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Lists the factory ids, URI, task type and a masked password; the services are not included.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" getTaskFactoryServiceId: " + getFactoryServiceId() + "\n");
        sb.append(" getTaskFactoryProviderId: " + getFactoryProviderId() + "\n");
        sb.append(" getBackupRestoreUri: " + getBackupRestoreUri() + "\n");
        sb.append(" taskType: " + getTaskType() + "\n");
        // A null password prints as null and any other value as asterisks, so logs show whether a
        // password was set without showing it.
        sb.append(" getPassword: " + (getPassword() == null ? null : "********") + "\n");
        return sb.toString();

    }
}
