/*
 * Represents asset types as dynamic enum values that are found or made by name.
 */
package com.samsung.solution.app.devicemgt.central.business.assetmgt.report.types;

import net.obsalio.types.support.DynamicEnum;

public final class ReportAssetType extends DynamicEnum<ReportAssetType>
{
   private static final long serialVersionUID = 6528020045522051874L;

   private ReportAssetType(String str)
   {
      super(str);
   }

   public static ReportAssetType findOrCreate(String name)
   {
      // The lookup and the fallback construction share one lock on DynamicEnum, so no other code
      // holding that lock runs between them.
      synchronized (DynamicEnum.class)
      {
         ReportAssetType retval = getByName(ReportAssetType.class, name);
         return retval != null ? retval : new ReportAssetType(name);
      }
   }
}
