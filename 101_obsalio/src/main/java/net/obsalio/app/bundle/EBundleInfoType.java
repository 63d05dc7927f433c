/*
 * Kinds of bundle, each mapped to a type string that toString returns.
 */
package net.obsalio.app.bundle;

public enum EBundleInfoType
{
    VirtualUIBundle("OSGi_VirtualUIBundle"),
    NormalBundle("OSGi_NormalBundle"),
    EmbeddedBundle("System_Binary");
    
    private String keyName="";
    
    EBundleInfoType(final String keyName_p)
    {
        keyName = keyName_p;
    }
    
    /**
     * For example, EmbeddedBundle yields "System_Binary".
     */
    @Override
    public String toString()
    {
        return keyName;
    }
}
