/*
 * Interface that saves report results from a path and reads or deletes them by string id; every
 * method except delete throws IOException.
 */
package com.samsung.solution.app.base.central.localapi.reportmgt;

import java.io.IOException;

public interface IReportResultsManager {

    String saveResults(String path) throws IOException;

    String getReportParameters(String id) throws IOException;

    String getResults(String id) throws IOException;

    void deleteResults(String id);
}
