/*
 * Turns a license serial number string into an LsnInfo that carries the vendor and application
 * registration ids. getLsnInfo decodes the string with Base24Encoding, decrypts the bytes with AES
 * in CFB8 mode through the BC provider, and checks the CRC16 held in the first two bytes. It then
 * reads two big-endian 16-bit ids with getIntValue. Every failure is logged at OSGi error level
 * and ends in an LsnParserException built from the same parse-error message code. The key bytes
 * and IV are static and shared by all instances, while the two constructor services serve only for
 * logging and for building errors.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.lsn.impl;

import com.samsung.solution.app.xoaeappmgt.central.dao.vv.impl.utils.Base24Encoding;
import com.samsung.solution.app.xoaeappmgt.central.dao.vv.impl.utils.InvalidCharacter;
import com.samsung.solution.app.xoaeappmgt.central.dao.vv.impl.utils.InvalidLength;
import com.samsung.solution.app.xoaeappmgt.central.localapi.lsn.ILsnParser;
import com.samsung.solution.app.xoaeappmgt.central.localapi.lsn.LsnInfo;
import com.samsung.solution.app.xoaeappmgt.central.localapi.lsn.LsnParserException;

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
import javax.crypto.spec.SecretKeySpec;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.osgi.service.log.LogService;

public class LsnParser
implements ILsnParser {
    /**
     * Raw AES key material, wrapped into a 16-byte SecretKeySpec on each call to getLsnInfo.
     */
    private static final byte[] LICENSE_NUMBER_KEY_BYTES = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static final int LFT_SIZE = 1;
    private static final int LKT_SIZE = 1;
    private static final int POT_SIZE = 2;
    private static final int NOC_SIZE = 1;
    private static final int NOU_SIZE = 1;
    private static final int EXPIRY_SIZE = 3;
    private static final int DISTRIB_SIZE = 1;
    private static final int CERT_TYPE_SIZE = 1;
    private static final int RND_SIZE = 1;
    private static final int LIC_ID_SIZE = 4;
    private static final int VENDOR_ID_SIZE = 2;
    private static final int APP_ID_SIZE = 2;
    private static final int ACTIV_NUMS_SIZE = 2;
    private static final int LIC_NUM_SIZE = 22;
    private static final int PTY_SIZE = 2;
    private static final int LIC_NUM_BIN_SIZE = 24;
    private static final String AES_SETTING = "AES/CFB8/NoPadding";
    private static final String PROVIDER_BC = "BC";
    /**
     * Shared IV, one AES block (16 bytes) long, passed to every decryption and never written in
     * this class.
     */
    private static final byte[] IV = new byte[16];
    private LogService logService;
    private IMessageCodeManagerService messageCodeManagerService;

    public LsnParser(LogService logService, IMessageCodeManagerService messageCodeManagerService) {
        this.logService = logService;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    @Override
    public LsnInfo getLsnInfo(String lsn) throws LsnParserException {
        LsnInfo retValue = null;
        try {
            SecretKey key = new SecretKeySpec(LICENSE_NUMBER_KEY_BYTES, 0, 16, "AES");
            byte[] encoded = Base24Encoding.decode(lsn);
            // A null result from decode is treated as undecodable input, while decoding errors
            // thrown as InvalidCharacter or InvalidLength go to the catches below instead.
            if (encoded == null) {
                this.logService.log(1, "LSN cannot be decoded.");
                IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.license.serial.number.parse.error");
                throw new LsnParserException(messageCode.getMessageFormat().format(null), messageCode);
            }
            // At least 24 decoded bytes are required; CFB8 without padding returns exactly as many
            // bytes as it is given, so this also guarantees that every offset read below, up to
            // index 10, exists.
            if (encoded.length < 24) {
                this.logService.log(1, "LSN's length is less than minimal.");
                IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.license.serial.number.parse.error");
                throw new LsnParserException(messageCode.getMessageFormat().format(null), messageCode);
            }
            Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding", "BC");
            IvParameterSpec ivSpec = new IvParameterSpec(IV);
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, key, ivSpec);
            byte[] hwChall = cipher.doFinal(encoded);
            // the first two bytes carry the CRC16 of the remaining bytes
            CRC16 crc16 = new CRC16();
            crc16.update(hwChall, 2, hwChall.length - 2);
            // Joins bytes 0 and 1 big-endian, and the mask with 255 stops sign extension: bytes
            // 0x9C and 0x41 give 0x9C41 = 40001 rather than a negative number.
            int pty = (hwChall[0] & 255) << 8 | hwChall[1] & 255;
            int value = crc16.getValue();
            if (value != pty) {
                this.logService.log(1, "LSN's crc checking has been failed.");
                IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.license.serial.number.parse.error");
                throw new LsnParserException(messageCode.getMessageFormat().format(null), messageCode);
            }
            // The vendor id sits in bytes 7-8 and the application id in bytes 9-10; for example,
            // bytes 0x00 and 0x2A at index 7 give vendorId 42.
            int index = 7;
            int vendorId = this.getIntValue(hwChall, index);
            index += 2;
            int appId = this.getIntValue(hwChall, index);
            retValue = new LsnInfo();
            retValue.setAppRegId(appId);
            retValue.setVendorRegId(vendorId);
        }
        catch (InvalidCharacter e) {
            this.logService.log(1, e.getMessage());
        }
        catch (InvalidLength e) {
            this.logService.log(1, e.getMessage());
        }
        catch (NoSuchAlgorithmException e) {
            this.logService.log(1, e.getMessage());
        }
        catch (NoSuchProviderException e) {
            this.logService.log(1, e.getMessage());
        }
        catch (NoSuchPaddingException e) {
            this.logService.log(1, e.getMessage());
        }
        catch (InvalidKeyException e) {
            this.logService.log(1, e.getMessage());
        }
        catch (InvalidAlgorithmParameterException e) {
            this.logService.log(1, e.getMessage());
        }
        catch (IllegalBlockSizeException e) {
            this.logService.log(1, e.getMessage());
        }
        catch (BadPaddingException e) {
            this.logService.log(1, e.getMessage());
        }
        // retValue is still null here only after one of the caught exceptions, because the
        // explicit checks above throw directly.
        if (retValue == null) {
            this.logService.log(1, "LSN's parsing has been failed.");
            IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoaeappmgt.license.serial.number.parse.error");
            throw new LsnParserException(messageCode.getMessageFormat().format(null), messageCode);
        }
        return retValue;
    }

    /**
     * Reads the two bytes at startIndex as an unsigned big-endian value in the range 0..65535, so
     * startIndex + 1 must lie inside src.
     */
    private int getIntValue(byte[] src, int startIndex) {
        int retValue = (src[startIndex] & 255) << 8;
        return retValue |= src[startIndex + 1] & 255;
    }
}
