/*
 * Editable set of file-stream connector parameter tags. add and remove accept only
 * FileStreamConnectorParameter tags, and capture produces the
 * FileStreamConnectorParameterValuesTags view.
 */
package net.obsalio.dci.filestreamconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesTagsCreator;
import net.obsalio.types.support.ValueTagSetBase;

public abstract class FileStreamConnectorParameterValuesTagsCreator extends ConnectorParameterValuesTagsCreator
{
   private static final long serialVersionUID = -2878993847589218348L;

   public FileStreamConnectorParameterValuesTagsCreator()
   {
   }

   protected FileStreamConnectorParameterValuesTagsCreator(ValueTagSetBase other)
   {
      super(other);
   }

   public <T, C> boolean containsTag(FileStreamConnectorParameter<T, C> tag)
   {
      return super.containsTagUnchecked(tag);
   }

   /**
    * The generic signature limits entries to this family's tags before addUnsafe is called.
    */
   public <T, C> void add(FileStreamConnectorParameter<T, C> tag)
   {
      super.addUnsafe(tag);
   }

   /**
    * Returns the boolean from removeUnchecked unchanged.
    */
   public <T, C> boolean remove(FileStreamConnectorParameter<T, C> tag)
   {
      return super.removeUnchecked(tag);
   }

   @Override
   public abstract FileStreamConnectorParameterValuesTags capture();
}
