/*
 * A provider stub whose only non-null answers are its own class name as id, a fixed provider id
 * constant shared with the two services in this package, and the data collection service class
 * name. Every lookup for services, criteria, info, algorithm and metadata returns null, so the
 * services are tied to it only by the id value.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.providersxoaelement.hp;

import java.net.URL;
import java.util.List;

import net.obsalio.ext.types.IServiceType;
import net.obsalio.provider.ICriteria;
import net.obsalio.provider.IProvider;

/**
 * 
 * The sample of Printer Provider.
 *
 */
public class HpProvider implements IProvider
{
    /**
     * This literal differs from this class's runtime name, so getId and getProviderId return
     * different strings, and both services in this package return this value as their provider id.
     */
    public static final String HpPid = "com.samsung.solution.xoah.spireq.platform.validation.junit.providersxoaelement.hp.HpProvider";
    /** {@inheritDoc} */
    @Override
    public String getId()
    {
        return HpProvider.class.getName();
    }

    /** {@inheritDoc} */
    @Override
    public String getProviderId()
    {
        return HpPid;
    }

    /** {@inheritDoc} */
    @Override
    public String getAlgorithm()
    {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public String getServiceClassName()
    {
        // Names a concrete service class, whereas the services themselves report interface names.
        return HpDataCollectionSpiService.class.getName();
    }

    /** {@inheritDoc} */
    @Override
    public String getInfo()
    {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public <T extends IServiceType> List<T> getServices()
    {
        // Null rather than an empty list, here and in the other service, criteria and metadata
        // lookups.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public <T extends IServiceType> List<T> getServices(String serviceClassName)
    {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public <T extends IServiceType> List<T> getServices(String serviceClassName, String algorithm)
    {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public <T extends IServiceType> T getService(String serviceId)
    {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public URL getMetaDataUrl()
    {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public List<ICriteria> getCriterias(String serviceClassName)
    {
        return null;
    }
    
}
