/*
 * Encrypts request and response text with a per-instance AES key and wraps that key with RSA for
 * sending. The constructor creates a random 16-character key. encrypt and decrypt use it as 16 raw
 * bytes with AES/ECB/PKCS5Padding and exchange ciphertext as uppercase hex. rsaEncryptKey encrypts
 * the same key with an RSA public key. encrypt, decrypt and rsaEncryptKey log failures and return
 * "" instead of throwing.
 */
package app.net.api;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

import cn.dralabex.studyhelper.xsapp.util.HexUtil;

public class CryptoHelper {

    static Logger logger = Logger.getLogger("AESManager");

    /**
     * Hex text used directly as the AES key bytes. It must encode to exactly 16 UTF-8 bytes, or
     * encrypt and decrypt reject it.
     */
    private String key;

    /**
     * Largest plaintext chunk passed to one RSA doFinal call in rsaEncryptKey.
     */
    static int rsaBlockSize = 117;

    public CryptoHelper() {
        key = generateKey();
    }

    /**
     * Each byte is masked to 0..255 and written as two hex digits, then the whole string is
     * uppercased. For example, 0x0A gives "a", is padded to "0a" and ends as "0A"; a byte of -1
     * gives "FF".
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        //字节数组转换为 十六进制 数
        for (int i = 0; i < bytes.length; i++) {

            String strHex = Integer.toHexString(bytes[i] & 0XFF);//将字节转换为 十六进制 字符串

            if (strHex.length() == 1) {
                sb.append("0");
            }

            sb.append(strHex);
        }

        return sb.toString().toUpperCase();
    }

    public String decrypt(String enc) {
        try {
            byte[] keyData = key.getBytes("UTF-8");
            // Keys of any other length throw here; the catch below turns that into a "" result.
            if (keyData.length != 16) {
                throw new IllegalArgumentException("Invalid key size.");
            }
            SecretKeySpec key = new SecretKeySpec(keyData, "AES");

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);

            // Expects enc as hex text such as encrypt produces.
            byte[] decrypted = cipher.doFinal(HexUtil.hexToBytes(enc));
            return new String(decrypted, Charset.forName("UTF-8"));

        } catch (Exception ex) {
            ex.printStackTrace();
            logger.error(ex);
            logger.warn("AES解密失败");
        }
        // Reached only after a failure; an empty string signals failed decryption.
        return "";
    }

    /***
     * Aes加密
     */
    public String encrypt(String str) {
        try {
            byte[] keyData = key.getBytes("UTF-8");
            if (keyData.length != 16) {
                throw new IllegalArgumentException("Invalid key size.");
            }
            SecretKeySpec key = new SecretKeySpec(keyData, "AES");

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            // Output length is the UTF-8 length rounded up to the next multiple of 16, with a full
            // extra block when it is already a multiple. For example, 20 bytes encrypt to 32
            // bytes, which become 64 hex characters.
            byte[] encrypted = cipher.doFinal(str.getBytes(Charset.forName("UTF-8")));
            return bytesToHex(encrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.error(ex);
        }
        return "";
    }

    public String generateKey() {
        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");//KeyGenerator 提供对称密钥生成器的功能，支持各种算法
            SecureRandom sr = new SecureRandom();//安全随机数生成器 (RNG)，能够产生加密的强伪随机数
            String seed = UUID.randomUUID().toString();//随机密钥 种子
            sr.setSeed(seed.getBytes("UTF-8"));//用种子生成随机数
            kgen.init(128, sr);//128:AES 要求密钥长度为128位

            SecretKey skey = kgen.generateKey();//生成密钥
            byte[] raw = skey.getEncoded();

            // A 128-bit key is 16 bytes, or 32 hex characters. Keeping the first 16 characters
            // gives a 16-byte ASCII key that passes the length check in encrypt and decrypt.
            return bytesToHex(raw).substring(0, 16);
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.error(ex);
            // Fixed 16-character key used when key generation throws.
            return "f8a2877162cf44c9";
        }
    }

    public String rsaEncryptKey() {
        try {
            String plainText = key;
            // When the system property is set, it replaces the embedded Base64 X.509 public key.
            String publicKey = System.getProperty("studyhelper.rsaPublicKey", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCB6d2kqB4SPfHx3Lq3JAaHN5OPOeZB9xVKHyL+SA4kDA6g7obNR0ekG97ADqk2gpAFHku9pYhpKCVqPyb2phr3aOhRfkuyBE90C3NN1nGmdLNs0vFXxPqm+4x6OXegrfIQHHtzdy4dOlSyx+WWSapC3PyZm/0obum3+9oMT2h7YwIDAQAB");

            byte[] buffer = Base64.decode(publicKey.getBytes("UTF-8"), Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);

            PublicKey pk = keyFactory.generatePublic(keySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pk);

            byte[] srcBytes = plainText.getBytes("UTF-8");
            byte[] resultBytes = null;
            byte[] cache = null;
            int inputLen = srcBytes.length;

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            int offSet = 0;
            int i = 0;
            // 对数据分段加密
            while (inputLen - offSet > 0) {
                if ((inputLen - offSet) > rsaBlockSize) {
                    cache = cipher.doFinal(srcBytes, offSet, rsaBlockSize);
                } else {
                    cache = cipher.doFinal(srcBytes, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * rsaBlockSize;
            }
            resultBytes = out.toByteArray();

            // Hex-encoded like encrypt's output; EncryptedJsonRequest sends it as a header.
            return bytesToHex(resultBytes);

        } catch (Exception ex) {
            ex.printStackTrace();
            logger.error(ex);
            return "";
        }

    }
}
