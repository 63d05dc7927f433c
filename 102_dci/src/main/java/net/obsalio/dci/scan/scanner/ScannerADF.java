package net.obsalio.dci.scan.scanner;

/**
 * Base interface for the ADF submodule.
 */
public interface ScannerADF extends ScanDevModule {
  
}
