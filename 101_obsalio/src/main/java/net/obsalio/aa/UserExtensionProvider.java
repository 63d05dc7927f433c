package net.obsalio.aa;

/**
 * Supplies extra per-user data keyed by account ID, plus setting screen paths for local and remote
 * UI.
 */
public interface UserExtensionProvider {

	/**
	 * ユーザ拡張情報提供者の名前を取得します。
	 * @return 識別名
	 */
	String getProviderName();

    /**
     * ユーザの詳細を返す。
     * @param accountId アカウントID。
     * @return ユーザ拡張情報
     */
	Object getUserExtension(String accountId);

	/**
	 * ユーザ拡張情報設定を行う画面のパスを取得する。
	 * @return 画面パス
	 */
	String getSettingUrl();

	/**
	 * ユーザ拡張情報設定を行う画面のパスを取得する（RUI用）。
	 * @return 画面パス
	 */
	String getRuiSettingUrl();
}
