/*
 * Produces a Base24 license-request string from an application id and a license number.
 * generateRequest splits the application id, reads the device serial number from the system
 * configuration service and fetches a key from XoaSecretKeyGen. getEncodedLicenseRequest then
 * builds an ActivationRequest from these values, encrypts its binary form with AES in CFB8 mode
 * and Base24-encodes the result.
 */
package com.samsung.solution.xoah.platform.ipc.application.license.keygen;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.dpd.syncthru.eam.par.Base24Encoding;
import com.samsung.dpd.syncthru.eam.par.InvalidCharacter;
import com.samsung.dpd.syncthru.eam.par.InvalidLength;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class LicenseRequestGenerator
{
  private static final int LICENSE_FORMAT_TYPE = 0;
  private static final String AES_MODE = "AES/CFB8/NoPadding";
  public static final byte[] IV = { 0, 0, 0, 0, 0, 0, 0, 0,
                                    0, 0, 0, 0, 0, 0, 0, 0 };
  
  /**
   * Parsing, encryption and encoding errors reach the caller unwrapped, as the declared exceptions
   * or as unchecked ones.
   */
  public static String generateRequest(String appId_p, String licenseNumber_p)
      throws IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException, 
      NoSuchPaddingException, IOException, InvalidLength, InvalidCharacter, NoSuchProviderException, 
      NoSuchAlgorithmException, InvalidKeyException
  {
   
    String licenseRequest = null;
    byte licenseFormat = LICENSE_FORMAT_TYPE;
    String serialNumber = IpcConstants.getSystemConfigurationService().get("device.serialNumber");
    // appId_p is split at its first underscore into vendor and application parts, each read by
    // Integer.decode, so hex is accepted: "0x12_7" gives vendor 18 and application 7. With no
    // underscore, the vendor substring(0, -1) on the next line throws
    // StringIndexOutOfBoundsException.
    int appId = Integer.decode(appId_p.substring(appId_p.indexOf("_")+1));
    int vendorId = Integer.decode(appId_p.substring(0, appId_p.indexOf("_")));
    
    licenseRequest = getEncodedLicenseRequest(licenseFormat, serialNumber, licenseNumber_p, vendorId, appId, 
        XoaSecretKeyGen.getInstance().getHardcodedSecretKey());
    
    return licenseRequest;
  }

  /**
   * The same key initializes the cipher here and is also passed to the ActivationRequest.
   */
  private static String getEncodedLicenseRequest(byte licenseFormat_p, String serialNumber_p, String licenseNumber_p,
      int vendorId_p, int applicationId_p, SecretKey secretKey_p) 
          throws IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException, 
          NoSuchPaddingException, IOException, InvalidLength, InvalidCharacter, NoSuchProviderException, 
          NoSuchAlgorithmException, InvalidKeyException
  {
    String encodedLicenseString = null;
    ActivationRequest activationRequest = null;
    Cipher aes = Cipher.getInstance(AES_MODE, "BC");
    IvParameterSpec ivSpec = new IvParameterSpec(IV);
    aes.init(Cipher.ENCRYPT_MODE, secretKey_p, ivSpec);
    
    activationRequest = new ActivationRequest(licenseFormat_p, serialNumber_p, licenseNumber_p, vendorId_p, applicationId_p, secretKey_p);
    // CFB8 without padding keeps the encrypted length equal to the length of the request binary
    // before Base24 encoding.
    encodedLicenseString = Base24Encoding.encode(aes.doFinal(activationRequest.getLicenseReqBin()));
    
    return encodedLicenseString;
  }
}
