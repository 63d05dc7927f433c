/*
 * A connection that also exposes its ordered set of consumers, the data segment sink and the
 * stream constraints.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.datatransfer.DataSegmentSink;
import net.obsalio.dci.datatransfer.StreamConstraints;

public interface ProducerConnection extends Connection {

	public DataConsumerOrdSet consumers();
	
	public DataSegmentSink sink();
	
	public StreamConstraints constraints();
}
