package net.obsalio.aa;

import javax.servlet.Filter;

import org.springframework.security.AccessDecisionManager;
import org.springframework.security.AuthenticationManager;
import org.springframework.web.servlet.mvc.Controller;

/**
 * 認証関連の管理フィルタの情報を保持するインタフェース。<br>
 * AAモードに応じたインスタンスを保持する。<br>
 * 取得方法についてはjavadoc上は規定しない。
 */
public interface ConfigurationHolder {

	/**認証設定用フィルタを返す*/
	public Filter getAaFilter();
	
	/**AccessDecisionManager を返す*/
	public AccessDecisionManager getAccessDecisionManager();
	
	/**AuthenticationManager を返す*/
	public AuthenticationManager getAuthenticationManager();
	
	/**AccessDeniedController オブジェクト*/
	public Controller getAccessDeniedController();
	
	/**認証処理フィルタを返す*/
	public Filter getAuthenticationProcessingFilter();
	
	/**ログアウト時のフィルタ処理*/
	public Filter getLogoutFilter();
}
