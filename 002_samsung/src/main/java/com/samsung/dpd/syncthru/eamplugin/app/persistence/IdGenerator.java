/*
 * Returns a new random UUID in its 36-character hyphenated string form.
 */
package com.samsung.dpd.syncthru.eamplugin.app.persistence;

import java.util.UUID;

public class IdGenerator {

	public static String createId() {
		return UUID.randomUUID().toString();
	}
}
