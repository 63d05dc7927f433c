/*
 * Keeps a process-wide registry of country codes that anyone can extend, and rejects any entry
 * that clashes with an existing one. Each instance has a name, a two-letter character code and a
 * numeric code, and the constructor adds it to a shared static list. The predefined constants are
 * registered in declaration order when the class initializes. The lookups and values() all read
 * that same list, and they lock on it so that registration and lookup can run from several
 * threads.
 */
package net.obsalio.app.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Countrycode system implementation with predefined entries; new ones can be
 * created through the public constructor
 *
 */
public final class SystemCountryCode implements DataClearAttribute
{

    /**
     * This must stay above the constants, because static initializers run in textual order. If it
     * were moved below them, the constructor would find the list still null while building SCC_UK
     * and would throw.
     */
    private static List<SystemCountryCode> list = new ArrayList<SystemCountryCode>();

    public static final SystemCountryCode SCC_UK           = new SystemCountryCode("UK", "uk", 0);
    public static final SystemCountryCode SCC_FRANCE       = new SystemCountryCode("France", "fr", 1);
    public static final SystemCountryCode SCC_AUSTRIA      = new SystemCountryCode("Austria", "at", 2);
    public static final SystemCountryCode SCC_SWITZERLAND  = new SystemCountryCode("Switzerland", "ch", 3);
    public static final SystemCountryCode SCC_ITALY        = new SystemCountryCode("Italy", "it", 4);
    public static final SystemCountryCode SCC_SPAIN        = new SystemCountryCode("Spain", "es", 5);
    public static final SystemCountryCode SCC_PORTUGAL     = new SystemCountryCode("Portugal", "pt", 6);
    public static final SystemCountryCode SCC_NORWAY       = new SystemCountryCode("Norway", "no", 7);
    public static final SystemCountryCode SCC_FINLAND      = new SystemCountryCode("Finland", "fi", 8);
    public static final SystemCountryCode SCC_SWEDEN       = new SystemCountryCode("Sweden", "se", 9);
    public static final SystemCountryCode SCC_NETHERLANDS  = new SystemCountryCode("Netherlands", "nl", 10);
    public static final SystemCountryCode SCC_DENMARK      = new SystemCountryCode("Denmark", "dk", 11);
    public static final SystemCountryCode SCC_BELGIUM      = new SystemCountryCode("Belgium", "be", 12);
    public static final SystemCountryCode SCC_HUNGARY      = new SystemCountryCode("Hungary", "hu", 13);
    public static final SystemCountryCode SCC_POLAND       = new SystemCountryCode("Poland", "pl", 14);
    public static final SystemCountryCode SCC_CZECH        = new SystemCountryCode("Czech", "cz", 15);
    public static final SystemCountryCode SCC_GERMANY      = new SystemCountryCode("Germany", "de", 19);
    public static final SystemCountryCode SCC_SOUTHAFRICA  = new SystemCountryCode("South Africa", "za", 23);
    public static final SystemCountryCode SCC_USA          = new SystemCountryCode("USA","us", 26 );
    public static final SystemCountryCode SCC_CANADA       = new SystemCountryCode("Canada","ca", 27);
    public static final SystemCountryCode SCC_BRAZIL       = new SystemCountryCode("Brazil","br", 28);
    public static final SystemCountryCode SCC_AUSTRALIA    = new SystemCountryCode("Australia","au", 49);
    public static final SystemCountryCode SCC_KOREA        = new SystemCountryCode("Korea","kr", 52);
    public static final SystemCountryCode SCC_LUXEMBOURG   = new SystemCountryCode("Luxembourg","lu", 53);
    public static final SystemCountryCode SCC_SLOVENIA     = new SystemCountryCode("Slovenia", "si", 74);
    public static final SystemCountryCode SCC_SLOVAKIA     = new SystemCountryCode("Slovakia", "sk", 105);

    
    /**
     * Unlike enum ordinals, the numbers are not contiguous: for example, 15 is followed by 19, 23
     * and 26, and nothing in the shown code uses 16.
     */
    private final int digitCode;
    private final String charCode;
    private final String name;

    
    public SystemCountryCode(String countryName, String charCode, int digitCode)
    {
        this.name = countryName;
        this.digitCode = digitCode;
        this.charCode = charCode;
        // The conflict check and the add share one lock, so two threads cannot both pass the check
        // with the same code. The find methods lock the same monitor again, which is allowed
        // because Java monitors are reentrant.
        synchronized (list)
        {
            // A match on any one of the three fields is a conflict. For example, new
            // SystemCountryCode("Deutschland", "dx", 19) fails because 19 already belongs to
            // SCC_GERMANY. When this throws, nothing has been added to the list.
            if((findByChar(this.charCode)!=null)
                            ||(findByDigit(this.digitCode)!=null)
                            ||(findByName(this.name)!=null))
            {
                throw new IllegalArgumentException("County Code Conflict");
            }
            list.add(this);
        }
    }

    /**
     * This does a linear scan in registration order and returns null when nothing matches. For
     * example, findByDigit(19) gives SCC_GERMANY, and findByDigit(16) gives null. The
     * constructor's checks leave at most one entry per digit code.
     */
    public static SystemCountryCode findByDigit(int valueToFind)
    {
        synchronized (list)
        {
            SystemCountryCode retValue = null;
            for (SystemCountryCode se : list)
            {
                if (se.getDigitCode() == valueToFind)
                {
                    retValue = se;
                    break;
                }
            }
            return retValue;
        }
    }

    /**
     * Matching is exact and case-sensitive, so findByChar("DE") returns null while
     * findByChar("de") returns SCC_GERMANY.
     */
    public static SystemCountryCode findByChar(String valueToFind)
    {
        synchronized (list)
        {
            SystemCountryCode retValue = null;
            for (SystemCountryCode se : list)
            {
                if (se.getCharCode().equals(valueToFind))
                {
                    retValue = se;
                    break;
                }
            }
            return retValue;
        }
    }

    /**
     * The name must match exactly, including spaces and case, as in "South Africa".
     */
    public static SystemCountryCode findByName(String valueToFind)
    {
        synchronized (list)
        {
            SystemCountryCode retValue = null;
            for (SystemCountryCode se : list)
            {
                if (se.getCountryName().equals(valueToFind))
                {
                    retValue = se;
                    break;
                }
            }
            return retValue;
        }
    }

    /**
     * This returns a fresh array in registration order, with the predefined entries first.
     * Countries registered later do not show up in an array that was already returned, and
     * changing the array does not change the registry.
     */
    public static SystemCountryCode[] values()
    {
        SystemCountryCode[] retValue = null;
        synchronized (list)
        {
            retValue = list.toArray(new SystemCountryCode[list
                            .size()]);
        }
        return retValue;
    }

    /**
     * Country digit code.
     * 
     * @return Returns the digitCode.
     */
    public int getDigitCode()
    {
        return digitCode;
    }

    /**
     * Country char code.
     * 
     * @return Returns the CharCode.
     */

    public String getCharCode()
    {
        return charCode;
    }

    /**
     * Country name.
     * 
     * @return Returns the country name.
     */
    public String getCountryName()
    {
        return name;
    }
}
