/*
 * Describes which kinds of document building processing information may be reported, as a set of
 * DocumentBuildProcessingInfoCapabilityBase entries built from the given collection.
 */
package net.obsalio.documentcreation.documentbuilding;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public final class DocumentBuildProcessingInfoCapability
                                                            extends StructuredDataType {

    /**
     * The allowed values.
     * This may not be <code>null</code> as a mandatory parameter.
     */
    public final XOATSet<DocumentBuildProcessingInfoCapabilityBase> allowedValues;

    public DocumentBuildProcessingInfoCapability(
                                                 Collection<DocumentBuildProcessingInfoCapabilityBase> allowedValues_p) {
        super();
        // Null is caught only when Java assertions are enabled; otherwise the collection is handed
        // straight to the XOATSet constructor.
        assert allowedValues_p != null : "allowedValues is not optional";
        allowedValues = new XOATSet<DocumentBuildProcessingInfoCapabilityBase>(allowedValues_p, 0, Integer.MAX_VALUE);
    }

    private static final long serialVersionUID = -5253505167271460548L;
}
