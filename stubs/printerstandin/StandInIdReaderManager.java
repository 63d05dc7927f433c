// Printer-platform stand-in (not product code): the printer's ID (card) reader registry. Drivers
// put and remove their readers; no reader is attached by default.
package printerstandin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.obsalio.idreader.IdReaderManager;
import net.obsalio.idreader.device.IdReader;

/**
 * Readers are keyed by getId, so a put with a taken id replaces the old reader and returns it;
 * both setters always return true.
 */
final class StandInIdReaderManager implements IdReaderManager {

    private final Map<String, IdReader> readers = new ConcurrentHashMap<String, IdReader>();
    private volatile boolean useDefaultHid = true;
    private volatile boolean useRawKeyCodes = false;

    public IdReader getIdReader(String id) {
        return id == null ? null : readers.get(id);
    }

    public IdReader putIdReader(IdReader reader) {
        return readers.put(reader.getId(), reader);
    }

    public IdReader removeIdReader(String id) {
        return id == null ? null : readers.remove(id);
    }

    public Collection<IdReader> getIdReaderCollection() {
        return new ArrayList<IdReader>(readers.values());
    }

    public boolean getUseDefaultHIDCardReader() {
        return useDefaultHid;
    }

    public boolean setUseDefaultHIDCardReader(boolean value) {
        useDefaultHid = value;
        return true;
    }

    public boolean getUseRawKeyCodes() {
        return useRawKeyCodes;
    }

    public boolean setUseRawKeyCodes(boolean value) {
        useRawKeyCodes = value;
        return true;
    }
}
