/*
 * Declares the app's shared constants: feature switches, string keys, display texts, numeric codes
 * for question, favourite and notification states, and arrays of application package names. As an
 * interface, every field is implicitly public static final, and primitive and string fields
 * initialised with constant expressions are compile-time constants. Classes read them as
 * AppConstant.NAME or by implementing the interface. The nested interfaces Notification and
 * SharedPref hold further keys under their own names.
 */
package letest.ncertbooks.utils;

@SuppressWarnings("WeakerAccess")
public interface AppConstant {
    /**
     * These are constant booleans, so javac inlines their values into each class that reads them.
     * Changing one takes effect only after every such class is recompiled.
     */
    boolean IS_ADS_ENABLED = true;
    boolean IS_RATING_ENABLED = false;
    boolean IS_NATIVE_ADS_ENABLED = false;

    int NATIVE_ADS_COUNT_LARGE = 8;
    int NATIVE_ADS_TOTAL_COUNT = 1;

    String IS_SUBJECT_EXIST       = "is_subject_exist" ;
    String IS_SUBJECT_AGAIN_OPEN  = "isSubjectAgainOpen" ;

    String MOCK_DATA = "mock_data";
    String IS_MOCK_WITH_DIRECTION = "isMockWithDirection";
    int ENGLISH_MOCK_TEST_ID = 6 ;
    /**
     * The text is joined at compile time, and each double newline leaves a blank line between the
     * numbered rules. It states 1 mark per question and no negative marking, which agrees with
     * DEFAULT_QUEST_MARKS "1" and DEFAULT_NEGATIVE_MARKS "0" below.
     */
    String DEFAULT_INSTRUCTION = "1. Unlimited Test Time. Test Timer starts from 0\n\n" +
            "2. Each question is of 1 marks.\n\n" +
            "3. No Negative Marking\n\n" +
            "4. You can view your Score & Rank after submitting the test.\n\n" +
            "5. Rank is calculated on the basis of Marks Scored & Time";

    /**
     * These defaults are strings, not numbers, so readers must parse them: Integer.parseInt("0")
     * gives 0 and Integer.parseInt("1") gives 1.
     */
    String DEFAULT_TEST_MARKS = "0";
    String DEFAULT_TEST_TIME = "0";

    String DEFAULT_NEGATIVE_MARKS = "0";
    String DEFAULT_QUEST_MARKS = "1";

    /**
     * There are three distinct codes, 0 to 2, for a question's state. Any other stored value
     * matches none of them.
     */
    int QUE_NOT_ATTEMPTED      = 0 ;
    int QUE_ATTEMPTED_CORRECT  = 1 ;
    int QUE_ATTEMPTED_WRONG    = 2 ;

    /**
     * These codes also run from 0 to 2 and so overlap the question-state codes above. A bare int
     * therefore does not show which set it came from.
     */
    int TYPE_UN_FAVOURITE   = 0 ;
    int TYPE_FAVOURITE      = 1 ;
    int TYPE_DELETE         = 2 ;

    /**
     * Booleans are encoded as ints here, 1 for true and 0 for false.
     */
    int INT_TRUE    = 1 ;
    int INT_FALSE   = 0 ;

    int MIN_VALUE = 0 ;
    /**
     * 999,999,999 is well below Integer.MAX_VALUE (2,147,483,647), so adding a small count to it
     * still fits in an int.
     */
    int MAX_VALUE = 999999999 ;

    String ENGLISH = "ENGLISH";
    String HINDI   = "HINDI" ;

    String CATEGORY = "Category";
    String DES      = "des";
    String DYNAMIC  = "dynamic";
    String URDU     = "URDU";
    String MARATHI  = "MARATHI";

    String DOWNLOAD_ERROR_MESSAGE = "Download files not found.";
    /**
     * The product is computed in int arithmetic before it is widened to long. One day is
     * 86,400,000 ms, and times 7 that is 604,800,000, which fits in an int. A multiplier of 25
     * would give 2,160,000,000, past Integer.MAX_VALUE, and wrap unless one operand were made
     * long.
     */
    long MILLI_SECONDS_7_DAYS = 86400000 * 7;

