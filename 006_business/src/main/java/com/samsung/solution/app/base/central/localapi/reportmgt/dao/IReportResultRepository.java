/*
 * Interface to add, update and delete ReportResult records and to look one up by task id or by
 * repository id.
 */
package com.samsung.solution.app.base.central.localapi.reportmgt.dao;

import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportResult;

public interface IReportResultRepository {

    ReportResult add(ReportResult rr);

    void update(ReportResult rr);

    void delete(Long id);

    ReportResult getByTaskId(Long taskId);

    ReportResult getByRepositoryId(String repositoryId);
}
