package net.obsalio.dcw.attribute.print;

import javax.print.attribute.HashPrintJobAttributeSet;

/**
 * The attributes of a print job, at most one per category.
 */
public class PrintJobAttributeSet extends HashPrintJobAttributeSet {

    private static final long serialVersionUID = 1L;
}
