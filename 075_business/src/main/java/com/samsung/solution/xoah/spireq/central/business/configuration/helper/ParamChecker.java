package com.samsung.solution.xoah.spireq.central.business.configuration.helper;

import java.util.Map;

/**
 * This class provide some helper methods.
 */
public class ParamChecker
{
	/**
	 * checkStringParameter(). Validate input parameters.
	 * 
	 * @param param
	 *        String parameter that will be check
	 * @throws RuntimeException
	 *         It correspond to the different kind of exception <BR>
	 *         a) NullPointerException: if one of the input is null .<BR>
	 *         b) IllegalArgumentException: if the length of the string exceed the limit (255) <BR>
	 */
	public static void checkStringParameter(String[] param) throws RuntimeException
	{
		// A null array throws NullPointerException from the loop itself; an empty array passes.
		for (String item : param) {
			if (item == null) {
				throw new NullPointerException("Invalid parameter: String null value");
			}
			// The limit counts bytes in the platform default charset, not characters, so a
			// 200-character string of multi-byte characters can fail.
			if (item.getBytes().length > 255) {
				throw new IllegalArgumentException("String exceeds the defined range of 255 characters");
			}
		}
	}

	/**
	 * checkNullParameter()
	 * 
	 * @param param
	 *        Object parameter that will be check
	 * @throws RuntimeException
	 *         NullPointerException: if one of the input is null .<BR>
	 */
	public static void checkNullParameter(Object[] param) throws RuntimeException
	{
		for (Object item : param) {
			if (item == null) {
				throw new NullPointerException("Invalid parameter: Object null value");
			}
		}
	}

	/**
	 * checkStringMapParameter(). Validate input parameters.
	 * 
	 * @param data
	 *        Map of <String, Strings>, that will be check
	 * @throws RuntimeException
	 *         It correspond to the different kind of exception <BR>
	 *         a) NullPointerException: if the input Map is null .<BR>
	 *         if one of the input parameters (key or value ) is null .<BR>
	 *         b) IllegalArgumentException: if the Map is empty or the length of a key or value exceeds the limit
	 *         (255) <BR>
	 */
	public static void checkStringMapParameter(Map<String, String> data) throws RuntimeException
	{
		if (data == null) {
			throw new NullPointerException("Invalid parameter: Map null value");
		}
		if (data.isEmpty()) {
			throw new IllegalArgumentException("Invalid parameter: Map is empty");
		}
		for (Map.Entry<String, String> item : data.entrySet()) {
			if (item.getKey() == null || item.getValue() == null) {
				throw new NullPointerException("Invalid parameter: Map entry (key or value) is null");
			}
			// Keys and values share the same 255-byte limit in the default charset; the first
			// offending entry stops the scan.
			if (item.getKey().getBytes().length > 255 || item.getValue().getBytes().length > 255) {
				throw new IllegalArgumentException(
						"Invalid parameter: Map entry (key or value) exceeds the defined range of 255 characters");
			}
		}
	}

	/**
	 * checkValidCharacter(). as checkIdFormat(). But not verify null and length. <BR>
	 * 
	 * Checks that all characters are valid as: - ., _ , [0-9], [A-Z], [a-z].
	 * 
	 * @return true if it is valid
	 * @throws RuntimeException
	 * <BR>
	 *         IllegalArgumentException: if invalid characters founded. <BR>
	 */
	private static boolean checkValidCharacter(String value) throws RuntimeException
	{

		// Each byte is checked on its own, so a multi-byte character is judged byte by byte rather
		// than as one character.
		byte[] bytes = value.getBytes();

		for (byte item : bytes) {
			// A negative byte (part of a non-ASCII character) is rejected before the cast, so only
			// ASCII values reach Character.isLetterOrDigit.
			if (item < 0 || (item != (byte) '.' && item != (byte) '_' && !Character.isLetterOrDigit((char) item))) {
				throw new IllegalArgumentException("Invalid character: only ., _ , [0-9], [A-Z], [a-z] permitted");
			}
		}
		// Never returns false; an invalid value always throws instead.
		return true;
	}

	/**
	 * checkIdFormat(). Validate bundles identifiers. </BR>
	 * - Id.size <= 255. <BR>
	 * - Id could contains A-Z a-z 0-9 . _ <BR>
	 * 
	 * @param Id
	 *        Bundle identifier , that will be check
	 * @return true if it is valid.
	 * @throws RuntimeException
	 *         It correspond to the different kind of exception <BR>
	 *         a) NullPointerException: if the input is null .<BR>
	 *         b) IllegalArgumentException: if the length of the string exceed the limit (255) <BR>
	 *         if handle invalid characters.<BR>
	 */

	public static boolean checkIdFormat(String Id) throws RuntimeException
	{
		if (Id == null) {
			throw new NullPointerException("Invalid parameter: BundleId is null");
		}
		// An empty Id passes both this check and the character check.
		if (Id.getBytes().length > 255) {
			throw new IllegalArgumentException("Invalid Parameter: Bundle Id exceeds the defined range of 255 characters");
		}
		return checkValidCharacter(Id);
	}
}
