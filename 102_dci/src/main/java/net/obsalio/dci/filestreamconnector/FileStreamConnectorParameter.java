/*
 * A typed tag that names one file-stream connector parameter, where T is the value type and C the
 * capability type. The parameter maps and tag sets here use it as their key.
 */
package net.obsalio.dci.filestreamconnector;

import net.obsalio.types.support.ValueTag;

public final class FileStreamConnectorParameter<T, C> extends ValueTag<T,C>
{
   private static final long serialVersionUID = 7188453032053742628L;

   /**
    * Private, so instances are made only within this class.
    */
   private FileStreamConnectorParameter(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p)
   {
      super(name_p, typeClass_p, capabilityClass_p);
   }
   
   /**
    * Replaces a deserialized tag with whatever the ValueTag base returns.
    */
   @Override
   protected Object readResolve()
   {
      return super.readResolve();
   }
}
