package net.obsalio.aa;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.security.GrantedAuthority;
import org.springframework.security.providers.dao.SaltSource;
import org.springframework.security.providers.encoding.PasswordEncoder;
import org.springframework.security.userdetails.UserDetailsService;

/**
 * ユーザプロファイル情報を管理します。
 * UserProfileを使用する場合は新しく追加した {@link AaApplicationConfig}を利用してください。
 * @deprecated This interface shall not be exposed to external platform.
 */
@Deprecated
public interface UserProfile extends UserDetailsService {

	/**
	 * Deprecated interface; new callers should use AaApplicationConfig as the type comment says.
	 */
	List<User> getUserList();

	User getUser(String userId);

    /**
     * PIN コードからユーザ情報を取得します。＜ネットカード＞
     * 
     * @param pinCode
     *            PIN コード
     * @return ユーザ情報
     */
	User getUserbyPinCode(String pinCode);

	/**
	 * 管理者ユーザを返す。
	 * 
	 * @return 管理者ユーザ。存在しない場合 null
	 */
	User getSuperUser();
	
	/**
	 * Check userExists before getGrantedAuthorities, which throws IllegalArgumentException for an
	 * unknown user.
	 */
	boolean userExists(String userId);
	/**
	 * Compare passwords through the same PasswordEncoder and SaltSource this profile returns.
	 */
	boolean checkPassword(String userId, String password);
	
	List<Group> getGroupList();

	Group getGroup(String groupName);

	/**
	 * Returns user IDs, not User objects; look each one up with getUser.
	 */
	List<String> findUserFromGroup(String groupName);

	/**
	 * Encoder and salt must be used together to reproduce stored encoded passwords.
	 */
	PasswordEncoder getPasswordEncoder();
	
	SaltSource getSaltSource();
	
	/**
	 * Returns the list of AA roles.
	 * 
	 * @return AaRole's set
	 */
	Set<AaRole> getAaRoles();
	
	/**
	 * Returns the grant authorities for the specified user. 
	 * if the user is not exist, throw IllegalArgumentException.
	 * @param userId
	 * 
	 * @return Returns granted authorities 
	 * Map-Key = packed-authority-name<BR>
	 * Map-Value = authority-name<BR>
	 * (The former supports AaAuthority and AaPolicy, 
	 * the latter is only for AaAuthority)
	 */
	Map<String, String> getGrantedAuthorities(String userId);
	
	/**
	* ロールに付与された権限をGrantedAuthorityの配列で返す。
	* ロール名が appName:roleName の形式の場合、appName の権限を含む。
	* 
	* @param roleName ロール名
	* @return GrantedAuthority の配列。存在しない場合 null
	*/
	GrantedAuthority[] getRoleGrantedAuthorities(String roleName);
}
