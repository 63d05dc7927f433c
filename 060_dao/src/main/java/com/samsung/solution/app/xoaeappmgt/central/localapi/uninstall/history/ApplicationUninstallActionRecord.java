package com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Uninstall of one application on one device; adds no columns to the shared ones.
 */
@Entity
@Table(name = "eam_c_uninst_action")
public class ApplicationUninstallActionRecord extends XoaeAppMgtActionRecord {
    private static final long serialVersionUID = 13433153930473417L;

    public ApplicationUninstallActionRecord() {
        super();
    }
}
