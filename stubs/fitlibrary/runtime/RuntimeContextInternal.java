/* Stand-in for the newer FitLibrary's runtime context, which no registry serves (Maven Central has FitLibrary 20091020 only): what a fixture reads about the table being run. */
package fitlibrary.runtime;

import fitlibrary.table.Table;
import fitlibrary.utility.TestResults;

/**
 * The runtime state FitLibrary hands to a fixture: the table being run and the counts of the results.
 */
public interface RuntimeContextInternal {

    Table currentTable();

    TestResults getTestResults();
}
