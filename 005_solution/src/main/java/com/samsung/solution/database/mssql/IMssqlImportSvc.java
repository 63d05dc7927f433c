package com.samsung.solution.database.mssql;

import com.samsung.solution.database.IDatabaseImportSvc;

/**
 * <code>IMssqlImportSvc</code> provides MSSQL specific features,
 * which are not covered by {@link IDatabaseImportSvc}.
 * For now it contains no specific features. 
 * 
 */
public interface IMssqlImportSvc extends IDatabaseImportSvc {

}
