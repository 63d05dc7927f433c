/*
 * Extended connector characteristics with both OrderInfo sides plus StreamConstraints, returned by
 * ConnectorFactory_01.determineConnectorCharacteristics_01. All three fields are required.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.dci.datatransfer.StreamConstraints;
import net.obsalio.types.support.StructuredDataType;

public final class ConnectorCharacteristics_01 extends StructuredDataType
{
   private static final long serialVersionUID = -1123578382748100445L;
   public final OrderInfo producerOrderInfo;
   public final OrderInfo consumerOrderInfo;
   public final StreamConstraints streamConstraints;
   /**
    * Producer comes before consumer, the reverse of ConnectorCharacteristics. Swapping them still
    * compiles because both are OrderInfo.
    */
   public ConnectorCharacteristics_01(OrderInfo producerOrderInfo_p, OrderInfo consumerOrderInfo_p,
         StreamConstraints streamConstraints_p)
   {
      super();
      assert (producerOrderInfo_p != null) : "producerOrderInfo is not optional";
      producerOrderInfo = producerOrderInfo_p;
      assert (consumerOrderInfo_p != null) : "consumerOrderInfo is not optional";
      consumerOrderInfo = consumerOrderInfo_p;
      // Unlike ConnectorCharacteristics, this also requires stream constraints. A null is caught
      // only when assertions are enabled.
      assert (streamConstraints_p != null) : "streamConstraints is not optional";
      streamConstraints = streamConstraints_p;
   }
}
