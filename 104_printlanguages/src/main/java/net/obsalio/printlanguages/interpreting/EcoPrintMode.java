package net.obsalio.printlanguages.interpreting;

/**
 * eco-print operating modes definition.
 *
 *
 */
public enum EcoPrintMode {
    /** Eco Print function disabled */
    EPM_NONE,
    /** Eco Print function enabled, with printer-defined toner
     *  saving/ink saving algorithm */
    EPM_PRINTER_DEFAULT,
    /** Eco Print function on */
    EPM_ON
}
