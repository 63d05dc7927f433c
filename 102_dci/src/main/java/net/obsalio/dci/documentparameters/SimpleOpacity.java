package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.DynamicEnum;

/**
 * Opacity capability enumeration for implementations that do not require
 * support of the complexity IntegerOpacity implies.
 */
public final class SimpleOpacity extends DynamicEnum<SimpleOpacity> {
    /** Annotation is on top of the document. */
    public static final SimpleOpacity SO_ANNOTATION_ON_TOP = findOrCreate("AnnotationOnTop");
    /** Annotation is on bottom of the document. */
    public static final SimpleOpacity SO_ANNOTATION_ON_BOTTOM = findOrCreate("AnnotationOnBottom");
    /** Annotation is merged to the document. */
    public static final SimpleOpacity SO_ANNOTATION_MERGED = findOrCreate("AnnotationMerged");
    /**
     * Private so every instance goes through findOrCreate and stays unique per name.
     */
    private SimpleOpacity(String name) {
        super(name);
    }
    /**
     * Returns the instance already registered for this name, or creates a new value for an unknown
     * name.
     */
    public static SimpleOpacity findOrCreate(String name) {
        // The shared lock keeps the check and the creation atomic across all DynamicEnum
        // subclasses.
        synchronized (DynamicEnum.class) {
            SimpleOpacity retval = getByName(SimpleOpacity.class,name);
            if (retval != null)
                return retval;
            else
                return new SimpleOpacity(name);
        }
    }
    private static final long serialVersionUID = -5378933275891667416L;
}
