/*
 * Image fit variant with no fields; its type alone selects it.
 */
package net.obsalio.dci.documentparameters;

public final class ImageFitSplit extends ImageFit {
    private static final long serialVersionUID = -8295206523714202272L;
}
