/*
 * Creates RSA key pairs, rebuilds public and private keys from hexadecimal modulus and exponent
 * strings, and encrypts or decrypts with RSA/ECB/PKCS1Padding. The String methods wrap the byte
 * methods with StringCls conversions on both sides. Cipher failures and invalid key specs are
 * caught and give null instead of an exception, so callers must check for null.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.utils.RSA;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RSAUtils568 {

    private static String RSA = "RSA";
    /**
     * PKCS#1 v1.5 padding uses 11 bytes of each block, so a 1024-bit key (a 128-byte block)
     * accepts at most 117 bytes of plaintext per doFinal call. Larger input makes doFinal throw,
     * and the caller receives null.
     */
    private static String RSA_JAVA = "RSA/ECB/PKCS1Padding";

    /**
     * 生成RSA密钥对，默认包含公钥和私钥
     */
    public static KeyPair generateRSAKeyPair() {
        return generateRSAKeyPair(1024);
    }

    /**
     * 生成RSA密钥对，默认包含公钥和私钥
     */
    public static KeyPair generateRSAKeyPair(int keyLength) {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(RSA);
            // A fresh SecureRandom seeds prime generation. Null is returned only when no RSA
            // provider exists.
            kpg.initialize(keyLength, new SecureRandom());
            return kpg.genKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RSAPublicKey getPublicKey(String modulus, String exponent) throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = null;
        try {
            keyFactory = KeyFactory.getInstance(RSA);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Both strings are read as base 16, so an exponent of "10001" gives 65537. Text that is
        // not valid hex throws NumberFormatException, which is not caught here.
        RSAPublicKeySpec keySpec = new RSAPublicKeySpec( new BigInteger(modulus,16), new BigInteger(exponent,16));
        try {
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RSAPrivateKey getPrivateKey(String modulus, String exponent) throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = null;
        try {
            keyFactory = KeyFactory.getInstance(RSA);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Parsed the same way as in getPublicKey. Here the exponent is the private exponent,
        // paired with the same modulus.
        RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec( new BigInteger(modulus,16), new BigInteger(exponent,16));
        try {
            return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static byte[] encryptData(byte[] data, Key publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(RSA_JAVA);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptDataStr(String data, Key publicKey) {
        return StringCls.Bytes2HexString(encryptData(StringCls.HexString2Bytes(data,false),publicKey),false);
    }

    /**
     * 解密(公钥/私钥解密)
     */
    public static byte[] decryptData(byte[] data, Key privateKey) {
        try {
            Cipher cipher = Cipher.getInstance(RSA_JAVA);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Unlike encryptData, this path prints nothing, so a wrong key or corrupted ciphertext
            // shows up only as a null result.
            return null;
        }
    }

    public static String decryptDataStr(String data, Key privareKey) {
        return StringCls.Bytes2HexString(decryptData(StringCls.HexString2Bytes(data,false),privareKey),false);
    }
}
