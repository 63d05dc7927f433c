package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

////////////////////////////////////////////////////////////////////////////////
/** Description of the content the annotation should contain. Concrete annotation contents are subclasses.
 */
public abstract class AnnotationContent extends StructuredDataType {
  /**
   * Has no fields of its own; only subclasses carry the actual content.
   */
  private static final long serialVersionUID = 4091503046263192699L;
}
