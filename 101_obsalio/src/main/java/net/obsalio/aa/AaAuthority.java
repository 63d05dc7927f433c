/*
 * Defines an authority: a named, displayable source of AaAuthorityItem entries, each mappable to
 * Spring Security GrantedAuthority objects, plus a check of which policy names it supports. The
 * string constants give item names and item values. The deprecated top-level constants repeat
 * values held in the nested groups, so code using either form compares equal. All of these are
 * compile-time constants inlined into callers, so changing a value needs the callers rebuilt.
 */
package net.obsalio.aa;

import java.util.List;

import org.springframework.security.GrantedAuthority;

public interface AaAuthority {

    /**
     * Deprecated flat item names; each equals a NAME in a nested group below, e.g.
     * AUTHORITY_NAME_COLOR_MODE matches Color.NAME and AUTHORITY_NAME_FAX matches Fax.NAME.
     */
    @Deprecated
    String AUTHORITY_NAME_ADMIN_SETTING = "AUTHORITY_ADMIN_SETTING";
    @Deprecated
    String AUTHORITY_NAME_COLOR_MODE = "AUTHORITY_COLOR_MODE";
    @Deprecated
    String AUTHORITY_NAME_COPY = "AUTHORITY_COPY";
    @Deprecated
    String AUTHORITY_NAME_DUPLEX_MODE = "AUTHORITY_DUPLEX_MODE";
    @Deprecated
    String AUTHORITY_NAME_FAX = "AUTHORITY_FAX";
    @Deprecated
    String AUTHORITY_NAME_PRINT = "AUTHORITY_PRINT";
    @Deprecated
    String AUTHORITY_NAME_SCAN = "AUTHORITY_SCAN";
    /**
     * Deprecated flat values; some coincide with item names, e.g. AUTHORITY_COPY and
     * AUTHORITY_NAME_COPY hold the same string, so a name and a value cannot be told apart by text
     * alone.
     */
    @Deprecated
    String AUTHORITY_ADMIN_SETTING = "AUTHORITY_ADMIN_SETTING";
    /**
     * Colour and duplex each split into two values, matching Color.AUTHORITY_COLOR/AUTHORITY_MONO
     * and Duplex.AUTHORITY_DUPLEX/AUTHORITY_SIMPLEX.
     */
    @Deprecated
    String AUTHORITY_COLOR_MODE_COLOR = "AUTHORITY_COLOR_MODE_COLOR";
    @Deprecated
    String AUTHORITY_COLOR_MODE_MONO = "AUTHORITY_COLOR_MODE_MONO";
    @Deprecated
    String AUTHORITY_COPY = "AUTHORITY_COPY";
    @Deprecated
    String AUTHORITY_DUPLEX_MODE_DUPLEX = "AUTHORITY_DUPLEX_MODE_DUPLEX";
    @Deprecated
    String AUTHORITY_DUPLEX_MODE_SIMPLEX = "AUTHORITY_DUPLEX_MODE_SIMPLEX";
    @Deprecated
    String AUTHORITY_FAX = "AUTHORITY_FAX";
    @Deprecated
    String AUTHORITY_PRINT = "AUTHORITY_PRINT";
    @Deprecated
    String AUTHORITY_SCAN = "AUTHORITY_SCAN";

    /**
     * AaAuthority の名前を返す。
     * 
     * @return 名前。
     */
    String getName();

    /**
     * AaAuthority の表示名を返す。
     * 
     * @return 表示名
     */
    String getDisplayName();

    /**
     * この AaAuthority の保有する権限を持つ AaAuthorityItem を返す。
     * 
     * @return AaAuthorityItem のリスト
     */
    List<AaAuthorityItem> getAuthorityItem();

    /**
     * 各権限に対応した一般的な {@link GrantedAuthority} オブジェクトを返す。
     * 本メソッドには authorityItemName で指定された名前を持つ AaAuthorityItem で指定された名前以外を指定しないこと。
     * 
     * @param authorityItemName AaAuthorityItem 名
     * @return 権限に対応した {@link GrantedAuthority} オブジェクト。該当する場合が存在しない場合 null
     */
    GrantedAuthority[] getGrantedAuthority(String authorityItemName);

