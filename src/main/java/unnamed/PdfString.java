/*
 * Holds a PDF string in two forms: the decoded text in value and the serialized bytes in the
 * inherited content field, and rebuilds either one from the other on demand. generateContent turns
 * text into bytes through toBytes and encodeBytes, writing either hex or an escaped literal.
 * getDecryptedBytes and rebuildValue go the other way, decrypting with objNum and objGen when an
 * encryption is attached. setEncryption and setHexWriting rebuild value before they drop content,
 * because content may be the only copy of the text.
 */
package unnamed;

import com.itextpdf.io.font.PdfEncodings;
import com.itextpdf.io.source.ByteBuffer;
import com.itextpdf.io.source.PdfTokenizer;
import com.itextpdf.io.util.StreamUtil;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfEncryption;
import com.itextpdf.kernel.pdf.PdfObject;
import com.itextpdf.kernel.pdf.PdfPrimitiveObject;

import java.nio.charset.StandardCharsets;

public class PdfString extends PdfPrimitiveObject 
{
  private static final long serialVersionUID = 390789504287887010L;
  public String value;
  public String encoding;
  public int objNum;
  public int objGen;
  public boolean hexWriting = false;
  public PdfEncryption encryption;

  public PdfString() 
  {
  }

  public PdfString(String value) 
  {
    this(value, null);
  }

  public PdfString(String value, String encoding) 
  {
    this.value = value;
    this.encoding = encoding;
  }

  public PdfString(byte[] bytes) 
  {

    if (bytes != null && bytes.length > 0) 
    {
      StringBuilder buf = new StringBuilder(bytes.length);
      // Each byte widens to int with sign extension; masking with 0xff maps it back to 0..255, so
      // byte -1 becomes char 255, one char per byte.
      for (int i : bytes) 
      {
        buf.append((char)(i & 0xff));
      }

      value = buf.toString();
    } 
    else 
    {
      // A null or empty array yields an empty value, not null.
      value = "";
    }
  }

  @Override
  public byte getType() 
  {
    return 10;
  }

  public byte[] encodeBytes(byte[] bytes) {

    // Hex mode writes each byte as two hex digits, so the buffer is sized at twice the input
    // length.
    if (hexWriting) 
    {
      ByteBuffer buf = new ByteBuffer(bytes.length * 2);
      for (byte b : bytes) 
      {
        buf.appendHex(b);
      }

      return buf.getInternalBuffer();
    } 
    else 
    {
      ByteBuffer buf = StreamUtil.createBufferedEscapedString(bytes);
      // The escaped buffer is wrapped in delimiters; taking size minus 2 bytes from offset 1 drops
      // them, so for text ab the buffer (ab) of size 4 becomes ab.
      return buf.toByteArray(1, buf.size() - 2);
    }
  }

  public boolean setEncryption(PdfEncryption value) 
  {
    // While state flag 512 is set, the call changes nothing and reports false.
    if (checkState((short) 512)) 
    {
      return false;
    }

    if (value != encryption) 
    {
      // An encryption already attached is undone first: rebuildValue decrypts into value and drops
      // both the encryption and content.
      if (encryption != null) 
      {
        rebuildValue();
      }

      // Encrypts the plain bytes of value and stores them encoded as content. A null or
      // embedded-files-only encryption leaves content cleared and returns false.
      if (value != null && !value.isEmbeddedFilesOnly()) 
      {
        content = encodeBytes(value.encryptByteArray(toBytes()));
        return true;
      }
    }

    return false;
  }

  public void rebuildValue() 
  {
    // Decodes content, decrypted if needed, with a null encoding. Discarding the encryption and
    // content afterwards makes later writes regenerate content from plain value.
    value = PdfEncodings.convertToString(getDecryptedBytes(), null);
    if (encryption != null) 
    {
      encryption = null;
      content = null;
    }
  }

  @Override
  public String toString() 
  {
    if (value == null) 
    {
      // Reads the decrypted bytes as ISO-8859-1, one char per byte, without caching them in value.
      return new String(getDecryptedBytes(), StandardCharsets.ISO_8859_1);

    } 
    else 
    {
      return getValue();
    }
  }

