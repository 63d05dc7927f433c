/*
 * Registers the user list with the platform lifecycle under the application ID passed to the
 * constructor; its data-reset hook returns true for every mode and attribute list.
 */
package com.samsung.solution.bcps.secuthrulite.login.core.filestorage.userlist;

import java.util.List;

import net.obsalio.app.lifecycle.DataClearAttribute;
import net.obsalio.app.lifecycle.DataClearCompleteStatusCallback;
import net.obsalio.app.lifecycle.DataClearMode;
import net.obsalio.app.lifecycle.XOALifeCycle;

/**
 * User list lifecycle class.<br>
 *
 */
public class UserListLifeCycle extends XOALifeCycle {

    /**
     * Set once in the constructor and returned by getApplicationId.
     */
    private final String _applicationId;

    /**
     * Constructor of UserListLifeCycle class.
     *
     * @param applicationId Application ID
     * @param systemAuditImpl {@link UserListImpl} instance
     */
    public UserListLifeCycle(String applicationId, UserListImpl systemAuditImpl) {
        super();
        _applicationId = applicationId;
    }
    
    @Override
    public String getApplicationId() {
        return _applicationId;
    }
    
    @Override
    public boolean resetData(DataClearMode mode, List<DataClearAttribute> dataClearAttribute,
            DataClearCompleteStatusCallback callback) {
          return true;
    }
}
