package net.obsalio.app.lifecycle;

import net.obsalio.types.InvalidStateEx;
import net.obsalio.types.NotImplementedEx;

/**
 * Abstract class defining a class that is responsible for synching all services
 * shutdown/startup according to the clear data context.
 */
public abstract class XOALifeCycle_01 extends XOALifeCycle {

    /**
     * Delegates to prepareUninstall, so without an override this throws NotImplementedEx and never
     * InvalidStateEx.
     */
    public boolean detailedPrepareUninstall(UninstallPrepareCompleteStatusCallback callback)
            throws NotImplementedEx, InvalidStateEx {
        return this.prepareUninstall(callback);
    }
}
