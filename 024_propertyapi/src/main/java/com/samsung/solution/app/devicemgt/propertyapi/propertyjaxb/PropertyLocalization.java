/*
 * Holds one localizable label as a key plus one text per supported locale, bound by JAXB to a
 * localization XML element whose child order follows propOrder. Instances come from JAXB
 * unmarshalling, the constructors, or createPropertyLocalization, which fills missing non-English
 * texts with empty strings. getLocaleValue reads a text by PropertySupportedLocales value, and
 * toCsvString flattens the record into one semicolon-separated row. analysisError and
 * analysisSuspicious inspect the same fields and return human-readable reports that are empty when
 * nothing is found. Every method reads the shared fields directly with no caching, so a setter
 * call shows up in the next report or export.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * FIELD access makes JAXB bind the protected fields below rather than the getters, and XmlSeeAlso
 * adds PropertyDescription and PropertyEnumElement to any JAXB context built from this class.
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "labelLocalizationKey",
        "labelLocalizationValueEnUS",
        "labelLocalizationValueDeDE",
        "labelLocalizationValueEsES",
        "labelLocalizationValueFrFR",
        "labelLocalizationValueItIT",
        "labelLocalizationValueKoKR",
        "labelLocalizationValuePtBR",
        "labelLocalizationValueRuRU",
        "labelLocalizationValueZhCN",
})
@XmlRootElement(name = "localization", namespace = "http://www.vendor.example/dpd/properties-items")
@XmlSeeAlso({PropertyDescription.class, PropertyEnumElement.class})
public class PropertyLocalization {

    // JAXB needs a no-argument constructor to create the object before it fills the fields during
    // unmarshalling, so every field starts out null.
    public PropertyLocalization() {
    }

    // Sets only the key and the en_US text and leaves the other eight null, so analysisError
    // reports each of them as empty and analysisSuspicious needs them set first.
    public PropertyLocalization(String labelLocalizationKey, String labelLocalizationValueEnUS) {
        this.labelLocalizationKey = labelLocalizationKey;
        this.labelLocalizationValueEnUS = labelLocalizationValueEnUS;
    }

    // Stores all ten arguments exactly as given, nulls included.
    public PropertyLocalization(String labelLocalizationKey, String labelLocalizationValueEnUS, String labelLocalizationValueDeDE, String labelLocalizationValueEsES, String labelLocalizationValueFrFR, String labelLocalizationValueItIT, String labelLocalizationValueKoKR, String labelLocalizationValuePtBR, String labelLocalizationValueRuRU, String labelLocalizationValueZhCN) {
        this.labelLocalizationKey = labelLocalizationKey;
        this.labelLocalizationValueEnUS = labelLocalizationValueEnUS;
        this.labelLocalizationValueDeDE = labelLocalizationValueDeDE;
        this.labelLocalizationValueEsES = labelLocalizationValueEsES;
        this.labelLocalizationValueFrFR = labelLocalizationValueFrFR;
        this.labelLocalizationValueItIT = labelLocalizationValueItIT;
        this.labelLocalizationValueKoKR = labelLocalizationValueKoKR;
        this.labelLocalizationValuePtBR = labelLocalizationValuePtBR;
        this.labelLocalizationValueRuRU = labelLocalizationValueRuRU;
        this.labelLocalizationValueZhCN = labelLocalizationValueZhCN;
    }

    // Copies each field from prop through its getter, and a null prop throws NullPointerException.
    // Strings are shared by reference, but they are immutable and setters only replace references,
    // so later changes to prop do not reach the copy.
    public PropertyLocalization(PropertyLocalization prop) {
        this.labelLocalizationKey = prop.getLabelLocalizationKey();
        this.labelLocalizationValueEnUS = prop.getLabelLocalizationValueEnUS();
        this.labelLocalizationValueDeDE = prop.getLabelLocalizationValueDeDE();
        this.labelLocalizationValueEsES = prop.getLabelLocalizationValueEsES();
        this.labelLocalizationValueFrFR = prop.getLabelLocalizationValueFrFR();
        this.labelLocalizationValueItIT = prop.getLabelLocalizationValueItIT();
        this.labelLocalizationValueKoKR = prop.getLabelLocalizationValueKoKR();
        this.labelLocalizationValuePtBR = prop.getLabelLocalizationValuePtBR();
        this.labelLocalizationValueRuRU = prop.getLabelLocalizationValueRuRU();
        this.labelLocalizationValueZhCN = prop.getLabelLocalizationValueZhCN();
    }

    // Turns each null non-English text into an empty string and passes the key and en_US text
    // through unchanged. Example: ("k", "Hello", null, ...) gives de_DE through zh_CN all "", so
    // analysisError still lists those eight as empty, and analysisSuspicious meets no null among
    // them and reports all 28 pairs of those empty strings as equal.
    public static PropertyLocalization createPropertyLocalization(String labelLocalizationKey, String labelLocalizationValueEnUS, String labelLocalizationValueDeDE, String labelLocalizationValueEsES, String labelLocalizationValueFrFR, String labelLocalizationValueItIT, String labelLocalizationValueKoKR, String labelLocalizationValuePtBR, String labelLocalizationValueRuRU, String labelLocalizationValueZhCN) {
        return new PropertyLocalization(labelLocalizationKey, labelLocalizationValueEnUS,
                labelLocalizationValueDeDE != null ? labelLocalizationValueDeDE : "",
                labelLocalizationValueEsES != null ? labelLocalizationValueEsES : "",
                labelLocalizationValueFrFR != null ? labelLocalizationValueFrFR : "",
                labelLocalizationValueItIT != null ? labelLocalizationValueItIT : "",
                labelLocalizationValueKoKR != null ? labelLocalizationValueKoKR : "",
                labelLocalizationValuePtBR != null ? labelLocalizationValuePtBR : "",
                labelLocalizationValueRuRU != null ? labelLocalizationValueRuRU : "",
                labelLocalizationValueZhCN != null ? labelLocalizationValueZhCN : "");
    }

    // Builds one row from the key, the literal locale, a run of empty columns, the key again, and
    // the nine texts in en_US, de_DE, es_ES, fr_FR, it_IT, ko_KR, pt_BR, ru_RU, zh_CN order.
    // Values are written as they are, so a null field appears as the text null and a text
    // containing a semicolon adds a column.
    public String toCsvString() {
        return labelLocalizationKey + ";locale;;;;;;;;;;" + labelLocalizationKey + ";" + labelLocalizationValueEnUS + ";" + labelLocalizationValueDeDE + ";" + labelLocalizationValueEsES + ";" + labelLocalizationValueFrFR + ";" + labelLocalizationValueItIT + ";" + labelLocalizationValueKoKR + ";" + labelLocalizationValuePtBR + ";" + labelLocalizationValueRuRU + ";" + labelLocalizationValueZhCN;
    }


    // The setters replace fields with no validation, and checks happen only when analysisError or
    // analysisSuspicious is called.
    public void setLabelLocalizationKey(String labelLocalizationKey) {
        this.labelLocalizationKey = labelLocalizationKey;
    }

    public void setLabelLocalizationValueEnUS(String labelLocalizationValueEnUS) {
        this.labelLocalizationValueEnUS = labelLocalizationValueEnUS;
    }

    public void setLabelLocalizationValueDeDE(String labelLocalizationValueDeDE) {
        this.labelLocalizationValueDeDE = labelLocalizationValueDeDE;
    }

    public void setLabelLocalizationValueEsES(String labelLocalizationValueEsES) {
        this.labelLocalizationValueEsES = labelLocalizationValueEsES;
    }

    public void setLabelLocalizationValueFrFR(String labelLocalizationValueFrFR) {
        this.labelLocalizationValueFrFR = labelLocalizationValueFrFR;
    }

    public void setLabelLocalizationValueItIT(String labelLocalizationValueItIT) {
        this.labelLocalizationValueItIT = labelLocalizationValueItIT;
    }

    public void setLabelLocalizationValueKoKR(String labelLocalizationValueKoKR) {
        this.labelLocalizationValueKoKR = labelLocalizationValueKoKR;
    }

    public void setLabelLocalizationValuePtBR(String labelLocalizationValuePtBR) {
        this.labelLocalizationValuePtBR = labelLocalizationValuePtBR;
    }

    public void setLabelLocalizationValueRuRU(String labelLocalizationValueRuRU) {
        this.labelLocalizationValueRuRU = labelLocalizationValueRuRU;
    }

    public void setLabelLocalizationValueZhCN(String labelLocalizationValueZhCN) {
        this.labelLocalizationValueZhCN = labelLocalizationValueZhCN;
    }

    public String getLabelLocalizationKey() {
        return labelLocalizationKey;
    }

    public String getLabelLocalizationValueEnUS() {
        return labelLocalizationValueEnUS;
    }

    public String getLabelLocalizationValueDeDE() {
        return labelLocalizationValueDeDE;
    }

    public String getLabelLocalizationValueEsES() {
        return labelLocalizationValueEsES;
    }

    public String getLabelLocalizationValueFrFR() {
        return labelLocalizationValueFrFR;
    }

    public String getLabelLocalizationValueItIT() {
        return labelLocalizationValueItIT;
    }

    public String getLabelLocalizationValueKoKR() {
        return labelLocalizationValueKoKR;
    }

    public String getLabelLocalizationValuePtBR() {
        return labelLocalizationValuePtBR;
    }

    public String getLabelLocalizationValueRuRU() {
        return labelLocalizationValueRuRU;
    }

    public String getLabelLocalizationValueZhCN() {
        return labelLocalizationValueZhCN;
    }

    // Maps each enum constant to its getter, so the result is null for a field that was never set.
    // A null locale makes the switch throw NullPointerException, and the final empty-string return
    // is reached only by a constant the switch does not list.
    public String getLocaleValue(PropertySupportedLocales locale) {
        switch (locale) {
            case en_US:
                return getLabelLocalizationValueEnUS();
            case de_DE:
                return getLabelLocalizationValueDeDE();
            case es_ES:
                return getLabelLocalizationValueEsES();
            case fr_FR:
                return getLabelLocalizationValueFrFR();
            case it_IT:
                return getLabelLocalizationValueItIT();
            case ko_KR:
                return getLabelLocalizationValueKoKR();
            case pt_BR:
                return getLabelLocalizationValuePtBR();
            case ru_RU:
                return getLabelLocalizationValueRuRU();
            case zh_CN:
                return getLabelLocalizationValueZhCN();
        }
        return "";
    }

    // Matches a single whitespace character and is compiled once for all instances, since a
    // Pattern is immutable and can be shared across threads.
    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s");

    // Builds a multi-line report that gives a key problem first and then one indented line for
    // each null or empty locale text, in locale order. It returns an empty string when the key is
    // non-empty with no whitespace and all nine texts are non-empty. Example: key "my key" with
    // only zh_CN empty gives "labelLocalizationKey contains whitespaces\n   Localization element:
    // my key has empty fieldEnum labelLocalizationValueZhCN".
    public String analysisError() {
        String ret = "";

        // A null or empty key lists all nine texts instead so the element can still be identified,
        // and any null text shows as null in that message.
        if (this.labelLocalizationKey == null || this.labelLocalizationKey.isEmpty()) {
            ret += "Localization element with "
                    + this.labelLocalizationValueEnUS + " "
                    + this.labelLocalizationValueDeDE + " "
                    + this.labelLocalizationValueEsES + " "
                    + this.labelLocalizationValueFrFR + " "
                    + this.labelLocalizationValueItIT + " "
                    + this.labelLocalizationValueKoKR + " "
                    + this.labelLocalizationValuePtBR + " "
                    + this.labelLocalizationValueRuRU + " "
                    + this.labelLocalizationValueZhCN
                    + " Is Empty";
        } else {
            // find succeeds on the first whitespace anywhere in the key, such as an inner space
            // left after whitespace collapsing.
            Matcher matcher = WHITESPACE_PATTERN.matcher(this.labelLocalizationKey);
            if (matcher.find()) {
                ret += "labelLocalizationKey contains whitespaces";
            }
        }

        // Puts a line break after the key message, and is skipped when the key is fine so the
        // report does not start with a blank line.
        if (!ret.isEmpty()) {
            ret += "\n";
        }

        // Each locale check treats null and empty the same and ends its line with a newline, so
        // the lines stay separate.
        if (this.labelLocalizationValueEnUS == null || this.labelLocalizationValueEnUS.isEmpty()) {
            ret += "   Localization element: " + this.labelLocalizationKey + " has empty fieldEnum labelLocalizationValueEnUS\n";
        }

        if (this.labelLocalizationValueDeDE == null || this.labelLocalizationValueDeDE.isEmpty()) {
            ret += "   Localization element: " + this.labelLocalizationKey + " has empty fieldEnum labelLocalizationValueDeDE\n";
        }

        if (this.labelLocalizationValueEsES == null || this.labelLocalizationValueEsES.isEmpty()) {
            ret += "   Localization element: " + this.labelLocalizationKey + " has empty fieldEnum labelLocalizationValueEsES\n";
        }

        if (this.labelLocalizationValueFrFR == null || this.labelLocalizationValueFrFR.isEmpty()) {
            ret += "   Localization element: " + this.labelLocalizationKey + " has empty fieldEnum labelLocalizationValueFrFR\n";
        }

        if (this.labelLocalizationValueItIT == null || this.labelLocalizationValueItIT.isEmpty()) {
            ret += "   Localization element: " + this.labelLocalizationKey + " has empty fieldEnum labelLocalizationValueItIT\n";
        }

        if (this.labelLocalizationValueKoKR == null || this.labelLocalizationValueKoKR.isEmpty()) {
            ret += "   Localization element: " + this.labelLocalizationKey + " has empty fieldEnum labelLocalizationValueKoKR\n";
        }

        if (this.labelLocalizationValuePtBR == null || this.labelLocalizationValuePtBR.isEmpty()) {
            ret += "   Localization element: " + this.labelLocalizationKey + " has empty fieldEnum labelLocalizationValuePtBR\n";
        }

        if (this.labelLocalizationValueRuRU == null || this.labelLocalizationValueRuRU.isEmpty()) {
            ret += "   Localization element: " + this.labelLocalizationKey + " has empty fieldEnum labelLocalizationValueRuRU\n";
        }

        if (this.labelLocalizationValueZhCN == null || this.labelLocalizationValueZhCN.isEmpty()) {
            // This last line has no trailing newline, so a report ends without one when the zh_CN
            // text is missing and ends with one when only earlier locales are missing.
            ret += "   Localization element: " + this.labelLocalizationKey + " has empty fieldEnum labelLocalizationValueZhCN";
        }

        return ret;
    }

    // Compares each pair of the nine texts once in locale order, 36 comparisons in all, and
    // appends one note ending in "; " for each equal pair, returning empty when all nine differ.
    // Each left-hand text is dereferenced, so en_US through ru_RU must be non-null, while a null
    // zh_CN only makes its comparisons false. Example: "Hello" in both en_US and de_DE adds
    // "labelLocalizationValueEnUS eq labelLocalizationValueDeDE; ".
    public String analysisSuspicious() {
        String ret = "";

        // String.equals is exact and case-sensitive, so "OK" and "ok" are not reported as a pair.
        if (this.labelLocalizationValueEnUS.equals(this.labelLocalizationValueDeDE)) {
            ret += "labelLocalizationValueEnUS eq labelLocalizationValueDeDE; ";
        }
        if (this.labelLocalizationValueEnUS.equals(this.labelLocalizationValueEsES)) {
            ret += "labelLocalizationValueEnUS eq labelLocalizationValueEsES; ";
        }
        if (this.labelLocalizationValueEnUS.equals(this.labelLocalizationValueFrFR)) {
            ret += "labelLocalizationValueEnUS eq labelLocalizationValueFrFR; ";
        }
        if (this.labelLocalizationValueEnUS.equals(this.labelLocalizationValueItIT)) {
            ret += "labelLocalizationValueEnUS eq labelLocalizationValueItIT; ";
        }
        if (this.labelLocalizationValueEnUS.equals(this.labelLocalizationValueKoKR)) {
            ret += "labelLocalizationValueEnUS eq labelLocalizationValueKoKR; ";
        }
        if (this.labelLocalizationValueEnUS.equals(this.labelLocalizationValuePtBR)) {
            ret += "labelLocalizationValueEnUS eq labelLocalizationValuePtBR; ";
        }
        if (this.labelLocalizationValueEnUS.equals(this.labelLocalizationValueRuRU)) {
            ret += "labelLocalizationValueEnUS eq labelLocalizationValueRuRU; ";
        }
        if (this.labelLocalizationValueEnUS.equals(this.labelLocalizationValueZhCN)) {
            ret += "labelLocalizationValueEnUS eq labelLocalizationValueZhCN; ";
        }
        if (this.labelLocalizationValueDeDE.equals(this.labelLocalizationValueEsES)) {
            ret += "labelLocalizationValueDeDE eq labelLocalizationValueEsES; ";
        }
        if (this.labelLocalizationValueDeDE.equals(this.labelLocalizationValueFrFR)) {
            ret += "labelLocalizationValueDeDE eq labelLocalizationValueFrFR; ";
        }
        if (this.labelLocalizationValueDeDE.equals(this.labelLocalizationValueItIT)) {
            ret += "labelLocalizationValueDeDE eq labelLocalizationValueItIT; ";
        }
        if (this.labelLocalizationValueDeDE.equals(this.labelLocalizationValueKoKR)) {
            ret += "labelLocalizationValueDeDE eq labelLocalizationValueKoKR; ";
        }
        if (this.labelLocalizationValueDeDE.equals(this.labelLocalizationValuePtBR)) {
            ret += "labelLocalizationValueDeDE eq labelLocalizationValuePtBR; ";
        }
        if (this.labelLocalizationValueDeDE.equals(this.labelLocalizationValueRuRU)) {
            ret += "labelLocalizationValueDeDE eq labelLocalizationValueRuRU; ";
        }
        if (this.labelLocalizationValueDeDE.equals(this.labelLocalizationValueZhCN)) {
            ret += "labelLocalizationValueDeDE eq labelLocalizationValueZhCN; ";
        }
        if (this.labelLocalizationValueEsES.equals(this.labelLocalizationValueFrFR)) {
            ret += "labelLocalizationValueEsES eq labelLocalizationValueFrFR; ";
        }
        if (this.labelLocalizationValueEsES.equals(this.labelLocalizationValueItIT)) {
            ret += "labelLocalizationValueEsES eq labelLocalizationValueItIT; ";
        }
        if (this.labelLocalizationValueEsES.equals(this.labelLocalizationValueKoKR)) {
            ret += "labelLocalizationValueEsES eq labelLocalizationValueKoKR; ";
        }
        if (this.labelLocalizationValueEsES.equals(this.labelLocalizationValuePtBR)) {
            ret += "labelLocalizationValueEsES eq labelLocalizationValuePtBR; ";
        }
        if (this.labelLocalizationValueEsES.equals(this.labelLocalizationValueRuRU)) {
            ret += "labelLocalizationValueEsES eq labelLocalizationValueRuRU; ";
        }
        if (this.labelLocalizationValueEsES.equals(this.labelLocalizationValueZhCN)) {
            ret += "labelLocalizationValueEsES eq labelLocalizationValueZhCN; ";
        }
        if (this.labelLocalizationValueFrFR.equals(this.labelLocalizationValueItIT)) {
            ret += "labelLocalizationValueFrFR eq labelLocalizationValueItIT; ";
        }
        if (this.labelLocalizationValueFrFR.equals(this.labelLocalizationValueKoKR)) {
            ret += "labelLocalizationValueFrFR eq labelLocalizationValueKoKR; ";
        }
        if (this.labelLocalizationValueFrFR.equals(this.labelLocalizationValuePtBR)) {
            ret += "labelLocalizationValueFrFR eq labelLocalizationValuePtBR; ";
        }
        if (this.labelLocalizationValueFrFR.equals(this.labelLocalizationValueRuRU)) {
            ret += "labelLocalizationValueFrFR eq labelLocalizationValueRuRU; ";
        }
        if (this.labelLocalizationValueFrFR.equals(this.labelLocalizationValueZhCN)) {
            ret += "labelLocalizationValueFrFR eq labelLocalizationValueZhCN; ";
        }
        if (this.labelLocalizationValueItIT.equals(this.labelLocalizationValueKoKR)) {
            ret += "labelLocalizationValueItIT eq labelLocalizationValueKoKR; ";
        }
        if (this.labelLocalizationValueItIT.equals(this.labelLocalizationValuePtBR)) {
            ret += "labelLocalizationValueItIT eq labelLocalizationValuePtBR; ";
        }
        if (this.labelLocalizationValueItIT.equals(this.labelLocalizationValueRuRU)) {
            ret += "labelLocalizationValueItIT eq labelLocalizationValueRuRU; ";
        }
        if (this.labelLocalizationValueItIT.equals(this.labelLocalizationValueZhCN)) {
            ret += "labelLocalizationValueItIT eq labelLocalizationValueZhCN; ";
        }
        if (this.labelLocalizationValueKoKR.equals(this.labelLocalizationValuePtBR)) {
            ret += "labelLocalizationValueKoKR eq labelLocalizationValuePtBR; ";
        }
        if (this.labelLocalizationValueKoKR.equals(this.labelLocalizationValueRuRU)) {
            ret += "labelLocalizationValueKoKR eq labelLocalizationValueRuRU; ";
        }
        if (this.labelLocalizationValueKoKR.equals(this.labelLocalizationValueZhCN)) {
            ret += "labelLocalizationValueKoKR eq labelLocalizationValueZhCN; ";
        }
        if (this.labelLocalizationValuePtBR.equals(this.labelLocalizationValueRuRU)) {
            ret += "labelLocalizationValuePtBR eq labelLocalizationValueRuRU; ";
        }
        if (this.labelLocalizationValuePtBR.equals(this.labelLocalizationValueZhCN)) {
            ret += "labelLocalizationValuePtBR eq labelLocalizationValueZhCN; ";
        }
        if (this.labelLocalizationValueRuRU.equals(this.labelLocalizationValueZhCN)) {
            ret += "labelLocalizationValueRuRU eq labelLocalizationValueZhCN; ";
        }

        return ret;
    }

    // The required key. CollapsedStringAdapter trims it and turns each inner run of whitespace
    // into a single space on unmarshalling, so "  a \t b " becomes "a b", which analysisError
    // still flags.
    @XmlElement(name = "labelLocalizationKey", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String labelLocalizationKey;
    // The only required text, while the eight below may be absent from the XML and then stay null.
    @XmlElement(name = "labelLocalizationValueEnUS", required = true)
    protected String labelLocalizationValueEnUS;
    @XmlElement(name = "labelLocalizationValueDeDE")
    protected String labelLocalizationValueDeDE;
    @XmlElement(name = "labelLocalizationValueEsES")
    protected String labelLocalizationValueEsES;
    @XmlElement(name = "labelLocalizationValueFrFR")
    protected String labelLocalizationValueFrFR;
    @XmlElement(name = "labelLocalizationValueItIT")
    protected String labelLocalizationValueItIT;
    @XmlElement(name = "labelLocalizationValueKoKR")
    protected String labelLocalizationValueKoKR;
    @XmlElement(name = "labelLocalizationValuePtBR")
    protected String labelLocalizationValuePtBR;
    @XmlElement(name = "labelLocalizationValueRuRU")
    protected String labelLocalizationValueRuRU;
    @XmlElement(name = "labelLocalizationValueZhCN")
    protected String labelLocalizationValueZhCN;
}
