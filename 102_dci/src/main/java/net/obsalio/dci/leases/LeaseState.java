package net.obsalio.dci.leases;

// Current status of a lease
public enum LeaseState {
    // The lease is valid.
    LS_VALID,

    // The lease has expired.
    LS_EXPIRED
}
