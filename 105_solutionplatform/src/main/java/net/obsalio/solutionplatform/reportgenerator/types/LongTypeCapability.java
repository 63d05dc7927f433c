/*
 * Structured type with no fields of its own, held by LongTypeListCapability as the per-element
 * capability.
 */
package net.obsalio.solutionplatform.reportgenerator.types;

import net.obsalio.types.support.StructuredDataType;

public class LongTypeCapability extends StructuredDataType {

  private static final long serialVersionUID = -8145238952782770888L;

}
