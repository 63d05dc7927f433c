/*
 * Holds one paper ratio value per managed domain and exposes it through the generic property
 * interface. The domain ID doubles as both resource ID and managed domain ID, so the domain alone
 * identifies its ratio. getPropertyValue reads the single supported property reflectively, using
 * the property ID as a bean property name.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IPaperRatio;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;

public class PaperRatio implements IPaperRatio, IForeignResource {
    public static final IProperty<Long> ManagedDomainId = new PropertyImpl<Long>("domainId");
    public static final IProperty<Long> ForeignResourceId = new PropertyImpl<Long>("foreignResourceId");

    /**
     * Only the ratio property is readable through getPropertyValue; any other IProperty, including
     * ManagedDomainId and ForeignResourceId above, yields null.
     */
    private static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays
            .asList(new IProperty<?>[]{ IPaperRatioManagedPropertyIds.RatioValue }));
    
    private Long domainId;

    private Long foreignResourceId;

    /**
     * Kept as a primitive, so a new instance holds 0.0 until set, and the boxed setter must not
     * receive null, since unboxing null throws NullPointerException.
     */
    private float paperRatioValue;

    /**
     * @return the domain ID
     */
    public Long getDomainId() {
        return domainId;
    }

    /**
     * @param domainId the domain ID to set
     */
    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    /**
     * @return the paperRatioValue
     */
    public Float getPaperRatioValue() {
        return paperRatioValue;
    }

    /**
     * @param paperRatioValue the paperRatioValue to set
     */
    public void setPaperRatioValue(Float paperRatioValue) {
        this.paperRatioValue = paperRatioValue;
    }

    /**
     * Sets only domain and ratio; foreignResourceId stays null until setForeignResourceId is
     * called.
     */
    public static PaperRatio newInstance(Long domainId, float ratio) {
        PaperRatio pr = new PaperRatio();
        pr.domainId = domainId;
        pr.paperRatioValue = ratio;
        return pr;
    }

    @Override
    public String getResourceClassName() {
        return PaperRatio.class.getName();
    }

    @Override
    public Long getResourceId() {
        return domainId;
    }

    public void setResourceId(Long resourceId) {
        // the resource ID is the domain ID, so it is not stored separately
    }

    @Override
    public Long getManagedDomainResourceId() {
        return domainId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Object> T getPropertyValue(IProperty<T> id) {
        // Unsupported IDs return null rather than failing.
        if (!supportedProperties.contains(id)) {
            return null;
        }
        try {
            // PropertyUtils resolves id.getId() as a bean property name on this object; any
            // reflective failure is rethrown unchecked with that ID in the message.
            return (T)PropertyUtils.getProperty(this, id.getId());
        } catch (Throwable e) {
            throw new RuntimeException("getProperty failed, property id: " + id.getId(), e);
        }
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return supportedProperties;
    }

    @Override
    public Long getUserResourceId() {
        // Always null: the record is keyed by domain alone.
        return null;
    }

    @Override
    public Long getForeignResourceId() {
        return foreignResourceId;
    }

    public void setForeignResourceId(Long foreignResourceId) {
        this.foreignResourceId = foreignResourceId;
    }

    
    
}
