package net.obsalio.dci.print.printing;

import net.obsalio.dci.events.Observable;
import net.obsalio.mfptypes.media.MediaAccountingCharacteristics;

/**
 * PrintLastMediaFedChangedEv - NOTIFICATION - This is emitted whenever the value of the "last fed" MediaAccountingCharacteristics changes.
 * 
 *
 */
public final class PrintLastMediaFedChangedEv extends PrintEvent
{
   /**
    * Fixed serialization id for this notification event.
    */
   private static final long serialVersionUID = 8274897921455898080L;

   /**
    * The last media fed; immutable
    */
   public final MediaAccountingCharacteristics lastMediaFed;
   
   
   /**
    * @param source_p
    * @param lastMediaFed_p
    */
   public PrintLastMediaFedChangedEv(Observable source_p, MediaAccountingCharacteristics lastMediaFed_p)
   {
      super(source_p);
      // The reported media must be present; the check runs only when assertions are enabled.
      assert(lastMediaFed_p != null) : "lastMediaFed is not optional";
      this.lastMediaFed = lastMediaFed_p;
   }

}
