package letest.ncertbooks.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import maharashtra.state.board.textbooks.R;

import model.HomeItem2;

/**
 * Static lookup tables for the home screen: which tiles exist, in what order, and the class list
 * under each tile. All state is static and shared process-wide, built lazily on first use.
 */
public class HomeListData {
    public static final int SYLLABUS = 13976;

    /**
     * Maps a home tile id to its ordered class entries (class id to label). The LinkedHashMap
     * keeps the insertion order, so the order of the put calls below is the order a caller
     * iterating the map gets.
     */
    private static HashMap<Integer, LinkedHashMap<Integer, String>> textBooksData;

    /**
     * Tile id to its HomeItem2. Null until getFullHomedata or addInitHomeListDataHasMap first
     * runs.
     */
    private static HashMap<Integer, HomeItem2> hashMaps;

    /**
     * Rebuilt from scratch on every getHomeIdsArrayList call, so callers share and get this same
     * list instance each time.
     */
    private static ArrayList<Integer> homeIdsArrayList;

    private static HashMap<Integer, Boolean> isSubjectshow;

    public static int BOARD_10_CAT_ID = 60;
    public static int BOARD_12_CAT_ID = 27;

    private static int English_NCERT_Books = 387;
    private static int Hindi_NCERT_Books = 388;
    private static int Urdu_NCERT_Books = 389;

    static {
        homeIdsArrayList = new ArrayList<Integer>();
        isSubjectshow = new HashMap<Integer, Boolean>();
        textBooksData = new HashMap<Integer, LinkedHashMap<Integer, String>>();
    }

    public static int SOLUTION_ID = 7457;



    /**
     * Always returns a new, empty map; nothing is ever added to it here.
     */
    public static HashMap<Integer, ArrayList<HomeItem2>> getChapterWiseData() {
        return new HashMap<>();
    }

    /**
     * Builds the tile map on first call, or again if it is null or empty; after that the same map
     * instance is returned, so changes a caller makes to it are seen by every later caller.
     */
    public static HashMap<Integer, HomeItem2> getFullHomedata() {
        if (hashMaps == null || hashMaps.size() == 0) {
            addInitHomeListDataHasMap();
        }
        return hashMaps;
    }



    /**
     * Replaces hashMaps with a new map, dropping any earlier contents. Each tile is stored under
     * the same id it was built with, so a lookup by id returns the matching item. Ids 25468, 16750
     * and 505 appear only as literals; changing one here needs the same change in
     * addHomeIdsArrayList, and for 16750 also in addAllClassesData.
     */
    public static void addInitHomeListDataHasMap() {
        hashMaps = new HashMap<Integer, HomeItem2>();

        HomeItem2 urdu = new HomeItem2(Constants.MAHARASTRA_URDU,
                "Urdu( اُردُو) Medium", R.drawable.urdu, R.drawable.urdu_textbook_list_background, true);

        hashMaps.put(Constants.MAHARASTRA_URDU, urdu);


        HomeItem2 english = new HomeItem2(Constants.MAHARASTRA_ENGLISH_MEDIUM_BOOKS,
                "English Medium", R.drawable.english, R.drawable.english_textbook_list_background, true);

        hashMaps.put(Constants.MAHARASTRA_ENGLISH_MEDIUM_BOOKS, english);


        HomeItem2 hindi = new HomeItem2(Constants.MAHARASTRA_HINDI,
                "Hindi Medium", R.drawable.hindi, R.drawable.hindi_textbook_list_background, true);

        hashMaps.put(Constants.MAHARASTRA_HINDI, hindi);


        HomeItem2 marathi = new HomeItem2(Constants.MAHARASTRA_MARATHI,
                "Marathi( मराठी ) Medium", R.drawable.marathi, R.drawable.marathi_textbook_list_background, true);

        hashMaps.put(Constants.MAHARASTRA_MARATHI, marathi);

        HomeItem2 ncertEnglish = new HomeItem2(English_NCERT_Books,
                "English NCERT Books", R.drawable.ncert_english, R.drawable.ncert_english_textbook, false);

        hashMaps.put(English_NCERT_Books, ncertEnglish);


        HomeItem2 syllabus = new HomeItem2(SYLLABUS,
                "Syllabus", R.drawable.syllabus, R.drawable.hindi_textbook_list_background, false);

        hashMaps.put(SYLLABUS, syllabus);

        HomeItem2 previous_year_paper = new HomeItem2(25468, "Previous Year Paper", R.drawable.pyp, R.drawable.tamil_textbook_list_background, false);
        hashMaps.put(25468, previous_year_paper);


        HomeItem2 ncertHindi = new HomeItem2(Hindi_NCERT_Books,
                "Hindi NCERT Books", R.drawable.ncert_hindi, R.drawable.ncert_hindi_textbook, false);

        hashMaps.put(Hindi_NCERT_Books, ncertHindi);



        HomeItem2 Notes = new HomeItem2(16750, "Notes", R.drawable.marathi, R.drawable.marathi_textbook_list_background, true);

        hashMaps.put(16750, Notes);

        HomeItem2 ncertUrdu = new HomeItem2(Urdu_NCERT_Books,
                "Urdu NCERT Books", R.drawable.ncert_urdu, R.drawable.ncert_urdu_textbook, false);

        hashMaps.put(Urdu_NCERT_Books, ncertUrdu);

        HomeItem2 solution = new HomeItem2(505, "NCERT Solution", R.drawable.english, R.drawable.english_textbook_list_background, true);
        hashMaps.put(505, solution);
    }