    /**
     * 指定ポリシーに対して本インターフェースの実装クラスがサポートをしているか否かを返す。
     * 
     * @param policyName
     *            ポリシー名
     * @return 指定ポリシーに対応している場合 true
     */
    boolean isSupported(String policyName);

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    interface AdminSetting {
        /**
         * Single-valued item: NAME and AUTHORITY are the same string, also held by the deprecated
         * AUTHORITY_ADMIN_SETTING.
         */
        String NAME = "AUTHORITY_ADMIN_SETTING";
        String AUTHORITY = "AUTHORITY_ADMIN_SETTING";
    }

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    interface Color {
        /**
         * Two-valued item: one NAME shared by separate mono and colour values.
         */
        String NAME = "AUTHORITY_COLOR_MODE";
        String AUTHORITY_MONO = "AUTHORITY_COLOR_MODE_MONO";
        String AUTHORITY_COLOR = "AUTHORITY_COLOR_MODE_COLOR";
    }

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    interface Copy {
        String NAME = "AUTHORITY_COPY";
        String AUTHORITY = "AUTHORITY_COPY";
    }

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    interface Duplex {
        /**
         * Same shape as Color: one NAME, separate duplex and simplex values.
         */
        String NAME = "AUTHORITY_DUPLEX_MODE";
        String AUTHORITY_DUPLEX = "AUTHORITY_DUPLEX_MODE_DUPLEX";
        String AUTHORITY_SIMPLEX = "AUTHORITY_DUPLEX_MODE_SIMPLEX";
    }

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    interface Fax {
        String NAME = "AUTHORITY_FAX";
        String AUTHORITY = "AUTHORITY_FAX";
    }

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    interface FaxLine {
        String NAME = "AUTHORITY_FAX_LINE";
        String AUTHORITY_AUTO = "AUTHORITY_FAX_LINE_AUTO";
        /**
         * Prefix of the per-line values: appending "1" gives AUTHORITY_LINE_1 and appending "2"
         * gives AUTHORITY_LINE_2. AUTHORITY_AUTO shares the prefix but ends in AUTO.
         */
        String BASE_AUTHORITY_LINE = "AUTHORITY_FAX_LINE_";
        String AUTHORITY_LINE_1 = "AUTHORITY_FAX_LINE_1";
        String AUTHORITY_LINE_2 = "AUTHORITY_FAX_LINE_2";
    }

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    interface Print {
        String NAME = "AUTHORITY_PRINT";
        String AUTHORITY = "AUTHORITY_PRINT";
    }

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    @Deprecated
    interface Scan {
        /**
         * Deprecated group whose strings equal the deprecated AUTHORITY_SCAN and
         * AUTHORITY_NAME_SCAN; the ScanTo groups below give each scan target its own value.
         */
        String NAME = "AUTHORITY_SCAN";
        String AUTHORITY = "AUTHORITY_SCAN";
    }

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    interface ScanToPc {
        /**
         * Unlike the groups above, NAME here carries an AUTHORITY_NAME_ prefix while AUTHORITY
         * does not, so the item name and its value differ. The same holds for the other ScanTo
         * groups, StoredDocument and ManageJobQueue.
         */
        String NAME = "AUTHORITY_NAME_SCAN_TO_PC";
        String AUTHORITY = "AUTHORITY_SCAN_TO_PC";
    }

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    interface ScanToUsb {
        String NAME = "AUTHORITY_NAME_SCAN_TO_USB";
        String AUTHORITY = "AUTHORITY_SCAN_TO_USB";
    }

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    interface ScanToServer {
        String NAME = "AUTHORITY_NAME_SCAN_TO_SERVER";
        String AUTHORITY = "AUTHORITY_SCAN_TO_SERVER";
    }

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    interface ScanToEmail {
        String NAME = "AUTHORITY_NAME_SCAN_TO_EMAIL";
        String AUTHORITY = "AUTHORITY_SCAN_TO_EMAIL";
    }

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    interface StoredDocument {
        String NAME = "AUTHORITY_NAME_STORED_DOCUMENT";
        String AUTHORITY = "AUTHORITY_STORED_DOCUMENT";
    }

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    interface ManageAddressBook {
        /**
         * NAME and AUTHORITY match again, as in AdminSetting; the two mobile storage groups below
         * follow this too.
         */
        String NAME = "AUTHORITY_MANAGE_ADDRESS_BOOK";
        String AUTHORITY = "AUTHORITY_MANAGE_ADDRESS_BOOK";
    }

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    interface ManageDocBox {
        String NAME = "AUTHORITY_MANAGE_DOC_BOX";
        String AUTHORITY = "AUTHORITY_MANAGE_DOC_BOX";
    }

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    interface RetrieveMobileStorage {
        String NAME = "AUTHORITY_RETRIEVE_MOBIL_STORAGE";
        String AUTHORITY = "AUTHORITY_RETRIEVE_MOBIL_STORAGE";
    }

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    interface StoreMobileStorage {
        String NAME = "AUTHORITY_STORE_MOBIL_STORAGE";
        String AUTHORITY = "AUTHORITY_STORE_MOBIL_STORAGE";
    }

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    interface ManageJobQueue {
        String NAME = "AUTHORITY_NAME_MANAGE_JOB_QUEUE";
        String AUTHORITY = "AUTHORITY_MANAGE_JOB_QUEUE";
    }

    /**
     * GACカードの種別判定をしない場合に使用するAaAuthorityItemの定数
     * （AaAuthorityがマルチポリシーに対応した際の過渡対応）
     */
    interface SendDestination {
        /**
         * Two-valued item like Color, with separate values ending in REG and UNREG under one NAME.
         */
        String NAME = "AUTHORITY_SEND_DESTINATION";
        String AUTHORITY_REG = "AUTHORITY_SEND_DESTINATION_REG";
        String AUTHORITY_UNREG = "AUTHORITY_SEND_DESTINATION_UNREG";
    }
}
