/*
 * Turns byte arrays into text over a 24-symbol alphabet and back again. encode reads each 4-byte
 * block as an unsigned big-endian 32-bit number and writes seven base-24 digits, least significant
 * first, padded with the zero symbol. It then inserts a hyphen every groupLength characters.
 * decode strips the hyphens and reverses the process one 7-character block at a time.
 */
package com.samsung.dpd.syncthru.eam.par;

import java.io.ByteArrayOutputStream;

public class Base24Encoding {
    
    /**
     * A symbol's index is its digit value, and 'B' is zero, which also serves as padding.
     */
    private static char[] ALPHABET = new char[]{
        'B','C','D','F','G','H','J','K',
        'M','P','Q','R','T','V','W','X',
        'Y','2','3','4','6','7','8','9'
    };
    /**
     * POW24[j] is 24^j, the weight of the j-th character in a block for j from 0 to 6.
     */
    private static long [] POW24 = new long[]{
        1,24,24*24,24*24*24,
        24*24*24*24,24*24*24*24*24,
        24*24*24*24*24*24
    };
    private static int GROUP_LEN = 5;
    private Base24Encoding(){}
    
    /**
     * Widens a signed byte to 0..255, e.g. -1 becomes 255, so the shifts below do not sign-extend.
     */
    private static long getInt(byte in){
        return in>=0?in:(in+256);
    }
    
    public static String encode(byte[] data) throws InvalidLength{
        return encode(data,GROUP_LEN);
    }
    public static String encode(byte[] data, int groupLength) 
        throws InvalidLength{
        // The length must be a multiple of 4; an empty array passes and yields "".
        if(data.length%4!=0) {
            throw new InvalidLength("Length must be dividible by 4") ;
        }
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<data.length/4; i++) {
            long x = 
                    (getInt(data[i*4]) << 24) | 
                    (getInt(data[i*4+1]) << 16) |
                    (getInt(data[i*4+2]) << 8) |
                    (getInt(data[i*4+3]));
            int shortcnt = 0;
            // The do-while always emits at least one digit. Tracing 25 (bytes 00 00 00 19):
            // 25%24=1 gives 'C', then 1 gives 'C', and five 'B' pads make "CCBBBBB".
            do{
                sb.append(ALPHABET[(int)(x%24)]);
                x = x/24;
                shortcnt++;
            }while(x>0);
            // Since 24^7 is larger than 2^32, a block never needs more than seven digits.
            for (int j=shortcnt; j<7; j++){
                sb.append(ALPHABET[0]);
            }
        }
        StringBuilder formatted = new StringBuilder();
        for(int i=0; i<sb.length();i++){
            // Puts a hyphen before every groupLength-th character except the first. With 5 and 14
            // characters the result is "XXXXX-XXXXX-XXXX". groupLength must be positive, because 0
            // throws ArithmeticException.
            if(formatted.length()>0 && i%groupLength==0){
                formatted.append('-');
            }
            formatted.append(sb.charAt(i));
        }
        return formatted.toString();
    }
    
    public static byte[] decode(String s) 
        throws InvalidCharacter,InvalidLength{
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Hyphens are removed wherever they appear, so the grouping does not matter, but the
        // remaining length must be a multiple of 7.
        s = s.replaceAll("-", "") ;
        if(s.length()%7!=0){
            throw new InvalidLength("Invalid encoded string");
        }
        for (int i=0; i<s.length()/7; i++) {
            long x = 0L;
            for (int j=0; j<7; j++){
                char ch = s.charAt(i*7+j);
                // Any character outside the alphabet, including lowercase letters, throws
                // InvalidCharacter.
                int p = getValue(ch) ;
                if(p>0){
                    x+=POW24[j]*p ;
                }
            }
            // The cast applies before the shift, and write keeps only the low 8 bits, which emits
            // the block big-endian.
            baos.write((int)x>>24);
            baos.write((int)x>>16);
            baos.write((int)x>>8);
            baos.write((int)x);
        }
        return baos.toByteArray();
    }
    
    private static int getValue(char ch) throws InvalidCharacter{
        int ret = -1;
        for (int i=0; i<ALPHABET.length; i++){
            if(ch==ALPHABET[i]){
                ret = i; break;
            }
        }
        if(ret < 0){
            throw new InvalidCharacter("Invalid character: " + ch);
        }
        return ret;
    }
    
}
