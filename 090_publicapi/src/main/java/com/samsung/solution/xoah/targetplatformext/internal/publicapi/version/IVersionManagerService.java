package com.samsung.solution.xoah.targetplatformext.internal.publicapi.version;

import net.obsalio.ext.types.IServiceType;

/**
 * Abstraction that provides version manager functionality
 * Allow getting and setting version for specific services
 *
 */
public interface IVersionManagerService extends IServiceType
{
   /**
    * Service ids that getVersion and setVersion accept for the platform API, implementation and
    * core versions.
    */
   public final static String PLATFORM_API_ID = "xoa.platform.api.version";
   
   /**
    * Id for the platform implementation version.
    */
   public final static String PLATFORM_IMPL_ID = "xoa.platform.impl.version";
   
   /**
    * Id for the platform core version.
    */
   public final static String PLATFORM_CORE_ID = "xoa.platform.core.version";
   

   /**
    * Gets version of specific service
    *
    * @param serviceId
    *           identifier of service which version should be retrieved
    *
    * @return value of string properly formatted version of service.<br>
    *         In case of any error RuntimeExecption will be thrown
    */
   String getVersion(String serviceId);
   
   /**
    * Sets version of specific service
    * @param serviceId
    *           identifier of service version which should be set
    * @param version
    *           version of service that should be set                                    
    * @return value of settled version of string properly formatted
    *         version of service. <br>
    *         In case of any error RuntimeExecption will be thrown
    */
   String setVersion(String serviceId, String version);
   
   /**
    * Sets version of specific service
    * @param symbolicName
    *           Bundle symbolic name which version should be set
    * @param version
    *           version of service that should be set                                    
    * @return value of settled version of string properly formatted
    *         version of service. <br>
    *         In case of any error RuntimeException will be thrown
    */
   String setVersionByBundleSymbolicName(String symbolicName, String version);
}
