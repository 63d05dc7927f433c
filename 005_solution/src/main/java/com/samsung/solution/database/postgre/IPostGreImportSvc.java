package com.samsung.solution.database.postgre;

import com.samsung.solution.database.IDatabaseImportSvc;

/**
 * Interface to import schema and data for PostGre DB from another database using an XML file as an intermediate
 * @see {@link IPostGreExportSvc} for creating the files of the schema/data
 */
public interface IPostGreImportSvc extends IDatabaseImportSvc {
}
