/*
 * Consumer side of a connection, giving its producers and a DataSegmentSource.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.datatransfer.DataSegmentSource;

public interface ConsumerConnection extends Connection
{
   DataProducerOrdSet producers();
   DataSegmentSource source();
}
