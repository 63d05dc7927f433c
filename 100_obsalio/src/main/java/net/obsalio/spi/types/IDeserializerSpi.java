package net.obsalio.spi.types;

/**
 * 
 * Defines deserializer interface.
 * 
 * @param <R>
 *            The type to be returned.
 */
public interface IDeserializerSpi<R> {

    /**
     * Deserialize an object contained in the given byte array.
     * 
     * @param bytes
     *            the bytes to deserialize from.
     * @return The deserialized object.
     * @throws net.obsalio.spi.types.DeserializerException
     *             Occurs if there's an error trying to deserialize from the given bytes.
     */
    R deserialize(byte[] bytes) throws DeserializerException;

}
