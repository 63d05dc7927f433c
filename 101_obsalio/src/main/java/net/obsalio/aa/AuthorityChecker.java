package net.obsalio.aa;

import java.lang.reflect.Method;

import org.springframework.security.Authentication;

/**
 * オプションアプリケーション向けのAA情報提供インタフェース
 */
public interface AuthorityChecker {

    /**
     * 指定されたURLが保護対象か否かを返す。
     * 
     * @param url
     *            URL
     * @return 指定されたURLが保護対象の場合 true
     */
    boolean isSecuredUrl(String url);
    
    /**
     * 指定されたメソッドの呼び出しに必要な権限名を返す。
     * 
     * @param method
     *            メソッド
     * @return 権限名。取得できない場合 null
     */
    String getRequiredAuthority(Method method);

    /**
     * 指定された権限名に対して、現在のユーザが権限を持つか否かを判定する。
     * 
     * @param policyName
     *            権限名
     * @return 現在のユーザが権限を持つ場合 true
     */
    boolean checkAuthority(String policyName);

    /**
     * 範囲指定されたURLに対して要求する権限が何であるかを返す。
     * 
     * @param url
     *            URL
     * @return URLに対して定義された権限名。取得できない場合 null
     */
    String getRequiredAuthority(String url);

    /**
     * 指定したURLをログインユーザが処理可能かチェックする。
     * 
     * @param url URL
     * @return true:処理可能 false:処理不可能
     */
    boolean checkUrlAuthority(String url);

    /**
     * 指定したメソッドをログインユーザが実行可能かチェックする。
     * 
     * @param method Method
     * @return true:処理可能 false:処理不可能
     */
    boolean checkMethodAuthority(Method method);

    /**
     * 現在の認証情報を取得する。まだ認証情報が無い場合 null を返す。
     * 
     * @return 現在の認証情報 / null
     */
    Authentication getAuthentication();

    /**
     * ログインIDを取得する。
     * 
     * @return ログインID。存在しない場合 null
     */
    String getLoginId();

    /**
     * アカウントIDを取得する。
     * 
     * @return アカウントID。存在しない場合 null
     */
    String getAccountId();

    /**
     * 指定アプリケーションのセキュリティ設定を取得する
     * true:セキュアを指す
     * 
     * @param applicationName アプリケーション名
     * 
     * @return セキュリティ設定
     */
    boolean isSecuredApplication(String applicationName);
    
}
