/*
 * Two-value enum for item ordering, used as the element type of ItemOrderCapability.
 */
package net.obsalio.mfptypes;

public enum ItemOrder {
    ORDER_ONE_TO_N,
    ORDER_N_TO_ONE;
}
