package net.obsalio.dci.datatransfer;

/**
 * Marker for entities at the output side of a stream.
 */
public interface StreamOutputEntity
{
}