    int LIMIT_CONTENT_PDF_BOOKS = 100;
    String IS_DATA_DYNAMIC = "is_data_dynamic";
    String IS_DATA_DYNAMIC_CLASS = "is_data_dynamic_class";

    String ID = "id";
    String CAT_ID = "cat_id";
    /**
     * Holds the same string as CAT_ID, so the two names are interchangeable.
     */
    String CATID = "cat_id";
    String TITLE = "title";
    String QUERY = "query";
    String NAME = "name";
    String LIMIT = "limit";
    String NUM_QUE = "num_que";
    String COUNT_QUE = "que";
    String PREF_ID = "pref_id";
    String LANG = "langids";
    String POSITION = "position";
    String PROPERTY = "property";
    String IMAGE = "image";
    String FILE_PATH = "file_path";
    String FRAGMENT_NAME = "fragment_name";
    String NOTIFICATION = "notification";
    String IS_PYP_TYPE = "is_pyp_type";


    String LOAD_MORE_FALSE = "load_more_false";
    String IS_GRID_VIEW = "is_grid_view";



    int STATS_VERSION_CODE = 1 ;
    int STATS_VERSION_CODE_OFFLINE = 1 ;

    String DIR_NCERT = "NCERTBOOKS_DOWNLOADS";
    String DIR_PDF_VIEWER = "PDFViewer";
    int MISCELLANEOUSID = 1466;
    String URL = "url";
    String TAG_DOWNLOAD = "tag_download";
    String SOLUTION = "solution";
    String BODY = "body";
    String CHAPTER_TITLE = "chapter_title";
    String CHAPTER_ID = "chapter_id";
    String CLASS_TITLE = "class_title";
    String IMAGE_URL = "image_url";
    String CLASS_ID = "class_id";
    String BOOKID = "bookid";
    String SUBCATID = "sub_cat_id";
    String CORRECT_ANS = "correct_ans";
    String WRONG_ANS = "wrong_ans";
    String SUBJECT_ID = "subject_id";
    String CLICK_ITEM_ARTICLE   = "_Click_Article";
    String HOST_PREFERENCES     =  "host_preferences";
    String Download_Separate         = "->";
    String FROM_NOTIFICATION   = "from_notification";
    String INETRNETISSUE = "Check Internet connection to Download Files";
    String DATA = "data";
    String BOOKS_AND_SOLUTIONS = "Books & Solutions";
    String NEW_BOOKS        = "NEW BOOKS";
    String OLD_BOOKS        = "OLD BOOKS";
    String VIDEO_COURSES_SELFSTUDY = "Video Courses";
    String CLASS10 = "X Class";
    String CLASS12 = "XII Class";
    String CHAPTER_WISE = "Chapter Wise";
    String BOOKS 		= "BOOKS";

    String TITLE_SUB_CAT = "title_sub_cat";
    String SAMPLE_PAPER = "Sample Paper";
    String IMPORTANT_QUESTION = "Important Question";
    String YEAR_PAPER = "Year Wise";


    String PREVIOUS_PAPER = "Previous Paper";
    String YEAR_2019_2015  = "2019-2014";
    String YEAR_2015_2007  = "2013-2007";
    String SUBJECTNAME            = "subjectName";


    String SUBJECTID 		      = "subjectId";
    String classId 				= "classid";
    String BOOKTYPE				= "booktype";
    String isShowRecentDownloaded="isShowRecentDownloaded";
    /**
     * Holds the same text as DIR_NCERT, so both constants name one directory.
     */
    String downloadDirectory    ="NCERTBOOKS_DOWNLOADS";

    String imageName            ="imagename";
    String isbookmark			="isbookmark";
    String isAdvanced			="isadvanced";
    String ismiscellaneous = "miscellaneous";
    String BACK_BUTTON = "back_button";
    String TAB_SELECTED = "tab_selected";
    String TYPE = "type";
    String NO_DATA = "No data";
    String MISCELLANEOUS = "Miscellaneous";
    String NO_INTERNET_CONNECTION = "No internet connection. ";


    String WEB_VIEW = "web_view";

