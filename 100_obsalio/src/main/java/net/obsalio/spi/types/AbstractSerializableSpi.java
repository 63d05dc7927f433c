package net.obsalio.spi.types;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Base of the serializable SPI properties: the binary value is the Java serialization of the object itself,
 * which the matching factory reads back with an ObjectInputStream.
 */
public abstract class AbstractSerializableSpi implements ISerializableSpi {

	private static final long serialVersionUID = 1L;

	public byte[] getBinaryValue() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			try {
				out.writeObject(this);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot serialize " + getClass().getName(), e);
		}
		return bytes.toByteArray();
	}
}
