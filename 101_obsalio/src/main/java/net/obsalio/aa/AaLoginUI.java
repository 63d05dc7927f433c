package net.obsalio.aa;

import javax.servlet.Filter;

/**
 * Login screen plugin bound to exactly one AaUI, local or remote.
 */
public interface AaLoginUI {

    /**
     * AaLoginUIを識別するIDを返す。
     * 
     * @return AaLoginUIの識別ID
     */
    String getName();

    /**
     * 所属するAaUIを返す
     * 
     * @return AaUI
     */
    AaManager.AaUI getAaUI();
    
    /**
     * ログイン画面のURLを取得する
     * 
     * @return ログイン画面URL
     */
    String getLoginPage();
    
    /**
     * アクセス拒否画面のURLを取得する
     * 
     * @return アクセス拒否画面のURL
     */
    String getAccessDeniedPage();

    /**
     * AuthenticationProcessingFilter を返す
     * 
     * @return AuthenticationProcessingFilter
     */
    Filter getAuthenticationProcessingFilter();

    /**
     * supported クラスで指定した AuthenticationToken のみ処理が可能か否かを判断する
     * 
     * @param token AuthenticationAuthenticationToken オブジェクトのクラスを設定
     * @return true:処理可能 false:処理不可
     */
    boolean supports(Class<?> token);
}
