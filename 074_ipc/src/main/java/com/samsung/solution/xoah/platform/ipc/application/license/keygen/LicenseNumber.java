/*
 * Packs and unpacks an encrypted 24-byte license number holding a license id, vendor and
 * application ids, several one- and two-byte settings, an expiry date and a certification byte.
 * The field-based constructor writes them through createLicenseSerialNumBin, which stores a CRC16
 * of the payload in the first two bytes, encrypts with AES in CFB8 mode, and then Base24-encodes
 * the result. The string constructor undoes those steps in reverse and checks the checksum before
 * reading any field. createLicenseNumber parses a string with an AES key built from the class's
 * own key bytes. equals and hashCode look at decoded field values only.
 */
package com.samsung.solution.xoah.platform.ipc.application.license.keygen;

import com.samsung.dpd.syncthru.eam.par.Base24Encoding;
import com.samsung.dpd.syncthru.eam.par.InvalidCharacter;
import com.samsung.dpd.syncthru.eam.par.InvalidLength;
import com.samsung.solution.app.xoaeappmgt.central.dao.lsn.impl.CRC16;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLicenseNumber;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LicenseNumber
{
  private static final byte[] LICENSE_NUMBER_KEY_BYTES =
      { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

  public static final int PSN_SIZE = 16;
  public static final int LSN_SIZE = 10;

  public static final String AES_SETTING = "AES/CFB8/NoPadding";
  public static final byte[] IV = { 0, 0, 0, 0, 0, 0, 0, 0,
                                    0, 0, 0, 0, 0, 0, 0, 0 };

  public static final int LFT_SIZE = 1;
  public static final int LKT_SIZE = 1;
  public static final int POT_SIZE = 2;
  public static final int NOC_SIZE = 1;
  public static final int NOU_SIZE = 1;
  public static final int EXPIRY_SIZE = 3;
  public static final int DISTRIB_SIZE = 1;
  public static final int CERT_TYPE_SIZE = 1;
  public static final int RND_SIZE = 1;
  public static final int LIC_ID_SIZE = 4;
  public static final int VENDOR_ID_SIZE = 2;
  public static final int APP_ID_SIZE = 2;
  public static final int ACTIV_NUMS_SIZE = 2;
  public static final int LIC_NUM_SIZE = 22;
  public static final int PTY_SIZE = 2;
  /**
   * Total packed length is 2 checksum + 1 random + 4 id + 2 vendor + 2 application + 1 each for
   * lft, lkt and distributor + 2 activation count + 2 pot + 1 each for noc and nou + 3 expiry + 1
   * certification = 24 bytes. The addends here follow a different order from the layout, but the
   * sum is the same.
   */
  public static final int LIC_NUM_BIN_SIZE = PTY_SIZE + RND_SIZE
      + LIC_ID_SIZE + VENDOR_ID_SIZE + APP_ID_SIZE + LKT_SIZE + LFT_SIZE + DISTRIB_SIZE
      + ACTIV_NUMS_SIZE + POT_SIZE + NOC_SIZE + NOU_SIZE + EXPIRY_SIZE + CERT_TYPE_SIZE;
  private static final String PROVIDER_BC = "BC";

  private final byte lft;
  private final int pot;
  private final long licenseId;
  private final String licenseSerialNum;
  private final int applicationId;
  private final int vendorId;
  private final byte[] binary;
  private final int activKeysNumber;
  private final SecretKey secretKey;
  private final byte noc;
  private final byte nou;
  private final Calendar expiryDate;
  private final byte distributor;
  private final byte certification;
  private final byte lkt;


  /**
   * Keeps licenseNumStr unchanged as the serial string, then decodes it, decrypts it and reads
   * each field at a running index. Any decode, cipher or checksum failure becomes
   * InvalidLicenseNumber.
   */
  public LicenseNumber(String licenseNumStr, SecretKey key) throws InvalidLicenseNumber
  {
    try
    {
      this.licenseSerialNum = licenseNumStr;
      this.binary = Base24Encoding.decode(licenseNumStr);
      if (binary == null)
      {
        throw new InvalidLicenseNumber("binary is null");
      }
      // This is only a lower bound: bytes beyond 24 are covered by the checksum but are never read
      // as fields.
      if (binary.length < LIC_NUM_BIN_SIZE)
      {
        throw new InvalidLicenseNumber(String.format("Binary length: %d. Minimum length %d ", binary.length, LIC_NUM_BIN_SIZE));
      }
      secretKey = key;

      Cipher aes = Cipher.getInstance(AES_SETTING, PROVIDER_BC);
      IvParameterSpec ivSpec = new IvParameterSpec(IV);
      aes.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

      byte[] decrypted = aes.doFinal(binary);

      CRC16 crc16 = new CRC16();
      crc16.update(decrypted, PTY_SIZE, decrypted.length - PTY_SIZE);

      // The checksum is stored big-endian in the first two bytes and computed over all the bytes
      // after them.
      int crcFromMessageBin = (((decrypted[0] & 0xFF) << 8) | (decrypted[1] & 0xFF));
      int crcCalculated = crc16.getValue();

      if (crcCalculated != crcFromMessageBin)
      {
        throw new InvalidLicenseNumber("Message integrity fail.");
      }
      // Skips the checksum and the single random byte, which is not kept.
      int index = PTY_SIZE + RND_SIZE;

      // Reads four bytes big-endian as an unsigned value, held in a long so values above
      // 2147483647 stay positive; 0x00 0x00 0x01 0x00 gives 256.
      licenseId = getLongValue(decrypted, index);

      index += LIC_ID_SIZE;
      vendorId = getIntValue(decrypted, index);

      index += VENDOR_ID_SIZE;
      applicationId = getIntValue(decrypted, index);

      index += APP_ID_SIZE;
      lft = decrypted[index];

      index += LFT_SIZE;
      lkt = decrypted[index];

      index += LKT_SIZE;
      distributor = decrypted[index];

      index += DISTRIB_SIZE;
      activKeysNumber = getIntValue(decrypted, index);

      index += ACTIV_NUMS_SIZE;
      pot = getIntValue(decrypted, index);

      index += POT_SIZE;
      noc = decrypted[index];

      index += NOC_SIZE;
      nou = decrypted[index];

      index += NOU_SIZE;
      byte year = decrypted[index];

      index += 1;
      byte month = decrypted[index];

      index += 1;
      byte day = decrypted[index];

      index += 1;
      // The date is kept only when the year offset, month and day are all positive as signed
      // bytes, which allows offsets 1..127, that is years 2001..2127. Anything else, including the
      // three zero bytes written for a missing date, yields a null expiry.
      if ((year > 0) && (month > 0) && (day > 0))
      {
        expiryDate = Calendar.getInstance();
        // clear() zeroes the time of day and milliseconds that getInstance fills from the current
        // time, so two parses of the same bytes give equal Calendar objects.
        expiryDate.clear();
        // Calendar months count from zero, so bytes 25, 3, 14 give set(2025, 2, 14), which is 14
        // March 2025.
        expiryDate.set(2000 + year, month - 1, day);
      }
      else
      {
        expiryDate = null;
      }
      certification = decrypted[index];

      index += CERT_TYPE_SIZE;

    }
    catch (NoSuchAlgorithmException e)
    {
      throw new InvalidLicenseNumber(e);
    }
    catch (NoSuchProviderException e)
    {
      throw new InvalidLicenseNumber(e);
    }
    catch (NoSuchPaddingException e)
    {
      throw new InvalidLicenseNumber(e);
    }
    catch (InvalidKeyException e)
    {
      throw new InvalidLicenseNumber(e);
    }
    catch (InvalidAlgorithmParameterException e)
    {
      throw new InvalidLicenseNumber(e);
    }
    catch (IllegalBlockSizeException e)
    {
      throw new InvalidLicenseNumber(e);
    }
    catch (BadPaddingException e)
    {
      throw new InvalidLicenseNumber(e);
    }
    catch (InvalidCharacter e)
    {
      throw new InvalidLicenseNumber(e);
    }
    catch (InvalidLength e)
    {
      throw new InvalidLicenseNumber(e);
    }
  }

  /**
   * Reads two bytes big-endian as an unsigned value in 0..65535; bytes 0x01 0x2C give 300.
   */
  private int getIntValue(byte[] src, int startIndex)
  {
    int result = (src[startIndex] & 0xFF) << 8;
    result |= (src[startIndex + 1] & 0xFF);
    return result;
  }

  /**
   * Each byte is masked and widened to long before shifting. A first byte of 0x80 or more
   * therefore gives a positive result, up to 4294967295, instead of a negative int.
   */
  private long getLongValue(byte[] src, int startIndex)
  {
    long result = (long) (src[startIndex] & 0xFF) << 24;
    result |= (long) (src[startIndex + 1] & 0xFF) << 16;
    result |= (long) (src[startIndex + 2] & 0xFF) << 8;
    result |= (src[startIndex + 3] & 0xFF);
    return result;
  }

  public int getActivKeysNumber()
  {
    return activKeysNumber;
  }

  /**
   * Narrows lft, lkt, noc, nou, distributor and certification to bytes, keeping only their low 8
   * bits, then packs and encodes. Every field must be set before createLicenseSerialNumBin runs,
   * because it reads them all. Each call draws a new random byte, so equal inputs give different
   * serial strings.
   */
  public LicenseNumber(int lft, int lkt, int pot, long licenseId, int vendorId, int applicationId, int activKeysNumber,
      SecretKey secretKey, int noc, int nou, Calendar expiryDate, int distributor, int certification)
      throws InvalidLicenseNumber
  {
    this.lft = (byte) lft;
    this.lkt = (byte) lkt;
    this.pot = pot;
    this.licenseId = licenseId;
    this.applicationId = applicationId;
    this.vendorId = vendorId;
    this.secretKey = secretKey;
    this.activKeysNumber = activKeysNumber;
    this.noc = (byte) noc;
    this.nou = (byte) nou;
    this.expiryDate = expiryDate;
    this.distributor = (byte) distributor;
    this.certification = (byte) certification;
    try
    {
      this.binary = createLicenseSerialNumBin();
      this.licenseSerialNum = createLicenseSerialNum(binary);
    }
    catch (InvalidLength e)
    {
      throw new InvalidLicenseNumber(e);
    }
  }

  private byte[] getRandomBytes(int size)
  {
    byte[] result = new byte[size];
    Random random = new SecureRandom();
    random.nextBytes(result);
    return result;
  }

  public long getLicenseId()
  {
    return licenseId;
  }

  /**
   * Writes the same layout the string constructor reads, in this order: checksum slot, random
   * byte, id, vendor, application, lft, lkt, distributor, activation count, pot, noc, nou, expiry,
   * certification.
   */
  private byte[] createLicenseSerialNumBin() throws InvalidLicenseNumber
  {
    try
    {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      stream.write(new byte[PTY_SIZE]);

      byte[] rndBytes = getRandomBytes(RND_SIZE);
      stream.write(rndBytes);

      stream.write((byte) (licenseId >> 24));
      stream.write((byte) (licenseId >> 16));
      stream.write((byte) (licenseId >> 8));
      stream.write((byte) licenseId);

      // ByteArrayOutputStream.write keeps only the low 8 bits of its argument, so each pair writes
      // the high byte and then the low byte. Values above 65535 lose their upper bits.
      stream.write(vendorId >> 8);
      stream.write(vendorId);

      stream.write(applicationId >> 8);
      stream.write(applicationId);

      stream.write(lft);
      stream.write(lkt);
      stream.write(distributor);

      stream.write(activKeysNumber >> 8);
      stream.write(activKeysNumber);

      stream.write(pot >> 8);
      stream.write(pot);

      stream.write(noc);
      stream.write(nou);

      if (expiryDate != null)
      {
        // Stores the year as an offset from 2000 and the month one-based, matching the decoding,
        // so 14 March 2025 becomes 25, 3, 14.
        byte buf = (byte) (expiryDate.get(Calendar.YEAR) - 2000);
        stream.write(buf);
        buf = (byte) (expiryDate.get(Calendar.MONTH) + 1);
        stream.write(buf);
        buf = (byte) expiryDate.get(Calendar.DAY_OF_MONTH);
        stream.write(buf);
      }
      else
      {
        stream.write(0);
        stream.write(0);
        stream.write(0);
      }

      stream.write(certification);

      byte[] result = stream.toByteArray();

      CRC16 crc16 = new CRC16();
      crc16.update(result, PTY_SIZE, result.length - PTY_SIZE);

      // The CRC16 of everything after the first two bytes is written big-endian over the reserved
      // zeros before encryption, so the reader can check it after decrypting.
      int hmac = crc16.getValue();
      result[0] = (byte) (hmac >> 8);
      result[1] = (byte) hmac;

      Cipher aes = Cipher.getInstance(AES_SETTING, PROVIDER_BC);
      IvParameterSpec ivSpec = new IvParameterSpec(IV);
      aes.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);

      result = aes.doFinal(result);
      return result;
    }
    catch (IOException e)
    {
      throw new InvalidLicenseNumber(e);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new InvalidLicenseNumber(e);
    }
    catch (NoSuchProviderException e)
    {
      throw new InvalidLicenseNumber(e);
    }
    catch (InvalidKeyException e)
    {
      throw new InvalidLicenseNumber(e);
    }
    catch (NoSuchPaddingException e)
    {
      throw new InvalidLicenseNumber(e);
    }
    catch (IllegalBlockSizeException e)
    {
      throw new InvalidLicenseNumber(e);
    }
    catch (BadPaddingException e)
    {
      throw new InvalidLicenseNumber(e);
    }
    catch (InvalidAlgorithmParameterException e)
    {
      throw new InvalidLicenseNumber(e);
    }
  }

  private String createLicenseSerialNum(byte[] bin) throws InvalidLength
  {
    return Base24Encoding.encode(bin);
  }

  /**
   * This getter and the other byte-backed ones that return int widen with sign, so a stored 0xFF
   * reads as -1.
   */
  public int getLft()
  {
    return lft;
  }

  public int getLkt()
  {
    return lkt;
  }

  public int getPot()
  {
    return pot;
  }

  public String getLicenseSerialNum()
  {
    return this.licenseSerialNum;
  }

  public int getApplicationId()
  {
    return applicationId;
  }

  public int getVendorId()
  {
    return vendorId;
  }

  public SecretKey getSecretKey()
  {
    return secretKey;
  }

  public int getNoc()
  {
    return noc;
  }

  public byte getNou()
  {
    return nou;
  }

  public Calendar getExpiryDate()
  {
    return expiryDate;
  }

  public byte getDistributor()
  {
    return distributor;
  }

  public byte getCertification()
  {
    return certification;
  }
  
  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(" id: " + getLicenseId());
    sb.append(" appId: " + getApplicationId());
    sb.append(" vendorId: " + getVendorId());
    sb.append(" activeKeys: " + getActivKeysNumber());
    sb.append(" expireDate: " + getExpiryDate());
    return sb.toString();
  }

  /**
   * Compares decoded field values only, ignoring the binary, the serial string and the key. Two
   * numbers built from the same values with different random bytes are therefore equal.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
    {
      return false;
    }
    if (obj == this)
    {
      return true;
    }
    if (!(obj instanceof LicenseNumber))
    {
      return false;
    }
    LicenseNumber that = (LicenseNumber) obj;
    return ((lft == that.lft) && (lkt == that.lkt) && (licenseId == that.licenseId) && (vendorId == that.vendorId)
        && (applicationId == that.applicationId) && (distributor == that.distributor)
        && (activKeysNumber == that.activKeysNumber) && (pot == that.pot) && (noc == that.noc) && (nou == that.nou)
        && (expiryDate == null ? that.expiryDate == null : expiryDate.equals(that.expiryDate))
        && (certification == that.certification));
  }

  /**
   * Mixes exactly the fields that equals compares, so equal objects get equal hashes; licenseId
   * contributes only its low 32 bits.
   */
  @Override
  public int hashCode()
  {
    int hash = lkt;
    hash = hash * 31 + lft;
    hash = hash * 31 + (int) licenseId;
    hash = hash * 31 + vendorId;
    hash = hash * 31 + applicationId;
    hash = hash * 31 + (int) distributor;
    hash = hash * 31 + activKeysNumber;
    hash = hash * 31 + pot;
    hash = hash * 31 + noc;
    hash = hash * 31 + nou;
    hash = hash * 31 + certification;
    hash = hash * 31 + (expiryDate == null ? 0 : expiryDate.hashCode());
    return hash;
  }


  /**
   * Builds a 16-byte AES key from the class's key constant and parses the string with it. Any
   * failure in the parsing constructor surfaces as InvalidLicenseNumber.
   */
  public static LicenseNumber createLicenseNumber(String licenseNumber_p) throws InvalidLicenseNumber
  {
    SecretKey secretKey = new SecretKeySpec(LICENSE_NUMBER_KEY_BYTES, 0, 16, "AES");
    LicenseNumber licenseNumber = new LicenseNumber(licenseNumber_p, secretKey);
    return licenseNumber;
  }
}
