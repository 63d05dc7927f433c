package net.obsalio.audit.logging;

/**
 * Store only a range of pages of the images.
 */
public final class StoreModeRange extends StoreMode {
    private static final long serialVersionUID = -2558248731276561864L;

    /**
     * Page number of the very first page to log; must be positive.
     */
    public final int firstPage;

    /**
     * Page number of the last page to log (inclusive); not less than {@link #firstPage}.
     */
    public final int lastPage;

    /**
     * The assertions check the fields after assignment and run only with -ea. Example: (2, 4) logs
     * pages 2, 3 and 4, while (3, 3) logs only page 3.
     */
    public StoreModeRange(int firstPage_p, int lastPage_p) {
        this.firstPage = firstPage_p;
        this.lastPage = lastPage_p;
        assert firstPage > 0 : "firstPage must be positive";
        assert firstPage <= lastPage : "firstPage and lastPage not in order!";
    }
}
