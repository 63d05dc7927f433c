/*
 * Abstract root for finishing steps; its package-private constructor keeps subclasses inside this
 * package.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.StructuredDataType;

public abstract class Finishing extends StructuredDataType
{
  private static final long serialVersionUID = 7888472420280468880L;

  Finishing()
  {
  }
}
