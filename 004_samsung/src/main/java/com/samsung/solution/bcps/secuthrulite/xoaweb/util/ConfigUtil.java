package com.samsung.solution.bcps.secuthrulite.xoaweb.util;

/**
 * 접속 관련 설정 정보를 제공하는 클래스 <br />
 *
 */

public class ConfigUtil {


	/**
	 * 	Consumer Key (Client ID)
	 */
	private static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";

	/**
	 * 	CONSUMER_SECRET (Client SECRET)
	 * 	CONSUMER_SECRET_XOR 와 XOR 한 결과를 secret 으로 사용합니다.
	 *
	 */
	private static final byte[] CONSUMER_SECRET = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

	/**
	 * This must stay the same length as CONSUMER_SECRET, 16 bytes, or generate rejects the pair.
	 */
	private static final byte[] CONSUMER_SECRET_XOR = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };


	private static final Integer HTTP_PORT = 8088;
	private static final Integer HTTPS_PORT= 8089;


	/**
	 * CONNECT TIMEOUT
	 */
	private static final Integer CONNECT_TIMEOUT= 60000;

	/**
	 * READ TIMEOUT
	 */
	private static final Integer READ_TIMEOUT= 180000;

	/**
	 * Consumer Key 리턴
	 */
	public static String getConsumerKey() {
		return CONSUMER_KEY;
	}

	/**
	 * Consumer Secret을 String으로 리턴
	 */
	public static String getConsumerSecret() {
		// Any failure is printed and swallowed, so callers get "" instead of an exception and must
		// treat an empty secret as unavailable.
		try {
			return generate(CONSUMER_SECRET, CONSUMER_SECRET_XOR);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * HTTP 포트
	 */
	public static Integer getHttpPort() {
		return HTTP_PORT;
	}

	/**
	 * HTTPS 포트
	 */
	public static Integer getHttpsPort() {
		return HTTPS_PORT;
	}


	/**
	 * CONNECT TIMEOUT
	 */
	public static int getConnectTimeout() {
		// Unboxing the Integer constant gives a plain int.
		return CONNECT_TIMEOUT;
	}

	/**
	 * READ TIMEOUT
	 */
	public static int getReadTimeout() {
		return READ_TIMEOUT;
	}

	/**
	 * num1 과 num2 를 XOR 하여 String 리턴 <br />
	 * 	- 1 1 = 0 <br />
	 * 	- 1 0 = 1 <br />
	 * 	- 0 1 = 1 <br />
	 * 	- 0 0 = 0 <br />
	 */
	private static String generate(byte[] num1, byte[] num2) throws Exception {

		// Both arrays must be exactly 16 bytes. Otherwise this throws, and getConsumerSecret
		// returns an empty string.
		if (null == num1 || null == num2 || 16 != num1.length || 16 != num2.length)
			throw new IllegalArgumentException();

		// num1 와 num2 Xor 결과
		byte[] resultArray = new byte[num1.length];

		for (int i = 0; i < num1.length; i++) {

			// XOR
			resultArray[i] = (byte) (num1[i] ^ num2[i]);
		}

		// The combined bytes are decoded as UTF-8, so byte sequences that are not valid UTF-8
		// become replacement characters rather than failing.
		return new String(resultArray, "UTF-8");
	}
}
