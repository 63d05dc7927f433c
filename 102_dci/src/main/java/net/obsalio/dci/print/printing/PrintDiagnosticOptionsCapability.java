/*
 * Gives the allowed values for each field of a PrintDiagnosticOptions, one capability per field.
 * It is used as the capability type of PRINT_DIAGNOSTIC_INFO_PARAM.
 */
package net.obsalio.dci.print.printing;

import net.obsalio.types.BooleanCapability;
import net.obsalio.types.StringCapability;
import net.obsalio.types.support.StructuredDataType;

/**
 * PrintDiagnosticOptionsCapability captures the capabilities for the fields of
 * {@link PrintDiagnosticOptions}.
 * 
 *
 */
public final class PrintDiagnosticOptionsCapability extends StructuredDataType
{
   /**
    * Fixed serial version, kept stable for serialization compatibility.
    */
   private static final long serialVersionUID = 2892162221470196359L;
   
   /**
    * Allowed values for the performTRC flag.
    */
   public final BooleanCapability performTRCCapabilities;
   /**
    * Allowed values for the diagnosticType string.
    */
   public final StringCapability diagnosticTypeCapabilities;
   
   /**
    * Both capabilities are required, and the fields are final, so an instance cannot change after
    * construction.
    */
   public PrintDiagnosticOptionsCapability(BooleanCapability performTRCCapabilities_p,
                                           StringCapability diagnosticTypeCapabilities_p)
   {
      // This check, like the one below, runs only when assertions are enabled; otherwise a null is
      // stored without error.
      assert(performTRCCapabilities_p != null) : "performTRCCapabilities is not optional";
	  this.performTRCCapabilities = performTRCCapabilities_p;
     
      // The capability object is mandatory even though the diagnosticType value it describes may
      // be null.
      assert(diagnosticTypeCapabilities_p != null) : "diagnosticTypeCapabilities is not optional";
    
      this.diagnosticTypeCapabilities = diagnosticTypeCapabilities_p;
   }

}
