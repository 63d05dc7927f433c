/*
 * Lists the locales for which PropertyLocalization stores one text each.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

public enum PropertySupportedLocales {
    en_US,
    de_DE,
    es_ES,
    fr_FR,
    it_IT,
    ko_KR,
    pt_BR,
    ru_RU,
    zh_CN
}
