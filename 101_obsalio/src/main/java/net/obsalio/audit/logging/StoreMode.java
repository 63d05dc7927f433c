package net.obsalio.audit.logging;

import net.obsalio.types.support.StructuredDataType;

/**
 * StoreMode is the configuration which pages of an image log are stored: all pages, a range of pages or periodic pages.
 * <p>
 * Note : pages shall be counted sequentially over the whole result of a job, e.g. all pages of a merged PDF, independent of the
 * processing order of individual MFP drivers.
 */
public abstract class StoreMode extends StructuredDataType {
    /**
     * Concrete modes are StoreModeAll, StoreModeRange and StoreModeRepeat. Page numbers start at 1
     * and run across the job's whole output.
     */
    private static final long serialVersionUID = -5423763957350979497L;

}
