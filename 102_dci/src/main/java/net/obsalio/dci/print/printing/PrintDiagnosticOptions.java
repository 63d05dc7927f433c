package net.obsalio.dci.print.printing;

import net.obsalio.types.support.StructuredDataType;

/**
 * PrintDiagnosticOptions captures the diagnostic settings of a print request,
 * such as whether to "perform TRC".
 * 
 *
 */
public final class PrintDiagnosticOptions extends StructuredDataType
{
   /**
    * Fixed serialization id for these options.
    */
   private static final long serialVersionUID = 7468248107153165845L;
   
   /**
    * If set to TRUE, TRC processing is requested for the print request.
    */
   public final boolean performTRC;
   
   /**
    * Destination specific string naming the kind of diagnostic information wanted. May be NULL.
    */
   public final String diagnosticType;
   
   /**
    * There is no null check: performTRC is a primitive, and diagnosticType may legitimately be
    * null.
    */
   public PrintDiagnosticOptions(boolean performTRC_p,
                                 String diagnosticType_p)
   {
	  this.performTRC = performTRC_p;
      this.diagnosticType = diagnosticType_p;
   }

}
