package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.CopyRange;
import net.obsalio.mfptypes.ItemOrder;
import net.obsalio.types.CommonFailureEx;

/**
 * Document set source interface, the counterpart of {@link DocTreeSetSink}.
 */
public interface DocTreeSetSource extends DocTreeSetOutputEntity, CSAttributedDocTreeSource {

    /**
     * Get the traversal order of the children of the set.
     *
     * @return the traversal order
     */
    ItemOrder traversalOrder();

    /**
     * Get the production order of the children of the set.
     *
     * @return the production order
     */
    ItemOrder productionOrder();

    /**
     * Get the copy range defining the content of the source.
     *
     * @return the copy range of the source
     */
    CopyRange associatedCopies();

    /**
     * Retrieve the next child entity.
     *
     * @return the next child set or sheet source
     */
    DocTreeSetOutputEntity nextSetEntity() throws CommonFailureEx;

    /**
     * Set the current traversal order. See {@link #traversalOrder}.
     *
     * @param order the traversal order to set
     */
    void setTraversalOrder(ItemOrder order) throws CommonFailureEx;

    /**
     * Create a clone of this source with its {@link #associatedCopies associated copies} set to the
     * specified range.
     *
     * @param copies the copy range of the clone
     * @return the clone of this source
     * @throws CommonFailureEx if the source cannot be cloned
     */
    DocTreeSetSource cloneForCopies(CopyRange copies) throws CommonFailureEx;

}
