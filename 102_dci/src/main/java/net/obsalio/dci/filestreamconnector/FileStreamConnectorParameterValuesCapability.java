/*
 * Typed read view over file-stream connector parameter capabilities. It mirrors the values class
 * but returns each tag's second type C, so one tag type links a parameter's value and its
 * capability.
 */
package net.obsalio.dci.filestreamconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesCapability;
import net.obsalio.types.support.ValueSetMapBase;

public abstract class FileStreamConnectorParameterValuesCapability extends ConnectorParameterValuesCapability
{
   private static final long serialVersionUID = -2950711128264333066L;

   protected FileStreamConnectorParameterValuesCapability(ValueSetMapBase other)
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
    * Subclasses return the editable capability creator.
    */
   @Override
   public abstract FileStreamConnectorParameterValuesCapabilityCreator uncapture();
}
