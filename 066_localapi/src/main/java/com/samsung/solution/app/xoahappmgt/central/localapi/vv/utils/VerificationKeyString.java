/*
 * Checks a verification key string against a list of values. It loads the public key from the
 * bundled root certificate, decodes the key string and strips its padding. It then has
 * SignatureHelper verify the values' bytes under SHA1withRSA. Each caught exception prints its
 * trace and leaves the result false.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.vv.utils;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;

import org.apache.commons.io.IOUtils;

import com.samsung.solution.app.xoaeappmgt.central.dao.vv.impl.utils.Base24Encoding;
import com.samsung.solution.app.xoaeappmgt.central.dao.vv.impl.utils.InvalidCharacter;
import com.samsung.solution.app.xoaeappmgt.central.dao.vv.impl.utils.InvalidLength;
import com.samsung.solution.app.xoaeappmgt.central.dao.vv.impl.utils.PublickeyContext;
import com.samsung.solution.app.xoaeappmgt.central.dao.vv.impl.utils.SignatureHelper;

public class VerificationKeyString {
	private final static String PATH = "/certStore/Root_Samsung.cer";
	private	final static String ALGORITHM = "SHA1withRSA";

	public static boolean verify(String[] sources,
			String verifKeyString) {
		
		boolean result = false;
		// The resource stream is closed in the finally block on every path.
		InputStream is = VerificationKeyString.class.getResourceAsStream(PATH);
		
		  try {
			  PublickeyContext publickeyContext = new PublickeyContext(is);
			  PublicKey pk = publickeyContext.getPublickey();
			  byte [] signed = null;

			  signed = Base24Encoding.decode(verifKeyString);
	          // Each value becomes bytes in the platform default charset, kept in the order given.
	          byte[][] data = new byte[sources.length][];
	          for(int i = 0; i < sources.length; i++){
	        	  data[i]= sources[i].getBytes();
	          }
	          
	          // first byte holds the number of padding bytes at the end
	          if( null != signed && signed.length > 0){
		          // Example: a decoded array of 130 bytes whose first byte is 1 gives a 128-byte
		          // signature copied from indexes 1 through 128, dropping the last byte.
		          int padding = (int)signed[0];
		          byte[]  signedWoPadding = new byte[signed.length - 1 - padding];
		          
		          for(int i = 0; i < signedWoPadding.length; i++){
		        	  signedWoPadding[i] = signed[i+1];
		          }
		          
		          result = SignatureHelper.verify(data, signedWoPadding, ALGORITHM, pk);
	          }
		} catch (InvalidCharacter e) {
			e.printStackTrace();
		} catch (InvalidLength e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (SignatureException e) {
			e.printStackTrace();
		} finally{
			IOUtils.closeQuietly(is);
		}
		
		return result;
	}

}
