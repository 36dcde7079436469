package unnamed;

import java.io.OutputStream;
import java.security.cert.Certificate;

/**
 * Public-key security handler that derives the object keys with SHA-1 and uses 128 bit keys.
 */
public class Pkcs12Sha1Generator extends BaseKeyGenerator {
    private static final long serialVersionUID = -6752298218106272395L;

    /**
     * The constructor
     * @param encrypt the encryption dictionary
     * @param certs the recipient certificates
     * @param permissions the permissions
     * @param encryptMetadata if <code>true</code> the metadata is encrypted too
     * @param embeddedFilesOnly if <code>true</code> only embedded files are encrypted
     */
    public Pkcs12Sha1Generator(DictionaryObject encrypt, Certificate[] certs, int[] permissions, boolean encryptMetadata, boolean embeddedFilesOnly) {
        initKeyAndFillDictionary(encrypt, certs, permissions, encryptMetadata, embeddedFilesOnly);
    }

    /**
     * The salt hashed after the key and the object bytes (placeholder value)
     */
    public static final byte[] salt = { (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };

    /**
     * Setups key generator parameters
     * @param password the password used to generate key
     * @param keyLength the key length in bits
     */
    @Override
    public void initKey(byte[] password, int keyLength) {
        masterKey = new byte[keyLength / 8];
        System.arraycopy(password, 0, masterKey, 0, masterKey.length);
    }

 
    /**
     * Compute the encryption key of an object
     * @param objectNumber the object number
     * @param objectGeneration the generation number
     */
    @Override
    public void computeObjectKey(int objectNumber, int objectGeneration) {
        digest.reset();
        extraBytes[0] = (byte) objectNumber;
        extraBytes[1] = (byte) (objectNumber >> 8);
        extraBytes[2] = (byte) (objectNumber >> 16);
        extraBytes[3] = (byte) objectGeneration;
        extraBytes[4] = (byte) (objectGeneration >> 8);

        digest.update(masterKey);
        digest.update(extraBytes);
        digest.update(salt);
        objectKey = digest.digest();

        objectKeyLength = masterKey.length + 5;
        if (objectKeyLength > 16) objectKeyLength = 16;
    }

    /**
     * @return the name of the digest algorithm
     */
    @Override
    public String getDigestAlgorithm() {
        return "SHA-1";
    }


    /**
     * Fills the handler specific entries of the encryption dictionary
     */
    @Override
    public void fillSpecificDictionaryEntries(DictionaryObject encrypt, boolean encryptMetadata, boolean embeddedFilesOnly) {
        encrypt.put(NameObject.FILTER, NameObject.PUBLIC_KEY_HANDLER);
        encrypt.put(NameObject.SUB_FILTER, NameObject.PKCS7_SUB_FILTER);
        encrypt.put(NameObject.REVISION, new NumberObject(4));
        encrypt.put(NameObject.VERSION, new NumberObject(4));
        EncryptionFilter cf = createEncryptionFilter();
        
        DictionaryObject encryptParams = new DictionaryObject();
        encryptParams.put(NameObject.RECIPIENTS, cf);
        if (!encryptMetadata) encryptParams.put(NameObject.ENCRYPT_METADATA, DefaultFilterValue.FALSE );
        encryptParams.put(NameObject.CRYPT_METHOD, NameObject.AES_CRYPT_METHOD);
        encryptParams.put(NameObject.LENGTH, new NumberObject(128));
        
        DictionaryObject foo = new DictionaryObject();
        foo.put(NameObject.DEFAULT_CRYPT_FILTER, encryptParams);
        
        encrypt.put(NameObject.CRYPT_FILTERS, foo);
        
        if (embeddedFilesOnly) {
            encrypt.put(NameObject.EMBEDDED_FILE_FILTER, NameObject.DEFAULT_CRYPT_FILTER);
            encrypt.put(NameObject.STREAM_FILTER, NameObject.IDENTITY);
            encrypt.put(NameObject.STRING_FILTER, NameObject.IDENTITY);
        }
        else {
            encrypt.put(NameObject.STREAM_FILTER,  NameObject.DEFAULT_CRYPT_FILTER);
            encrypt.put(NameObject.STRING_FILTER, NameObject.DEFAULT_CRYPT_FILTER);
        }
    }
    

    /**
     * @return a decryptor using the current object key
     */
    @Override
    public ObjectCipher getDecryptor() {
        return new CipherImpl(objectKey, 0, objectKeyLength);
    }

    /**
     * @return an encrypting stream using the current object key
     */
    @Override
    public EncoderStream getEncryptionStream(OutputStream out) {
        return new EncoderStreamImpl(out, objectKey, 0, objectKeyLength);
    }
}
