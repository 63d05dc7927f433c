package net.obsalio.dci.devices;

/**
 * How the interlock is usually triggered.
 * 
 **/
public enum InterlockTypeKeyword {
    
    /**
     * Opening or closing an external door triggers the interlock.
     * 
     **/
    ITK_DOOR, 
    /**
     * Opening or closing an internal hatch or removable assembly (or
     * similar types of non-door mechanisms) triggers the interlock.
     * 
     **/
    ITK_INTERNAL_MECHANISM
}
