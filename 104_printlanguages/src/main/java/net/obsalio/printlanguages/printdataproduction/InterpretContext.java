/*
 * Immutable holder of the octet environment used when interpreting a print language; the
 * constructor asserts the environment is non-null, a check active only with assertions enabled.
 */
package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.types.OctetArray;
import net.obsalio.types.support.StructuredDataType;

/* Print language interpretation context. */
public final class InterpretContext extends StructuredDataType {
   
   public InterpretContext(final OctetArray environment) {
      assert (environment != null) : "environment is not optional";
      this.environment = environment;
   }
   
   private static final long serialVersionUID = 574116299598923689L;
   
   public final OctetArray environment;
}