    String IS_SUB_CATEGORY = "is_sub_category";
    /**
     * The eight titles stay in this order, and valid indexes are 0 to 7. Index 8 or higher throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] HOME_TITLE_ARRAY = { "NCERT Books & Solutions", "Books & Solutions", "CBSE", "6th - 12th Test",
    "Scholarship & Olympiad", "Competitive Exam","JEE", "NEET" };
    String TABS_SHOW = "tabs_show";
    String IsDailyUpdateShow = "daily_update";

    int BOOKSACTIVITY = 3 ;
    int SUBJECTACTIVITY = 2 ;
    String NOTES="Notes" ;

    String MCQ="MCQ" ;
   String RESULT_DATA = "result_data";
   String DISABLE_FIRST_ROW = "isDisableFirstRow";
   String MCQ_TYPE = "mcq_type" ;
   int MCQ_TYPE_SUB_CAT = 1 ;
   int MCQ_TYPE_CAT     = 0 ;
    int MCQ_PLAY_MIN_MARKS = 37;
    int MCQ_TIme = 19;
   int ID_RATING_APP = -10 ;
    String PRIVACY_POLICY_URL = "https://coaching-portal.example/privacy-policy";
    String LEADER_BOARD_POLICY = "https://coaching-portal.example/lederboard-privacy-policy";
 /**
  * The nested interface is implicitly public and static, and its fields are reached as
  * AppConstant.Notification.APP_ID and so on.
  */
 interface  Notification {
     String APP_ID = "app_id";
     String BOARD_CATEGORY_ID = "board_category_id";
     String WEB_OUTER_URL = "web_outer_url";
     String WEB_URL = "web_url";
 }

     /**
      * The notification type codes are 0, 1, 2, 5 and 6. Values 3 and 4 are not declared, so they
      * match no named type.
      */
     int NOTIFICATION_TYPE_DEFAULT = 0;
     int NOTIFICATION_TYPE_MCQ = 1;
     int NOTIFICATION_TYPE_DAILY_UPDATE = 2;
     int NOTIFICATION_TYPE_MCQ_VERSION_1 = 5;
     int NOTIFICATION_TYPE_USER_SELECT_ARTICLE = 6;


    String IS_CONTENT_ARTICLE = "IS_CONTENT_ARTICLE" ;

    /**
     * These application package names are plain strings. Several of the arrays at the end of the
     * file refer to them.
     */
    String PACKAGE_RS_AGGARWAL_SOLUTION_OLD = "latest.rsaggarwalsolution";
    String PACKAGE_RS_AGGARWAL_SOLUTION = "com.rsaggarwalsolutions";
    String PACKAGE_RAJASTHAN_BOARD = "rajasthan.board.textbooks";


    String PACKAGE_ANDHRA_STATE_BOARD_BOOKS = "andhrapradesh.board.textbook";
    String PACKAGE_CHHATTISGARH_STATE_BOARD_BOOKS = "chhattisgarh.board.textbook";
    String PACKAGE_GUJRAT_STATE_BOARD_BOOKS = "gujarat.board.textbook";
    String PACKAGE_JK_BOARD = "com.jkbosebooks";
    String PACKAGE_KARNATAKA_STATE_BOARD_BOOKS = "karnataka.board.textbooks";
    String PACKAGE_KERALA_STATE_BOARD_BOOKS = "kerala.board.textbooks";
    String PACKAGE_MAHARASHTRA_STATE_BOARD_BOOKS = "maharashtra.state.board.textbooks";
    String PACKAGE_MADHYA_PRADESH_STATE_BOARD_BOOKS = "madhyapradesh.board.textbooks";
    String PACKAGE_WEST_BENGAL_STATE_BOARD_BOOKS = "westbengalboard.books";
    String PACKAGE_TELANGANA_STATE_BOARD_BOOKS = "telangana.board.textbooks";
    String PACKAGE_ODISHA_STATE_BOARD_BOOKS = "odishaboard.textbook";
    String PACKAGE_TAMIL_NADU_STATE_BOARD_BOOKS = "tamilnadu.Board.textbooks";
    String PACKAGE_NIOS_BOOKS = "nios.books";
    String PACKAGE_JEE_IIT_PREVIOUS_YEAR_PAPER = "jee.iit.previous.year.paper";

