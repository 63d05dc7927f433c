/*
 * Gives objects numeric identities that survive restarts, and lets an identity find or rebuild its
 * object on demand. New ids come from a counter kept in a properties file under the fixed base
 * directory, and each issued id is written back before it is returned. Activating an identity
 * registers it in a shared id map and keeps only a weak reference to the object. getActiveObject
 * restores a missing object through the single ObjectActivator found via a service selector, and
 * that selector is serialized to a per-id file so it can be recovered after the identity is
 * rebuilt from its id alone.
 */
package net.obsalio.types;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import net.obsalio.common.internal.CommonActivator;

/**
 * Each object, which has to be accessed through the common interface, has a persistent identifier {@link ObjectIdentity}.<br>
 * Objects can retrieve their id by {@link Activateable#getObjectIdentity()}.
 * Using the id, an {@link Activateable} can be retrieved from the object identity by {@link #getActiveObject()}.
 */
public final class ObjectIdentity implements Serializable {
    /**
     * Last id handed out. It is loaded from the counter file at class initialization and bumped by
     * makeNewIdInternal, so ids start at 1 when no file exists.
     */
    public static long idCount = 0;
    private static final long serialVersionUID = 8321961254598344523L;
    private static final String PERSISTENCY_BASE = "/everest/spool/jobpersistency/";
    private static final String PERSISTENCY_OBJECTID_KEY_FILE = "objectid";
    private static final String PERSISTENCY_SERVICESELECTOR_POSTFIX = "serviceselector_";
    private static final String PERSISTENCY_POSTFIX = ".dat";
    private static final String OBJ_COUNTID_KEY = "OBJ_COUNTID_KEY";
    /**
     * Identities that are currently activated, keyed by id. It is also the lock that guards the
     * counter, the properties and identity construction.
     */
    private static final Map<Long, ObjectIdentity> ALL_P_OBJECTS = new TreeMap<Long, ObjectIdentity>();
    /**
     * Contents of the counter file; each load replaces it wholesale and each save rewrites the
     * file from it.
     */
    private static Properties properties = null;

    static {
        // Runs before any id is issued, so the counter continues from the stored value; a read
        // error other than a missing file throws here and makes class initialization fail.
        loadPersistencyInfo();
    }

    public final long id;
    /**
     * Transient fields are null after deserialization; the selector and activator are then
     * recovered lazily by initActivationSrv.
     */
    private transient Reference<Object> activeObject;
    private transient ServiceSelector<ObjectActivator> serviceSelector;
    private transient ObjectActivator activationSrv;

    private ObjectIdentity(ServiceSelector<ObjectActivator> serviceSelector_p, long id_p) {
        // Callers must hold the map lock, as both factory paths do.
        assert Thread.holdsLock(ALL_P_OBJECTS);

        this.id = id_p;
        this.activationSrv = null;
        this.serviceSelector = serviceSelector_p;

    }


    /**
     * associates an {@link Activateable} to this ObjectIdentity.<br>
     * Note, that a reference to the active encapsulating object is only hold for weak references. This means,
     * that the {@link Activateable} may disappear from memory if it is not referenced anymore.<br> When using the object
     * again, one has to reactivate the object.
     * (see e.g. {@link AbstractActivateable}.<br>
     * To disassociate an Object from its identity use {@link ObjectIdentity#deactivate()}
     */
    public void activate(Object object) {
        synchronized (ObjectIdentity.ALL_P_OBJECTS) {

            // Re-activating an id replaces any earlier identity object registered for it, so later
            // lookups by id return this instance.
            ObjectIdentity.ALL_P_OBJECTS.put(Long.valueOf(this.id), this);
            this.activeObject = new WeakReference<Object>(object);

        }
    }

    /**
     * Disassociates the active {@link Activateable} object from this Identity.
     */
    public void deactivate() {
        synchronized (ObjectIdentity.ALL_P_OBJECTS) {
            ObjectIdentity.ALL_P_OBJECTS.remove(Long.valueOf(this.id));
            this.activeObject = null;

            // The activator is resolved before the stored state is deleted, because resolving may
            // need the selector file that deleteActivationService removes afterwards.
            initActivationSrv();

            if (activationSrv != null) {
                activationSrv.delete(this);
            }
            deleteActivationService();
        }
    }

    /**
     * Factory method to retrieve an ObjectIdentity from a persistent ID
     */
    public static ObjectIdentity findObjectIdentityByID(long id) {
        synchronized (ObjectIdentity.ALL_P_OBJECTS) {
            ObjectIdentity result = null;
            result = ObjectIdentity.ALL_P_OBJECTS.get(Long.valueOf(id));
            if (result == null) {
                // An id that is not currently activated yields a fresh, unregistered identity with
                // no selector; its activator is later found through the selector file named after
                // the id.
                result = new ObjectIdentity(null, id);
            }
            return result;
        }
    }

