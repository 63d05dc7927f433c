package net.obsalio.dci.scan.scanning;

import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.InterfaceBase;

/** 
 * Interface owned by a client which implements an interactive callback
 * mechanism for a top level side stream of a copy job.
 */
public interface ScanWaitingForBackSideOnGlassCallback extends InterfaceBase {

    /**
     * The user has placed a sheet on the glass and wishes to scan it. 
     * @exception CommonFailureEx A common failure to platform has occurred.
     */
    public void sheetOnGlass() throws CommonFailureEx;
    
    /**
     * The user has no more sheets to scan.
     * @exception CommonFailureEx A common failure to platform has occurred.
     */
    public void noMoreSheets() throws CommonFailureEx;
}
