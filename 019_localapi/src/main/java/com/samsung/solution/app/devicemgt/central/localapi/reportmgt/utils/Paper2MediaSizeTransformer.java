/*
 * Extracts the media size from a PaperSize model, through one shared stateless instance.
 */
package com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.PaperSize;

import org.apache.commons.collections.Transformer;

public final class Paper2MediaSizeTransformer implements Transformer {
    public final static Paper2MediaSizeTransformer INSTANCE = new Paper2MediaSizeTransformer();

    @Override
    public Object transform(Object obj) {
        // The input must be a PaperSize, otherwise the cast throws ClassCastException.
        return ((PaperSize) obj).getPaperSizeMediaSize();
    }
}
