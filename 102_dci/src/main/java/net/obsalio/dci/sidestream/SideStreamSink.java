package net.obsalio.dci.sidestream;

import net.obsalio.dci.datatransfer.DataSegmentSink;
import net.obsalio.dci.doctreestream.DocTreeSideSink;
import net.obsalio.types.CommonFailureEx;

/**
 * Device side, data receiver.
 * DocTree sides (and possibly parts, attributes etc.) pushed here
 * by the device for actual DocTree construction.
 * Instance used on device side to push data read from the stream for client.
 * Used on client side by device in similar scenario.
 *
 */
public interface SideStreamSink extends DataSegmentSink {

    /**
     * Start creation of next side data copying and data cursor progression.
     *
     * @return created side data handler.
     */
    public DocTreeSideSink createSide() throws CommonFailureEx;

    /**
     * @return true, if next createSide call would block (side data transfer is
     * still in progress for previous side, and one side at a time is
     * supported by this stream instance).
     */
    public boolean createSideWouldBlock() throws CommonFailureEx;

}
