/*
 * Converts trouble codes between the TroubleCodeEnum text form and the integer form by scanning
 * the enum constants in declaration order and taking the first match.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.utils;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.TroubleCodeEnum;

public class TroubleCodeTransfer
{
    /**
     * the string code to integer code
     */
    public static Integer transferToInt(String code_p)
    {
        int retVal = -1;
        for (TroubleCodeEnum entry : TroubleCodeEnum.values())
        {
            // The match ignores case and the input's surrounding whitespace; a null input throws
            // NullPointerException at trim, and no match returns -1.
            if (entry.toString().equalsIgnoreCase(code_p.trim()))
            {
                retVal = entry.getCodeAsInt();
                break;
            }
        }
        return retVal;
    }

	public static String transferToStr(Integer code_p)
	{
		// Returned as is when no constant's integer code equals code_p, including a null code_p.
		String retVal = "";

		for (TroubleCodeEnum entry : TroubleCodeEnum.values())
		{
			if (entry.getCodeAsInt().equals(code_p))
			{
				retVal = entry.toString();
				break;
			}
		}

		return retVal;

	}

}
