package net.obsalio.audit.logging;

/**
 * Store only periodic pages of the images. The page numbers shall be counted sequentially over the whole result of a job.
 */
public final class StoreModeRepeat extends StoreMode {
    private static final long serialVersionUID = -2558248731276561864L;

    /**
     * Page number of the very first page to log; must be positive.
     */
    public final int firstPage;

    /**
     * Described from the first page of the job, store image from every period event for the page numbers: firstPage+(period*n)
     * For example: {@link #firstPage}=1 {@link #period}=2 : Scan of a 5 page document will result in logging pages 1,3,5
     */
    public final int period;

    /**
     * The assertions run only with -ea. Example: firstPage 2 and period 3 on a 10 page job logs
     * pages 2, 5 and 8. A period of 1 logs every page from firstPage on.
     */
    public StoreModeRepeat(int firstPage_p, int period_p) {
        this.firstPage = firstPage_p;
        this.period = period_p;
        assert firstPage > 0 : "firstPage must be positive";
        assert period > 0 : "period must be positive";
    }
}
