/*
 * Abstract base for the per-kind finishing capabilities; its package-private constructor keeps
 * subclasses in this package.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public abstract class FinishingCapabilityBase extends StructuredDataType
{
  private static final long serialVersionUID = -345424381620229199L;

  FinishingCapabilityBase()
  {
  }
}
