package net.obsalio.dci.doctreeconnector;

import net.obsalio.dci.jobs.active.Connector;

/**
 * Document reception
 */
public interface DocTreeConnector extends Connector
{

}
