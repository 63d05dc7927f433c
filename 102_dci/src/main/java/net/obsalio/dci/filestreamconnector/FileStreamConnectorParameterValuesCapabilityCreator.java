/*
 * Editable set of file-stream connector parameter capabilities. Get, containsTag, put and remove
 * accept only FileStreamConnectorParameter tags and pass them to the base unchecked or unsafe
 * operations, typed by the tag's C.
 */
package net.obsalio.dci.filestreamconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

public abstract class FileStreamConnectorParameterValuesCapabilityCreator extends ConnectorParameterValuesCapabilityCreator
{
   private static final long serialVersionUID = 8406522217616711934L;

   public FileStreamConnectorParameterValuesCapabilityCreator()
   {
   }

   protected FileStreamConnectorParameterValuesCapabilityCreator(ValueSetMapBase other)
   {
      super(other);
   }

   public <T, C> C get(FileStreamConnectorParameter<T, C> tag)
   {
      return super.getUnchecked(tag);
   }

   public <T, C> boolean containsTag(FileStreamConnectorParameter<T, C> tag)
   {
      return super.containsTagUnchecked(tag);
   }

   /**
    * The C parameter ties the stored capability to the tag's type at compile time, before the base
    * putUnsafe call.
    */
   public <T, C> void put(FileStreamConnectorParameter<T, C> tag, C value)
   {
      super.putUnsafe(tag, value);
   }

   public <T, C> C remove(FileStreamConnectorParameter<T, C> tag)
   {
      return super.removeUnchecked(tag);
   }

   @Override
   public abstract FileStreamConnectorParameterValuesCapability capture();
}