    /**
     * retrieves the active object associated with this identity.<br>
     * If there is no active object associated right now, the object
     * must cause itself to persist an object identity. Afterwards
     * the object can use this identity to associate itself again
     * via {@link ObjectIdentity#activate(Object)} and finally
     * return the object.
     * In case the matching object can not be found in memory, <code>null</code>
     * must be returned.
     */
    public synchronized Object getActiveObject() {
        // Restore is tried only when no reference is set, as for a fresh identity or after
        // deactivate; if the weak referent has been collected, the reference stays set and null is
        // returned.
        if (this.activeObject == null) {
            initActivationSrv();

            if (activationSrv != null) {
                Object restoredObject = activationSrv.restore(this);
                if (restoredObject != null) {
                    // Activating before the callback lets the restored object already be found
                    // through the map while activating runs.
                    this.activate(restoredObject);
                    if (restoredObject instanceof ActivationInterface) {
                        final ActivationInterface activatingObject = (ActivationInterface) restoredObject;
                        activatingObject.activating(this);
                    }
                }

            }
        }
        return (this.activeObject == null) ? null : this.activeObject.get();


    }

    public void storeActiveObject() {
        if (this.activeObject != null) {
            // Only an identity that holds its selector in memory writes the selector file; one
            // rebuilt from an id relies on the file already present.
            if (this.serviceSelector != null) {
                storeActivationService();
            }

            initActivationSrv();

            if (activationSrv != null) {
                // Stores whatever the weak reference still holds, which is null once the object
                // has been collected.
                activationSrv.store(this, this.activeObject.get());
            }
        }
    }

    private void initActivationSrv() {
        if (this.activationSrv == null) {
            // The stored selector is used only when none was supplied at creation.
            if (this.serviceSelector == null) {
                // restore the persisted service selector
                this.serviceSelector = restoreActivationService();
            }
            if (this.serviceSelector != null) {
                // context holen
                final PluginContext pc = CommonActivator.getPluginContext();
                // service nutzen
                final ServiceUsage<ObjectActivator> as = pc.getServiceUsage(this.serviceSelector);
                try {
                    final ObjectActivator[] services = as.getServices();
                    // Exactly one matching service is accepted. With none or several, the
                    // activator stays null (and an AssertionError is thrown when assertions are
                    // enabled), and callers then skip their store, restore or delete step.
                    if (services.length > 0 && services.length < 2) {
                        this.activationSrv = services[0];
                    } else {
                        assert false : "No or multiple activation services detected for" + this.id;
                    }
                } finally {
                    // Releases the service usage in every case, including when the assertion
                    // throws.
                    as.releaseServices();
                }
            }
        }
    }

    /**
     * creates a new persistent object identity and associates the object, if provided.
     */
    public static ObjectIdentity createNewObjectIdentity(ServiceSelector<ObjectActivator> serviceSelector, Object object) {
        synchronized (ObjectIdentity.ALL_P_OBJECTS) {
            // The id is drawn and saved under the map lock, so concurrent creators never receive
            // the same id.
            ObjectIdentity newID = new ObjectIdentity(serviceSelector, ObjectIdentity.makeNewIdInternal());
            if (object != null) {
                newID.activate(object);
            }

            return newID;
        }
    }

    public static ObjectIdentity createNewObjectIdentity(Object object) {
        return createNewObjectIdentity(null, object);
    }

    /**
     * creates a new persistent object identity.
     */
    public static ObjectIdentity createNewObjectIdentity() {
        return createNewObjectIdentity(null, null);
    }

    @Override
    public String toString() {
        // The hex form also names the selector file; for example, id 255 gives
        // serviceselector_ff.dat.
        return Long.toHexString(this.id);
    }

    public static void refreshObjectIdentity() {
        synchronized (ObjectIdentity.ALL_P_OBJECTS) {
            // Reloads the counter from disk under the map lock, so ids created afterwards continue
            // from the file's value.
            ObjectIdentity.loadPersistencyInfo();
        }
    }

    private static long makeNewIdInternal() {
        assert Thread.holdsLock(ObjectIdentity.ALL_P_OBJECTS);
        // Increments before saving, so a failed save throws and that id is skipped rather than
        // returned.
        ObjectIdentity.idCount++;

        // Covers a null properties object, although class initialization normally loads it
        // already.
        if (properties == null) {
            loadPersistencyInfo();
        }
        properties.setProperty(ObjectIdentity.OBJ_COUNTID_KEY, Long.toString(ObjectIdentity.idCount));
        ObjectIdentity.savePersistencyInfo();

        // Example: with 41 stored, the counter becomes 42, the file is rewritten with 42, and 42
        // is returned.
        return ObjectIdentity.idCount;
    }

