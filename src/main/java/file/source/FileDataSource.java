/*
 * Turns a file on disk into a gzip-compressed report file payload. load calls readGzipped, which
 * streams openStream's bytes through a GZIPOutputStream into memory. Any unreadable file or
 * IOException gives null, and load then returns null instead of a payload. The payload name is set
 * from the encoding field, not the key.
 */
package file.source;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

import report.Report;

class FileDataSource implements DataSource {

    private final String encoding;
    private final String key;
    private final File file;

    FileDataSource(String encoding, String key, File file) {
        this.encoding = encoding;
        this.key = key;
        this.file = file;
    }

    // Returns the gzip-compressed file contents, or null when the file cannot be read.
    private byte[] readGzipped() {
        try (InputStream resourceInputStream = openStream();
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
             GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream)) {
            // openStream returns null for a missing path or a directory; try-with-resources skips
            // closing a null resource, so this branch is reached without error.
            if (resourceInputStream != null) {
                byte[] buffer = new byte[8192];
                int bytesRead;
                while ((bytesRead = resourceInputStream.read(buffer)) > 0) {
                    gzipOutputStream.write(buffer, 0, bytesRead);
                }
                // finish writes the gzip trailer before the bytes are taken; the streams close
                // only after the return value is evaluated, so without it the array would hold an
                // incomplete gzip stream.
                gzipOutputStream.finish();
                return byteArrayOutputStream.toByteArray();
            }
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public InputStream openStream() {
        // exists and isFile reject missing paths and directories up front; the catch covers a file
        // removed or unreadable between the check and the open.
        if (file.exists() && file.isFile()) {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public Report.FilesPayload.FilePayload load() {
        byte[] bytes = readGzipped();
        return bytes != null ? Report.FilesPayload.FilePayload.builder().setContents(bytes).setName(encoding).build() : null;
    }
}
