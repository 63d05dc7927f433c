package net.obsalio.app.lifecycle;

import net.obsalio.types.CommonFailureEx;

/**
 * Abstract class defining a class that is responsible for synching all services
 * shutdown/startup according to the clear data context.
 */
public abstract class XOALifeCycle_02 extends XOALifeCycle_01 {

    /**
     * Notify application that start procedure is running.
     * 
     * @return true if application has finished all start proc successfully to the requested level
     * @param startupCompleteCallback
     *            pass the callback to notify when processing is complete
     * 
     */
    public abstract boolean starting (StartupMode mode, StartupCompleteCallback startupCompleteCallback) throws CommonFailureEx;



    /**
     * Notify application that stop procedure is running. Application is not
     * more on ready state when this is called
     * 
     * @param mode
     *            the termination mode (See the enum Definition)
     * @return true if application has finished all terminate proc successfully to the requested level
     * @param terminationCompleteCallback
     *            pass the callback to notify when processing is complete.
     */
    public abstract boolean terminating (TerminationMode mode, TerminationCompleteCallback terminationCompleteCallback) throws CommonFailureEx;

}
