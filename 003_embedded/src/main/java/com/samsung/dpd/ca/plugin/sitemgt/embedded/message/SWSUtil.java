package com.samsung.dpd.ca.plugin.sitemgt.embedded.message;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class SWSUtil {

	/**
	 * @description 전체 페이지를 가져온다.
	 * @param total_cnt 전체 데이타 카운트
	 * @return 실제 전체 페이지
	 */
	public static int getTotalPage(int total_cnt, int page_cnt) {
		int result = -1;

		// Rounds up, e.g. 21 items at 10 per page gives 3 pages; page_cnt must not be 0.
		if((total_cnt % page_cnt) == 0){
			result = total_cnt / page_cnt;
		}else{
			result = (total_cnt / page_cnt) + 1;
		}
		return result;
	}

	// 값이 없을경우 공백("") 을 리턴한다.
	public static String checkNull(String source) {
		if (source == null) {
			return "";
		}
		if (source.trim().length() == 0) {
			return "";
		}
		// The literal strings "null" and "undefined", once trimmed, count as empty too.
		if ("null".equals(source.trim())) {
			return "";
		}
		// javascript
		if ("undefined".equals(source.trim())) {
			return "";
		}
		return source.trim();
	}

	public static String toEng(String str) {
		return changeCharset(str, "MS949", "8859_1");
	}

	public static String toKor(String str) {
		return changeCharset(str, "8859_1", "MS949");
	}

	public static String changeCharset(String str, String code1, String code2) {
		if(str == null) return null;
		try {
			// Re-decodes the bytes of one charset as another; if a charset name is not supported,
			// the input is returned unchanged.
			return new String(str.getBytes(code1), code2);
		}
		catch(UnsupportedEncodingException e) {
			return str;
		}
	}



	public static String replace(String str, String oldStr, String newStr) {
		if (str == null) return null;
		if (oldStr == null || newStr == null
		|| oldStr.length() == 0) return str;

		// Scans from the end backwards, so the indexes found in str stay valid in sbuf while
		// earlier matches have not yet been replaced.
		int i = str.lastIndexOf(oldStr);
		if (i < 0) return str;

		StringBuffer sbuf = new StringBuffer(str);

		while (i >= 0) {
			sbuf.replace(i, i + oldStr.length(), newStr);
			// Searching from i - oldStr.length() means matches that overlap are not both replaced.
			i = str.lastIndexOf(oldStr, i - oldStr.length());
		}
		return sbuf.toString();
	}

	// " 또는 ' 가 포함되어 있을 때
	public static String inputTag(String source) {
		source = SWSUtil.checkNull(source);
		if("".equals(source)) return source;

		String result = SWSUtil.replace(source, "\"", "&quot;");
		// A single quote becomes "&acute;"; outputTag3 reverses this pair of substitutions.
		result = SWSUtil.replace(result, "\'", "&acute;");
		return result;
	}

	// " 또는 ' 가 포함되어 있을 때
	public static String outputTag3(String source) {
		source = SWSUtil.checkNull(source);
		if("".equals(source)) return source;

		String result = SWSUtil.replace(source, "&quot;", "\"");
		result = SWSUtil.replace(result, "&acute;", "\'");
		return result;
	}

	public static String outputTag(String str) {
		str = SWSUtil.checkNull(str);
		if("".equals(str)) return str;

		String html = null;
		html = SWSUtil.replace(str , "\n" , "<br>");

		return html;
	}

	public static String showTag(String str, int htmlFlag ) {
		switch (htmlFlag) {
			case 0:
				str = replace(str, "<", "&lt;");
				break;
			case 1:
				str = replace(str, "\n", "<br>");
				break;

		}
		return str;
	}


	public String br(String first, String brTag, String comment)
	{
		StringBuffer buffer = new StringBuffer();
		// StringTokenizer drops empty lines, so blank lines disappear; brTag goes only between
		// tokens, not after the last.
		StringTokenizer st = new StringTokenizer(comment, "\n");
		int count = st.countTokens() ;
		buffer.append(first);
		int i = 1;
		while (st.hasMoreTokens())
		{
			if (i==count)
				buffer.append(st.nextToken());
			else
				buffer.append(st.nextToken()+brTag);
			i++;
		}
		return buffer.toString();
	}

	public static String getReqParameter(String Req, String ifNulltoReplace) {
		// An empty string counts as missing, but whitespace only does not; it is returned trimmed
		// as "".
		if (Req == null || Req.equals("")) {
			return ifNulltoReplace;
		} else {
			return Req.trim();
		}
	}

	public static String getReqParameter(String Req) {
		if (Req == null || Req.equals("")) {
			return "";
		} else {
			return Req.trim();
		}
	}

	public static int getIntParameter(String Req, int ifNulltoReplace) {
		try {
			if (Req == null || Req.equals("")) {
				return ifNulltoReplace;
			} else {
				// Non-numeric text, including text with surrounding spaces, falls back to the
				// default.
				return Integer.parseInt(Req.toString());
			}
		} catch (NumberFormatException e) {
				return ifNulltoReplace;
		}
	}

	public static int getIntParameter(String Req) {
		try {
			if (Req == null || Req.equals("")) {
				return 0;
			} else {
				return Integer.parseInt(Req.toString());
			}
		} catch (NumberFormatException e) {
			return 0;
		}
	}


	// 년도 SWSUtil.toYear(int형을 넣는다)
	public static String toYear(int year) {
		return Integer.toString(year);
	}

	// 월 SWSUtil.toMonth(int형을 넣는다)
	public static String toMonth(int mon) {
		String month;
		month = Integer.toString(mon);
		// Pads only single digits, e.g. 3 gives "03"; negative numbers such as -1 come out as
		// "-1".
		if ( month.length()==1 ) {
			month = "0" + month;
		}
		return month;
	}

	// 월 SWSUtil.toMonth(String형을 넣는다)
	public static String toMonth(String month) {
		if ( month.length()==1 ) {
			month = "0" + month;
		}
		return month;
	}


	////////////////////////////////////////////////////////////////////////////
	// String null check(String배열)
	////////////////////////////////////////////////////////////////////////////
	/**
	 * null이면 공백( {} ) 로 Return String배열 사용
	 */
	public static String[] nvl( String source[]){
		String[] ret = new String[0];
		if( source != null){
			ret = source;
		}
		return ret;
	}

	////////////////////////////////////////////////////////////////////////////
	// String null check
	////////////////////////////////////////////////////////////////////////////
	/**
	 * null이면 { default_str } 로 반환
	 * @param source null일수도 있는 String배열.
	 */
	public static String[] nvl( String source[], String default_str){
		// For a null array, returns a one-element array holding default_str.
		String[] ret = {default_str};
		if( source != null) {
			ret = source;
		}
		return ret;
	}

	/**
	 * null이면 ""로 반환
	 * @param source null일수도 있는 String.
	 */
	public static String nvl( String source ){
		String ret = "";
		if( source != null) {
			ret = source;
		}
		return ret;
	}

	/**
	 * source 가 공백("") 이거나, null 이면 default 값을 리턴
	 * @param source null일 수도 있는 String
	 * @param default_str default 값
	 */
	public static String nvl(String source, String default_str)
	{
		String ret = default_str ;
		if(   source != null  && ! source.equals("") )
		{// 널이 아닐 때는 소스 값을 갖도록 변경
			ret = source ;
		}
		return ret;
	}

	/**
	 * source 가 널이거나 공백("") 일때 default 값을 돌려준다.
	 * @param source null일 수도 있는 String
	 * @param default_val default 값
	 */
	public static int nvl(String source, int default_val)
	{
		return nvl(source, default_val, false) ;
	}

	public static int nvl(String source, int default_val, boolean notzero)
	{
		int ret  = default_val ;
		boolean allowzero = !notzero;

		if(   source != null  && ! source.equals("") )
		{// 널이 아닐 때는 소스 값을 갖도록 변경
			// Unlike getIntParameter, non-numeric text throws NumberFormatException here.
			int iSource = Integer.parseInt(source);
			// When notzero is true, a parsed 0 is treated like a missing value and the default is
			// kept.
			if(allowzero || iSource != 0)
				ret = iSource ;
		}
		return ret;
	}

	/**
	 * @param source null일 수도 있는 Boolean
	 * @param default_val default 값
	 */
	public static boolean nvl(Boolean source, boolean default_val) {
		boolean ret = default_val;
		if (source != null) {
			ret = source;
		}
		return ret;
	}

	public static boolean nvl(Boolean source) {
		return nvl(source, false);
	}

	/**
	 * source 가 길이를 넓이 보다 클때 원하는 suffix 가 포함된 길이를 결과로 보낸다.
	 * @param org null일 수도 있는 String
	 * @param length 문자의 길이.
	 */
	public static String getFixLenStr(String org, int length ){
		return getFixLenStr(org, length, "");
	}

	public static String getFixLenStr(String org, int len, String suffix){
		return getFixLenStr(org, len, suffix, false);
	}
	public static String getFixLenStr(String org, int len, String suffix, boolean suffix_length_included){
		String result = nvl(org);
		// With the suffix counted, e.g. len 10 and "..." keeps 7 characters plus "...", for 10 in
		// total; len must not be below the suffix length.
		int sublen = suffix_length_included?len-nvl(suffix).length():len;
		if (result.length() > len){
			result = result.substring(0,sublen) + suffix;
		}
		return result;
	}

	////////////////////////////////////////////////////////////////////////////
	// html용 String Filter
	////////////////////////////////////////////////////////////////////////////
	public static String toHtmlStr(String source){
		String result ;
		if(source == null){
			result = null;
		}else{
			result = source;
			// "&" must be replaced first, or the entities added below would be escaped a second
			// time.
			result = SWSUtil.replace( result, "&", "&amp;" );

			result = SWSUtil.replace( result, "#", "&#35;" );
			result = SWSUtil.replace( result, "<", "&lt;" );
			result = SWSUtil.replace( result, ">", "&gt;" );
			result = SWSUtil.replace( result, "\"", "&quot;" ); // "
			result = SWSUtil.replace( result, "\'", "&#39;" ); // '
			result = SWSUtil.replace( result, "\\", "&#92;" );
			// The two-character line breaks are replaced before single \n and \r, so each pair
			// becomes one <br>.
			result = SWSUtil.replace( result, "\r\n", "<br>" );
			result = SWSUtil.replace( result, "\n\r", "<br>" );
			result = SWSUtil.replace( result, "\n", "<br>" );
			result = SWSUtil.replace( result, "\r", "<br>" );
		}
		// A null source comes back as "", not null.
		return nvl(result);
	}


	////////////////////////////////////////////////////////////////////////////
	// Date Manage
	////////////////////////////////////////////////////////////////////////////
	public static String toDate(String source) {
		if(source == null)
			return "";
		StringBuffer sb = new StringBuffer(source);
		if(source.length() == 8){
			// Inserts at 4 and then at 7, because the first insert shifts the rest; e.g.
			// "20240131" becomes "2024/01/31".
			sb.insert(4,'/');
			sb.insert(7,'/');
		}

		return sb.toString();
	}


	public static String toDate(String source, String separater) {
		if(source == null)
			return "";
		StringBuffer sb = new StringBuffer(source);
		if(source.length() == 8){
			sb.insert(4, separater);
			sb.insert(7, separater);
		}

		return sb.toString();
	}


	public static String DateToString(String source) {
		if(source == null)
			return "";
		int len = source.length();
		StringBuffer dest = new StringBuffer(len);
		for ( int i=0; i<len; i++) {
			if (source.charAt(i) != '/') dest.append(source.charAt(i));
		}
		return dest.toString();
	}

	public static String getCurrentDateFromCTM(long data, String formatStr){

		SimpleDateFormat formatter = new
		SimpleDateFormat (formatStr);

		return formatter.format(new Date(data));
	}

	public static String getDatePlus(int datecntToPlus){
		// A long keeps the product from overflowing for offsets beyond about 24 days, since
		// 86400000 * 25 exceeds Integer.MAX_VALUE.
		long oneday = 86400000L;
		return SWSUtil.getCurrentDateFromCTM(System.currentTimeMillis()+oneday*datecntToPlus, "yyyyMMdd");
	}


	public static String getCurrentDateTime(int length) {
		long data = System.currentTimeMillis();

		String formatStr = null;
		String msg = "OK";
		String result = "";

		switch (length) {
			case 4:
				formatStr = "yyyy";
				break;
			case 6:
				formatStr = "yyyyMM";
				break;
			case 8:
				formatStr = "yyyyMMdd";
				break;
			case 10:
				formatStr = "yyyyMMddHH";
				break;
			case 12:
				formatStr = "yyyyMMddHHmm";
				break;
			case 14:
				formatStr = "yyyyMMddHHmmss";
				break;
			default:
				formatStr = "";
				// Any other length returns this text in place of a date.
				msg = "4~14 Input";
		}


		if (msg.equals("OK")) {
			SimpleDateFormat formatter = new SimpleDateFormat (formatStr);
			result = formatter.format(new Date(data));

		} else {
			result = msg;
		}

		return result;
	}

	/**
	 *  sql 에서 한글이 깨지는 경우 해당
	 *  out.println(getKorean(rs.getString("title")));
	 */
	public static String getKorean(String source)
	{
		try
		{
			if ( source == null ) return( null );
			else return( new String( source.getBytes("8859_1"),"KSC5601") );
		} catch (Exception  e) {
			return( null );
		}
	}
	/**
	 *  sql 에서 한글이 깨지는 경우 해당
	 *  rs.setString(1, getAscii(request.getParameter("name")));
	 */
	public static String getAscii(String source)
	{
		try
		{
			if ( source == null ) return( null );
			else return( new String( source.getBytes("KSC5601"), "8859_1") );
		} catch (Exception e) {
			return( null );
		}
	}

	/**
	 *  동적으로 다운로드 경로를 받을때 보안 취약성을 위한 필터
	 */
	public static String filterDownload(String s) {

		String s1 = "";

		if (s == null)
			s1 = "";
		else {
			String s2 = s;
			// Removes ".." before the separators; each call replaces every occurrence.
			s2 = SWSUtil.getReplace(s2, "..", "");
			s2 = SWSUtil.getReplace(s2, "/", "");
			s2 = SWSUtil.getReplace(s2, "\\", "");
			s1 = s2;
		}
		return s1;

	}

	// Cross Site Scripting 보안 약점을 위한변환
	public static String filterMultiReq(String s) {

		if( s == null ) return null;

		StringBuffer stringbuffer = new StringBuffer();
		char ac[] = s.toCharArray();
		int i = ac.length;

		for(int j = 0; j < i; j++)
		{
			if(ac[j] == '<')
				stringbuffer.append("&lt;");
  			else
			if(ac[j] == '>')
			{
				stringbuffer.append("&gt;");
			}
			else
			{
				stringbuffer.append(ac[j]);
			}
		}
		return stringbuffer.toString();
	}

	public static String filterMultiReqHtml(String s){

		String s1 = "";

		if (s == null){
			s1 = "";
		}else{
			String s2 = toUpperSameLength(s);

			// Matches are found in the upper-cased copy, but the text around them is cut from the
			// original s, so its case is kept.
			s2 = SWSUtil.getReplace(s2, "<SCRIPT", "&lt;_SCRIPT_", s);
			// The second pass takes s2 as its source, so text already rewritten by the first pass
			// is carried through.
			s2 = SWSUtil.getReplace(toUpperSameLength(s2), "</SCRIPT", "&lt;_SCRIPT_", s2);

			s1 = s2;
		}

		return s1;

	}

	private static String toUpperSameLength(String s) {
		char[] c = s.toCharArray();
		for (int k = 0; k < c.length; k++) {
			c[k] = Character.toUpperCase(c[k]);
		}
		return new String(c);
	}


	public static String getReplace(String s, String s1, String s2)
	{

		if( s == null ) return "";

		String s3 = s;
		StringBuffer stringbuffer = new StringBuffer();
		int i;
		// Each found match is copied as the text before it plus s2, and the search goes on after
		// the match; an empty s1 would never end.
		for(stringbuffer.append(""); s3.indexOf(s1) > -1; s3 = s3.substring(i + s1.length()))
		{
			i = s3.indexOf(s1);
			stringbuffer.append(s3.substring(0, i));
			stringbuffer.append(s2);
		}

		stringbuffer.append(s3);
		return stringbuffer.toString();
	}

	// s 에서 찾은 위치를 기준으로 s3 의 원래 문자열을 잘라 치환한다.
	public static String getReplace(String s, String s1, String s2, String s3){
		if( s == null ) return "";
		String s4 = s;
		StringBuffer stringbuffer = new StringBuffer();
		int i;
		for(stringbuffer.append("");
        s4.indexOf(s1) > -1;
        s4=s4.substring(i + s1.length()),
		s3 = s3.substring(i + s1.length()))
		{
			i = s4.indexOf(s1);
			stringbuffer.append(s3.substring(0, i));
			stringbuffer.append(s2);
		}
		stringbuffer.append(s3);
		return stringbuffer.toString();
	}

	////////////////////////////////////////////////////////////////////////////
	// 소수점 둘째자리 까지 표시 메소드
	////////////////////////////////////////////////////////////////////////////
	public static double getDoubleNum(double num){
		// 소수점 둘째자리까지 출력

		double result = Math.round(num * 100.0 ) / 100.0;

		// Rounds a second time to two decimals, the same way for negative and positive numbers.
		return Math.round(result * 100) / 100.0;
	}

	// a % b ===> a나누기 b의 나머지를 구하라...
	public static int mod(int a, int b){

		int c, x;

		// Handles only positive operands; for a < b it returns a, and b = 0 with a > 0 throws.
		if(a > b){
			c = a/b;
			x = a - b*c;
		}else if(a == b){
			x = 0;
		}else
			x = a ;

		return x;
	}


	////////////////////////////////////////////////////////////////////////////
	// 3자리수마다 ,를 붙여 줌
	// 지금일 3.0 이면 3 로 나옴.
	////////////////////////////////////////////////////////////////////////////
	public static String toMoney(String source ) {

		String str_money = null;
		BigDecimal int_money = null;

		if( source == null){
			return "";
		} else if(source.equals("")){
			return "";
		} else if(source.equals("0")){
			return "0";
		}
		if(source.equals("0.0")){
			return "0";
		}
		// A fraction is rounded away by the pattern, e.g. "1234.6" gives "1,235".
		int_money = new BigDecimal(source);
		// Groups by thousands with no decimals, e.g. 1234567 gives "1,234,567".
		DecimalFormat df = new DecimalFormat( "###,###,###,###,###" );
		str_money = df.format( int_money ).toString() ;

		return str_money;
	}



	public static String toMoney( int source ) {

		String str_money = null;

		if( source == 0){
			return "0";
		}
		DecimalFormat df = new DecimalFormat( "###,###,###,###,###" );
		str_money = df.format( source ).toString() ;

		return str_money;
	}





	public static String toMoney( float source ) {

		String str_money = null;

		if( source == 0 ){
			return "0";
		}
		DecimalFormat df = new DecimalFormat( "###,###,###,###,###" );
		// The fraction is rounded away by the pattern, e.g. 1234.6 gives "1,235".
		str_money = df.format( source ).toString() ;

		return str_money;
	}

	//=======================================================
	// double 을 3자리수마다 , 를 붙인 정수 형식으로 보여준다
	//-------------------------------------------------------
	public static String toMoney( double source ) {

		String str_money = null;

		if( source == 0 ){
			return "0";
		}
		DecimalFormat df = new DecimalFormat( "###,###,###,###,###" );
		str_money = df.format( source ).toString() ;

		return str_money;
	}
}