    /**
     * Clears and refills textBooksData. Order matters: the Marathi entry goes in first, then
     * SolutionsListData adds its own keys, then the remaining tiles. A later put under a key
     * already present replaces the earlier list, so an id reused across these blocks keeps only
     * the last one.
     */
    public static void addAllClassesData() {
        textBooksData.clear();

        LinkedHashMap<Integer, String> mLinkedHashMap = new LinkedHashMap<Integer, String>();

        mLinkedHashMap.put(14272, "Class XII");
        mLinkedHashMap.put(14273, "Class XI");
        mLinkedHashMap.put(6223, "Class X");
        mLinkedHashMap.put(977, "Class IX");
        mLinkedHashMap.put(978, "Class VIII");
        mLinkedHashMap.put(979, "Class VII");
        mLinkedHashMap.put(980, "Class VI");
        mLinkedHashMap.put(981, "Class V");
        mLinkedHashMap.put(982, "Class IV");
        mLinkedHashMap.put(983, "Class III");
        mLinkedHashMap.put(984, "Class II");
        mLinkedHashMap.put(985, "Class I");

        textBooksData.put(Constants.MAHARASTRA_MARATHI, mLinkedHashMap);

        // SolutionsListData puts into this same map and returns it, so the assignment leaves the
        // reference unchanged.
        textBooksData = SolutionsListData.getAllClassesData(textBooksData);

        mLinkedHashMap = new LinkedHashMap<Integer, String>();

        mLinkedHashMap.put(14250, "Class XII");
        mLinkedHashMap.put(14251, "Class XI");
        mLinkedHashMap.put(6224, "Class X");
        mLinkedHashMap.put(1953, "Class IX");
        mLinkedHashMap.put(1954, "Class VIII");
        mLinkedHashMap.put(1955, "Class VII");
        mLinkedHashMap.put(1956, "Class VI");
        mLinkedHashMap.put(1957, "Class V");
        mLinkedHashMap.put(1958, "Class IV");
        mLinkedHashMap.put(1959, "Class III");
        mLinkedHashMap.put(1960, "Class II");
        mLinkedHashMap.put(1961, "Class I");

        textBooksData.put(Constants.MAHARASTRA_ENGLISH_MEDIUM_BOOKS, mLinkedHashMap);

        mLinkedHashMap = new LinkedHashMap<Integer, String>();

        mLinkedHashMap.put(6266, "Class X");
        mLinkedHashMap.put(1976, "Class IX");
        mLinkedHashMap.put(1977, "Class VIII");
        mLinkedHashMap.put(1978, "Class VII");
        mLinkedHashMap.put(1979, "Class VI");
        mLinkedHashMap.put(1980, "Class V");
        mLinkedHashMap.put(1981, "Class IV");
        mLinkedHashMap.put(1982, "Class III");
        mLinkedHashMap.put(1983, "Class II");
        mLinkedHashMap.put(1984, "Class I");

        textBooksData.put(Constants.MAHARASTRA_URDU, mLinkedHashMap);

        mLinkedHashMap = new LinkedHashMap<Integer, String>();

        mLinkedHashMap.put(14218, "Class X");
        mLinkedHashMap.put(13978, "Class XII");

        // Entries here are listed Class X first, then Class XII, and iteration follows that order.
        textBooksData.put(SYLLABUS, mLinkedHashMap);

        mLinkedHashMap = new LinkedHashMap<Integer, String>();
        mLinkedHashMap.put(16752, "Class XII Sci");
        mLinkedHashMap.put(16751, "Class XII Com");
        mLinkedHashMap.put(19990, "Class XII Art");
        mLinkedHashMap.put(16754, "Class XI Sci");
        mLinkedHashMap.put(16753, "Class XI Com");
        mLinkedHashMap.put(16755, "Class X");
        mLinkedHashMap.put(16756, "Class IX");
        mLinkedHashMap.put(16757, "Class VIII");
        mLinkedHashMap.put(16759, "Class VII");
        mLinkedHashMap.put(16760, "Class VI");

        textBooksData.put(16750, mLinkedHashMap);

        mLinkedHashMap = new LinkedHashMap<Integer, String>();
        mLinkedHashMap.put(20007, "Class XII Art");
        mLinkedHashMap.put(20019, "Class XI Art");
        mLinkedHashMap.put(20028, "Class X");
        mLinkedHashMap.put(38337, "Class IX");
        mLinkedHashMap.put(38373, "Class VIII");

        // Key 20006 has no tile in the home map or the home id list.
        textBooksData.put(20006, mLinkedHashMap);


        mLinkedHashMap = new LinkedHashMap<Integer, String>();

        mLinkedHashMap.put(19954, "Class XII");
        mLinkedHashMap.put(19937, "Class XI");
        mLinkedHashMap.put(7458, "Class X");
        mLinkedHashMap.put(7459, "Class IX");
        mLinkedHashMap.put(7460, "Class VIII");
        mLinkedHashMap.put(7461, "Class VII");
        mLinkedHashMap.put(7462, "Class VI");
        mLinkedHashMap.put(19980, "Class V");

        // SOLUTION_ID (7457) is used here as a key, while the "NCERT Solution" tile is stored
        // under 505; the two are separate keys.
        textBooksData.put(SOLUTION_ID, mLinkedHashMap);




        mLinkedHashMap = new LinkedHashMap<Integer, String>();

        mLinkedHashMap.put(6247, "Class X");
        mLinkedHashMap.put(1963, "Class IX");
        mLinkedHashMap.put(1964, "Class VIII");
        mLinkedHashMap.put(1965, "Class VII");
        mLinkedHashMap.put(1966, "Class VI");
        mLinkedHashMap.put(1967, "Class V");
        mLinkedHashMap.put(1968, "Class IV");
        mLinkedHashMap.put(1969, "Class III");
        mLinkedHashMap.put(1970, "Class II");
        mLinkedHashMap.put(1971, "Class I");

        textBooksData.put(Constants.MAHARASTRA_HINDI, mLinkedHashMap);

        mLinkedHashMap = new LinkedHashMap<Integer, String>();

        mLinkedHashMap.put(8394, "Class XII");
        mLinkedHashMap.put(8395, "Class XI");
        mLinkedHashMap.put(8396, "Class X");
        mLinkedHashMap.put(8397, "Class IX");
        mLinkedHashMap.put(8398, "Class VIII");
        mLinkedHashMap.put(8399, "Class VII");
        mLinkedHashMap.put(8400, "Class VI");
        mLinkedHashMap.put(8401, "Class V");
        mLinkedHashMap.put(8402, "Class IV");
        mLinkedHashMap.put(8403, "Class III");
        mLinkedHashMap.put(8404, "Class II");
        mLinkedHashMap.put(8405, "Class I");

        textBooksData.put(English_NCERT_Books, mLinkedHashMap);


        mLinkedHashMap = new LinkedHashMap<Integer, String>();

        mLinkedHashMap = new LinkedHashMap<Integer, String>();

        mLinkedHashMap.put(8407, "Class XII");
        mLinkedHashMap.put(8408, "Class XI");
        mLinkedHashMap.put(8409, "Class X");
        mLinkedHashMap.put(8410, "Class IX");
        mLinkedHashMap.put(8411, "Class VIII");
        mLinkedHashMap.put(8412, "Class VII");
        mLinkedHashMap.put(8413, "Class VI");
        mLinkedHashMap.put(8414, "Class V");
        mLinkedHashMap.put(8415, "Class IV");
        mLinkedHashMap.put(8416, "Class III");
        mLinkedHashMap.put(8417, "Class II");
        mLinkedHashMap.put(8418, "Class I");

        textBooksData.put(Hindi_NCERT_Books, mLinkedHashMap);


        mLinkedHashMap = new LinkedHashMap<Integer, String>();

        mLinkedHashMap.put(8420, "Class XII");
        mLinkedHashMap.put(8421, "Class XI");
        mLinkedHashMap.put(8422, "Class X");
        mLinkedHashMap.put(8423, "Class IX");
        mLinkedHashMap.put(8424, "Class VIII");
        mLinkedHashMap.put(8425, "Class VII");
        mLinkedHashMap.put(8426, "Class VI");
        mLinkedHashMap.put(8427, "Class V");
        mLinkedHashMap.put(8428, "Class IV");
        mLinkedHashMap.put(8429, "Class III");
        mLinkedHashMap.put(8430, "Class II");
        mLinkedHashMap.put(8431, "Class I");

        textBooksData.put(Urdu_NCERT_Books, mLinkedHashMap);



        mLinkedHashMap = new LinkedHashMap<Integer, String>();

        mLinkedHashMap.put(27066, "Class 12");
        mLinkedHashMap.put(27067, "Class 11");
        mLinkedHashMap.put(27068, "Class 10");
        mLinkedHashMap.put(27069, "Class 9");
        mLinkedHashMap.put(27070, "Class 8");
        mLinkedHashMap.put(27071, "Class 7");
        mLinkedHashMap.put(27072, "Class 6");
        mLinkedHashMap.put(27073, "Miscellaneous");

        // The key comes from a string parsed at run time; if that string is not a whole number,
        // parseInt throws NumberFormatException and the map is left partly built. If it equals an
        // earlier key, that entry is replaced.
        textBooksData.put(Integer.parseInt(SupportUtil.getDailyUpdateIds()), mLinkedHashMap);


    }

