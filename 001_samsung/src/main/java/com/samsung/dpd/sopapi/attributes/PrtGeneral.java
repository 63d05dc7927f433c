/*
 * Wraps one nullable Integer console localization value, with equals and hashCode based on that
 * value.
 */
package com.samsung.dpd.sopapi.attributes;

public class PrtGeneral {

    private Integer prtConsoleLocalization;

    /**
     * @param prtConsoleLocalization the prtConsoleLocalization to set
     */
    public void setPrtConsoleLocalization(Integer prtConsoleLocalization) {
        this.prtConsoleLocalization = prtConsoleLocalization;
    }

    /**
     * Starts from 1 and adds the field's hash: null gives 31*1+0 = 31, and a value of 5 gives 36.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((prtConsoleLocalization == null) ? 0 : prtConsoleLocalization
                        .hashCode());
        return result;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain
     * PrtGeneral. A null field is equal only to another null field.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PrtGeneral other = (PrtGeneral) obj;
        if (prtConsoleLocalization == null) {
            if (other.prtConsoleLocalization != null)
                return false;
        } else if (!prtConsoleLocalization
                .equals(other.prtConsoleLocalization))
            return false;
        return true;
    }

    /**
     * @return the prtConsoleLocalization
     */
    public Integer getPrtConsoleLocalization() {
        return prtConsoleLocalization;
    }

}
