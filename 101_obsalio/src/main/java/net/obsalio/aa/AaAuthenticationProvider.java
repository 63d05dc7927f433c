package net.obsalio.aa;

import org.springframework.security.providers.AuthenticationProvider;

/**
 * 各ドメインに対する認証処理を行う AuthenticationProvider のラッパー。認証処理に管理情報等の複雑な処理を挟むため、単一のドメインしか
 * サポート出来ない AuthenticationProvider を複数登録できるようにするため、 {@link Authentication} 単位ではなく、認証処理単位での処理対象
 * ドメインの管理をおこなう（ドメインでフィルタリング可能とする）。
 */
public interface AaAuthenticationProvider extends AuthenticationProvider {
    /**
     * AuthenticationProvider の名前を返す。一意であること必須。
     * 
     * @return 名前
     */
    String getName();

    /**
     * {@link AuthenticationProvider} が処理可能な {@link Authentication} のクラス
     * 
     * @return {@link Authentication} のクラス
     */
    Class<?> getProcessingAuthentication();

    /**
     * 処理するドメイン名の配列。 AuthenticationProvider はこのメソッドで返されたドメインに関する認証処理のみを
     * パラメータとして受け付ける。
     * 
     * @return ドメイン名の配列。最低 1 つ必要。
     */
    String[] getDomains();
}
