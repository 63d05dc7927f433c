/*
 * Static text helpers for a web layer: they turn null or blank request values into defaults,
 * escape and unescape HTML, re-decode strings between charsets, and format dates, page counts and
 * money amounts. The escaping methods are built on replace and getReplace, and the defaulting
 * methods are built on checkNull and the nvl overloads. No state is shared between calls; br is
 * the one method that needs an instance.
 */
package com.samsung.solution.bcps.secuthrulite.common.rui.message;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class SWSUtil {
	
	/**
	 * Rounds the page count up: 25 items at 10 per page gives 2 with remainder 5, so 3. A page_cnt
	 * of zero throws ArithmeticException from the modulo.
	 */
	public static int getTotalPage( int total_cnt, int page_cnt ) {	    	
		int result=-1;
		
		if( (total_cnt % page_cnt)==0 ){
			result=total_cnt/page_cnt;
		}else{		
			result=total_cnt/page_cnt+1;
		}	
		
		return result;
	}	
	
	public static String checkNull( String source ) {
		// Any null, blank, "null" or "undefined" input becomes "", and everything else is returned
		// trimmed.
		return ( source==null || source.trim().length()==0 || "null".equals(source.trim()) || "undefined".equals(source.trim()) ) ? "" : source.trim();
	}

	public static String toEng(String str) {
	    return changeCharset(str, "MS949", "8859_1");
	}

	public static String toKor(String str) {
	    return changeCharset(str, "8859_1", "MS949");
	}

	/**
	 * Encodes str to bytes with code1, then decodes those bytes as code2. An unknown charset name
	 * returns the input unchanged rather than throwing.
	 */
	public static String changeCharset( String str, String code1, String code2) {
		
	    if (str == null) return null;
	    try {
	    	return new String(str.getBytes(code1), code2);
		}catch (UnsupportedEncodingException e) {
		    return str;
		}
	    
	}
	
	/**
	 * Replaces from the last match backwards, so each buffer edit only shifts text after positions
	 * still to be visited. Indexes found in the unchanged str therefore stay valid even when
	 * newStr has a different length.
	 */
	public static String replace(String str, String oldStr, String newStr) {
		if (str == null)
			return null;
		if (oldStr == null || newStr == null || oldStr.length() == 0)
			return str;
		int i = str.lastIndexOf(oldStr);
		if (i < 0)
			return str;
		StringBuffer sbuf = new StringBuffer(str);
		while (i >= 0) {
			sbuf.replace(i, i + oldStr.length(), newStr);
			i = str.lastIndexOf(oldStr, i - 1);
		}
		return sbuf.toString();
	}
	
	/**
	 * Escapes both quote characters so the value can sit inside a quoted HTML attribute;
	 * outputTag3 below reverses this and also maps "&acute;" to an apostrophe.
	 */
	public static String inputTag( String source ) {
		source = checkNull(source);

		if("".equals(source))
			return source;
		
		String result = replace(source,"\"","&quot;");
		result = replace(result,"'","&#39;");
		return result;
	}
	
	public static String outputTag3( String source ) {
		source = checkNull(source);

		if("".equals(source))
			return source;
		
		String result = replace(source,"&quot;","\"");
		result = replace(result,"&acute;","'");
		result = replace(result,"&#39;","'");
		return result;
	}	
	
	public static String outputTag( String str ) {
		str = checkNull(str);

		if("".equals(str))
			return str;
		
		String html=null;
		html=replace( str,"\n","<br>" );
		
		return html;
	}
	
	/**
	 * Flag 0 escapes only '<', flag 1 turns newlines into <br>, and any other flag returns str as
	 * given. A null str comes back as null.
	 */
	public static String showTag(String str, int htmlFlag) {
        String html = null;
        switch (htmlFlag) {
            case 0:
                html = replace(str,"<","&lt;");
                break;
            case 1:
                html = replace(str,"\n","<br>");
                break;
            default:
                html = str;
                break;
        }
        return html;
     }
     
    /**
     * StringTokenizer drops empty tokens, so blank lines vanish. brTag goes after every token
     * except the last, counted by countTokens: br("", "<br>", "a\nb") gives "a<br>b".
     */
    public String br( String first,String brTag,String comment ) {
        StringBuffer buffer = new StringBuffer();
        StringTokenizer st= new StringTokenizer( comment,"\n");
        int count= st.countTokens();
        buffer.append(first);

        for(int i=1; st.hasMoreTokens(); i++) {
            if(i == count)
                buffer.append( st.nextToken());
            else {
            	buffer.append( st.nextToken()+brTag );
            }
        }
        return buffer.toString();
    }
   
	
	/**
	 * Only an exact "" or null takes the default. "  " is not replaced and comes back trimmed to
	 * "".
	 */
	public static String getReqParameter(String Req,String ifNulltoReplace) {
		if (Req == null || Req.equals(""))
			return ifNulltoReplace;
		else
			return Req.trim();
	}

	public static String getReqParameter(String Req) {
		if (Req == null || Req.equals(""))
			return "";
		else
			return Req.trim();
	}

	/**
	 * Non-numeric text falls back to the default. Input is not trimmed, so " 5" also fails to
	 * parse and yields the default.
	 */
	public static int getIntParameter(String Req,int ifNulltoReplace) {
		try {
			if (Req == null || Req.equals(""))
				return ifNulltoReplace;
			else
				return Integer.parseInt(Req.toString());
		} catch (NumberFormatException e) {
			return ifNulltoReplace;
		}
	}

	public static int getIntParameter(String Req) {
		try {
			if (Req == null || Req.equals(""))
				return 0;
			else
				return Integer.parseInt(Req.toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	public static String toYear(int year) {
		return Integer.toString(year);
	}
	
	/**
	 * Pads one-digit months to two characters: 3 becomes "03", while 12 stays "12".
	 */
	public static String toMonth(int mon) {
		String month=Integer.toString(mon);
		
		if(month.length()==1)
			month="0"+month;
		
		return month;
	}	
	
	public static String toMonth(String month) {		
		
		if(month.length()==1)
			month="0"+month;
		
		return month;
	}	
	
    /**
     * A null array becomes an empty array; otherwise the same array reference is returned.
     */
    public static String[] nvl(String[] source) {
        String[] ret = new String[] { };

        if (source != null) {
            ret = source;
        }
        return ret;
    }

	 public static String[] nvl(String[] source, String default_str) {
	    String[] ret = { default_str };
	
	    if (source != null) {
	        ret = source;
	    }
	    return ret;
	}

    public static String nvl(String source) {
        String ret = "";

        if (source != null) {
            ret = source;
        }
        return ret;
    }

    /**
     * Unlike nvl(String), an empty string here also takes the default.
     */
    public static String nvl(String source, String default_str) {
        String ret = default_str;

        if (source != null && !source.equals("")) {
            ret = source;
        }
        return ret;
    }

    public static int nvl(String source, int default_val) {
        return nvl(source, default_val, false);
    }

    /**
     * With notzero true, a parsed 0 keeps default_val: nvl("0", 5, true) gives 5. The parseInt is
     * not caught, so text that is not numeric throws NumberFormatException.
     */
    public static int nvl(String source, int default_val, boolean notzero) {
        int ret = default_val;
        boolean allowzero = !notzero;
        if (source != null && !source.equals("")) {
            int iSource = Integer.parseInt(source);
            if (allowzero || iSource != 0)
                ret = iSource;
        }
        return ret;
    }

    public static boolean nvl(Boolean source, boolean default_val) {
        boolean ret = default_val;
        if (source != null) {
            ret = source.booleanValue();
        }

        return ret;
    }

    public static boolean nvl(Boolean source) {
        return nvl(source, false);
    }

    public static String getFixLenStr(String org, int length) {
        return getFixLenStr(org, length, "");
    }

    public static String getFixLenStr(String org, int len, String suffix) {
        return getFixLenStr(org, len, suffix, false);
    }

    /**
     * Only strings longer than len are cut. For "abcdefgh", len 5 and suffix "..": with the flag
     * set, sublen is 3 and the result is "abc.."; without it, the result is "abcde..".
     */
    public static String getFixLenStr(String org, int len, String suffix,
            boolean suffix_length_included) {
        String result = nvl(org);

        int sublen = (suffix_length_included ? len - nvl(suffix).length() : len);

        if (result.length() > len) {
            result = result.substring(0, sublen) + suffix;
        }

        return result;
    }

    public static String toHtmlStr(String source) {
        String result;

        if (source == null) {
            result = null;
        } else {
            result = source;
            // '&' is escaped first and '#' second, so the entities added by later steps, such as
            // "&#39;", are not escaped again.
            result = replace(result, "&", "&amp;");
            result = replace(result, "#", "&#35;");
            result = replace(result, "<", "&lt;");
            result = replace(result, ">", "&gt;");
            result = replace(result, "\"", "&quot;");
            result = replace(result, "'", "&#39;");
            result = replace(result, "\\", "&#92;");

            // The two-character line-break pairs are replaced before the single characters, so
            // each pair yields one <br> instead of two.
            result = replace(result, "\n\r", "<br>");
            result = replace(result, "\r\n", "<br>");
            result = replace(result, "\n", "<br>");
            result = replace(result, "\r", "<br>");
        }

        return nvl(result);
    }

    public static String toNormalStr(String source) {
        String result;

        if (source == null) {
            result = null;
        } else {
            result = source;
            result = replace(result, "&#35;", "#");
            result = replace(result, "&lt;", "<");
            result = replace(result, "&gt;", ">");
            result = replace(result, "&quot;", "\"");
            result = replace(result, "&acute;", "'");
            result = replace(result, "&#39;", "'");
            result = replace(result, "&#92;", "\\");
            // "&amp;" is decoded last so that an escaped entity such as "&amp;lt;" ends as the
            // text "&lt;" rather than "<".
            result = replace(result, "&amp;", "&");


            result = replace(result, "<br>", "\n");
            result = replace(result, "<br>", "\r\n");
            result = replace(result, "<br>", "\n");
            result = replace(result, "<br>", "\r");
        }

        return nvl(result);
    }

    public static String toDate(String source) {
     
       if (source == null) {
    	   return "";
       }
       
       StringBuffer sb = new StringBuffer(source);
       // Only eight-character input is split. The second insert goes at 7 because the first '/'
       // already shifted the text: "12345678" becomes "1234/56/78".
       if (source.length() == 8) {
    	   sb.insert(4, '/');
    	   sb.insert(7, '/');
       }
       
       return sb.toString();
    }

    public static String toDate(String source, String separater) {

    	if (source == null) {
    		return "";
    	}
       
    	StringBuffer sb = new StringBuffer(source);
    	if (source.length() == 8) {
    		sb.insert(4, separater);
    		sb.insert(7, separater);
    	}
       
    	return sb.toString();
    }
    
    /**
     * Removes every '/', undoing toDate.
     */
    public static String DateToString (String source){
    	if (source == null) {
    		return "";
    	}
    	
    	int len = source.length();
    	StringBuffer dest = new StringBuffer(len);
    	
    	for ( int i = 0; i < len; i++ ) {
    		if(source.charAt(i) != '/')
    			dest.append(source.charAt(i));
    	}
    	return dest.toString();
    }

    /**
     * Treats data as epoch milliseconds and formats it in the default time zone.
     */
    public static String getCurrentDateFromCTM(long data,String formatStr) {
		SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
		return formatter.format(new Date(data));
	}

    /**
     * Adds the day offset to the current date and time; a negative count moves back. Month and
     * year rollover is handled by the calendar.
     */
    public static String getDatePlus(int datecntToPlus) {
	     String msg = null;
	
	    GregorianCalendar gc = new GregorianCalendar();
	
	    gc.add(Calendar.DAY_OF_MONTH, datecntToPlus);
	
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	    msg = sdf.format(gc.getTime());
	    return msg;
	}
    
    /**
     * Supported lengths are 4, 6, 8, 10, 12 and 14. Any other length, such as 5, returns the text
     * "4~14 Input" instead of a date.
     */
    public static String getCurrentDateTime(int length) {
	    long data = System.currentTimeMillis();
	    String formatStr ="";
	    String msg = "OK";
	    switch(length) {
	        case 4: formatStr = "yyyy";break;
	        case 6: formatStr = "yyyyMM";break;
	        case 8: formatStr = "yyyyMMdd";break;
	        case 10: formatStr = "yyyyMMddHH";break;
	        case 12: formatStr = "yyyyMMddHHmm";break;
	        case 14: formatStr = "yyyyMMddHHmmss";break;
	        default: formatStr = ""; msg = "4~14 Input";
	        }
	    if(msg.equals("OK")){
	        SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
	        msg = formatter.format(new Date(data));
	    }
	    return msg;
	}
    
    /**
     * Any exception, including an unsupported charset, yields null.
     */
    public static String getKorean(String source) {
	    try { 
	        if(source == null) return null;
	        else return new String(source.getBytes("8859_1"),"KSC5601");
	    }catch(Exception e){return null;}
	}
    
    public static String getAscii(String source) {
	    try { 
	        if(source == null) return null;
	        else return new String(source.getBytes("KSC5601"),"8859_1");
	    }catch(Exception e){return null;}
	}	
    
    /**
     * Strips "..", "/" and "\" in that order: "../x/y" becomes "/x/y" and then "xy".
     */
    public static String filterDownload(String fileName) {
	    
    	String result = ""; 
      
    	if(fileName == null) {
    		result = "";
    	} else {
	        String filtered=fileName;
	        filtered = getReplace(filtered, "..", "");
	        filtered = getReplace(filtered, "/", "");
	        filtered = getReplace(filtered, "\\", "");
	
	        result = filtered;
    	}
    	return result;    
    }
    
    public static String filterMultiReq(String source)
    {
        if(source == null) return null;
        StringBuffer stringbuffer = new StringBuffer();
        char chars[] = source.toCharArray();
        for(int i = 0; i < chars.length; i++)
           if(chars[i] == '<') stringbuffer.append("&lt;");
           else if(chars[i] == '>') stringbuffer.append("&gt;");
           else stringbuffer.append(chars[i]);
        return stringbuffer.toString();
    }
    
    public static String filterMultiReqHtml(String source) {
	    
    	String result = ""; 
      
    	if(source == null) {
    		result = "";
    	} else {
	        // The search runs on an upper-case copy so that any letter case of script tags
	        // matches, while the untouched text is copied from source.
	        String filtered=source.toUpperCase();

	        // match case-insensitively on the upper-case copy, keep the original text elsewhere
	        filtered = getReplace(filtered, "<SCRIPT", "&lt;_SCRIPT_",source);
	        // The second pass searches the upper-cased result of the first pass and copies from
	        // that result. "<script>" becomes "&lt;_SCRIPT_>" and then passes through unchanged.
	        filtered = getReplace(filtered.toUpperCase(), "</SCRIPT", "&lt;_SCRIPT_",filtered);

	        result = filtered;
    	}
    	return result;    
    }    
    
    /**
     * Each loop step appends the text before the next match, then the replacement, and resumes
     * after the match, so replacement text is never rescanned: getReplace("a..b", "..", "") gives
     * "ab".
     */
    public static String getReplace(String source, String target, String replacement) {
        if(source == null) return "";
        String rest = source;
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("");
        int i;
        for(; rest.indexOf(target) > -1; rest = rest.substring(i + target.length())) {
            i = rest.indexOf(target);
            stringbuffer.append(rest.substring(0, i));
            stringbuffer.append(replacement);
        }
        stringbuffer.append(rest);
        return stringbuffer.toString();
    }
    
    // finds target in searchText but copies the unreplaced parts from originalText at the same positions
    public static String getReplace(String searchText, String target, String replacement, String originalText) {
        // Positions found in searchText are used to cut originalText, so the two strings must line
        // up character for character. Only the matched spans take replacement; every other
        // character comes from originalText.
        if(searchText == null) return "";
        String searchRest = searchText;
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("");
        while(searchRest.indexOf(target) > -1) {
            int i = searchRest.indexOf(target);
            stringbuffer.append(originalText.substring(0, i));
            stringbuffer.append(replacement);
            searchRest = searchRest.substring(i + target.length());
            originalText = originalText.substring(i + target.length());
        }
        stringbuffer.append(originalText);
        return stringbuffer.toString();
    }     
    
    public static double getDoubleNum(double num){
        double result=0;
        // Rounds to two decimals twice, first with Math.round and then with a half-up int cast:
        // 1.234 becomes 123.4, then 123, then 1.23.
        result = Math.round(num*100)/100.0;
        result = (int)(result*100+0.5)/100.0;
        
        return result;
    }  
    
	/**
	 * For a greater than b this is the remainder by subtraction, so mod(7, 3) is 1. Equal values
	 * give 0, and a smaller a is returned as is, so mod(2, 5) is 2.
	 */
	public static int mod(int a, int b) {
		int x = 0;
		if (a > b) {
			int c = a / b;
			x = a - b * c;
		} else if (a == b) {
			x = 0;
		} else
			x = a;
		return x;
	}   
	
	public static String toMoney(String source) {
            	String str_money = null;
		
		if (source == null) {
			return "";
		}
		if (source.equals("")) {
			return "";
		}
		if (source.equals("0")) {
			return "0";
		}
		if (source.equals("0.0")) {
			return "0";
		}
		
		// Text that is not numeric throws NumberFormatException from BigDecimal.
		BigDecimal int_money = new BigDecimal(source);
		
		// The pattern has no fraction digits, so DecimalFormat rounds half-even and groups by
		// three: "1234567" gives "1,234,567" and "1234.5" gives "1,234".
		DecimalFormat df = new DecimalFormat("###,###,###,###,###");
		
		str_money = df.format(int_money).toString();

		return str_money;
	}
	
	public static String toMoney(int source) {
		
		if (source == 0) {
			return "0";
		}
		
		DecimalFormat df = new DecimalFormat("###,###,###,###,###");
		
		return df.format(source).toString();
	}
	
	public static String toMoney(float source) {
		
		if (source == Float.parseFloat("0.0")) {
			return "0";
		}
		
		DecimalFormat df = new DecimalFormat("###,###,###,###,###");
		
		return df.format(source).toString();
	}
	
	public static String toMoney(double source) {
				
		// Negative zero also equals 0.0 here, so it prints "0".
		if (source == Double.parseDouble("0.0")) {
			return "0";
		}
		
		DecimalFormat df = new DecimalFormat("###,###,###,###,###");
		
		return df.format(source).toString();
	}
	
	
}
