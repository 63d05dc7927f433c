/*
 * Turns a PAR data stream into an IParProcessor by passing it to ParInputStreamReader.downloadPar,
 * which writes the stream to a file at the given path and wraps that file in a processor. The
 * no-argument main runs the whole flow with fixed paths.
 */
package net.obsalio.solutionplatform.ipc.par;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import net.obsalio.app.XOAAppException;
import net.obsalio.solutionplatform.ipc.par.impl.ParInputStreamReader;

public abstract class ParFactory {

    /**
     * 
     * @param par_p
     * @param extractionPath_p
     *            user extraction path.
     * @return IParProcessor
     * @throws XOAAppException
     */
    public static IParProcessor loadParProcessor(final InputStream par_p, String extractionPath_p)
            throws XOAAppException {
        ParInputStreamReader parInputStreamReader = new ParInputStreamReader();
        // downloadPar takes the path first and the stream second, and closes the stream in its
        // finally block whether or not the copy succeeds.
        return parInputStreamReader.downloadPar(extractionPath_p, par_p);
    }

    public static void main() {
        String extractionPath = "C:\\tmp\\My_Par_Temp";
        String parFilePath = "C:\\work\\dev\\snapshot\\ccrc\\builduser_unithru_production_view\\UniThru\\Source\\Xoa-H\\SpiReq\\Central\\xoah.spireq.central.junit\\TestFiles\\PAR_Version_1.0\\testCrash2.par";
        File parFile = new File(parFilePath);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(parFile);
            IParProcessor parProcessor = loadParProcessor(fis, extractionPath);
            // The same path string is both the file the stream was written to and the argument
            // passed to load.
            parProcessor.load(extractionPath);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
