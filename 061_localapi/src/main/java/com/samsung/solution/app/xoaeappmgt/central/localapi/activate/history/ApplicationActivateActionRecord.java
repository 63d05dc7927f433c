/*
 * A JPA entity that stores one activation action as a row in table eam_c_act_action. It adds three
 * string columns to whatever the inherited XoaeAppMgtActionRecord maps, and can be rendered as one
 * line of text for logging.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "eam_c_act_action")
public class ApplicationActivateActionRecord extends XoaeAppMgtActionRecord {
    private static final long serialVersionUID = 660270776488812908L;

    /**
     * The mapping declares this column non-null, so set it before the entity is persisted.
     */
    @Column(name = "lsn", nullable = false)
    private String lsn;

    /**
     * This column and the key column are nullable, so either may stay unset.
     */
    @Column(name = "act_request", nullable = true)
    private String activationRequest;

    @Column(name = "act_key", nullable = true)
    private String activationKey;

    public ApplicationActivateActionRecord() {
        super();
    }

    public String getLsn() {
        return lsn;
    }

    public void setLsn(String lsn) {
        this.lsn = lsn;
    }

    public String getActivationRequest() {
        return activationRequest;
    }

    public void setActivationRequest(String activationRequest) {
        this.activationRequest = activationRequest;
    }

    public String getActivationKey() {
        return activationKey;
    }

    public void setActivationKey(String activationKey) {
        this.activationKey = activationKey;
    }

    @Override
    public String toString() {
        // The superclass text comes first, so a key "K", a null request and an lsn "L" give
        // "<super>, Activation Key: K, Activation Request: null, Lsn: L".
        StringBuilder sb = new StringBuilder(super.toString() + ", ");
        sb.append("Activation Key: ").append(this.getActivationKey()).append(", ");
        sb.append("Activation Request: ").append(this.getActivationRequest()).append(", ");
        sb.append("Lsn: ").append(this.getLsn());

        return sb.toString();
    }
}
