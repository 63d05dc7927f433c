/*
 * Abstract, field-free supertype that lets AnnotationContentCapability hold different concrete
 * content capabilities in one typed set.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

////////////////////////////////////////////////////////////////////////////////
/** Base of the capabilities listed in AnnotationContentCapability.
  */
public abstract class AnnotationContentCapabilityBase extends StructuredDataType {
  private static final long serialVersionUID = 9063733436968936686L;
}
