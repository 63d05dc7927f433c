/*
 * Declares a Connector subtype for file-stream connectors that adds no members.
 */
package net.obsalio.dci.filestreamconnector;

import net.obsalio.dci.jobs.active.Connector;

public interface FileStreamConnector extends Connector
{
}
