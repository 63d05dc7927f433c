package net.obsalio.aa;

import java.util.Date;

/**
 * {@link UserProfile}のユーザ単位の情報オブジェクト
 * {@link UserProfile#getUserList()} でインスタンスを取得できる。
 */
public interface User {
	/**
	 * Flat read-only view of a stored user; getEncPass returns the encoded password, not plain
	 * text.
	 */
	String getUserId();
	String getUserName();
	String getGroupName();
	String getEncPass();
	String getFaxNumber();
	String getEmail();
	Date getLastPasswordResetDate();
	Date getLastUpdateDate();
    /**
     * The key selects which extension provider's data is returned.
     */
    Object getUserExtension(String key);
	boolean isSuperUser();
	/**
	 * Pin コードを取得します。＜ネットカード＞
	 * @return Pin コード
	 */
	String getPinCode();
}
