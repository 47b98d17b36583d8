/*
 * Turns user actions into analytics calls through one shared instance obtained with getInstance.
 * Each event method fills a fresh Bundle with its non-null arguments under fixed keys, sometimes
 * adds a "tag" entry from getTags, and passes an event name plus that Bundle to the inherited
 * sendEvent. Home page drawer, menu, position and tab clicks go through setUserProperty instead.
 */
package com.pelvivik.analytics;

import android.content.Context;
import android.os.Bundle;

public class AppAnalytics extends AnalyticsUtil {
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object once another thread has published it.
     */
    private static volatile AppAnalytics sSoleInstance;
    /**
     * Filled only by pushTags; the event methods below declare a local bundle of the same name, so
     * they build from their own empty Bundle instead of this.
     */
    static Bundle bundle = new Bundle();

    private AppAnalytics(Context ctx) {
        super(ctx);
    }

    /**
     * Only the Context from the first call reaches the constructor; later calls return the
     * existing instance and ignore their argument.
     */
    public static AppAnalytics getInstance(Context context) {
        if (sSoleInstance == null) {
            synchronized (AppAnalytics.class) {
                // Checked again under the lock because two threads can both pass the outer null
                // test; without this second check each would construct its own instance.
                if (sSoleInstance == null) sSoleInstance = new AppAnalytics(context);
            }
        }
        return sSoleInstance;
    }

    /**
     * userType becomes the key and userLogin the value, so a second call with the same userType
     * overwrites the earlier login.
     */
    public static void pushTags(String userType, String userLogin) {
        bundle.putString(userType, userLogin);
    }

    public void onChapterButtonClicked(String button) {
        Bundle bundle = new Bundle();
        // A null argument just leaves its key out; the event is still sent, with an empty Bundle
        // if every argument is null.
        if (button != null) bundle.putString("type", button);
        sendEvent("chapter_button_click", bundle);
    }

    public void onChapterClicked(String chapterId, String chapterName) {
        Bundle bundle = new Bundle();
        if (chapterId != null) bundle.putString("chapter_id", chapterId);
        if (chapterName != null) bundle.putString("chapter_name", chapterName);
        // The "tag" key is added only when getTags returns a non-null value.
        if (getTags() != null) bundle.putString("tag", getTags());
        sendEvent("chapter_clicked", bundle);
    }

    public void onClassItemClick(String categoryName, String tabsTitle, String classId, String className) {
        Bundle bundle = new Bundle();
        if (categoryName != null) bundle.putString("category_name", categoryName);
        if (tabsTitle != null) bundle.putString("tabs_title", tabsTitle);
        if (classId != null) bundle.putString("class_id", classId);
        if (className != null) bundle.putString("class_name", className);
        if (getTags() != null) bundle.putString("tag", getTags());
        sendEvent("class_clicked", bundle);
    }

    public void onClassLangTabClick(String categoryName, String tabsTitle) {
        Bundle bundle = new Bundle();
        if (categoryName != null) bundle.putString("category_name", categoryName);
        if (tabsTitle != null) bundle.putString("tabs_title", tabsTitle);
        if (getTags() != null) bundle.putString("tag", getTags());
        sendEvent("class_lang_tab", bundle);
    }

    public void onHomePageCategoryClick(String categoryId, String categoryName) {
        Bundle bundle = new Bundle();
        if (categoryId != null) bundle.putString("category_id", categoryId);
        if (categoryName != null) bundle.putString("category_name", categoryName);
        sendEvent("home_page_category_click", bundle);
    }

    public void onHomePageDrawerClick(String click) {
        // Recorded through setUserProperty rather than sendEvent; the other three home page click
        // methods follow the same pattern with their own keys.
        setUserProperty("home_page_drawer_click", click);
    }

    public void onHomePageMenuClick(String click) {
        setUserProperty("home_page_menu_click", click);
    }

    public void onHomePagePositionChangeClick(String click) {
        setUserProperty("home_page_position_change_click", click);
    }

    public void onHomePageTabsClick(String click) {
        setUserProperty("home_page_tabs_click", click);
    }

    public void onLogEventClick(String key, String value) {
    }

    public void onPDFDownloadClick(String pdfTitle) {
        Bundle bundle = new Bundle();
        if (pdfTitle != null) bundle.putString("pdf_title", pdfTitle);
        if (getTags() != null) bundle.putString("tag", getTags());
        sendEvent("pdf_download_click", bundle);
    }

    public void onSubjectClicked(String subjectId, String subjectName) {
        Bundle bundle = new Bundle();
        if (subjectId != null) bundle.putString("subject_id", subjectId);
        if (subjectName != null) bundle.putString("subject_name", subjectName);
        if (getTags() != null) bundle.putString("tag", getTags());
        sendEvent("subject_clicked", bundle);
    }

    public void onSubjectSearchClicked(String subjectId) {
        Bundle bundle = new Bundle();
        if (subjectId != null) bundle.putString("subject_id", subjectId);
        sendEvent("subject_search_click", bundle);
    }

    public void onUpdatePageArticleClick(String articleId, String articleName) {
        Bundle bundle = new Bundle();
        if (articleId != null) bundle.putString("article_id", articleId);
        // articleName is stored under "article_title", not "article_name".
        if (articleName != null) bundle.putString("article_title", articleName);
        sendEvent("update_page_article_click", bundle);
    }

}
