package com.samsung.solution.bcps.secuthrulite.common.api.inter.file;

import java.io.IOException;
import java.io.InputStream;

/**
 * Card image storage provider interface
 *
 */
public interface CardImageStorage {

	/**
	 * @return path of storage
	 */
	String getCardImageStorage();

	/**
	 * reset card image
	 *
	 * @param targetType targetType
	 * @return status code
	 */
	int resetImage(TargetType targetType);

	/**
	 * change card image
	 *
	 * @param inputStream inputStream
	 * @param targetType targetType
	 * @throws IOException IOException
	 */
	void changeImage(InputStream inputStream, TargetType targetType) throws IOException;
}
