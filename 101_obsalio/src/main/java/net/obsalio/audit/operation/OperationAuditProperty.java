package net.obsalio.audit.operation;

import net.obsalio.audit.AuditProperty;

/**
 * <p>
 * Describes attributes for "Operation Log" that are <i>not</i> log type or log
 * sub type. Only attributes that are not deducible from the log type or log sub
 * type should be created in this class.
 * </p>
 */
public final class OperationAuditProperty<T, D> extends AuditProperty<T, D> {
	
	//
	// Application General Information
	//

    /**
     * Name of the application that is being used.
     */
	public static final OperationAuditProperty<String, String> APP_NAME = new OperationAuditProperty<String, String>("OperationPort", String.class, String.class);

	
	//
	// Operation Specific Information
	//
	
    /**
     * Operation type.
     */
	public static final OperationAuditProperty<String, String> OPERATION = new OperationAuditProperty<String, String>("OperationOperation", String.class, String.class);
	
    /**
     * State of operation.
     */
	public static final OperationAuditProperty<String, String> STATE = new OperationAuditProperty<String, String>("OperationState", String.class, String.class);
	
	
    /** Serial version UID. */
    private static final long serialVersionUID = 7476998474542056034L;

    /**
     * Creates {@code AuditProperty} with specified name and value type.
     * 
     * @param name Property name.
     * @param type Class of the type of the audit property.
     * @param dataType Class of the data-type of the audit property.
     */
    private OperationAuditProperty(final String name, final Class<T> type, final Class<D> dataType) {
        // The constructor is private, so the three constants above are the only instances. Any new
        // operation attribute must be added as a constant here.
        super(name, type, dataType);
    }
	
}
