package net.obsalio.configuration;

/**
 * These are the supported function keys.<br>
 *
 */
public final class SystemFunctionKey {
    
    /**
     * Supported platform. 
     */
    public static final String FUNCTION_PLATFORM = "net.obsalio.platform";
    
    /**
     * Intend is to expose only the static content of this class.
     */
    private SystemFunctionKey(){
    }      
}
