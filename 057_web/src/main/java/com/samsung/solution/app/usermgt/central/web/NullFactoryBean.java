package com.samsung.solution.app.usermgt.central.web;

import org.springframework.beans.factory.config.AbstractFactoryBean;

/**
 * A FactoryBean that serves to insert a null object in spring.
 */
public class NullFactoryBean extends AbstractFactoryBean 
{
    /**
     * The object type is reported as null and the created instance is null, so this bean puts a
     * null value wherever it is injected.
     */
    public Class<?> getObjectType() 
    {
        return null;
    }

    @Override
    protected Object createInstance() throws Exception 
    {
        return null;
    }
}
