/*
 * Receives app package events and bundle calls and passes them on to the dynamic configuration
 * that created this service's link to it. The link is set by that configuration's constructor, so
 * every delegating method depends on that constructor having run first.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.app.par.AppPackage;

import org.osgi.framework.Bundle;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class DynamicConfigurationServiceImpl implements IDynamicConfigurationService, EventHandler
{
    private IDynamicConfiguration dynamicConfiguration;

    public void setDynamicConfiguration(IDynamicConfiguration dynamicConfiguration)
    {
        this.dynamicConfiguration = dynamicConfiguration;
    }

    public IDynamicConfiguration getDynamicConfiguration()
    {
        return dynamicConfiguration;
    }

    @Override
    public void addAppPackage(AppPackage appPackage)
    {
        dynamicConfiguration.addAppPackage(appPackage);
    }

    @Override
    public void removeAppPackage(AppPackage appPackage)
    {
        dynamicConfiguration.removeAppPackage(appPackage);
    }

    public Boolean addBundle(Bundle bundle)
    {
        return dynamicConfiguration.addBundle(bundle);
    }

    public Boolean removeBundle(Bundle bundle)
    {
         return dynamicConfiguration.removeBundle(bundle);
    }
        
    @Override
    public void handleEvent(final Event event)
    {
        // The resource is either one AppPackage or a List; a null resource or any other type is
        // ignored.
        Object resource = event.getProperty("EventResourceKey");
        String topic = event.getTopic();
        if( resource != null )
        {
            List<AppPackage> appPackageList = new ArrayList<AppPackage>();
            if(resource instanceof AppPackage ) {
                AppPackage appPackage = (AppPackage) resource;
                appPackageList.add( appPackage );
            }
            else if (resource instanceof List)
                appPackageList = (List)resource;
            // Only the package ADDED and DELETED topics act; any other topic does nothing.
            for (AppPackage appPackage : appPackageList)
            {
                if(topic.equals("net/obsalio/app/par/apppackage/ADDED"))
                    addAppPackage( appPackage );
                else if(topic.equals("net/obsalio/app/par/apppackage/DELETED"))
                    removeAppPackage( appPackage );
            }
        }
    }
}