     /**
      * Like Notification, this group is implicitly public and static, and its keys are reached as
      * AppConstant.SharedPref.NAME.
      */
     interface SharedPref{
        String MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING = "MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING";
        // shared pref
        String USER_NAME = "userName";
        String USER_EMAIL = "userEmail";
        String USER_PHOTO_URL = "photoUrl";
        String USER_UID = "userUid";
        String USER_ID_AUTO = "auto_id";

    }
    String PACKAGE_NEET_PREVIOUS_YEAR_PAPER = "neet.previous.year.paper";
    String PACKAGE_NCERT_SOLUTION_LATEST = "ncert.solution.latest";
    String PACKAGE_CBSE_SAMPLE_PAPER_NINTH = "cbsesamplepaper.ninth";
    String PACKAGE_CBSE_SAMPLE_PAPER_ELEVENTH = "cbsesamplepaper.eleventh";
    String PACKAGE_LATEST_RD_SHARMA_SOLUTION = "latest.rdsharmasolution";
    String HOST_DOMAIN = "https://coaching-portal.example/";
    String HOST_TYPE = "host_type";
    /**
     * HOST_TRANSLATOR_2 and TRANSLATER_HOST_2 hold the same string, so either name refers to one
     * key.
     */
    String HOST_TRANSLATOR_2 ="translater_host_2";
    String TRANSLATER_HOST_2 = "translater_host_2";
    String HOST_COMMON= "common_host";
    String HOST_MAIN    = "translater_host";

    String GET_SUB_CAT_TREE_V2  = "get-subcategories-tree-v2";


    /**
     * isNeetJeeDesign, isConvertRomen and isSelfStudyDesign repeat literal strings equal to the
     * PACKAGE_ constants instead of referring to them. Changing a constant's value will not change
     * these arrays.
     */
    String  [] isNeetJeeDesign = new String[]{"neet.previous.year.paper","jee.iit.previous.year.paper"};

    String[] isConvertRomen = new String[]{"com.rsaggarwalsolutions"};

    String[] isSelfStudyDesign = new String[]{"neet.previous.year.paper","jee.iit.previous.year.paper","ncert.solution.latest","cbsesamplepaper.ninth","cbsesamplepaper.eleventh","com.rsaggarwalsolutions"};

    String[] isStateBoardResultDesign = new String[]{PACKAGE_RAJASTHAN_BOARD,PACKAGE_JK_BOARD};
    /**
     * The array is empty, so any membership test against it finds nothing.
     */
    String[] statsEnabledPackages = new String[]{};
    /**
     * All five entries are constant references, so changing a package constant updates this list
     * too.
     */
    String[] customSplashPackages = new String[]{
            PACKAGE_ANDHRA_STATE_BOARD_BOOKS,
            PACKAGE_KERALA_STATE_BOARD_BOOKS,
            PACKAGE_WEST_BENGAL_STATE_BOARD_BOOKS,
            PACKAGE_TELANGANA_STATE_BOARD_BOOKS,
            PACKAGE_TAMIL_NADU_STATE_BOARD_BOOKS
    };
    /**
     * Holds eleven package constants. Four of the five custom-splash packages also appear here,
     * and the two lists are independent, so one package can be in both.
     */
    String[] directoryPDFViewer = new String[]{
            PACKAGE_GUJRAT_STATE_BOARD_BOOKS,
            PACKAGE_CHHATTISGARH_STATE_BOARD_BOOKS,
            PACKAGE_KERALA_STATE_BOARD_BOOKS,
            PACKAGE_KARNATAKA_STATE_BOARD_BOOKS,
            PACKAGE_ANDHRA_STATE_BOARD_BOOKS,
            PACKAGE_TAMIL_NADU_STATE_BOARD_BOOKS,
            PACKAGE_MADHYA_PRADESH_STATE_BOARD_BOOKS,
            PACKAGE_ODISHA_STATE_BOARD_BOOKS,
            PACKAGE_NIOS_BOOKS,
            PACKAGE_LATEST_RD_SHARMA_SOLUTION,
            PACKAGE_WEST_BENGAL_STATE_BOARD_BOOKS
    };

}
