/*
 * Persists one deactivation action. It adds the return key to the inherited application and device
 * columns.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Deactivation of one application on one device; keeps the return key the device handed back.
 */
@Entity
@Table(name = "eam_c_deact_action")
public class ApplicationDeactivateActionRecord extends XoaeAppMgtActionRecord {
    private static final long serialVersionUID = 577011950328425732L;

    /**
     * Nullable, so the row can be saved without a return key.
     */
    @Column(name = "act_return", nullable = true)
    private String activationReturn;

    public ApplicationDeactivateActionRecord() {
        super();
    }

    public String getActivationReturn() {
        return activationReturn;
    }

    public void setActivationReturn(String activationReturn) {
        this.activationReturn = activationReturn;
    }
}
