package net.obsalio.spi.context;

import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;

/**
 * This interface can be implemented by services that need to have access to Xoa context services.
 * 
 */
public interface IXoaContextHolderSpiService extends IXoaContextHolderService {

    /**
     * Method is used to propagate Xoa environment to services implementing this interface.<br>
     * Xoa services use it to inject XoaContext to executed job.<br>
     * 
     * @param xoaContext
     *            context to be set
     */
    void setContext(final IXoaContext xoaContext);

    /**
     * Method is used to clear Xoa environment to services implementing this interface.<br>
     * Context should be clear when job execution has been finished.
     */
    void clearContext();

}
