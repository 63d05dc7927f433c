package net.obsalio.aa;

/**
 * 認可マトリクスにおいてユーザ単位で保持する属性。 ユーザ単位で割り当てを行なう。
 */
public interface AaRole {

    /**
     * ゲストのロール名。
     */
    String ROLE_GUEST = "GUEST";
    
    /**
     * 限定資源ユーザのロール名。
     */
    String ROLE_LIMITED_RESOURCE_USER = "LIMITED_RESOURCE_USER";

    /**
     * 限定情報ユーザのロール名。
     */
    String ROLE_RESTRICTED_INFO_USER = "RESTRICTED_INFO_USER";

    /**
     * 一般ユーザのロール名。
     */
    String ROLE_GENERAL_USER = "GENERAL_USER";

    /**
     * 管理者のロール名。
     */
    String ROLE_ADMIN = "ADMIN";

    /**
     * ロール名を返す。
     * 
     * @return ロール名
     */
    String getName();

    /**
     * 親ロール名を返す。
     * 
     * @return 親ロール名の配列
     */
    String[] getParentRoleNames();
}
