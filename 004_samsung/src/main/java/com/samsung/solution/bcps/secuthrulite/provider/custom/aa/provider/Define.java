package com.samsung.solution.bcps.secuthrulite.provider.custom.aa.provider;

/**
 * Provider에서 필요한 Define을 설정하는 Class이다.
 *
 */
public class Define {

    /**
     * Provider의 이름을 설정
     */
    public static final String PROVIDER_NAME = "ScardAaProvider";

    /**
     * 사용되는 Domain의 이름을 설정
     */
    public static final String DOMAIN_NAME = "SCARD";

    /**
     * AaAuthenticationProvider의 이름을 설정
     */
    public static final String AUTHENTICATION_NAME = "ScardAaAuthenticationProvider";

    /**
     * JSONObject Type 설정
     */
    public static final String JSOBOBJECT_TYPE = "JSONObject Type";

    /**
     * String Type 설정
     */
    public static final String STRING_TYPE = "String Type";

    /**
     * Object Type 설정
     */
    public static final String OBJECT_TYPE = "Object Type";

    /**
     * X-PP-SessionID 설정
     */
    public static final String X_PP_SESSION_ID = "X-PP-SessionID";

    /**
     * X-PP-Protocol-Version 설정
     */
    public static final String X_PP_PROTOCOL_VERSION = "X-PP-Protocol-Version";

    /**
     * PP_PROTOCOL_VERSION 설정
     */
    public static final String PP_PROTOCOL_VERSION = "1.0";

    /**
     * Bundle configuration name를 선언
     */
    public static final String BUNDLE_CONFIGURATION_NAME = "SecuThruAaProvider";

    /**
     * Bundle configuration에서 지원되는 Using_WOWServer Key 설정
     */
    public static final String USE_WOWSERVER = "Using_WOWServer";

    /**
     * Bundle configuration에서 지원되는 Used_JobLogMode Key 설정
     */
    public static final String USED_JOB_LOG_MODE = "Used_JobLogMode";
}
