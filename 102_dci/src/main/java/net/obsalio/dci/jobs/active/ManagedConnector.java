/*
 * Managed node for a connector, exposing the connector and its characteristics. Consumers and
 * producers, or just their stream constraints, are attached at short-numbered positions, and each
 * side's positions can be closed separately. Two flags control whether the producer and consumer
 * sides are held open. Every mutating call can throw CommonFailureEx.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.datatransfer.StreamConstraintsTSet;
import net.obsalio.types.CommonFailureEx;

public interface ManagedConnector extends ManagedActiveNode {
  /** {@link InteropPoint} */
  Connector connector();

  /** {@link InteropPoint} */
  ConnectorCharacteristics connectorCharacteristics();

  ConsumerConnection attachConsumer(DataConsumer consumer, short position) throws CommonFailureEx;

  void setHoldProducersOpen(boolean newValue) throws CommonFailureEx;

  void attachConsumerConstraints(StreamConstraintsTSet constraints, short position) throws CommonFailureEx;

  void setHoldConsumersOpen(boolean newValue) throws CommonFailureEx;

  ProducerConnection attachProducer(DataProducer producer, short position) throws CommonFailureEx;

  void attachProducerConstraints(StreamConstraintsTSet constraints, short position) throws CommonFailureEx;

  void closeConsumerPosition(short position) throws CommonFailureEx;

  void closeProducerPosition(short position) throws CommonFailureEx;
}
