package unnamed;

import java.nio.charset.StandardCharsets;

public class PdfString extends c33 
{
  private static final long serialVersionUID = 390789504287887010L;
  public String value;
  public String encoding;
  public int objNum;
  public int objGen;
  public boolean hexWriting = false;
  public l13 encryption;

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
      for (int i : bytes) 
      {
        buf.append((char)(i & 0xff));
      }

      value = buf.toString();
    } 
    else 
    {
      value = "";
    }
  }

  @Override
  public byte s() 
  {
    return 10;
  }

  public byte[] encodeBytes(byte[] bytes) {

    if (hexWriting) 
    {
      sp buf = new sp(bytes.length * 2);
      for (byte b : bytes) 
      {
        buf.f(b);
      }

      return buf.i();
    } 
    else 
    {
      sp buf = k54.a(bytes);
      return buf.o(1, buf.m() - 2);
    }
  }

  public boolean setEncryption(l13 value) 
  {
    if (h((short) 512)) 
    {
      return false;
    }

    if (value != encryption) 
    {
      if (encryption != null) 
      {
        rebuildValue();
      }

      if (value != null && !value.t()) 
      {
        c = encodeBytes(value.o(toBytes()));
        return true;
      }
    }

    return false;
  }

  public void rebuildValue() 
  {
    value = k13.d(getDecryptedBytes(), null);
    if (encryption != null) 
    {
      encryption = null;
      c = null;
    }
  }

  @Override
  public String toString() 
  {
    if (value == null) 
    {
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

    if (encoding != null && "UnicodeBig".equals(encoding) && k13.e(value)) 
    {
      return k13.c(value, "PDF");
    } 
    else 
    {
      return k13.c(value, encoding);
    }
  }

  public byte[] getDecryptedBytes() 
  {
    byte[] bytes = x33.d(c, hexWriting);

    if (encryption != null && !h((short) 512)) 
    {
      encryption.y(objNum, objGen);
      bytes = encryption.n(bytes);
    }

    return bytes;
  }

  @Override
  public boolean equals(Object o) 
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    
    PdfString pdfString = (PdfString) o;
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
  public void m(p23 from, h13 document) 
  {
    super.m(from, document);
    PdfString string = (PdfString)from;
    value = string.value;
    hexWriting = string.hexWriting;
    encryption = string.encryption;
    objNum = string.objNum;
    objGen = string.objGen;
    encoding = string.encoding;
  }

  @Override
  public p23 R() 
  {
    return new PdfString();
  }

  @Override
  public void m0() 
  {
    c = encodeBytes(toBytes());
  }

  public boolean isHexWriting() 
  {
    return hexWriting;
  }

  public PdfString setHexWriting(boolean value) 
  {
    if (this.value == null) 
    {
      rebuildValue();
    }
    c = null;
    hexWriting = value;
    return this;
  }

  public String toUnicodeString() 
  {
    if (encoding == null || encoding.length() == 0) 
    {
      if (c == null) 
      {
        m0();
      }
      byte[] b = getDecryptedBytes();
      if (b.length >= 2 && b[0] == (byte) 254 && b[1] == (byte) 255) 
      {
        return k13.d(b, "UnicodeBig");
      } 
      else if (b.length >= 3 && b[0] == (byte) 239 && b[1] == (byte) 187 && b[2] == (byte) 191) 
      {
        return k13.d(b, "UTF-8");
      } 
      else 
      {
        return k13.d(b, "PDF");
      }
    } 
    else 
    {
      return getValue();
    }
  }


}
