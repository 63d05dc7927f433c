/*
 * Combines property values from several resources into one resource. The first resource given
 * supplies the class name and all ids. Each resource added, the first included, copies in the
 * values it carries for the supported properties. Values live in a map keyed by property id, so a
 * later resource overwrites an earlier value for the same id.
 */
package com.samsung.solution.xoah.spireq.central.business.listing.hibernative;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;

import org.osgi.service.log.LogService;

public class JoinedResource implements IResource {
    private final IResource resource;
    private final Collection<IProperty<?>> supportedProperties;
    private final Map<String, Object> propValues = new HashMap<String, Object>();
    private final LogService logService;

    public JoinedResource(IResource resource, Collection<IProperty<?>> supportedProperties, LogService logService) {
        this.resource = resource;
        this.supportedProperties = supportedProperties;
        this.logService = logService;
        addExtendedResource(resource);
    }
    

    /**
     * Copies only properties that are both supported and listed by the given resource; a read that
     * throws is logged as a warning and skipped, leaving any earlier value in place.
     */
    public void addExtendedResource(IResource resource) {
        final Collection<IProperty<?>> propertyIds = resource.getPropertyIds();
        for (IProperty<?> prop: supportedProperties) {
            if (propertyIds.contains(prop)) {
                try {
                    propValues.put(prop.getId(), resource.getPropertyValue(prop));
                } catch (Throwable e) {
                    logService.log(LogService.LOG_WARNING, "Error setting property value: ", e);
                }
            }
        }
    }

    @Override
    public String getResourceClassName() {
        return resource.getResourceClassName();
    }

    @Override
    public Long getResourceId() {
        return resource.getResourceId();
    }

    @Override
    public Long getManagedDomainResourceId() {
        return resource.getManagedDomainResourceId();
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        // Null for a property that no added resource supplied.
        return (T)propValues.get(property.getId());
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return supportedProperties;
    }


    @Override
    public Long getUserResourceId() {
        return resource.getUserResourceId();
    }

}
