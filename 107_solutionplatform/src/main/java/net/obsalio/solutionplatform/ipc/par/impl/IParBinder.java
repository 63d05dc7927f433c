package net.obsalio.solutionplatform.ipc.par.impl;

import net.obsalio.app.XOAAppException;
import net.obsalio.solutionplatform.ipc.xml.ParXml;

/**
 * Version Binder.
 * Parses the PAR meta data of one PAR format version.
 *
 */
public interface IParBinder {
    /**
     * The parse() method is used to parse the pac3 format file.
     *
     * @return the par xml
     * @throws XOAAppException the XOA app exception
     */
    public ParXml parse() throws XOAAppException;
}
