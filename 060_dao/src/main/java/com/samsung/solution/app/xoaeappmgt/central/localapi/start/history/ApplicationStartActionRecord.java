package com.samsung.solution.app.xoaeappmgt.central.localapi.start.history;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Start of one application on one device; adds no columns to the shared ones.
 */
@Entity
@Table(name = "eam_c_start_action")
public class ApplicationStartActionRecord extends XoaeAppMgtActionRecord {
    private static final long serialVersionUID = 883486135993429545L;

    public ApplicationStartActionRecord() {
        super();
    }
}
