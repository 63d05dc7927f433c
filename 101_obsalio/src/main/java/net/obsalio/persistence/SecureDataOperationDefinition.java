package net.obsalio.persistence;

import net.obsalio.types.support.StructuredDataType;

/**
 * The type of an operation to be queued for a secure data group.
 * <p>
 * The user may not derive from this class, and an implementation must create objects of the supplied types
 * supplied directly by this package.
 */
public abstract class SecureDataOperationDefinition extends StructuredDataType
{

   /**
    * The package-private constructor limits subclasses to this package, so the set of operation
    * types a group receives is fixed to those defined here.
    */
   private static final long serialVersionUID = -3256310270374117915L;

   /**
    * Only classes contained in this package may be subclasses.
    * This constructor is package-private so that only classes in this package can access it,
    * which keeps anyone using this library from subclassing.
    */
   SecureDataOperationDefinition()
   {
   }

}
