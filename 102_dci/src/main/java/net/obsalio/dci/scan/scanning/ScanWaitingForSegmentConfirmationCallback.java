package net.obsalio.dci.scan.scanning;

import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.InterfaceBase;

/** 
 * Interface owned by a client which implements an interactive callback
 * mechanism for a top level side stream of a copy job.
 */
public interface ScanWaitingForSegmentConfirmationCallback extends InterfaceBase {

    /**
     * The user has instructed the device to scan another segment document. 
     * @exception CommonFailureEx A common failure to platform has occurred.
     */
    public void startSegment() throws CommonFailureEx;
    
    /**
     * The user has no more segments to scan.
     * @exception CommonFailureEx A common failure to platform has occurred.
     */
    public void noMoreSegments() throws CommonFailureEx;
}
