/*
 * Named provider supplying its access decision manager, its domain-aware authentication providers,
 * and a settings page URL per UI kind. The map is keyed by AaManager.AaUI, so it holds at most one
 * page each for LUI and RUI.
 */
package net.obsalio.aa;

import java.util.Map;

import org.springframework.security.AccessDecisionManager;

public interface AaProvider {
    /**
     * ProviderManagerを識別するIDを返す。
     * 
     * @return ManagerProviderの識別ID
     */
    String getName();

    /**
     * ProviderManagerが使用するAccessDecisionManagerを返す。
     * 
     * @return AccessDecisionManager
     */
    AccessDecisionManager getAccessDecisionManager();

    /**
     * ProviderManagerが使用するAuthenticationProviderのリストを返す。
     * 
     * @return AuthenticationProvider配列
     */
    AaAuthenticationProvider[] getAuthenticationProviders();
    
    /**
     * 認証設定画面のURLを取得する
     * 
     * @return 認証設定画面のURL
     */
    Map<AaManager.AaUI, String> getSettingPage();
}
