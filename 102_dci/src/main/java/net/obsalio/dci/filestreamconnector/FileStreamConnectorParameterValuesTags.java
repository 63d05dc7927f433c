/*
 * Read view of a set of file-stream connector parameter tags that holds no values. uncapture gives
 * a creator for adding and removing tags.
 */
package net.obsalio.dci.filestreamconnector;

import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesTags;
import net.obsalio.types.support.ValueTagSetBase;

public abstract class FileStreamConnectorParameterValuesTags extends ConnectorParameterValuesTags
{
   private static final long serialVersionUID = 6569134517763421356L;

   protected FileStreamConnectorParameterValuesTags(ValueTagSetBase other)
   {
      super(other);
   }

   /**
    * Checks membership only, since this set stores no value for a tag.
    */
   public <T, C> boolean containsTag(FileStreamConnectorParameter<T, C> tag)
   {
      return super.containsTagUnchecked(tag);
   }

   @Override
   public abstract FileStreamConnectorParameterValuesTagsCreator uncapture();
}
