/*
 * Encrypts and decrypts byte arrays with javax.crypto.Cipher. The transformation name comes from
 * string-table entry 30 via getAlgorithm and is also passed to SecretKeySpec, so AppInfo's table
 * must be loaded first. Key bytes are the password's bytes in the default charset, and IV bytes
 * come from iv or, when it is missing, from the password. The String variants wrap the byte
 * variants with Base64 encoding or charset decoding, and failures come back as null.
 */
package app.network;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.codec.binary.Base64;
import app.logging.LogDelegator;
import app.logging.LogFactory;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AesCrypto.
 */
public class AesCrypto {

    public static final LogDelegator logger = AppInfo.getLogger();

    /**
     * encryptToString.
     *
     * @param value byte[]
     * @param password String
     * @param iv String
     *
     * @return String
     */
    public static String encryptToString(final byte[] value, final String password,
                                         final String iv) {
        byte[] result = encrypt(value, password, iv);
        // Null from encrypt passes through as null; otherwise the ciphertext is Base64-encoded.
        return result == null ? null : new String(Base64.encodeBase64(result));
    }

    public static byte[] encrypt(final byte[] value, final String password, final String iv) {

        // Null in gives null out, but an empty array returns a new empty array without using the
        // cipher, so empty input is not treated as a failure.
        if (null == value) {
            return null;
        }

        if (value.length == 0) {
            return new byte[0];
        }

        if (StringUtils.isBlank(password)) {
            logger.error(AppInfo.getString(29));
            return null;
        }

        SecretKeySpec keyObject = new SecretKeySpec(
                password.getBytes(), getAlgorithm());
        // Only a null iv falls back to the password here, whereas decrypt also falls back for an
        // empty or whitespace iv.
        IvParameterSpec ivSpec = new IvParameterSpec(
                (null == iv ? password : iv).getBytes());

        byte[] cipherData = null;
        try {
            Cipher cipher = Cipher.getInstance(getAlgorithm());
            cipher.init(Cipher.ENCRYPT_MODE, keyObject, ivSpec);
            cipherData = cipher.doFinal(value);
        } catch (NoSuchAlgorithmException
                | InvalidAlgorithmParameterException
                | InvalidKeyException
                | BadPaddingException
                | NoSuchPaddingException
                | IllegalBlockSizeException e) {
            // These checked failures are logged and leave cipherData null for the caller.
            LogFactory.logException(e, "");
        }

        return cipherData;
    }

    /**
     * decryptToString.
     *
     * @param value byte[]
     * @param password String
     * @param iv String
     * @param charset Charset
     *
     * @return String
     */
    public static String decryptToString(final byte[] value, final String password, final String iv,
                                         final Charset charset) {
        byte[] result = decrypt(value, password, iv);
        // The charset must match the one the plaintext had before encryption; ApiRequest uses
        // UTF-8 on both sides.
        return result == null ? null : new String(result, charset);
    }

    public static byte[] decrypt(final byte[] value, final String password, final String iv) {

        if (null == value) {
            return null;
        }

        if (value.length == 0) {
            return new byte[0];
        }

        if (StringUtils.isBlank(password)) {
            logger.error(AppInfo.getString(29));
            return null;
        }

        final SecretKeySpec keyObject = new SecretKeySpec(password.getBytes(), getAlgorithm());
        final IvParameterSpec ivSpec = new IvParameterSpec((StringUtils.isBlank(iv) ? password : iv).getBytes());

        byte[] clearData = null;
        try {
            final Cipher cipher = Cipher.getInstance(getAlgorithm());
            cipher.init(Cipher.DECRYPT_MODE, keyObject, ivSpec);
            clearData = cipher.doFinal(value);
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException |
                InvalidKeyException |
                NoSuchPaddingException |
                BadPaddingException |
                IllegalBlockSizeException ex) {
            // A key or IV that differs from the encrypting side typically fails here, and the
            // method then returns null.
            LogFactory.logException(ex, "");
        }

        return clearData;
    }

    public static String getAlgorithm() {
        return AppInfo.getString(30);
    }
}
