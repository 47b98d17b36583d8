/*
 * Holds the fixed keys and codes the app shares: preference keys read and written through
 * SharedPrefUtil, intent extra names, notification payload keys and integer board codes. Interface
 * fields are implicitly public static final, so the nested SharedPref and Notification groups only
 * serve as namespaces.
 */
package letest.ncertbooks.result.constant;

public interface AppConstant {

    String APP_HOSTNAME = "app_host";
    String BOARD_HOSTNAME = "board_host";

    String NO_INTERNET_CONNECTION = "No internet connection. ";
    String TITLE = "title";
    String DATA = "d";
    String NO_DATA = "No data";
    int BOARD_TYPE_10TH = 1;
    int BOARD_TYPE_12TH = 2;

    int Board10Result = 5;
    int Board12Result = 4;
    String CATEGORY_ID = "category_id";
    String WEB_URL = "webUrl";
    String INTENT_PARENT_ID = "intentParentId";
    String BOARD_TYPE = "boardType";

    interface SharedPref {
        String USER_EMAIL = "userEmail";
        String USER_PHOTO_URL = "photoUrl";
        String USER_UID = "userUid";
        String FCM_TOKEN = "appUser";

        String WEB_VIEW_FONT_SIZE = "webViewFontSize";
        String HOST_JOBS = "host_jobs";
        String IS_NIGHT_MODE_ENABLE = "isNightModeEnable";
        String ANNOUNCEMENT_MAX_ID = "announcementMaxId";
    }

    interface Notification {
        String APP_ID = "app_id";
        /**
         * The value differs from the top-level WEB_URL, so the two keys are not interchangeable.
         */
        String WEB_URL = "web_url";
        String BOARD_CATEGORY_ID = "board_category_id";
    }
}
