/*
 * Declares the descriptive attributes shared by backup and restore services: display name,
 * description, OSGi version and an application id.
 */
package net.obsalio.backuprestore;

import net.obsalio.ext.types.IServiceType;

import org.osgi.framework.Version;

public interface IBackupRestoreServiceType extends IServiceType
{
    public String getDisplayName();
    public String getDescription();
    public Version getVersion();
    public String getApplicationId();
}
