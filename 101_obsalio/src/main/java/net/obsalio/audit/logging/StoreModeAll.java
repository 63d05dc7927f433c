/*
 * Fieldless store mode, unlike the range and repeat modes that carry page numbers.
 */
package net.obsalio.audit.logging;

public final class StoreModeAll extends StoreMode {
    private static final long serialVersionUID = 3517815957684557248L;

}
