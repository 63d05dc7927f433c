/*
 * Abstract base for MediaFinishingInfo entries; the package-private constructor keeps subclasses,
 * such as MediaFold, in this package.
 */
package net.obsalio.mfptypes.media;

import net.obsalio.types.support.StructuredDataType;

public abstract class MediaFinishing extends StructuredDataType {
    private static final long serialVersionUID = -3526492546537462283L;
    MediaFinishing() {
    }
}
