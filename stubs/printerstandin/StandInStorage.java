// Printer-platform stand-in (not product code): the printer's file storage (FileStorage and
// PersistenceManager). Each bundle gets its own private storage, the folder
// <partition>/<bundle symbolic name>[/<sub directory>] below the stand-in's storage folder, made on
// first use. It keeps no secure data groups (overwrite-on-delete storage): those requests are refused.
package printerstandin;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

import net.obsalio.ce.jiow.OverwriteAlgorithm;
import net.obsalio.ce.jiow.SecurePartitions;
import net.obsalio.persistence.EPartitionType;
import net.obsalio.persistence.FileStorage;
import net.obsalio.persistence.JSecureDataGroup;
import net.obsalio.persistence.PersistenceManager;
import net.obsalio.persistence.SecureDataGroupException;

import org.osgi.framework.Bundle;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;

final class StandInStorage implements ServiceFactory {

    private final File root;

    StandInStorage(File root) {
        this.root = root;
    }

    public Object getService(Bundle bundle, ServiceRegistration registration) {
        return new BundleStorage(new File(root, bundle.getSymbolicName()));
    }

    public void ungetService(Bundle bundle, ServiceRegistration registration, Object service) {
    }

    private static final class BundleStorage implements FileStorage, PersistenceManager {
        private final File bundleRoot;

        BundleStorage(File bundleRoot) {
            this.bundleRoot = bundleRoot;
        }

        public URI getPrivateStorage(EPartitionType partition) {
            if (partition == null) {
                throw new IllegalArgumentException("partition is null");
            }
            return folder(partition.getCategory(), null).toURI();
        }

        public URI getPrivateStorage(EPartitionType partition, String subDirectory) {
            if (partition == null || subDirectory == null || subDirectory.isEmpty()
                    || subDirectory.contains("..") || subDirectory.contains("/") || subDirectory.contains("\\")) {
                throw new IllegalArgumentException("partition " + partition + ", sub directory " + subDirectory);
            }
            return folder(partition.getCategory(), subDirectory).toURI();
        }

        public URL getPrivateStorage(SecurePartitions partition) {
            return getPrivateStorage(partition, null);
        }

        public URL getPrivateStorage(SecurePartitions partition, String subDirectory) {
            try {
                return folder(partition.name(), subDirectory).toURI().toURL();
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }

        public JSecureDataGroup createSecureDataGroup(OverwriteAlgorithm overwriteAlgorithm, boolean overwrite)
                throws SecureDataGroupException {
            throw new SecureDataGroupException("the printer stand-in keeps no secure data groups");
        }

        public JSecureDataGroup secureDataGroupFromPersistentID(String persistentID) throws SecureDataGroupException {
            throw new SecureDataGroupException("the printer stand-in keeps no secure data groups");
        }

        private File folder(String partition, String subDirectory) {
            File folder = new File(new File(bundleRoot.getParentFile(), partition), bundleRoot.getName());
            if (subDirectory != null) {
                folder = new File(folder, subDirectory);
            }
            folder.mkdirs();
            return folder;
        }
    }
}
