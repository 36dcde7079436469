package unnamed;

import com.itextpdf.kernel.crypto.AesDecryptor;
import com.itextpdf.kernel.crypto.IDecryptor;
import com.itextpdf.kernel.crypto.OutputStreamAesEncryption;
import com.itextpdf.kernel.crypto.OutputStreamEncryption;
import com.itextpdf.kernel.crypto.securityhandler.PubKeySecurityHandler;
import com.itextpdf.kernel.pdf.PdfArray;
import com.itextpdf.kernel.pdf.PdfBoolean;
import com.itextpdf.kernel.pdf.PdfDictionary;
import com.itextpdf.kernel.pdf.PdfName;
import com.itextpdf.kernel.pdf.PdfNumber;
import java.io.OutputStream;
import java.security.cert.Certificate;

/**
 * Public-key security handler that derives the object keys with SHA-1 and uses 128 bit keys.
 */
public class Pkcs12Sha1Generator extends PubKeySecurityHandler {
    private static final long serialVersionUID = -6752298218106272395L;

    /**
     * The constructor
     * @param encrypt the encryption dictionary
     * @param certs the recipient certificates
     * @param permissions the permissions
     * @param encryptMetadata if <code>true</code> the metadata is encrypted too
     * @param embeddedFilesOnly if <code>true</code> only embedded files are encrypted
     */
    public Pkcs12Sha1Generator(PdfDictionary encrypt, Certificate[] certs, int[] permissions, boolean encryptMetadata, boolean embeddedFilesOnly) {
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
        mkey = new byte[keyLength / 8];
        System.arraycopy(password, 0, mkey, 0, mkey.length);
    }

 
    /**
     * Compute the encryption key of an object
     * @param objectNumber the object number
     * @param objectGeneration the generation number
     */
    @Override
    public void setHashKeyForNextObject(int objectNumber, int objectGeneration) {
        md5.reset();
        extra[0] = (byte) objectNumber;
        extra[1] = (byte) (objectNumber >> 8);
        extra[2] = (byte) (objectNumber >> 16);
        extra[3] = (byte) objectGeneration;
        extra[4] = (byte) (objectGeneration >> 8);

        md5.update(mkey);
        md5.update(extra);
        md5.update(salt);
        nextObjectKey = md5.digest();

        nextObjectKeySize = mkey.length + 5;
        if (nextObjectKeySize > 16) nextObjectKeySize = 16;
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
    public void setPubSecSpecificHandlerDicEntries(PdfDictionary encrypt, boolean encryptMetadata, boolean embeddedFilesOnly) {
        encrypt.put(PdfName.Filter, PdfName.Adobe_PubSec);
        encrypt.put(PdfName.SubFilter, PdfName.Adbe_pkcs7_s5);
        encrypt.put(PdfName.R, new PdfNumber(4));
        encrypt.put(PdfName.V, new PdfNumber(4));
        PdfArray cf = createRecipientsArray();
        
        PdfDictionary encryptParams = new PdfDictionary();
        encryptParams.put(PdfName.Recipients, cf);
        if (!encryptMetadata) encryptParams.put(PdfName.EncryptMetadata, PdfBoolean.FALSE );
        encryptParams.put(PdfName.CFM, PdfName.AESV2);
        encryptParams.put(PdfName.Length, new PdfNumber(128));
        
        PdfDictionary foo = new PdfDictionary();
        foo.put(PdfName.DefaultCryptFilter, encryptParams);
        
        encrypt.put(PdfName.CF, foo);
        
        if (embeddedFilesOnly) {
            encrypt.put(PdfName.EFF, PdfName.DefaultCryptFilter);
            encrypt.put(PdfName.StmF, PdfName.Identity);
            encrypt.put(PdfName.StrF, PdfName.Identity);
        }
        else {
            encrypt.put(PdfName.StmF,  PdfName.DefaultCryptFilter);
            encrypt.put(PdfName.StrF, PdfName.DefaultCryptFilter);
        }
    }
    

    /**
     * @return a decryptor using the current object key
     */
    @Override
    public IDecryptor getDecryptor() {
        return new AesDecryptor(nextObjectKey, 0, nextObjectKeySize);
    }

    /**
     * @return an encrypting stream using the current object key
     */
    @Override
    public OutputStreamEncryption getEncryptionStream(OutputStream out) {
        return new OutputStreamAesEncryption(out, nextObjectKey, 0, nextObjectKeySize);
    }
}
