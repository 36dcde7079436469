/*
 * Zip compression methods paired with their numeric header codes: 0, 8 and 99.
 */
package unnamed;

import net.lingala.zip4j.exception.ZipException;

public enum CompressionMethod {
    STORE(0),
    DEFLATE(8),
    AES_INTERNAL_ONLY(99);

    private int code;

    CompressionMethod(int code) {
        this.code = code;
    }

    /**
     * Linear scan over the constants. An unlisted code such as 12 throws a ZipException of type
     * UNKNOWN_COMPRESSION_METHOD.
     */
    public static CompressionMethod fromCode(int code) throws ZipException {
        for (CompressionMethod method : CompressionMethod.values()) {
            if(method.getCode() == code) {
                return method;
            }
        }

        throw new ZipException(
                "Unknown compression method", ZipException.Type.UNKNOWN_COMPRESSION_METHOD);
    }

    public int getCode() {
        return this.code;
    }
}
