package net.obsalio.aa;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.security.Authentication;

import net.obsalio.types.support.ServiceInterface;
import net.obsalio.types.support.ServiceInterface.Cardinality;

/**
 * Only the platform may provide this service, and exactly one instance exists.
 */
@ServiceInterface(
        cardinality = Cardinality.ONE,
        platformProvidedOnly = true)
public interface AaManager {

    /**
     * LUI and RUI select separate login UI lists and current selections on AaManager.
     */
    public enum AaUI{
        LUI, RUI
    }

    /**
     * Device-wide authentication mode; NONE is a distinct state, not an absence of a value.
     */
    public enum AaMode {
        DEVICE,
        APPLICATION,
        NONE
    }

    /**
     * LOGIN_ID and ACCOUNT_ID share one string for the built-in system identity.
     */
    public interface SYSTEM {
        public String LOGIN_ID = "SYSTEM";
        public String ACCOUNT_ID = "SYSTEM";
    }

    /**
     * 登録されたAaProviderのマップを返す。
     * キーはAaProviderの名前(AaProvider#getName())
     * @return 登録されたAaProviderのマップ
     */
    Map<String, AaProvider> getAaProviders();

    /**
     * 登録されたAaApplicationConfigのマップを返す。
     * キーはアプリケーションコンテキストパス。
     * @return 登録されたAaApplicationConfigのマップ
     */
    Map<String, AaApplicationConfig> getAaApplicationConfigs();
    
    /**
     * このデバイスの認証モードを取得する
     * 
     * @return 認証モード
     */
    AaMode getAuthenticationMode();
        
    /**
     * 現在選択されているAaProviderを返す
     * @return 選択されているAaProvider
     */
    AaProvider getCurrentAaProvider();
    
    /**
     * 現在選択されているAaLoginUIを返す（LUI用）
     * @return 選択されているAaLoginUI
     */
    AaLoginUI getCurrentAaLoginUiForLUI();

    /**
     * 現在選択されているAaLoginUIを返す（RUI用）
     * @return 選択されているAaLoginUI
     */
    AaLoginUI getCurrentAaLoginUiForRUI();

    /**
     * 登録されたAaLoginUIのリストを返す（LUI用）
     * 
     * @return LUI用AaLoginUIのリスト
     */
    List<AaLoginUI> getAvailableAaLoginUiForLUIs();

    /**
     * 登録されたAaLoginUIのリストを返す（RUI用）
     * 
     * @return RUI用AaLoginUIのリスト
     */
    List<AaLoginUI> getAvailableAaLoginUiForRUIs();
    
    /**
     * 登録された AaAuthority のセットを返す。
     * @return 登録された AaAuthority のセット
     */
    Set<AaAuthority> getAaAuthorities();

    /**
     * 本 AaManager が保持する AuthorityChecker を取得する。
     * @return AuthorityChecker
     */
    AuthorityChecker getAuthorityChecker();

    /**
     * 本 AaManager が保持する ConfigurationHolder を取得する。
     * @return ConfigurationHolder
     */
    ConfigurationHolder getConfigurationHolder();

    /**
     * 登録された AaApplication のリストを返す
     * @return 登録された AaApplication のリスト
     */
    List<AaApplication> getAaApplications();

    /**
     * 指定アプリケーションのセキュリティ設定を返す。
     * true(セキュア),false(非セキュア)
     */
    boolean getApplicationSecurity(String applicationName);

    /**
     * 登録されたAaAuthenticationProvider のマップを返す。
     * @return 登録されたAaAuthenticationProviderのマップ
     */
    Map<String, AaAuthenticationProvider> getAaAuthenticationProviers();

    /**
     * 登録されたLoginUIのマップを返す。
     * キーはLoginUIの名前(LoginUI#getName())
     * @return 登録されたLoginUIのマップ
     */
    Map<String, AaLoginUI> getLoginUIs();

    /**
     * 登録されたManagerProviderの処理対象ドメインを返す。
     * 各Providerが処理対象とするドメインの合計。
     * @return ProviderDomainの配列
     */
    String[] getDomains();

    /**
     * このデバイスの認証モードを設定する。
     * 
     * @param mode 認証モード
     */
    void setAuthenticationMode(AaMode mode);
    
    /**
     * 現在選択されているAaProviderを変更する
     * @param managerProviderName 選択するAaProviderの名前
     */
    void setCurrentAaProvider(String managerProviderName);
    
    /**
     * 現在選択されているAaLoginUIを変更する（LUI用）
     * @param loginUIName 選択するAaLoginUIの名前
     */
    void setCurrentAaLoginUiForLUI(String loginUIName);

    /**
     * 現在選択されているAaLoginUIを変更する（RUI用）
     * @param loginUIName 選択するAaLoginUIの名前
     */
    void setCurrentAaLoginUiForRUI(String loginUIName);

    /**
     * アプリケーションのセキュリティ設定を行う
     * 
     * @param applicationName アプリケーション名
     * @param security セキュリティ設定
     */
    void setApplicationSecurity(String applicationName, boolean security);

    /**
     * プリント時認証設定を行う
     * 
     * @param printAuthentication プリント時認証状態
     */
    void setPrintAuthentication(boolean printAuthentication);

    /**
     * プリント時認証状態を返す
     * 
     * @return 有効/無効設定
     */
    boolean isPrintAuthentication();
    
    /**
     * 自動ログアウト時間を設定する
     * 
     * @param time 自動ログアウト時間
	 */
	void setAutoLogoutTime(long time);
	
	/**
	 * 自動ログアウト時間を返す
	 * 
	 * @return 自動ログアウト時間
	 */
	long getAutoLogoutTime();
	
    /**
     * ローカル認証用AaAuthenticationProviderを返す。
     * @return ローカル認証用AaAuthenticationProvider
     */
	AaAuthenticationProvider getLocalAaAuthenticationProvider();
	
	/**
     * 自動ログアウト時間を秒単位で設定する
     * 
     * @param time 自動ログアウト時間(秒)
	 */
	void setAutoLogoutTimeSecond(long time);
	
	/**
	 * 自動ログアウト時間を秒単位で返す
	 * 
	 * @return 自動ログアウト時間(秒)
	 */
	long getAutoLogoutTimeSecond();
	
	/**
	 * 自動ログアウト機能のON/OFFを設定する
	 * 
	 * @param state ON/OFF
	 */
	void setAutoLogout(boolean state);

	/**
	 * 自動ログアウト機能のON/OFFを返す
	 * 
	 * @return ON/OFF
	 */
	boolean getAutoLogout();

	/**
	 * Authenticates the request of the local (panel) UI and makes it the panel's login; the
	 * target URL is the page shown after the login.
	 */
	Authentication loginForLUI(Authentication authRequest, String targetUrl);

	/**
	 * Logs the panel's user out.
	 */
	void logoutForLUI();

	/**
	 * The authentication of the panel's login, or null.
	 */
	Authentication getAuthenticationForLUI();
}
