package net.obsalio.dci.documentparameters;

/**
 * Custom content chosen from a system property.
 */
public final class SystemPropertyAnnotation extends AnnotationContent {
    private static final long serialVersionUID = 1L;
    /**
     * Name of the system property whose value is used; nothing checks it for null.
     */
    public final String property;
    public SystemPropertyAnnotation(String _svr_property) {
        super();
        this.property = _svr_property;
    }
}
