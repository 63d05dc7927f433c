/*
 * Abstract base holding one public final enable flag, set once through the protected constructor
 * by subclasses.
 */
package net.obsalio.audit.logging;

import net.obsalio.types.support.StructuredDataType;

public abstract class LogConfiguration extends StructuredDataType {
    private static final long serialVersionUID = -7566971372418619951L;

    public final boolean enable;

    protected LogConfiguration(boolean enable_p) {

        this.enable = enable_p;
    }

}
