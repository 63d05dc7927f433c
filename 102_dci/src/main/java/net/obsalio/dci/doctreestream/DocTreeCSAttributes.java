/*
 * Pairs a DocTreeCSAttributeValues map with the DocTreeCopyRange it applies to, both held in
 * public final fields that are set once in the constructor.
 */
package net.obsalio.dci.doctreestream;

import net.obsalio.types.support.StructuredDataType;

/**
 * Doc tree CS attribute values with the copy range they apply to
 */
public final class DocTreeCSAttributes extends StructuredDataType
{
    private static final long serialVersionUID = -8525463472099397505L;

    public final DocTreeCSAttributeValues dtAttributes;
    public final DocTreeCopyRange copyRange;

    @SuppressWarnings("javadoc")
    public DocTreeCSAttributes(DocTreeCSAttributeValues dtAttributes_p, DocTreeCopyRange copyRange_p)
    {
        // These asserts run only when assertions are enabled; otherwise a null is stored in the
        // field without a check.
        assert dtAttributes_p != null: "dtAttributes is not optional";
        this.dtAttributes = dtAttributes_p;
        assert copyRange_p != null: "copyRange is not optional";
        this.copyRange = copyRange_p;
    }
    
    
}