  public String getEncoding() 
  {
    return encoding;
  }

  public String getValue() 
  {
    if (value == null) 
    {
      rebuildValue();
    }

    return value;
  }

  public byte[] toBytes() 
  {
    if (value == null) 
    {
      rebuildValue();
    }

    // UnicodeBig text that PDFDocEncoding can represent is written as one byte per char instead of
    // two.
    if (encoding != null && "UnicodeBig".equals(encoding) && PdfEncodings.isPdfDocEncoding(value)) 
    {
      return PdfEncodings.convertToBytes(value, "PDF");
    } 
    else 
    {
      return PdfEncodings.convertToBytes(value, encoding);
    }
  }

  public byte[] getDecryptedBytes() 
  {
    byte[] bytes = PdfTokenizer.decodeStringContent(content, hexWriting);

    if (encryption != null && !checkState((short) 512)) 
    {
      // The hash key depends on this object's number and generation, so it must be set right
      // before each decryption.
      encryption.setHashKeyForNextObject(objNum, objGen);
      bytes = encryption.decryptByteArray(bytes);
    }

    return bytes;
  }

  @Override
  public boolean equals(Object o) 
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    
    PdfString pdfString = (PdfString) o;
    // Equality compares the decoded text and the encoding, so it may rebuild value on both
    // objects.
    String a = getValue();
    String aPrime = pdfString.getValue();
    if (a != null && a.equals(aPrime)) 
    {
      a = getEncoding();
      aPrime = pdfString.getEncoding();
      if (a == null && aPrime == null || a != null && a.equals(aPrime)) 
      {
        return true;
      }
    }

    return false;
  }

  @Override
  public int hashCode() 
  {
    String a = getValue();
    String hash = getEncoding();
    int result = a != null ? a.hashCode() : 0;
    result = 31 * result + (hash != null ? hash.hashCode() : 0);
    return result;
  }

  @Override
  public void copyContent(PdfObject from, PdfDocument document) 
  {
    super.copyContent(from, document);
    // The cast throws if from is not a PdfString; raw fields are copied, including a value that
    // may still be null.
    PdfString string = (PdfString)from;
    value = string.value;
    hexWriting = string.hexWriting;
    encryption = string.encryption;
    objNum = string.objNum;
    objGen = string.objGen;
    encoding = string.encoding;
  }

  @Override
  public PdfObject newInstance() 
  {
    return new PdfString();
  }

  @Override
  public void generateContent() 
  {
    content = encodeBytes(toBytes());
  }

  public boolean isHexWriting() 
  {
    return hexWriting;
  }

  public PdfString setHexWriting(boolean value) 
  {
    // content is the only source of the text while value is null, so value is rebuilt before
    // content is cleared.
    if (this.value == null) 
    {
      rebuildValue();
    }
    content = null;
    hexWriting = value;
    return this;
  }

  public String toUnicodeString() 
  {
    // With no encoding, a leading byte order mark picks the charset: FE FF gives UnicodeBig, EF BB
    // BF gives UTF-8, and anything else is decoded as PDFDocEncoding.
    if (encoding == null || encoding.length() == 0) 
    {
      if (content == null) 
      {
        // getDecryptedBytes reads content, so content is generated from value first when it is
        // missing.
        generateContent();
      }
      byte[] b = getDecryptedBytes();
      if (b.length >= 2 && b[0] == (byte) 254 && b[1] == (byte) 255) 
      {
        return PdfEncodings.convertToString(b, "UnicodeBig");
      } 
      else if (b.length >= 3 && b[0] == (byte) 239 && b[1] == (byte) 187 && b[2] == (byte) 191) 
      {
        return PdfEncodings.convertToString(b, "UTF-8");
      } 
      else 
      {
        return PdfEncodings.convertToString(b, "PDF");
      }
    } 
    else 
    {
      return getValue();
    }
  }


}
