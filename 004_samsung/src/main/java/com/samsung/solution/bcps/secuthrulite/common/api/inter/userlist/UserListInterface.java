/*
 * Declares user list exchange: imports read an InputStream and return an int, exports return bytes
 * or write to an OutputStream, and every method may throw any Exception.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.userlist;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface UserListInterface {
	public int importUserList(InputStream stream, String type) throws Exception;
	public int importUserList(InputStream stream, String type, String storePath) throws Exception;
	/**
	 * Import FP list
	 */
	public int importList_FP(InputStream stream, String tag) throws Exception;
	public byte[] exportUserList(String type) throws Exception;
	public byte[] exportUserListTemplate(List<String> header) throws Exception;
	/**
	 * Export FP list
	 */
	public int exportList_FP(OutputStream os, String tag) throws Exception;
	public boolean deleteAll() throws Exception;
	/**
	 * The key is passed with each call, so no key is held between encrypt and decrypt calls at
	 * this level.
	 */
	public String decrypt(String value, String key) throws Exception;
	public String encrypt(String value, String key) throws Exception;
}
