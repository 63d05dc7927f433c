/*
 * Marker interface that adds no members to ScanDevModule.
 */
package net.obsalio.dci.scan.scanner;

public interface ScannerModule extends ScanDevModule {

}
