/*
 * Image fit variant with no fields, identified only by its type.
 */
package net.obsalio.dci.documentparameters;

public final class ImageFitCrop extends ImageFit {
    private static final long serialVersionUID = 133575920088938568L;
}
