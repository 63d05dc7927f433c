package com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Stop of one application on one device; adds no columns to the shared ones.
 */
@Entity
@Table(name = "eam_c_stop_action")
public class ApplicationStopActionRecord extends XoaeAppMgtActionRecord {
    private static final long serialVersionUID = 221624893576813313L;

    public ApplicationStopActionRecord() {
        super();
    }
}
