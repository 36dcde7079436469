package unnamed;

public class DctDecodeFilter implements Filter {
    /**
     *  The Log to which to log.
     */
    public static final Log LOG = LogFactory.getLogger(DctDecodeFilter.class);

    @Override
    public byte[] decode(byte[] encoded, Category streamDictionary, Params decodeParams, ErrorInfo options) {
        LOG.warn("DCTDecode filter decoding into the bit map is not supported. " +
            "The stream data would be left in JPEG baseline format");
        return encoded;
    }

}
