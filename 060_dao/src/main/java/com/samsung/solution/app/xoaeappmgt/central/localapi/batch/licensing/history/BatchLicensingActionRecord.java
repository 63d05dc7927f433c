/*
 * Persists one batch licensing action. The shared application and device columns are inherited,
 * and this record adds the license number and the activation key used.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Activation of one application on one device with a key taken from a key file.
 */
@Entity
@Table(name = "eam_c_batch_action")
public class BatchLicensingActionRecord extends XoaeAppMgtActionRecord {
    private static final long serialVersionUID = 833428275771962817L;

    /**
     * Must be set before persisting, since the column is not nullable.
     */
    @Column(name = "lsn", nullable = false)
    private String lsn;

    /**
     * Nullable, so the row can be stored without a key.
     */
    @Column(name = "act_key", nullable = true)
    private String activationKey;

    public BatchLicensingActionRecord() {
        super();
    }

    public String getLsn() {
        return lsn;
    }

    public void setLsn(String lsn) {
        this.lsn = lsn;
    }

    public String getActivationKey() {
        return activationKey;
    }

    public void setActivationKey(String activationKey) {
        this.activationKey = activationKey;
    }
}
