package com.samsung.solution.database.oracle;

import com.samsung.solution.database.IDatabaseImportSvc;

/**
 * Interface to import schema and data of Oracle database from XML
 * @see {@link IOracleExportSvc} for creating the files of the schema/data
 */
public interface IOracleImportSvc extends IDatabaseImportSvc {
}
