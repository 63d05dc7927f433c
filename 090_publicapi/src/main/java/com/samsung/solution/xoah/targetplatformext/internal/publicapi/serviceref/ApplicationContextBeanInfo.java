/*
 * Declares a single getter through which implementers expose a Spring OSGi bundle application
 * context.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.serviceref;

import org.springframework.osgi.context.ConfigurableOsgiBundleApplicationContext;

public interface ApplicationContextBeanInfo
{

   /**
    * @return the bundleApplicationContext
    */
   public ConfigurableOsgiBundleApplicationContext getBundleApplicationContext();
}
