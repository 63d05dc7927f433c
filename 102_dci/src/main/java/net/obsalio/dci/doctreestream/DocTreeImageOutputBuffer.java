package net.obsalio.dci.doctreestream;

import net.obsalio.dci.datatransfer.StreamOutputBuffer;
import net.obsalio.dci.events.Observable;

/**
 * The {@link StreamOutputBuffer} interface as specialized for the DocTree Image View; it is also {@link Observable}.
 */
public interface DocTreeImageOutputBuffer extends StreamOutputBuffer, Observable {
}
