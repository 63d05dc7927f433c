package net.obsalio.internal.filestorage;

import net.obsalio.persistence.EPartitionType;

/**
 * Partition types of the device's storage for platform applications; the partitions of
 * {@link EPartitionType} (e.g. HDD_SYS) are reached through this class too.
 */
@SuppressWarnings("deprecation")
public class ExtendPartitionType extends EPartitionType
{
   protected ExtendPartitionType(final String category_p)
   {
      super(category_p);
   }
}
