/*
 * Abstract base for image fit choices; its package-private constructor keeps subclasses in this
 * package.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.StructuredDataType;

public abstract class ImageFit extends StructuredDataType {
    private static final long serialVersionUID = 2157219752844319010L;

    ImageFit() {}
}
