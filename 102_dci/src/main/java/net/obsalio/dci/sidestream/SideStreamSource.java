package net.obsalio.dci.sidestream;

import net.obsalio.dci.datatransfer.DataSegmentSource;
import net.obsalio.dci.doctreestream.DocTreeSideSource;
import net.obsalio.types.CommonFailureEx;

/**
 * Device side, data provider.
 * DocTree sides (and possibly parts, attributes etc.) pulled from here by the device
 * for transmittal.
 * Instance used on device side to push data read from the device for client.
 * Used on client side by device in similar scenario.
 *
 */
public interface SideStreamSource extends DataSegmentSource {

    /**
     * Start reading next side data and progress stream data position.
     *
     * @return null if there is no next side, data accessor if there is.
     */
    public DocTreeSideSource nextSide() throws CommonFailureEx;

}
