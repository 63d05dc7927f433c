/*
 * Abstract base for imposition definitions; its package-private constructor restricts the
 * auto-clone, explicit and grid variants to subclasses in this package.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

public abstract class ImpositionDefinition extends StructuredDataType {
    private static final long serialVersionUID = 978419821678394203L;

    ImpositionDefinition() {}
}
