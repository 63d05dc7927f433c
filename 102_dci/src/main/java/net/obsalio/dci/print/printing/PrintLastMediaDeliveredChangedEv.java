package net.obsalio.dci.print.printing;

import net.obsalio.dci.events.Observable;
import net.obsalio.mfptypes.media.MediaAccountingCharacteristics;

/**
 * PrintLastMediaDeliveredChangedEv - NOTIFICATION - This is emitted whenever the value of the "last delivered" MediaAccountingCharacteristics changes.
 * 
 *
 */
public final class PrintLastMediaDeliveredChangedEv extends PrintEvent
{
   /**
    * Fixed serialization id for this notification event.
    */
   private static final long serialVersionUID = -5987520753117264270L;
   /**
    * The last media delivered; immutable
    */
   public final MediaAccountingCharacteristics lastMediaDelivered;
   
   
   /**
    * @param source_p
    * @param lastMediaDelivered_p
    */
   public PrintLastMediaDeliveredChangedEv(Observable source_p, MediaAccountingCharacteristics lastMediaDelivered_p)
   {
      super(source_p);
      // A change event always carries a value; null is rejected only when assertions are enabled.
      assert(lastMediaDelivered_p != null) : "lastMediaDelivered is not optional";
      this.lastMediaDelivered = lastMediaDelivered_p;
   }

}
