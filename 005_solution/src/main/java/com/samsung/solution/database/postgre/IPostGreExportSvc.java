package com.samsung.solution.database.postgre;

import com.samsung.solution.database.IDatabaseExportSvc;

/**
 * Interface to export schema of PostGre db as an XML file
 * @see {@link IPostGreImportSvc} for importing database from the xml file
 */
public interface IPostGreExportSvc extends IDatabaseExportSvc {
}