    /**
     * Builds the data only while the map is empty. If addAllClassesData threw after a few puts,
     * the map is no longer empty, so later calls return the partial data without retrying.
     */
    public static HashMap<Integer, LinkedHashMap<Integer, String>> getHomeAllData() {
        if (textBooksData.size() == 0) {
            addAllClassesData();
        }
        return textBooksData;
    }

    /**
     * The order of add calls sets the order of ids in the list, independent of hashMaps, which
     * keeps no order.
     */
    public static void addHomeIdsArrayList() {
        homeIdsArrayList.clear();

        homeIdsArrayList.add(Constants.MAHARASTRA_MARATHI);
        homeIdsArrayList.add(Constants.MAHARASTRA_URDU);
        homeIdsArrayList.add(Constants.MAHARASTRA_HINDI);
        homeIdsArrayList.add(Constants.MAHARASTRA_ENGLISH_MEDIUM_BOOKS);
        homeIdsArrayList.add(SYLLABUS);
        homeIdsArrayList.add(25468);
        homeIdsArrayList.add(16750);
        homeIdsArrayList.add(English_NCERT_Books);
        homeIdsArrayList.add(Hindi_NCERT_Books);
        homeIdsArrayList.add(Urdu_NCERT_Books);
        homeIdsArrayList.add(505);
    }

    /**
     * Rebuilds the list on every call, so callers always get the fixed order even if they changed
     * the list.
     */
    public static ArrayList<Integer> getHomeIdsArrayList() {
        addHomeIdsArrayList();
        return homeIdsArrayList;
    }


}
