package net.obsalio.dci.fax.faxmodem;

/**
 * Implementations must also satisfy every method of FaxLineModule_01 and FaxLineModule.
 */
public interface FaxLineModule_02 extends FaxLineModule_01 {
    
    /**
     * @return the current state of the fax line
     */
    FaxLineState faxLineState();
}
