package net.obsalio.dci.scan.scanner;

/** Base interface for ADF related consumables. */
public interface ADFConsumable extends ScanDevConsumable {
  
}
