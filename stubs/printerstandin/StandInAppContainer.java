// Printer-platform stand-in (not product code): the printer's app container. The apps here are
// started by the stand-in itself, so it lists no installed app packages and installs none
// (installing needs signed packages the stand-in does not verify).
package printerstandin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import net.obsalio.app.XOAAppContainer;
import net.obsalio.app.XOAAppException;
import net.obsalio.app.XOAAppException.EXOAAppExceptionCode;
import net.obsalio.app.application.Application;
import net.obsalio.app.job.AppJob;
import net.obsalio.app.par.AppPackage;

import org.osgi.framework.Bundle;

final class StandInAppContainer implements XOAAppContainer {

    public List<Application> getAllApplications() {
        return Collections.emptyList();
    }

    public List<Application> getApplications(Bundle bundle) {
        return Collections.emptyList();
    }

    public AppPackage loadAppPackage(InputStream rawStream) throws XOAAppException {
        throw refused();
    }

    public List<AppJob> installAppPackage(AppPackage appPackage) throws XOAAppException {
        throw refused();
    }

    public AppJob uninstall(Application app) throws XOAAppException {
        throw refused();
    }

    private static XOAAppException refused() {
        return new XOAAppException("the printer stand-in installs no app packages", EXOAAppExceptionCode.OTHER_ERROR, null);
    }
}
