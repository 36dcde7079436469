package unnamed;

public enum CompressionMethod {
    STORE(0),
    DEFLATE(8),
    AES_INTERNAL_ONLY(99);

    private int code;

    CompressionMethod(int code) {
        this.code = code;
    }

    public static CompressionMethod fromCode(int code) throws CompressionException {
        for (CompressionMethod method : CompressionMethod.values()) {
            if(method.getCode() == code) {
                return method;
            }
        }

        throw new CompressionException(
                "Unknown compression method", CompressionException.Reason.UNKNOWN_COMPRESSION_METHOD);
    }

    public int getCode() {
        return this.code;
    }
}
