package com.samsung.solution.app.base.common.business.logging;

import java.io.Serializable;

/**
 * Message sent by a site manager once it has started, so that the central server sends it the
 * current debug log settings.
 */
public class SiteInitializedMessage implements Serializable {

    private static final long serialVersionUID = 1L;
}
