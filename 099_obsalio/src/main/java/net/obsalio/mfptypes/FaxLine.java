/*
 * Abstract root for fax line identifiers; its package-private constructor keeps subclasses inside
 * this package.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public abstract class FaxLine extends StructuredDataType
{
  private static final long serialVersionUID = -2105935648891042998L;

  FaxLine()
  {
  }
}
