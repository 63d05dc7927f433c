package net.obsalio.dci.print.printer;

import net.obsalio.dci.devices.WasteReceptacleKind;

/**
 * WasteReceptableHolePunch
 *
 * Represents the hole-punch consumables waste container.
 */
public final class WasteReceptableHolePunch extends WasteReceptacleKind
{
   /**
    * Changing this id breaks deserialization of streams written with the current value.
    */
   private static final long serialVersionUID = -8160824155444965888L;

}
