/*
 * Abstract base extended by FaxLineByKeywordCapability and FaxLineByNumberCapability; its
 * package-private constructor keeps subclasses in this package.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public abstract class FaxLineCapabilityBase extends StructuredDataType
{
  private static final long serialVersionUID = 4362608483648857494L;

  FaxLineCapabilityBase()
  {
  }
}
