package com.samsung.solution.xoah.spireq.central.business.backuprestore;

import java.net.URI;
import java.util.List;

import net.obsalio.spi.backuprestore.BackupSpiSettings;
import net.obsalio.spi.backuprestore.IRestoreSpiSettings;

import org.osgi.framework.Version;

/**
 * Settings handed to a restore service: the backed up files of one backup entry and the password
 * given for the restore.
 */
public class RestoreSpiSettings extends BackupSpiSettings implements IRestoreSpiSettings {

    private String password;

    public RestoreSpiSettings(boolean incremental, List<URI> uriList, Version version, String restoreServiceProviderId,
            String restoreServiceId, String password) {
        super(incremental, uriList, version, restoreServiceProviderId, restoreServiceId);
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
