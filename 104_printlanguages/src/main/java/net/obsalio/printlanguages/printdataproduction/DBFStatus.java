/*
 * Five outcomes a data-boundary search reports: an end, or the kind of data that follows.
 */
package net.obsalio.printlanguages.printdataproduction;

public enum DBFStatus {
   DBFS_AT_EOJ,
   DBFS_AT_EOD,
   DBFS_PDL_DATA_FOLLOWS,
   DBFS_UNKNOWN_DATA_FOLLOWS,
   DBFS_JTL_DATA_FOLLOWS;
}
