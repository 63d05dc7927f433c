/*
 * Builds PAR processors from a stream: each method copies the stream into a file under the
 * extraction path through ParInputStreamReader and wraps that file in a processor. The two methods
 * differ only in which processor class handles the file.
 */
package net.obsalio.solutionplatform.ipc.par;

import java.io.InputStream;

import net.obsalio.app.XOAAppException;
import net.obsalio.solutionplatform.ipc.par.impl.ApkProcessorImpl;
import net.obsalio.solutionplatform.ipc.par.impl.ParInputStreamReader;
import net.obsalio.solutionplatform.ipc.par.impl.ParProcessorImpl;

/**
 * Holds only static factory methods and, being abstract, is never instantiated.
 */
public abstract class ParFactory {
	public static IParProcessor loadParProcessor(InputStream par_p,
			String extractionPath_p) throws XOAAppException {
		return new ParProcessorImpl(
				new ParInputStreamReader().downloadFile(extractionPath_p,
						par_p));
	}

	public static IParProcessor loadApkProcessor(InputStream par_p,
			String extractionPath_p) throws XOAAppException {
		return new ApkProcessorImpl(
				new ParInputStreamReader().downloadFile(extractionPath_p,
						par_p));
	}

}
