/*
 * Connects the setting-sync service to a configuration cloning framework. Backup exports the
 * service's settings map, tags it with a cloning version and writes it as one serialized object.
 * Restore reads that object back, rejects it unless the version tag matches, and hands it to the
 * service's import. Only the PROGRAMS data set is processed; any other is logged and skipped. The
 * sync service has to be injected through the setter before backup or restore runs.
 */
package com.samsung.solution.bcps.secuthrulite.common.core.setting.cloning;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.util.SecuThruSettingSync;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Map;

import net.obsalio.app.clone.CloningException;
import net.obsalio.app.clone.ConfigurationCloning;
import net.obsalio.app.clone.DataSet;
import net.obsalio.app.clone.TargetAction;
import net.obsalio.ce.logging.Logging;

public class SecuThruCloningImpl implements ConfigurationCloning {

    /**
     * Stored in the backup map under the key "CLONING_VERSION" and compared on restore, so a
     * backup whose tag is not exactly "1.0" is refused.
     */
    private static final String CLONING_VERSION = "1.0";

    private SecuThruSettingSync secuThruSettingSyncService;

    public void setSecuThruSettingSyncService(SecuThruSettingSync secuThruSettingSyncService) {
        this.secuThruSettingSyncService = secuThruSettingSyncService;
    }

    @Override
    public String getName() {
        return "CP_SecuThruSettingSync";
    }


    @Override
    public void backup(DataSet dataSet, OutputStream output) throws CloningException {
        Logging.printv(30000, "[STL2][backup] START!! ");

        switch (dataSet) {
            case PROGRAMS:
                startBackUp(output);
                break;

            default:
                Logging.printv(30000, "[STL2] Unknown dataSet.");
                break;
        }

        Logging.printv(30000, "[STL2][backup] END!! ");
    }

    @Override
    public boolean restore(DataSet dataSet, TargetAction action, InputStream input) throws CloningException {
        Logging.printv(30000, "[STL2][restore] START!! ");

        switch (dataSet) {
            case PROGRAMS:
                startRestore(action, input);
                break;

            default:
                Logging.printv(30000, "[STL2] Unknown dataSet.");
                break;
        }

        Logging.printv(30000, "[STL2][restore] END!! ");

        return false;
    }

    @SuppressWarnings("unchecked")
	private void startBackUp(OutputStream output) throws CloningException {
        Logging.printv(30000, "[STL2][startBackUp] START!! ");

        // The cast sits outside the try block, so a stream that is not an ObjectOutputStream
        // throws ClassCastException straight to the caller.
        ObjectOutputStream objectOutput = (ObjectOutputStream) output;

        try {
            // A null result writes nothing, which leaves the backup stream empty.
            Map<String, Object> mapExportSyncData = secuThruSettingSyncService.exportSecuThrSettingSyncForCloning(null);

            if (mapExportSyncData != null) {
                // The tag shares the map with the settings, so a setting stored under the key
                // "CLONING_VERSION" would be overwritten.
                mapExportSyncData.put("CLONING_VERSION", CLONING_VERSION);

                objectOutput.writeObject(mapExportSyncData);
            }

        } catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a service that was never set, reaches the caller as a
			// CloningException carrying the original exception's text.
			throw new CloningException("Backup failed: " + e);
		}

        Logging.printv(30000, "[STL2][startBackUp] END!! ");
    }

    @SuppressWarnings("unchecked")
	private void startRestore(TargetAction action, InputStream input) throws CloningException {
        Logging.printv(30000, "[STL2][startRestore] START!! ");

        // As in backup, this cast is outside the try block.
        ObjectInputStream objectInput = (ObjectInputStream) input;

        try {
            Map<String, Object> mapImportSyncData = (Map<String, Object>) objectInput.readObject();

            // Calling equals on the constant means a map without the tag counts as a mismatch
            // rather than throwing.
            if(!CLONING_VERSION.equals(mapImportSyncData.get("CLONING_VERSION"))){
                Logging.printv(40000, "[STL2][startRestore] Mismatch the cloning version.");
                throw new CloningException("Mismatch the cloning version.");
            }
            
            // The import's result code is only logged, never checked.
            int iResult = secuThruSettingSyncService.importSecuThrSettingSyncForCloning(mapImportSyncData, null);
            Logging.printv(30000, "[STL2][startRestore] iResult : " + iResult);

        } catch (CloningException e) {
            // Rethrown unchanged so the version mismatch reaches the caller; otherwise the generic
            // handler below would only print it.
            throw e;
        } catch (Exception e) {
			e.printStackTrace();
		}

        Logging.printv(30000, "[STL2][startRestore] END!! ");
    }
}
