/*
 * Bean for a managed domain that also acts as a generic resource. It is its own managed domain and
 * belongs to no user, and it reads any listed property by reflection over its own getters. toEvent
 * wraps the object in an OSGi event. The public constructor and the setters fill the fields.
 * Neither constructor sets resourceId, so getResourceId and getManagedDomainResourceId return null
 * until something else assigns it.
 */
package com.samsung.solution.app.sitemgt.central.localapi.mdmanagement;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;

import net.obsalio.ext.types.IProperty;
import net.obsalio.manageddomain.IManagedDomain;

import org.apache.commons.beanutils.PropertyUtils;
import org.osgi.service.event.Event;

/**
 * Managed domain stored by the site management: name, description and contact data.
 */
public class ManagedDomain implements IManagedDomain {

    private Long resourceId;

    private String name;

    private String description;

    private String phone;

    private String fax;

    private String email;

    private String address;

    private boolean defaultDomain;

    /**
     * The package-private no-argument constructor leaves every field at its default: null strings,
     * a null id and defaultDomain false.
     */
    ManagedDomain() { }

    public ManagedDomain(String name, String description) {
        this.name = name;
        this.description = description;
    }

    @Override
    public String getResourceClassName() {
        // Reports the fully qualified interface name, whereas User reports only the simple name of
        // its interface.
        return IManagedDomain.class.getName();
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    /** A managed domain belongs to itself. */
    @Override
    public Long getManagedDomainResourceId() {
        return resourceId;
    }

    /** A managed domain belongs to no user. */
    @Override
    public Long getUserResourceId() {
        return null;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // A caller that passes each id of this list to getPropertyValue needs every id to match a
        // getter here, or that call throws.
        return IManagedDomainPropertyIds.propertyIds;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> property) {
        try {
            // The id is used unchanged as a bean property name, so "email" reads getEmail() and
            // "defaultDomain" reads isDefaultDomain(). The cast is unchecked, so a wrong T fails
            // only where the caller uses the value.
            return (T) PropertyUtils.getProperty(this, property.getId());
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Getting property: " + property.getId() + " caused error", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Getting property: " + property.getId() + " caused error", e);
        } catch (NoSuchMethodException e) {
            // A missing getter also ends in a RuntimeException naming the id, whereas
            // User.getProperty returns null in that case.
            throw new RuntimeException("Getting property: " + property.getId() + " caused error", e);
        }
    }

    @Override
    public Event toEvent(String topic, String providerId, String serviceId) {
        // Hashtable rejects null values, so a null providerId or serviceId makes put throw
        // NullPointerException.
        Dictionary<String, Object> props = new Hashtable<String, Object>();
        // The event holds a reference to this object itself, so later setter calls are visible to
        // whoever reads it.
        props.put(ResourceKey, this);
        props.put(ProviderIdKey, providerId);
        props.put(ServiceIdKey, serviceId);
        return new Event(topic, props);
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isDefaultDomain() {
        return defaultDomain;
    }

    public void setDefaultDomain(boolean defaultDomain) {
        this.defaultDomain = defaultDomain;
    }
}
