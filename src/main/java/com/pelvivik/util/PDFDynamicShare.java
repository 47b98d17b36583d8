package com.pelvivik.util;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.Gson;
import com.pelvivik.model.PDFModel;

import pdf.facade.DownloadedBooksLauncher;

/**
 * Opens a book from an incoming shared link: the link's payload is the book's JSON, and the
 * book opens through the download screen (which opens it at once when it is already saved).
 */
public class PDFDynamicShare {

    /**
     * The uri is not read; the JSON alone names the book. Malformed JSON makes Gson throw here.
     */
    public static void open(Activity activity, Uri uri, String json) {
        PDFModel model = new Gson().fromJson(json, PDFModel.class);
        DownloadedBooksLauncher.openDownloadModel(activity, model, true, false);
    }
}
