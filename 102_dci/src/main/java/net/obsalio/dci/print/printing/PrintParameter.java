/*
 * Defines a closed set of typed tags for print parameters. Each tag binds a name string to a value
 * class T and a capability class C. PrintParameterValues, its creator and the capability maps take
 * these tags as keys, and their generic get, put and remove methods cast results to T or C, so
 * callers get typed values without casting. For example, get(PRINT_DOCUMENT_COPIES_PARAM) on a
 * PrintParameterValues returns a Short, while get on a PrintParameterValuesCapability with the
 * same tag returns a CopyCountCapability. Because the constructor is private, no other code can
 * create tags, and the public static constants are the only instances.
 */
package net.obsalio.dci.print.printing;

import net.obsalio.dci.documentparameters.EnhancedAnnotationList;
import net.obsalio.dci.documentparameters.EnhancedAnnotationListCapability;
import net.obsalio.dci.documentparameters.ExtendedAnnotationWithRotationDescriptionSet;
import net.obsalio.dci.documentparameters.ExtendedAnnotationWithRotationDescriptionSetCapability;
import net.obsalio.mfptypes.CopyCountCapability;
import net.obsalio.mfptypes.ItemPositiveNumberCapability;
import net.obsalio.mfptypes.OutputStacker;
import net.obsalio.mfptypes.OutputStackerCapability;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.support.ValueTag;

/**
 * PrintParameter are used to describe attributes which OBJECT Models understands.
 * 
 *
 */
public final class PrintParameter<T, C> extends ValueTag<T, C>
{
	/**
	 * Fixed serial version; tags are serialized together with the value maps that hold them, so
	 * this must stay stable.
	 */
	private static final long serialVersionUID = -8716517428988382826L;
	
	
	//======================================================================
   
	/** This keeps a private Constructor */
	private PrintParameter(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p)
	{
		// The name and both class objects go to ValueTag. Each constant's name string must match
		// its value and capability classes, because the unchecked casts in the value maps depend
		// on that pairing.
		super(name_p, typeClass_p, capabilityClass_p);
	}
	

	
	//==========================================================================
	//Define Custom public final instances for use in Application models
  
    /**
     * TypePrintParameter for printAnnotations
     * 
     */
    
    public static final PrintParameter<ExtendedAnnotationWithRotationDescriptionSet, ExtendedAnnotationWithRotationDescriptionSetCapability>
    PRINT_ANNOTATIONS_PARAM = new PrintParameter<ExtendedAnnotationWithRotationDescriptionSet, ExtendedAnnotationWithRotationDescriptionSetCapability>(
    		  "PrintAnnotationsParam",
    		  ExtendedAnnotationWithRotationDescriptionSet.class,
    		  ExtendedAnnotationWithRotationDescriptionSetCapability.class);

    /**
     * TypePrintParameter for printDiagnosticInfo
     * 
     */
    
    public static final PrintParameter<PrintDiagnosticOptions, PrintDiagnosticOptionsCapability>
    PRINT_DIAGNOSTIC_INFO_PARAM = new PrintParameter<PrintDiagnosticOptions, PrintDiagnosticOptionsCapability>(
    		  "PrintDiagnosticInfoParam",
    		  PrintDiagnosticOptions.class,
    		  PrintDiagnosticOptionsCapability.class);

    /**
     * TypePrintParameter for printDocumentCopies
     * 
     */

    public static final PrintParameter<Short, CopyCountCapability>
    PRINT_DOCUMENT_COPIES_PARAM = new PrintParameter<Short, CopyCountCapability>(
    		  "PrintDocumentCopiesParam",
    		  Short.class,
    		  CopyCountCapability.class);

    /**
     * TypePrintParameter for printEnhancedAnnotations
     * 
     */

    public static final PrintParameter<EnhancedAnnotationList, EnhancedAnnotationListCapability>
    PRINT_ENHANCED_ANNOTATIONS_PARAM = new PrintParameter<EnhancedAnnotationList, EnhancedAnnotationListCapability>(
    		  "PrintEnhancedAnnotationsParam",
    		  EnhancedAnnotationList.class,
    		  EnhancedAnnotationListCapability.class);

    /**
     * TypePrintParameter for printForceMonochromeBlack
     * 
     */

    public static final PrintParameter<Boolean, BooleanCapability>
    PRINT_FORCE_MONOCHROME_BLACK_PARAM = new PrintParameter<Boolean, BooleanCapability>(
    		  "PrintForceMonochromeBlackParam",
    		  Boolean.class,
    		  BooleanCapability.class);

    /**
     * TypePrintParameter for printProof
     * 
     */

    public static final PrintParameter<Integer, ItemPositiveNumberCapability>
    PRINT_PROOF_PARAM = new PrintParameter<Integer, ItemPositiveNumberCapability>(
    		  "PrintProofParam",
    		  Integer.class,
    		  ItemPositiveNumberCapability.class);

    /**
     * TypePrintParameter for printStacker
     * 
     */

    public static final PrintParameter<OutputStacker, OutputStackerCapability>
    PRINT_STACKER_PARAM = new PrintParameter<OutputStacker, OutputStackerCapability>(
    		  "PrintStackerParam",
    		  OutputStacker.class,
    		  OutputStackerCapability.class);

    //====================================================================================
	
	/**
	 * this method is to resolve from serialization
	 * @return the resolved instance
	 */
	@Override
	protected Object readResolve()
	{
		// Java serialization calls readResolve after reading a tag, and whatever object the
		// superclass returns replaces the one just deserialized. Overriding here keeps that
		// superclass behavior for this final subclass.
		return super.readResolve();
	}
}
