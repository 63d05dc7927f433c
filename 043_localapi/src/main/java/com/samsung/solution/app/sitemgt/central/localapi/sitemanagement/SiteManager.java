/*
 * Models a site manager as an IXoaSite resource, holding its ids, name, description, connection
 * details and a hex SHA-1 digest of its key rather than the key itself. Bean Validation
 * annotations on the fields declare the allowed values. Listing code reads values generically:
 * getPropertyValue turns each property id into a bean getter call through PropertyUtils. toEvent
 * wraps the instance into an OSGi event for publishing.
 */
package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Past;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import net.obsalio.ext.types.IProperty;
import net.obsalio.xoacommunication.IXoaSite;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.Event;

public class SiteManager implements IXoaSite {

    @NotNull
    @Min(1L)
    private Long resourceId;

    /**
     * Also used as the site manager id and the connection host id, and limited to word characters
     * only.
     */
    @NotNull
    @Pattern(regexp = "[\\w]+")
    @Size(min = 1, max = 255)
    private String name;

    private String description;

    /**
     * Holds 40 hex characters from shaHex, so the 255 limit is never reached by setKey.
     */
    @NotNull
    @Size(max = 255)
    private String keyDigest;

    /**
     * Reads the name on every call, so a later setName also changes the host id.
     */
    private class XoaSiteConnectionSetting implements IXoaSiteConnectionSetting {

        @Override
        public String getHostId() {
            return SiteManager.this.getName();
        }

    }

    private IXoaSiteConnectionSetting siteConnectionSetting = new XoaSiteConnectionSetting();
    private String ipAddress;

    @Past
    private Calendar lastTimeConnected;

    private String type;

    @NotNull
    @Min(1L)
    private Long managedDomainResourceId;

    /**
     * Leaves every field null except the connection setting.
     */
    SiteManager() { }

    public SiteManager(
            Long managedDomainId,
            String name,
            String description,
            String key
    ) {
        setName(name);
        this.description = description;
        this.managedDomainResourceId = managedDomainId;
        setKey(key);
    }

    /**
     * Hashes the candidate the same way setKey does and compares the two hex strings byte by byte,
     * returning false when no digest is stored.
     */
    public boolean checkKey(String key) {
        String digest = DigestUtils.shaHex(key);
        return keyDigest != null && MessageDigest.isEqual(
                digest.getBytes(StandardCharsets.UTF_8),
                keyDigest.getBytes(StandardCharsets.UTF_8));
    }

    public String getSiteManagerId() {
        return getName();
    }

    public Calendar getLastTimeConnected() {
        return lastTimeConnected;
    }

    public void setLastTimeConnected(Calendar lastTimeConnected) {
        this.lastTimeConnected = lastTimeConnected;
    }

    /**
     * The "connected" property the sites' listing is asked for (ISiteManagerPropertyIds.CONNECTED): the site manager
     * has connected once its heartbeat is recorded.
     */
    public Boolean getConnected() {
        // True once any heartbeat time is set, and false again if it is reset to null.
        return Boolean.valueOf(lastTimeConnected != null);
    }

    @Override
    public IXoaSiteConnectionSetting getConnectionSetting() {
        return siteConnectionSetting;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getResourceClassName() {
        // Reports the interface name, not this class, as the resource class.
        return IXoaSite.class.getName();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public void setKey(String key) {
        this.keyDigest = DigestUtils.shaHex(key);
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public Collection<IProperty<?>> getPropertyIds() {
        return ISiteManagerPropertyIds.PROPERTY_IDS;
    }

    public <T> T getPropertyValue(IProperty<T> property) {
        try {
            // The property id must name a bean property, so "connected" resolves to getConnected.
            // The cast is unchecked, so a wrong T only fails later at the caller.
            return (T) PropertyUtils.getProperty(this, property.getId());
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Getting property: " + property.getId() + " caused error", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Getting property: " + property.getId() + " caused error", e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Getting property: " + property.getId() + " caused error", e);
        }
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public Long getResourceId() {
        return this.resourceId;
    }

    @Override
    public Long getUserResourceId() {
        // Always throws, because no user is tied to this resource.
        throw new NotImplementedException();
    }

    @Override
    public Event toEvent(String topic, String providerId, String serviceId) {

        Dictionary<String, Object> props = new Hashtable<String, Object>();
        // Listeners receive this live instance, not a copy, under this key.
        props.put("EventResourceKey", this);
        props.put("providerId", providerId);
        props.put("serviceId", serviceId);
        return new Event(topic, props);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

}
