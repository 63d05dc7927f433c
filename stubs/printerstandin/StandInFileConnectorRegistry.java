// Printer-platform stand-in (not product code): the printer's file connector registry
// (FileConnectorRegistry). It keeps the input, output and file manager factories the apps add, one
// per scheme (a second one of a scheme, or none, is refused), and makes a new connector or file
// manager from the factory of a scheme. It brings no connectors of its own.
package printerstandin;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.fileconnector.FileConnectorException;
import net.obsalio.fileconnector.FileConnectorRegistry;
import net.obsalio.fileconnector.FileManager;
import net.obsalio.fileconnector.FileManagerFactory;
import net.obsalio.fileconnector.InputFileConnector;
import net.obsalio.fileconnector.InputFileConnectorFactory;
import net.obsalio.fileconnector.OutputFileConnector;
import net.obsalio.fileconnector.OutputFileConnectorFactory;

/**
 * Keeps three scheme-keyed factory maps. Add rejects a null factory, a null scheme or a scheme
 * already taken, while the set methods replace a whole map at once after checking it holds no
 * nulls, with no duplicate check. The getNew methods return null for a null or unknown scheme, and
 * also log and return null when the factory's create throws, so callers see no exception. The get
 * methods return copies, so changing them leaves the registry as it was.
 */
final class StandInFileConnectorRegistry implements FileConnectorRegistry {

    private final Map<String, InputFileConnectorFactory> inputs = new ConcurrentHashMap<String, InputFileConnectorFactory>();
    private final Map<String, OutputFileConnectorFactory> outputs = new ConcurrentHashMap<String, OutputFileConnectorFactory>();
    private final Map<String, FileManagerFactory> managers = new ConcurrentHashMap<String, FileManagerFactory>();

    public void addInputFileConnectorFactory(InputFileConnectorFactory fcfact) throws FileConnectorException {
        add(inputs, fcfact == null ? null : fcfact.getScheme(), fcfact);
    }

    public void addOutputFileConnectorFactory(OutputFileConnectorFactory fcfact) throws FileConnectorException {
        add(outputs, fcfact == null ? null : fcfact.getScheme(), fcfact);
    }

    public void addFileManagerFactory(FileManagerFactory fmfact) throws FileConnectorException {
        add(managers, fmfact == null ? null : fmfact.getScheme(), fmfact);
    }

    public void removeInputFileConnectorFactory(String scheme) {
        if (scheme != null) {
            inputs.remove(scheme);
        }
    }

    public void removeOutputFileConnectorFactory(String scheme) {
        if (scheme != null) {
            outputs.remove(scheme);
        }
    }

    public void removeFileManagerFactory(String scheme) {
        if (scheme != null) {
            managers.remove(scheme);
        }
    }

    public Map<String, InputFileConnectorFactory> getInputFileConnectorFactory() {
        return new HashMap<String, InputFileConnectorFactory>(inputs);
    }

    public void setInputFileConnectorFactory(Map<String, InputFileConnectorFactory> fcfacts) throws FileConnectorException {
        replace(inputs, fcfacts);
    }

    public Map<String, OutputFileConnectorFactory> getOutputFileConnectorFactory() {
        return new HashMap<String, OutputFileConnectorFactory>(outputs);
    }

    public void setOutputFileConnectorFactory(Map<String, OutputFileConnectorFactory> fcfacts) throws FileConnectorException {
        replace(outputs, fcfacts);
    }

    public Map<String, FileManagerFactory> getFileManagerFactory() {
        return new HashMap<String, FileManagerFactory>(managers);
    }

    public void setFileManagerFactory(Map<String, FileManagerFactory> fcfacts) throws FileConnectorException {
        replace(managers, fcfacts);
    }

    public InputFileConnector getNewInputFileConnector(String scheme) {
        InputFileConnectorFactory factory = scheme == null ? null : inputs.get(scheme);
        try {
            return factory == null ? null : factory.create();
        } catch (FileConnectorException e) {
            PrinterStandIn.log("file connectors: no " + scheme + " input connector: " + e);
            return null;
        }
    }

    public OutputFileConnector getNewOutputFileConnector(String key) {
        OutputFileConnectorFactory factory = key == null ? null : outputs.get(key);
        try {
            return factory == null ? null : factory.create();
        } catch (FileConnectorException e) {
            PrinterStandIn.log("file connectors: no " + key + " output connector: " + e);
            return null;
        }
    }

    public FileManager getNewFileManager(String scheme) {
        FileManagerFactory factory = scheme == null ? null : managers.get(scheme);
        try {
            return factory == null ? null : factory.create();
        } catch (FileConnectorException e) {
            PrinterStandIn.log("file connectors: no " + scheme + " file manager: " + e);
            return null;
        }
    }

    private static <T> void add(Map<String, T> factories, String scheme, T factory) throws FileConnectorException {
        if (factory == null || scheme == null) {
            throw new FileConnectorException("a factory with a scheme is needed");
        }
        if (factories.containsKey(scheme)) {
            throw new FileConnectorException("scheme " + scheme + " is already registered");
        }
        factories.put(scheme, factory);
        PrinterStandIn.log("file connectors: " + scheme + " registered");
    }

    private static <T> void replace(Map<String, T> factories, Map<String, T> replacement) throws FileConnectorException {
        if (replacement == null || replacement.containsKey(null) || replacement.containsValue(null)) {
            throw new FileConnectorException("the map holds no null scheme or factory");
        }
        synchronized (factories) {
            factories.clear();
            factories.putAll(replacement);
        }
    }
}
