/*
 * Abstract base extended by FinisherByKeywordCapability and FinisherByNumberCapability; its
 * package-private constructor keeps subclasses in this package.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public abstract class FinisherNameCapabilityBase extends StructuredDataType
{
  private static final long serialVersionUID = 4906862647657152503L;

  FinisherNameCapabilityBase()
  {
  }
}
