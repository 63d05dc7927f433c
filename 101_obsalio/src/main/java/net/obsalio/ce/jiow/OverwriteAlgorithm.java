package net.obsalio.ce.jiow;

/**
 * Algorithm used to overwrite the data of a secure data group when it is erased.
 */
public enum OverwriteAlgorithm {
}
