package com.samsung.solution.database.oracle;

import com.samsung.solution.database.IDatabaseExportSvc;

/**
 * Interface to export schema of Oracle db as an XML file
 * @see {@link IOracleImportSvc} for importing database from the XML file
 */
public interface IOracleExportSvc extends IDatabaseExportSvc {
}
