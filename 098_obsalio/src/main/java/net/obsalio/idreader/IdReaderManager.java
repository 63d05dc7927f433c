package net.obsalio.idreader;

import java.util.Collection;

import net.obsalio.idreader.device.IdReader;
import net.obsalio.types.support.ServiceInterface;
import net.obsalio.types.support.ServiceInterface.Cardinality;

/**
 * IdReader registration service.
 */
@ServiceInterface(cardinality = Cardinality.ONE, 
                  platformProvidedOnly = true)
public interface IdReaderManager {

    /**
     * Returns the IdReader registered with the given key.
     *
     * @param anIdReaderId key string for retrieving.
     * @return IdReader object if there is an matched IdReader object.
     *         Otherwise it will return null.
     */
    IdReader getIdReader(String anIdReaderId);

    /**
     * Register an IdReader to the callers' collection.
     * Also will send IdReaderConnectedEv which can be
     * registered by the handler.
     *
     * @param anIdReader ID Reader to be registered.
     * @return Existed IdReader.
     *         If anIdReader is first registration, it will return null.
     */
    IdReader putIdReader(IdReader anIdReader);

    /**
     * Remove the IdReader from the callers' collection.
     * Also will send IdReaderDisconnectedEv which
     * can be registered by the handler.
     * This API is for only the reader will not use anymore.
     *
     * @param anIdReaderId key of the IdReader to be removed.
     * @return IdReader removed.
     */
    IdReader removeIdReader(String anIdReaderId);

    /**
     * Get all the IdReader which were there.
     *
     * @return Collection of IdReaders _regardless_ of connected state.
     */
    Collection<IdReader> getIdReaderCollection();

    /**
     * This API is used to retrieve true or false of Default HID Card Reader is used.
     *
     * @return True if we use Default HID Card Reader.
     *         Otherwise, returns false.
     */
    boolean getUseDefaultHIDCardReader();

    /**
     * This API is used to update the Default HID Card Reader setting.
     * This setting will be updated immediately.
     *
     * @param isUseDefaultHIDCardReader true if we use Default HID Card Reader.
     *                                  false if we do not use Default HID Card Reader.
     * @return The previous setting of Default HID Card Reader is used or not.
     *         true if it was used, otherwise false.
     */
    boolean setUseDefaultHIDCardReader(boolean isUseDefaultHIDCardReader); 

    /**
     * This API is used to retrieve true or false of Raw Key codes are used.
     *
     * @return True if we use raw key codes. Otherwise, returns false.
     */
    boolean getUseRawKeyCodes();

    /**
     * This API is used to update the Raw Key codes setting.
     * This setting will be updated immediately.
     *
     * @param isUseRawKeyCodes true if we use raw key codes.
     *                         false if we do not use raw key codes.
     * @return The previous setting of raw key codes is used or not.
     *         true if it was used, otherwise false.
     */
    boolean setUseRawKeyCodes(boolean isUseRawKeyCodes); 

} // end interface
