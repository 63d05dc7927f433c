/*
 * Holds the allowed print processing-info capabilities, such as the punch, staple and toner ones,
 * built once from a caller-supplied collection.
 */
package net.obsalio.dci.print.printing;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class PrintProcessingInfoCapability extends StructuredDataType
{
  /** The allowed Values 
   */
  public final XOATSet<PrintProcessingInfoCapabilityBase> allowedValues;
  
  public PrintProcessingInfoCapability(
      Collection<PrintProcessingInfoCapabilityBase> allowedValues_p)
  {
    // Checked only when assertions are enabled (-ea); otherwise a null collection goes straight to
    // the XOATSet constructor.
    assert allowedValues_p != null : "allowedValues is not optional";
    this.allowedValues = new XOATSet<>(allowedValues_p, 0, Integer.MAX_VALUE);
  }
  
  private static final long serialVersionUID = 3539523520583364014L;
}
