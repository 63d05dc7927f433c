package net.obsalio.dci.doctreestream;

import net.obsalio.dci.datatransfer.StreamInputBuffer;

/**
 * The {@link StreamInputBuffer} interface as specialized for the DocTree Image View.
 */
public interface DocTreeImageInputBuffer extends StreamInputBuffer {
}
