/*
 * Builds and reads an encrypted activation-return record that carries a 16-bit checksum, three
 * random bytes, a day count and an activation key. One constructor takes the plain values, draws
 * the random bytes and packs them through createBinary. The other takes the encrypted bytes,
 * decrypts them, checks the checksum and unpacks the same fields. Both directions share the byte
 * layout, the cipher settings and calcCrc16, so a record packed by one constructor with a given
 * key is read back by the other with that key. toString renders the encrypted bytes as a Base24
 * string.
 */
package com.samsung.solution.xoah.platform.ipc.application.license.keygen;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.dpd.syncthru.eam.par.Base24Encoding;
import com.samsung.dpd.syncthru.eam.par.InvalidCharacter;
import com.samsung.dpd.syncthru.eam.par.InvalidLength;
import com.samsung.solution.app.xoaeappmgt.central.dao.lsn.impl.CRC16;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.LicenseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class ActivationReturn
{
  public static final int CRC_SIZE                 = 2;
  public static final int ACTIV_RETURN_HEADER_SIZE = CRC_SIZE;
  public static final int RANDOM_SIZE              = 3;
  public static final int ACTIV_KEY_MIN_LENGTH     = 28;
  private static final int ELAPSED_DAYS_SIZE       = 3;
  /**
   * Smallest accepted encrypted length is 2 checksum + 3 random + 3 day-count + 28 key bytes = 36.
   * CFB8 without padding keeps ciphertext the same length as plaintext, so the same bound holds
   * for both.
   */
  public static final int ACTIV_RETURN_BIN_SIZE_MIN = ACTIV_RETURN_HEADER_SIZE
      + RANDOM_SIZE + ELAPSED_DAYS_SIZE + ACTIV_KEY_MIN_LENGTH;

  public static final String HMAC                  = "HmacSHA1";

  public static final String AES_SETTING           = "AES/CFB8/NoPadding";
  public static final byte[] IV = { 0, 0, 0, 0, 0, 0, 0, 0,
                                    0, 0, 0, 0, 0, 0, 0, 0 };
  private static final String PROVIDER_BC = "BC";


  private final String activationKey;
  /**
   * Not final because the parsing constructor fills it only after the checksum check passes.
   */
  private byte[] random;
  private final int elapsedDays;
  private final byte[] binary;
  private final SecretKey secretKey;


  public ActivationReturn(String activKey, int elapsedDays, SecretKey secret) throws LicenseException
  {
    this.activationKey   = activKey;
    this.secretKey       = secret;
    // random and elapsedDays must be assigned before createBinary runs, because it reads them
    // along with activationKey and secretKey.
    this.random = genRandomBytes(RANDOM_SIZE);
    this.elapsedDays     = elapsedDays;
    this.binary          = createBinary();
  }


  /**
   * Rejects null or short input with LicenseException, and wraps every cipher or length failure in
   * LicenseException as well.
   */
  public ActivationReturn(byte[] bin, SecretKey key) throws LicenseException
  {
    this.binary    = bin;
    this.secretKey = key;

    try
    {
      if (binary == null)
      {
        throw new InvalidLength("binary is null");
      }
      if (binary.length < ACTIV_RETURN_BIN_SIZE_MIN)
      {
        throw new InvalidLength(String.format("Binary length: %d. Minimum length %d ", binary.length, ACTIV_RETURN_BIN_SIZE_MIN));
      }
      
      Cipher aes = Cipher.getInstance(AES_SETTING, PROVIDER_BC);
      IvParameterSpec ivSpec = new IvParameterSpec(IV);
      aes.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

      byte[] decrypted = aes.doFinal(binary);
      int index = 0;
      // The first two decrypted bytes hold the checksum big-endian, so 0x3A 0x07 gives 0x3A07.
      int crcFromMessageBin = (((decrypted[index] & 0xFF) << 8) | (decrypted[index + 1] & 0xFF));

      index += CRC_SIZE;
      // The checksum covers every byte after the first two, including key bytes past the 28-byte
      // minimum. A wrong key yields different plaintext, which this comparison rejects unless the
      // checksum happens to match.
      int crcCalculated = calcCrc16(decrypted, CRC_SIZE, decrypted.length - CRC_SIZE);

      if (crcCalculated != crcFromMessageBin)
      {
        throw new LicenseException("Message integrity fail.");
      }
      random = new byte[RANDOM_SIZE];
      System.arraycopy(decrypted, index, random, 0, RANDOM_SIZE);

      index += RANDOM_SIZE;

      // Three bytes big-endian and unsigned, so the value lies in 0..16777215; bytes 0x00 0x01
      // 0x2C give 300.
      elapsedDays = ((decrypted[index] & 0xFF) << 16) | ((decrypted[index + 1] & 0xFF) << 8)
          | (decrypted[index + 2] & 0xFF);

      index += ELAPSED_DAYS_SIZE;
      // The rest of the record is the key, at least 28 bytes because of the length check.
      // Base24Encoding.encode turns those bytes back into the key string.
      int activKeylen = decrypted.length - index;
      byte[] activKeyBytes = new byte[activKeylen];
      System.arraycopy(decrypted, index, activKeyBytes, 0, activKeylen);
      this.activationKey = Base24Encoding.encode(activKeyBytes);

    }
    catch (InvalidLength e)
    {
      throw new LicenseException(e);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new LicenseException(e);
    }
    catch (NoSuchProviderException e)
    {
      throw new LicenseException(e);
    }
    catch (NoSuchPaddingException e)
    {
      throw new LicenseException(e);
    }
    catch (InvalidKeyException e)
    {
      throw new LicenseException(e);
    }
    catch (IllegalBlockSizeException e)
    {
      throw new LicenseException(e);
    }
    catch (BadPaddingException e)
    {
      throw new LicenseException(e);
    }
    catch (InvalidAlgorithmParameterException e)
    {
      throw new LicenseException(e);
    }
  }

  /**
   * Returns a copy, so callers cannot change the stored random bytes.
   */
  public byte[] getRandom()
  {
    return random.clone();
  }

  public String getActivationKey()
  {
    return activationKey;
  }

  private byte[] genRandomBytes(int size)
  {
    byte[] result = new byte[size];
    Random random = new SecureRandom();
    random.nextBytes(result);
    return result;
  }

  /**
   * Computes the CRC16 over len bytes starting at offset. Both constructors pass offset 2, so the
   * checksum slot itself is excluded.
   */
  private int calcCrc16(byte[] data, int offset, int len)
  {
    CRC16 crc16 = new CRC16();
    crc16.update(data, offset, len);
    return crc16.getValue();
  }

  private byte[] createBinary() throws LicenseException
  {
    try
    {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      // Reserves the two checksum bytes as zeros; they are overwritten once the checksum of the
      // remaining bytes is known.
      stream.write(new byte[CRC_SIZE]);
      stream.write(random);
      // Writes only the low 24 bits big-endian, because ByteArrayOutputStream.write keeps only the
      // low 8 bits of each int. Values above 16777215 or below zero therefore lose their high
      // bits.
      stream.write((byte) (elapsedDays >> 16));
      stream.write((byte) (elapsedDays >> 8));
      stream.write((byte) elapsedDays);

      byte[] activKey = Base24Encoding.decode(this.activationKey);
      stream.write(activKey);

      byte[] result = stream.toByteArray();

      int crc16 = calcCrc16(result, CRC_SIZE, result.length - CRC_SIZE);
      result[0] = (byte) (crc16 >> 8);
      result[1] = (byte) crc16;

      Cipher aes = Cipher.getInstance(AES_SETTING, PROVIDER_BC);
      IvParameterSpec ivSpec = new IvParameterSpec(IV);
      aes.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);

      // CFB8 with no padding returns exactly as many bytes as it receives, so the encrypted record
      // is as long as the packed one.
      result = aes.doFinal(result);
      return result;
    }
    catch (IOException e)
    {
      throw new LicenseException(e);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new LicenseException(e);
    }
    catch (NoSuchProviderException e)
    {
      throw new LicenseException(e);
    }
    catch (InvalidKeyException e)
    {
      throw new LicenseException(e);
    }
    catch (NoSuchPaddingException e)
    {
      throw new LicenseException(e);
    }
    catch (IllegalBlockSizeException e)
    {
      throw new LicenseException(e);
    }
    catch (BadPaddingException e)
    {
      throw new LicenseException(e);
    }
    catch (InvalidAlgorithmParameterException e)
    {
      throw new LicenseException(e);
    }
    catch (InvalidCharacter e)
    {
      throw new LicenseException(e);
    }
    catch (InvalidLength e)
    {
      throw new LicenseException(e);
    }
  }

  public byte[] getBinary()
  {
    return binary;
  }

  public int getElapsedDays()
  {
    return elapsedDays;
  }


  /**
   * Returns null, after printing and logging the exception, when encoding fails.
   */
  @Override
  public String toString()
  {
    String activationReturnString = null;
    try
    {
      activationReturnString = Base24Encoding.encode(getBinary());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      IpcConstants.getLogService().log(1, "ActivationReturn(toString): exception: " + e.getMessage(), e);
    }
    return activationReturnString;
  }

}
