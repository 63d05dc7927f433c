package com.samsung.dpd.syncthru.eam.era.exceptions;

/**
 * The device answered with a response that is not an ERA document.
 */
public class UnsupportedResponse extends EraException {

    private static final long serialVersionUID = 34821221170922L;

    public UnsupportedResponse(String message) {
        super(message);
    }
}
