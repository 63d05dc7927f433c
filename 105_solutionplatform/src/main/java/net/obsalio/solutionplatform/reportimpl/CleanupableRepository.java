package net.obsalio.solutionplatform.reportimpl;

import java.util.Calendar;

/**
 * Optional cleanup functionality for report repositories
 */
public interface CleanupableRepository {

    /**
     * Cleans up stored data based on the specified date
     */
    public void cleanup(Calendar dateModified);

}
