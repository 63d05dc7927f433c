package net.obsalio.dci.print.printing;

import net.obsalio.mfptypes.media.MediaAccountingCharacteristics;

/**
 * PrintJoblet_01
  *
 *
 */
public interface PrintJoblet_01 extends PrintJoblet
{
   
   /**
    * @return last recorded media that was fed.
    */
   MediaAccountingCharacteristics lastMediaFed();
   
   /**
    * @return last recorded media that was delivered.
    */
   MediaAccountingCharacteristics lastMediaDelivered();

}
