/*
 * Defines the fixed set of typed keys under which InputOutputLog stores its values in the property
 * map it inherits. Each key pairs a name string with a value class and a data type class, and the
 * two classes are the same for every key here.
 */
package net.obsalio.audit.inputoutput;

import net.obsalio.audit.AuditProperty;

/**
 * 
 * <h1>(@)InputOutputAuditProperty.java</h1> 
 * 
 * <p><b>Summary:</b></p> 
 * <p>Description: Input/output specific audit properties an input/output log can have.</p> 
 *
 */
@Deprecated
public final class InputOutputAuditProperty<T, D> extends AuditProperty<T, D>
{
    /**
     * InputOutputLog constructors store the job number under this key as an Integer. Its name
     * string differs from the one JobAuditProperty.JOB_ID passes.
     */
    public static final InputOutputAuditProperty<Integer, Integer> JOB_ID =
        new InputOutputAuditProperty<Integer, Integer>(
            "InputOutputJobID",
            Integer.class,
            Integer.class);

    public static final InputOutputAuditProperty<String, String> APP_NAME =
        new InputOutputAuditProperty<String, String>(
            "InputOutputAppName",
            String.class,
            String.class);

    public static final InputOutputAuditProperty<String, String> INPUT =
        new InputOutputAuditProperty<String, String>(
            "InputOutputInput",
            String.class,
            String.class);

    public static final InputOutputAuditProperty<String, String> OUTPUT =
        new InputOutputAuditProperty<String, String>(
            "InputOutputOutput",
            String.class,
            String.class);

    public static final InputOutputAuditProperty<String, String> STATE =
        new InputOutputAuditProperty<String, String>(
            "InputOutputState",
            String.class,
            String.class);
   
    private static final long serialVersionUID = 7062977797039948809L;

    /**
     * Private, so the constants above are the only instances this final class can have.
     */
    private InputOutputAuditProperty(
        String name,
        Class<T> type,
        Class<D> dataType)
    {
        super(
            name,
            type,
            dataType);
    }
}
