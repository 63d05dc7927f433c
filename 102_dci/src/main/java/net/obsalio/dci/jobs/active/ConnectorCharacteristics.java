/*
 * Holds the order info for a connector's consumer and producer sides, as returned by
 * ConnectorFactory.determineConnectorCharacteristics. Both fields are required.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.types.support.StructuredDataType;

public final class ConnectorCharacteristics extends StructuredDataType
{
   private static final long serialVersionUID = -2497405588548285115L;
   public final OrderInfo consumerOrderInfo;
   public final OrderInfo producerOrderInfo;
   /**
    * Consumer comes first here, but ConnectorCharacteristics_01 takes the producer first, so
    * positional arguments differ between the two classes.
    */
   public ConnectorCharacteristics(OrderInfo consumerOrderInfo_p, OrderInfo producerOrderInfo_p)
   {
      super();
      assert (consumerOrderInfo_p != null) : "consumerOrderInfo is not optional";
      consumerOrderInfo = consumerOrderInfo_p;
      assert (producerOrderInfo_p != null) : "producerOrderInfo is not optional";
      producerOrderInfo = producerOrderInfo_p;
   }
}
