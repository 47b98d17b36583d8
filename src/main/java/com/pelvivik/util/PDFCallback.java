package com.pelvivik.util;

import android.app.Activity;
import android.net.Uri;

import com.helper.callback.Response;
import com.pelvivik.model.PDFModel;
import com.pelvivik.stats.PDFStatsModel;

import e3.StatisticsResponse;

import java.util.ArrayList;

/**
 * The PDF library's callbacks, set by the app on the launcher.
 */
public interface PDFCallback {

    interface StatsListener {
        void onStatsUpdated();
    }

    /** The app's share of a page of a book (a link to it). */
    interface DynamicShare {
        /**
         * image may be null, and the viewer passes none; page is zero-based.
         */
        void onShare(Activity activity, PDFModel model, int page, Uri image, Response.Progress progress);
    }

    interface BookmarkUpdateListener {
        void onBookmarkUpdate(int id, ArrayList<Integer> pages);
    }

    interface LastUpdateListener {
    }

    interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode);
    }

    interface Statistics {
        void onStatsUpdate(StatisticsResponse<PDFStatsModel> response, String json);
    }
}
