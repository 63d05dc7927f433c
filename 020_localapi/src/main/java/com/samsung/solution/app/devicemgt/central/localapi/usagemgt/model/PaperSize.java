/*
 * Models one media size entry, tagged with a paper type, that belongs to a managed domain, and
 * exposes the paper type and media size through the generic property interface. newPaperSize
 * builds an entry for a domain by storing the domain ID as the foreign resource ID, which
 * getManagedDomainResourceId then returns. The separate resourceId is set only by setResourceId.
 * getPropertyValue reads either supported property reflectively, while getPaperType and
 * getMediaSize return the same two fields directly.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.ext.types.IForeignResource;
import net.obsalio.ext.types.IPaperSize;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PaperTypeEnum;
import net.obsalio.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;

public class PaperSize implements IPaperSize, IForeignResource{

    private Long resourceId;

    public static final IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
    public static final IProperty<Long> ForeignResourceId = new PropertyImpl<Long>("foreignResourceId");

    /**
     * Holds the owning domain ID when built by newPaperSize, and is also reported as the managed
     * domain resource ID.
     */
    private Long foreignResourceId;

    private PaperTypeEnum paperSizePaperType;

    private IMarkerCounterUnit.MediaSizeEnum paperSizeMediaSize;

    /**
     * Only these two IDs are readable via getPropertyValue; ResourceId and ForeignResourceId are
     * not included and yield null.
     */
    private static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays
            .asList(new IProperty<?>[]{ IPaperSize.IPaperSizeManagedPropertyIds.PaperType,
                    IPaperSize.IPaperSizeManagedPropertyIds.MediaSize }));

    public PaperSize() {
    }

    public void setResourceId(Long id) {
        this.resourceId = id;
    }
    
    public Long getForeignResourceId() {
        return foreignResourceId;
    }

    public void setForeignResourceId(Long foreignResourceId) {
        this.foreignResourceId = foreignResourceId;
    }

    /**
     * @return the paperSizePaperType
     */
    public PaperTypeEnum getPaperSizePaperType() {
        return paperSizePaperType;
    }

    /**
     * @param paperSizePaperType the paperSizePaperType to set
     */
    public void setPaperSizePaperType(PaperTypeEnum paperSizePaperType) {
        this.paperSizePaperType = paperSizePaperType;
    }

    /**
     * @return the paperSizeMediaSize
     */
    public IMarkerCounterUnit.MediaSizeEnum getPaperSizeMediaSize() {
        return paperSizeMediaSize;
    }

    /**
     * @param paperSizeMediaSize the paperSizeMediaSize to set
     */
    public void setPaperSizeMediaSize(IMarkerCounterUnit.MediaSizeEnum paperSizeMediaSize) {
        this.paperSizeMediaSize = paperSizeMediaSize;
    }

    /**
     * resourceId stays null here; it is filled in only through setResourceId.
     */
    public static PaperSize newPaperSize(Long domainId, IMarkerCounterUnit.MediaSizeEnum mediaSize, PaperTypeEnum type) {
        PaperSize ps = new PaperSize();
        ps.foreignResourceId = domainId;
        ps.paperSizeMediaSize = mediaSize;
        ps.paperSizePaperType = type;
        return ps;
    }

    @Override
    public String getResourceClassName() {
        return PaperSize.class.getName();
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return foreignResourceId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Object> T getPropertyValue(IProperty<T> id) {
        // Unsupported IDs give null rather than an exception.
        if (!supportedProperties.contains(id)) {
            return null;
        }
        try {
            // PropertyUtils treats id.getId() as a bean property name of this object; any failure,
            // such as no matching getter, is rethrown unchecked naming the ID.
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
        // Always null; only a domain link is kept.
        return null;
    }

    @Override
    public PaperTypeEnum getPaperType() {
        return paperSizePaperType;
    }

    @Override
    public IMarkerCounterUnit.MediaSizeEnum getMediaSize() {
        return paperSizeMediaSize;
    }
}
