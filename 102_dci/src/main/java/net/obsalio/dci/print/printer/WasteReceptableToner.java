package net.obsalio.dci.print.printer;

import net.obsalio.dci.devices.WasteReceptacleKind;

/**
 * WasteReceptableToner
 *
 * Represents the toner waste container.
 */
public final class WasteReceptableToner extends WasteReceptacleKind
{
   /**
    * Kept fixed so serialized instances of this marker kind stay readable; it adds no fields of
    * its own.
    */
   private static final long serialVersionUID = 4906458448611430974L;
  
}
