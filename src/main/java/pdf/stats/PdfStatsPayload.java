/*
 * Stats upload payload that adds a bulk list of PDF statistics, serialized as pdf_stats_bulk, to
 * the fields of StatsPayloadBase.
 */
package pdf.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;
import com.pelvivik.stats.PDFStatsModel;

import e3.StatisticsResponse;
import statsbase.StatsPayloadBase;

public class PdfStatsPayload extends StatsPayloadBase {
    @SerializedName("pdf_stats_bulk")
    @Expose
    private StatisticsResponse<PDFStatsModel> pdfStatsBulk;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public StatisticsResponse<PDFStatsModel> getPdfStatsBulk() {
        return pdfStatsBulk;
    }

    public void setPdfStatsBulk(StatisticsResponse<PDFStatsModel> pdfStatsBulk) {
        this.pdfStatsBulk = pdfStatsBulk;
    }

    /**
     * The anonymous TypeToken subclass gives GsonParser this class as the type to serialize
     * against.
     */
    public String toJsonString() {
        return GsonParser.toJson(this, new TypeToken<PdfStatsPayload>() {
        });
    }
}
