/*
 * Spring factory bean that reports no object type and produces null, so a bean defined through it
 * resolves to null.
 */
package net.obsalio.solutionplatform.utils;

import org.springframework.beans.factory.config.AbstractFactoryBean;

/**
 * A factory bean that creates null.
 */
public class NullFactoryBean<T> extends AbstractFactoryBean<T> {

    @SuppressWarnings("rawtypes")
    @Override
    public Class<?> getObjectType() {
        // A null type tells Spring the product type is unknown before creation, so lookups by type
        // won't match this bean.
        return null;
    }

    @Override
    protected T createInstance() throws Exception {
        return null;
    }
}
