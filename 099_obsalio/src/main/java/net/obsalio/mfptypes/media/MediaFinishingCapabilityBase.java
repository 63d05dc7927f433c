/*
 * Abstract base for the entries of MediaFinishingCapability; its package-private constructor keeps
 * subclasses such as MediaFoldCapability in this package.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.StructuredDataType;

public abstract class MediaFinishingCapabilityBase extends StructuredDataType {
    private static final long serialVersionUID = -1087372897606990493L;
    MediaFinishingCapabilityBase() {
    }
}
