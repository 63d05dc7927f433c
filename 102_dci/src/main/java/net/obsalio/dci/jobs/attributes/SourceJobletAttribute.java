/*
 * Declares typed attribute keys for source joblets, each pairing a name with the class of its
 * value and the class of its capability description. The constructor is private, so only code in
 * this class can create instances. COMMON_SOURCE_MEDIA_HINTS_ATTR binds the name
 * CommonSourceMediaHintsAttr to MediaBaseDescriptionList values described by
 * MediaBaseDescriptionListCapability.
 */
package net.obsalio.dci.jobs.attributes;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.media.MediaBaseDescriptionList;
import net.obsalio.mfptypes.media.MediaBaseDescriptionListCapability;
import net.obsalio.types.support.ConstantAttribute;

/**
 * Container for attributes served by source joblets.
 */
public final class SourceJobletAttribute<T, C> extends AttributeBase<T, C> {

    private static final long serialVersionUID = -284412423376466500L;

    @ConstantAttribute
    public static final SourceJobletAttribute<MediaBaseDescriptionList,MediaBaseDescriptionListCapability> COMMON_SOURCE_MEDIA_HINTS_ATTR =
                new SourceJobletAttribute<MediaBaseDescriptionList,MediaBaseDescriptionListCapability>("CommonSourceMediaHintsAttr", MediaBaseDescriptionList.class, MediaBaseDescriptionListCapability.class);

    private SourceJobletAttribute(String name_p, Class<T> typeClass_p, Class<C> capabilityClass_p) {
        super(name_p, typeClass_p, capabilityClass_p);
    }

    /**
     * Deserialization goes through AttributeBase.readResolve unchanged; this override only returns
     * its result.
     */
    @Override
    protected Object readResolve(){
        return super.readResolve();
    }
}
