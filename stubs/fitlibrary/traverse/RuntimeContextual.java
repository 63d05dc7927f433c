/* Stand-in for the newer FitLibrary's RuntimeContextual, which no registry serves (Maven Central has FitLibrary 20091020 only): a fixture that is given the runtime context. */
package fitlibrary.traverse;

import fitlibrary.runtime.RuntimeContextInternal;

/**
 * A fixture that FitLibrary hands its runtime context to before running a table.
 */
public interface RuntimeContextual {

    void setRuntimeContext(RuntimeContextInternal runtime);
}
