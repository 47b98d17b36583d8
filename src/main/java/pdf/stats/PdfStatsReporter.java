/*
 * Supplies the config library with PDF statistics. It builds a payload holding the app package,
 * device uuid, timestamp and the stored PDF stats list, serializes it to JSON and encodes it with
 * EncryptData. Stored stats are cleared through PDFStatsCreator only when statistics are enabled
 * in ConfigPreferences.
 */
package pdf.stats;

import android.annotation.SuppressLint;
import android.content.Context;

import com.config.config.ConfigPreferences;
import com.config.util.ConfigCallback;
import com.config.util.ConfigUtil;
import com.config.util.CryptoUtil;
import com.config.util.EncryptData;
import com.pelvivik.stats.PDFStatsCreator;
import com.pelvivik.stats.PDFStatsModel;

import e3.StatisticsResponse;

import java.util.List;

/**
 * Singleton implementation of ConfigCallback.StatsDataListener that provides
 * PDF statistics data to the config library.
 */
public class PdfStatsReporter implements ConfigCallback.StatsDataListener {
    @SuppressLint("StaticFieldLeak")
    private static PdfStatsReporter instance;
    private final Context context;

    private PdfStatsReporter(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept for the life of the process; contexts passed later are
     * ignored.
     */
    public static PdfStatsReporter getInstance(Context context) {
        if (instance == null)
            synchronized (PdfStatsReporter.class) {
                if (instance == null)
                    instance = new PdfStatsReporter(context);
            }
        return instance;
    }

    /**
     * Clears the stored PDF statistics if statistics are enabled.
     */
    @Override
    public void clear() {
        if (ConfigPreferences.isEnableStatistics(context))
            PDFStatsCreator.clear(context);
    }

    /**
     * @return the encoded stats payload, or null if there is no stats data
     */
    @Override
    public String getFinalStatsData() {
        // Returns null when no stats are stored. If building or encoding throws, the stack trace
        // is printed, stored stats are cleared (when enabled) and null is returned, so a failing
        // batch is dropped rather than kept.
        try {
            PdfStatsPayload pdfStatsPayload = new PdfStatsPayload();
            pdfStatsPayload.setPackageName(context.getPackageName());
            pdfStatsPayload.setStatsType(1);
            pdfStatsPayload.setStatsVersion(3);
            pdfStatsPayload.setUuid(CryptoUtil.getUuidSimple(context));
            pdfStatsPayload.setTimestamp(ConfigUtil.getCurrentTimeStamp());
            StatisticsResponse<PDFStatsModel> pdfStatsBulk = null;
            List<PDFStatsModel> pdfStatsList = PDFStatsCreator.getStatsListData(context);
            // A null or empty list leaves the bulk null, which triggers the early null return
            // below.
            if (pdfStatsList != null && pdfStatsList.size() > 0)
                pdfStatsBulk = new StatisticsResponse<>(pdfStatsList, 1);
            pdfStatsPayload.setPdfStatsBulk(pdfStatsBulk);
            if (pdfStatsPayload.getPdfStatsBulk() == null)
                return null;
            return EncryptData.encode(pdfStatsPayload.toJsonString());
        } catch (Exception e) {
            e.printStackTrace();
            clear();
        }
        return null;
    }

    /**
     * @return true if stats data is available
     */
    @Override
    public boolean isDataAvailable() {
        return PDFStatsCreator.isDataAvailable(context);
    }
}
