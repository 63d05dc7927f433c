package net.obsalio.audit.job;

/**
 * 
 * <h1>(@)ColorMode.java</h1> 
 * 
 * <p><b>Summary:</b></p> 
 * <p>Description: Color mode values for the job log type.</p> 
 *
 */
@Deprecated
public enum ColorMode
{
    /**
     * Stored through COLOR_MODE as a String; renaming a constant changes the stored text.
     */
    Color,
    Mono,
    Color256,
    TrueColor,
    Gray,
    Unknown,
    Others
}
