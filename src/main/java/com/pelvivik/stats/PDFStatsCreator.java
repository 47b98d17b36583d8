/*
 * Keeps a JSON list of per-book stats entries (id and title) in PDFSupportPref and turns it into a
 * statistics report on request. saveStatsData adds an entry for a book unless one with the same id
 * is already stored. Building the report looks up each entry's book with
 * GetBookByIdTask.fetchFromDB, decodes that book's stored stats JSON and copies its levels onto
 * the entry. Entries are dropped when their book or stats are missing. The survivors go into a
 * StatisticsResponse on page 1, which is serialized to JSON. The callback variant does this work
 * through TaskRunner.
 */
package com.pelvivik.stats;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.util.EncryptData;
import com.google.gson.reflect.TypeToken;
import com.helper.task.TaskRunner;
import com.helper.util.GsonParser;
import com.pelvivik.model.PDFModel;
import com.pelvivik.task.GetBookByIdTask;
import com.pelvivik.util.PDFCallback;
import com.pelvivik.util.PDFSupportPref;

import e3.StatisticsModel;
import e3.StatisticsResponse;

import g3.StatisticsSerializer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PDFStatsCreator {
    static String generateStatsResponse(Context context, StatisticsResponse<PDFStatsModel> response) {
        return getFinalStatsData(context, response);
    }

    /**
     * The gate here reads ConfigPreferences with the context, while saveStatsData checks
     * ConfigManager's singleton instead.
     */
    public static void clear(Context context) {
        if (ConfigPreferences.isEnableStatistics(context)) {
            PDFSupportPref.setPdfStatsData(context, "");
        }
    }

    /**
     * Returns null without touching the response when no entry survives the merge, so callers that
     * read the response get whatever state it was built with.
     */
    private static String getFinalStatsData(Context context, StatisticsResponse<PDFStatsModel> response) {
        List<PDFStatsModel> modelList = mergeWithDatabase(context, getPDFListData(context));
        if (modelList == null || modelList.size() == 0) {
            return null;
        }
        response.setPage(1);
        response.setData(modelList);
        return GsonParser.toJson(response, new TypeToken<StatisticsResponse<PDFStatsModel>>() {
        });
    }

    public static List<PDFStatsModel> getPDFListData(Context context) {
        return GsonParser.fromJson(PDFSupportPref.getPdfStatsData(context), new TypeToken<List<PDFStatsModel>>() {
        });
    }

    public static String getPDFStatsJsonData(Context context) {
        return PDFSupportPref.getPdfStatsData(context);
    }

    public static void getStatsJsonData(final Context context, final PDFCallback.Statistics callback) {
        // The response is created here so the background call fills it in place and the callback
        // receives that same object together with the JSON, or null if nothing survived.
        final StatisticsResponse<PDFStatsModel> response = new StatisticsResponse<>();
        TaskRunner.getInstance().executeAsync(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return PDFStatsCreator.generateStatsResponse(context, response);
            }
        }, new TaskRunner.Callback<String>() {
            @Override
            public void onComplete(String result) {
                callback.onStatsUpdate(response, result);
            }
        });
    }

    /**
     * Uses only the side effect on the response; the JSON string is discarded.
     */
    public static List<PDFStatsModel> getStatsListData(Context context) {
        StatisticsResponse<PDFStatsModel> response = new StatisticsResponse<>();
        getFinalStatsData(context, response);
        return response.getData();
    }

    public static StatisticsResponse<PDFStatsModel> getStatsResponseFromJson(String result) {
        return GsonParser.fromJson(result, new TypeToken<StatisticsResponse<PDFStatsModel>>() {
        });
    }

    /**
     * True only if some text is stored; the text is not parsed, so entries that fail the merge
     * still count as data.
     */
    public static boolean isDataAvailable(Context context) {
        return !TextUtils.isEmpty(getPDFStatsJsonData(context));
    }

    /**
     * Returns null for a null or empty input, but otherwise a new list that may be empty. Kept
     * entries are modified in place by setLevels.
     */
    private static List<PDFStatsModel> mergeWithDatabase(Context context, List<PDFStatsModel> statsModelList) {
        if (statsModelList == null || statsModelList.size() == 0) {
            return null;
        }
        List<PDFStatsModel> models = new ArrayList<>();
        for (PDFStatsModel statsModel : statsModelList) {
            PDFModel dbModel = GetBookByIdTask.fetchFromDB(context, statsModel.getId(), statsModel.getTitle());
            if (dbModel != null && !TextUtils.isEmpty(dbModel.getStatsJson())) {
                // The stored stats string is decoded before parsing; a parse that yields null
                // drops the entry.
                StatisticsModel levelsModel = StatisticsSerializer.parse(EncryptData.decode(dbModel.getStatsJson()));
                if (levelsModel != null) {
                    statsModel.setLevels(levelsModel.getLevels());
                    models.add(statsModel);
                }
            }
        }
        return models;
    }

    public static void saveStatsData(Context context, PDFModel model) {
        if (ConfigManager.getInstance().isEnableStatistics()) {
            // An empty result leaves the stored list as it was.
            String jsonData = updatePreviousList(context, model);
            if (!TextUtils.isEmpty(jsonData)) {
                PDFSupportPref.setPdfStatsData(context, jsonData);
            }
        }
    }

    private static String updatePreviousList(Context context, PDFModel model) {
        List<PDFStatsModel> modelList = GsonParser.fromJson(PDFSupportPref.getPdfStatsData(context), new TypeToken<List<PDFStatsModel>>() {
        });
        if (modelList == null) {
            modelList = new ArrayList<>();
        }
        boolean isNewEntry = true;
        // Entries are matched on the int id alone, and titles are ignored. For example, with
        // stored ids [3, 7], saving id 7 changes nothing, while saving id 5 appends {5, title}.
        for (PDFStatsModel stats : modelList) {
            if (stats.getId() == model.getId()) {
                isNewEntry = false;
            }
        }
        if (isNewEntry) {
            modelList.add(new PDFStatsModel(model.getId(), model.getTitle()));
        }
        return modelList.size() == 0 ? "" : GsonParser.toJson(modelList, new TypeToken<List<PDFModel>>() {
        });
    }

    /**
     * Synchronous form of the report: the JSON, or null when no entry has stats.
     */
    public static String getStatsJsonData(Context context) {
        return getFinalStatsData(context, new StatisticsResponse<>());
    }
}
