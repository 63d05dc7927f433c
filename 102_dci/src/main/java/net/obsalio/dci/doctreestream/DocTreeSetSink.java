package net.obsalio.dci.doctreestream;

import net.obsalio.dci.attributebasics.AttributeValues;
import net.obsalio.mfptypes.ItemOrder;
import net.obsalio.types.CommonFailureEx;

/**
 * Set-level sink interface creating child sets, sheets and sides.
 */
public interface DocTreeSetSink extends DocTreeSegmentSink, CSAttributedDocTreeSink {

    /**
     * Default side attribute values.
     *
     * @return the default side attribute values
     */
    AttributeValues defaultSideAttrs();

    /**
     * Creates a side.
     *
     * @return the sink of the created side
     */
    DocTreeSideSink createSide() throws CommonFailureEx;

    /**
     * Whether creating a side would block.
     *
     * @return true if {@link #createSide()} would block
     */
    boolean createSideWouldBlock() throws CommonFailureEx;

    /**
     * Adds default side attribute values.
     *
     * @param sideAttrs the side attribute values to add
     */
    void addDefaultSideAttrs(AttributeValues sideAttrs) throws CommonFailureEx;

    /**
     * Default image attribute values.
     *
     * @return the default image attribute values
     */
    AttributeValues defaultImageAttrs();

    /**
     * Adds default image attribute values.
     *
     * @param imageAttrs the image attribute values to add
     */
    void addDefaultImageAttrs(AttributeValues imageAttrs) throws CommonFailureEx;

    /**
     * Ordering of the inserted elements.
     *
     * @return the insertion order
     */
    ItemOrder insertionOrder();

    /**
     * Default sheet attribute values.
     *
     * @return the default sheet attribute values
     */
    AttributeValues defaultSheetAttrs();

    /**
     * Default sheet content-specific attribute values.
     *
     * @return the default sheet content-specific attribute values
     */
    DocTreeCSAttributeValues defaultSheetCSAttrs();

    /**
     * Creates a sheet.
     *
     * @return the sink of the created sheet
     */
    DocTreeSheetSink createSheet() throws CommonFailureEx;

    /**
     * Whether creating a sheet would block.
     *
     * @return true if {@link #createSheet()} would block
     */
    boolean createSheetWouldBlock() throws CommonFailureEx;

    /**
     * Creates a child set.
     *
     * @return the sink of the created set
     */
    DocTreeSetSink createSet() throws CommonFailureEx;

    /**
     * Whether creating a set would block.
     *
     * @return true if {@link #createSet()} would block
     */
    boolean createSetWouldBlock() throws CommonFailureEx;

    /**
     * Sets the insertion order.
     *
     * @param order the insertion order to set
     */
    void setInsertionOrder(ItemOrder order) throws CommonFailureEx;

    /**
     * Adds default sheet attribute values.
     *
     * @param sheetAttrs the sheet attribute values to add
     */
    void addDefaultSheetAttrs(AttributeValues sheetAttrs) throws CommonFailureEx;

    /**
     * Adds default sheet content-specific attribute values.
     *
     * @param sheetCSAttrs the sheet content-specific attribute values to add
     */
    void addDefaultSheetCSAttrs(DocTreeCSAttributeValues sheetCSAttrs) throws CommonFailureEx;
}
