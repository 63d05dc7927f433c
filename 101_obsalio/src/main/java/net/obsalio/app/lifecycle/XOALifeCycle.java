package net.obsalio.app.lifecycle;

import java.util.List;

import net.obsalio.types.NotImplementedEx;

/**
 * Abstract class defining a class that is responsible for synching all services shutdown/startup
 * according to the clear data context.
 */
public abstract class XOALifeCycle {
	
   
    public abstract String getApplicationId() ;
 
    /**
     * Default throws NotImplementedEx; subclasses that own data groups must override.
     */
    public List<DataGroup> getApplicationDataGroup() throws NotImplementedEx
    {
        throw new NotImplementedEx("Not Supported");
    }
    
    /**
     * Requests a data reset. Not supported unless overridden.
     * 
     * @param mode                   the clearing mode
     * @param dataClearAttribute     implementation dependent. passed to request body( e.g country code )
     * @param callback               notified when clearing is complete
     * @return true if clearing request was accepted
     */
    public boolean resetData(DataClearMode mode, List<DataClearAttribute> dataClearAttribute, DataClearCompleteStatusCallback callback) throws NotImplementedEx
    {
        // Default rejects every mode; a subclass must override to accept resets and later invoke
        // the callback.
        throw new NotImplementedEx("Not Supported");
    }

    public boolean prepareUninstall(UninstallPrepareCompleteStatusCallback callback) throws NotImplementedEx
    {
        throw new NotImplementedEx("Not Supported");
    }
}
