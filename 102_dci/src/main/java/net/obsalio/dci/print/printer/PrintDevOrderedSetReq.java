/*
 * Wraps the print devices in an XOAOrderedSet whose constructor is given 1, not the 0 used by this
 * package's capability set, matching the at-least-one rule.
 */
package net.obsalio.dci.print.printer;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Ordered set of at least one print device.
 */
public final class PrintDevOrderedSetReq extends StructuredDataType {
  private static final long serialVersionUID = 1L;

  public final XOAOrderedSet<PrintDev> printDevices;

  public PrintDevOrderedSetReq(
      Collection<PrintDev> printDevices_p
  ) {
    // Runs only when assertions are enabled.
    assert ((printDevices_p != null)):
            "printDevices is not optional";
    this.printDevices = new XOAOrderedSet<PrintDev>(printDevices_p, 
            1, Integer.MAX_VALUE);
  }
}
