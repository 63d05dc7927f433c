/*
 * Typed read view over file-stream connector parameter values. Lookups accept only
 * FileStreamConnectorParameter tags and delegate to the base class's unchecked access, returning
 * the tag's value type T.
 */
package net.obsalio.dci.filestreamconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValues;
import net.obsalio.types.support.ValueMapBase;

public abstract class FileStreamConnectorParameterValues extends ConnectorParameterValues
{
   private static final long serialVersionUID = 5160156367270447264L;

   protected FileStreamConnectorParameterValues(ValueMapBase other)
   {
      super(other);
   }

   public <T, C> T get(FileStreamConnectorParameter<T, C> tag)
   {
      return super.getUnchecked(tag);
   }

   public <T, C> boolean containsTag(FileStreamConnectorParameter<T, C> tag)
   {
      return super.containsTagUnchecked(tag);
   }

   /**
    * Subclasses return the editable counterpart, which adds put and remove.
    */
   @Override
   public abstract FileStreamConnectorParameterValuesCreator uncapture();
}
