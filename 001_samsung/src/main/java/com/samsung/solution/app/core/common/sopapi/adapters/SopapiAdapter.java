package com.samsung.solution.app.core.common.sopapi.adapters;

import net.obsalio.ext.types.IProperty;

/**
 * Maps a host (XOA) property of type X to a sopapi device attribute of type S.
 */
public interface SopapiAdapter<X, S> {
    /**
     * Returns the host property this adapter fills.
     */
    IProperty<X> getHostProperty();
}
