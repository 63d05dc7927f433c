package net.obsalio.aa;

/**
 * Extensible user details; extra fields are read through getProperty by string key.
 */
public interface AaUserDetails {
    
    /**
     * Key to pass to getProperty for the user's e-mail address.
     */
    static final String PROPERTY_KEY_EMAIL_ADDRESS = "EmailAddress";
    
    /**
     * アカウントIDを取得する。
     * 
     * @return アカウントID。存在しない場合 null
     */
    String getAccountId();

    /**
     * 指定したキーのプロパティ値を取得する。（拡張可能のため）
     * 
     * @param key
     *            プロパティ名
     * @return 取得したプロパティ値
     * 
     */
    Object getProperty(String key);
}
