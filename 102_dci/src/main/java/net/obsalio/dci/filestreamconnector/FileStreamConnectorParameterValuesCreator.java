/*
 * Editable set of file-stream connector parameter values, paired with the read view it produces
 * through capture and gets back through uncapture. Every accessor is typed by the tag's T.
 */
package net.obsalio.dci.filestreamconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesCreator;
import net.obsalio.types.support.ValueMapBase;

public abstract class FileStreamConnectorParameterValuesCreator extends ConnectorParameterValuesCreator
{
   private static final long serialVersionUID = 6139738488959763221L;

   public FileStreamConnectorParameterValuesCreator()
   {
   }

   protected FileStreamConnectorParameterValuesCreator(ValueMapBase other)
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
    * The value must match the tag's type T, which this generic signature enforces at compile time
    * before putUnsafe is called.
    */
   public <T, C> void put(FileStreamConnectorParameter<T, C> tag, T value)
   {
      super.putUnsafe(tag, value);
   }

   public <T, C> T remove(FileStreamConnectorParameter<T, C> tag)
   {
      return super.removeUnchecked(tag);
   }

   @Override
   public abstract FileStreamConnectorParameterValues capture();
}
