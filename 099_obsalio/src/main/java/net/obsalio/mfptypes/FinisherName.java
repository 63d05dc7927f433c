/*
 * Abstract root for finisher identifiers; its package-private constructor keeps subclasses inside
 * this package.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public abstract class FinisherName extends StructuredDataType
{
  private static final long serialVersionUID = -4109799339753488500L;

  FinisherName()
  {
  }
}
