package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes the resume information of a download (its ETag and length) to its file, replacing it,
 * in the given character set.
 */
public class ResumeFileWriter extends OutputStreamWriter {
    public ResumeFileWriter(File file, String charsetName) throws IOException {
        super(new FileOutputStream(file), charsetName);
    }
}
