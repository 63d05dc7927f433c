package net.obsalio.printlanguages.interpreting;

import net.obsalio.mfptypes.InternetMediaTypeSetReq;

/**
 * An {@link Interpreter} represents an interpreter, a software that interprets the data of a specific print language
 * and transforms it into internal formatted data. E.g. an Interpreter for PCL* will interpret PCL* data and transform
 * it to bitmap data.
 * <p>
 * One <code>Interpreter</code> instance interprets data of one specific input format. To interpret data in different
 * formats, multiple interpreters may be needed.
 * <p>
 * The <code>Interpreter</code> facility provides information about the supported input formats.
 *
 */
@net.obsalio.types.support.ServiceInterface public interface Interpreter extends net.obsalio.dci.facilities.Facility {
/**
 * Gets this interpreter's supported input formats.
 * @return The supported formats.
 */
public InternetMediaTypeSetReq supportedFormats();
}
