/*
 * Adds two stream size figures to Connector, both in bytes as long.
 */
package net.obsalio.dci.jobs.active;

public interface Connector_01 extends Connector
{
   long availableStreamSizeInBytes();
   long currentStreamStorageSizeInBytes();
}
