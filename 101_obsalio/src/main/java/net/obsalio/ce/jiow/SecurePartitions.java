package net.obsalio.ce.jiow;

/**
 * Partitions of the device's secure storage that applications may get private storage in.
 */
public enum SecurePartitions {
   /** The partition of the hard disk holding documents. */
   HDD_DOC
}
