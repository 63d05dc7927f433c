package net.obsalio.dci.doctreestream;

import net.obsalio.dci.attributebasics.AttributeValues;
import net.obsalio.types.CommonFailureEx;

/**
 * Sheet-level sink interface creating sides.
 */
public interface DocTreeSheetSink extends DocTreeSegmentSink, CSAttributedDocTreeSink {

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
}
