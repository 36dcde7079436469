/*
 * Encrypts and decrypts strings through the AesCipher field, and offers a reversible byte
 * encoding. encodeToBytes gzips UTF-8 text and passes it through scrambleBytes, and decodeToString
 * runs unscrambleBytes and then gunzips. The crypto methods hand back null, empty or blank input
 * unchanged. decryptAes and encryptAes uppercase a supplied key and keep its first 16 characters.
 * getInstance hands out one shared object.
 */
package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CipherUtils {
    public static CipherUtils instance;
    public AesCipher cipher = new AesCipher();

    /**
     * Copies in 1024-byte chunks, then finishes the gzip trailer and closes both the gzip stream,
     * which also closes outputStream, and inputStream.
     */
    public final void gzipCompress(InputStream inputStream, OutputStream outputStream) throws IOException {
        GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer, 0, buffer.length);
            if (read != -1) {
                gZIPOutputStream.write(buffer, 0, read);
            } else {
                gZIPOutputStream.finish();
                gZIPOutputStream.flush();
                gZIPOutputStream.close();
                inputStream.close();
                return;
            }
        }
    }

    /**
     * Both input streams are closed at the end, but outputStream stays open for the caller. Data
     * that is not gzip makes the GZIPInputStream constructor throw IOException.
     */
    public final void gzipDecompress(InputStream inputStream, OutputStream outputStream) throws IOException {
        GZIPInputStream gZIPInputStream = new GZIPInputStream(inputStream);
        byte[] buffer = new byte[1024];
        while (true) {
            int read = gZIPInputStream.read(buffer, 0, buffer.length);
            if (read == -1) {
                break;
            }
            outputStream.write(buffer, 0, read);
        }
        gZIPInputStream.close();
        inputStream.close();
    }

    public static CipherUtils getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two first callers from each constructing
            // an instance.
            synchronized (CipherUtils.class) {
                if (instance == null) {
                    instance = new CipherUtils();
                }
            }
        }
        return instance;
    }

    public String decryptAes(String data, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Null, empty or whitespace-only data is returned as is, and the literal text "null"
        // decrypts to an empty string.
        if (data == null || data.length() == 0 || data.trim().length() == 0) {
            return data;
        }
        if ("null".equals(data)) {
            return "";
        }
        // A key shorter than 16 characters makes substring throw StringIndexOutOfBoundsException;
        // for example, "abcdefghijklmnopq" becomes "ABCDEFGHIJKLMNOP". A null or empty key sends
        // an empty key string instead.
        return (key == null || key.length() <= 0) ? this.cipher.decrypt(data, "".toUpperCase(), "") : this.cipher.decrypt(data, (key + "").toUpperCase().substring(0, 16), "");
    }

    public String decrypt(String data, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return decryptAes(data, key);
    }

    /**
     * An 11-character value is passed whole to encryptWithIv. Otherwise, when every character
     * after the third is a digit, the first three are kept as a prefix and only the rest is
     * passed. Other input, including content shorter than three characters, comes back unchanged,
     * and any exception is logged and the original content returned.
     */
    public String decryptPhone(String content) {
        try {
            if (content.length() == 11) {
                return encryptWithIv(content, "AES_KEY_16_CHARS", "");
            }
            return TextUtils.isDigitsOnly(content.substring(3)) ? content.substring(0, 3) + encryptWithIv(content.substring(3), "AES_KEY_16_CHARS", "") : content;
        } catch (Exception exception) {
            Logger2.log(exception);
            return content;
        }
    }

    /**
     * Any failure, such as input that encodeToBytes did not produce, prints the stack trace and
     * returns null.
     */
    public String decodeToString(byte[] compressedBytes) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            gzipDecompress(new ByteArrayInputStream(unscrambleBytes(compressedBytes)), byteArrayOutputStream);
            return new String(byteArrayOutputStream.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same blank-input and key rules as decryptAes, but has no special case for the text
     * "null".
     */
    public String encryptAes(String data, String key) throws BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException {
        if (data == null || data.length() == 0 || data.trim().length() == 0) {
            return data;
        }
        return (key == null || key.length() <= 0) ? this.cipher.encrypt(data, "".toUpperCase(), "") : this.cipher.encrypt(data, (key + "").toUpperCase().substring(0, 16), "");
    }

    public String encrypt(String data) throws BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException {
        // A null key takes the empty-key branch of encryptAes.
        return encryptAes(data, null);
    }

    public String encryptWithIv(String data, String key, String iv) throws BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException {
        // key and iv reach the cipher exactly as given, with no uppercasing or truncation.
        return (data == null || data.length() == 0 || data.trim().length() == 0) ? data : this.cipher.encrypt(data, key, iv);
    }

    // Moves the middle byte to an extra trailing slot and overwrites it with 'X'.
    public final byte[] scrambleBytes(byte[] bytes) {
        // For [a,b,c,d,e], i = 2 and the result is [a,b,'X',d,e,c]. An empty array throws
        // ArrayIndexOutOfBoundsException.
        int length = bytes.length;
        byte[] scrambled = new byte[length + 1];
        int i = length / 2;
        scrambled[length] = bytes[i];
        System.arraycopy(bytes, 0, scrambled, 0, length);
        // This is written after the copy, which would otherwise put the original byte back.
        scrambled[i] = 88;
        return scrambled;
    }

    /**
     * Returns null if text is null or compression fails. toByteArray still works after
     * gzipCompress closes the stream, because closing a ByteArrayOutputStream has no effect.
     */
    public byte[] encodeToBytes(String text) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            gzipCompress(new ByteArrayInputStream(text.getBytes(Charset.forName("UTF-8"))), byteArrayOutputStream);
            return scrambleBytes(byteArrayOutputStream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Drops the trailing byte and puts it back into the middle slot.
    public final byte[] unscrambleBytes(byte[] bytes) {
        // An empty array throws NegativeArraySizeException here.
        byte[] unscrambled = new byte[bytes.length - 1];
        System.arraycopy(bytes, 0, unscrambled, 0, bytes.length - 1);
        // (bytes.length - 1) / 2 equals the original length / 2, so [a,b,'X',d,e,c] becomes
        // [a,b,c,d,e] again.
        unscrambled[(bytes.length - 1) / 2] = bytes[bytes.length - 1];
        return unscrambled;
    }
}
