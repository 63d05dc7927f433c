package com.samsung.solution.database.mssql;

import com.samsung.solution.database.IDatabaseExportSvc;

/**
 * <code>IMssqlExportSvc</code> provides MSSQL specific features,
 * which are not covered by {@link IDatabaseExportSvc}.
 * For now it contains no specific features. 
 * 
 */
public interface IMssqlExportSvc extends IDatabaseExportSvc {

}