    private static void loadPersistencyInfo() {
        FileInputStream fis = null;
        properties = new Properties();
        try {
            fis = new FileInputStream(ObjectIdentity.PERSISTENCY_BASE + ObjectIdentity.PERSISTENCY_OBJECTID_KEY_FILE + ObjectIdentity.PERSISTENCY_POSTFIX);
            properties.load(fis);

            // A file that lacks the key leaves the counter at its current value.
            final String lastCount = properties.getProperty(ObjectIdentity.OBJ_COUNTID_KEY);
            if (lastCount != null) {
                ObjectIdentity.idCount = Long.parseLong(lastCount);
            }
        } catch (FileNotFoundException e) {
            // A missing file means a fresh start, so the next id issued is 1.
            ObjectIdentity.idCount = 0;
        } catch (IOException e) {
            throw new IllegalStateException("Could not read object id counter", e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
            }
        }

    }

    private static void savePersistencyInfo() {
        FileOutputStream fos = null;
        // Creates the base directory first, because opening the output file fails when its parent
        // directory does not exist.
        checkDirectory();
        try {
            fos = new FileOutputStream(ObjectIdentity.PERSISTENCY_BASE + ObjectIdentity.PERSISTENCY_OBJECTID_KEY_FILE + ObjectIdentity.PERSISTENCY_POSTFIX);
            properties.store(fos, "property update");
        } catch (FileNotFoundException e) {
            // Write failures propagate, so makeNewIdInternal never returns an id that the file
            // does not record.
            throw new IllegalStateException("Could not write object id counter", e);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write object id counter", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
    }

    private void storeActivationService() {
        FileOutputStream outputStream = null;
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        // One selector file per identity, named after its hex id.
        final String path = ObjectIdentity.PERSISTENCY_BASE + ObjectIdentity.PERSISTENCY_SERVICESELECTOR_POSTFIX + this.toString()
                + ObjectIdentity.PERSISTENCY_POSTFIX;
        checkDirectory();
        try {
            outputStream = new FileOutputStream(path);
            bos = new ByteArrayOutputStream();
            // Serializes into memory first, so the file receives the whole byte sequence in a
            // single write.
            oos = new ObjectOutputStream(bos);
            oos.writeObject(this.serviceSelector);
            outputStream.write(bos.toByteArray());
            outputStream.flush();
        } catch (FileNotFoundException e) {
            // Failures are only printed; storeActiveObject carries on and still hands the object
            // to the activator.
            System.out.println("FileNotFoundException is occurred" + e);
        } catch (IOException e) {
            System.out.println("IOException is occurred" + e);
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
            }
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
            }
            outputStream = null;
            bos = null;
            oos = null;
        }

    }

    @SuppressWarnings("unchecked")
    private ServiceSelector<ObjectActivator> restoreActivationService() {
        final String path = ObjectIdentity.PERSISTENCY_BASE + ObjectIdentity.PERSISTENCY_SERVICESELECTOR_POSTFIX + this.toString()
                + ObjectIdentity.PERSISTENCY_POSTFIX;
        File pFile = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        BufferedInputStream bis = null;
        ServiceSelector restoredObject = null;
        ServiceSelector<ObjectActivator> result = null;
        try {

            pFile = new File(path);

            // A missing file here means no selector was stored for this id or deactivate removed
            // it; the caller then gets null and finds no activator.
            fis = new FileInputStream(pFile);
            bis = new BufferedInputStream(fis);
            ois = new ObjectInputStream(bis);

            restoredObject = (ServiceSelector) ois.readObject();
            // Any read or class failure is only printed, and null is returned.
            result = restoredObject.cast(ObjectActivator.class);
        } catch (FileNotFoundException e) {
            System.out.println("Service selector is not exist : " + path);
        } catch (IOException e) {
            System.out.println("IOException is occurred" + e);
        } catch (ClassNotFoundException e) {
            System.out.println("ClassNotFoundException is occurred" + e);
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
            }
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
            }
            ois = null;
            fis = null;
            bis = null;
        }
        return result;
    }

    private void deleteActivationService() {
        final String path = ObjectIdentity.PERSISTENCY_BASE + ObjectIdentity.PERSISTENCY_SERVICESELECTOR_POSTFIX + this.toString()
                + ObjectIdentity.PERSISTENCY_POSTFIX;
        File pFile = null;
        pFile = new File(path);
        // The result of delete is ignored, so a missing file is not treated as an error.
        pFile.delete();
    }

    private static void checkDirectory() {
        File file = null;
        file = new File(ObjectIdentity.PERSISTENCY_BASE);
        if (!file.isDirectory()) {
            // mkdirs also creates missing parent directories; its result is not checked, so a
            // failure only shows when the file is opened.
            file.mkdirs();
        }

    }

}
