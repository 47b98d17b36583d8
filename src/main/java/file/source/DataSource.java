/*
 * Keyed source that opens a raw stream or loads a report file payload.
 */
package file.source;

import java.io.InputStream;

import report.Report;

interface DataSource {

    String getKey();

    InputStream openStream();

    Report.FilesPayload.FilePayload load();

}
