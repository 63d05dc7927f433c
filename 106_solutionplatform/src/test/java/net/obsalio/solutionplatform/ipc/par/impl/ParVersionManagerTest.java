package net.obsalio.solutionplatform.ipc.par.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import net.obsalio.app.XOAAppException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The version manager of an extracted printer-app package. */
public class ParVersionManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A package without PackageInfo.xml is refused for its package metadata. */
    @Test
    public void aPackageWithoutPackageInfoIsRefused() throws Exception {
        try {
            new ParVersionManager(tmp.getRoot().getPath() + "/").getParBinder();
            fail("a binder without PackageInfo.xml");
        } catch (XOAAppException e) {
            assertEquals(XOAAppException.EXOAAppExceptionCode.INVALID_METADATA_PAR, e.getCode());
        }
    }
}
