/*
 * Holds the fixed numeric content ids, display labels and id lists that the app uses to recognise
 * entries by class id. Most members are compile-time constants grouped by series, class and
 * language, but a few ids are plain static fields that other code may reassign. The id lists are
 * static. Each is filled on the first getter call that finds it empty and is handed back as the
 * same shared list every time. getMappedId translates a handful of ids through a map that is built
 * once, on first use, from the values that four non-final fields hold at that moment, and it
 * answers 0 when no mapping exists.
 */
package letest.ncertbooks.utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every member is static, so all state lives in the class itself. The lazily filled collections
 * below are shared by every caller in the process.
 */
public class Constants {
    /**
     * This is an identifier-style value, unlike the title-cased labels that follow. Any code
     * matching on it needs the exact text, so an edit here must agree with every place that
     * compares against it.
     */
    public static final String LOGIN_MIGRATION = "ncert_login_migration";
    /**
     * These are title-cased labels. Where they are compared with equals, the match is exact and
     * case-sensitive, so a changed spelling must still agree with whatever text it is compared
     * against.
     */
    public static final String SAMPLEPAPER ="Sample Paper";
    public static final String CBSE_SYLLABUS ="CBSE Syllabus";
    public static final String VALUE_BASED_QUESTIONS ="Value Based Questions";
    public static final String NCERTNOTES ="NCERT Notes";
    public static final String NCERTBOOKS ="NCERT Books";
    public static final String NCERT_EXEMPLAR_BOOKS ="NCERT Exemplar Books";
    public static final String NCERT_EXEMPLAR_SOLUTION ="NCERT Exemplar Solution";
    /**
     * The lower-case constant names in this block hold the same kind of label as the upper-case
     * ones; only the identifier style differs.
     */
    public static final String rs_agarwal_solution ="RS Agarwal Solution";
    public static final String lakshmir_singh ="Lakshmir Singh & Manjeet Kaur Solution";
    public static final String DK_GOEL_SOLUTION ="DK Goel Solution";
    public static final String TR_JAIN_SOLUTION ="TR Jain Solution";
    public static final String TS_GREWAL_SOLUTION ="TS Grewal Solution";
    public static final String NCERTSOLUTIONENGLISH ="NCERT Solution English";
    /**
     * The first two messages read as a pair of alternative display choices, and the third as the
     * text for having no downloaded files. All three are plain text with no format placeholders,
     * so they are used as written.
     */
    public static final String ALL_FILES_MESSAGE = "Show All Files";
    public static final String DOWNLOAD_MESSAGE = "Show Only Downloaded Files";
    public static final String DOWNLOAD_ERROR_MESSAGE = "No Files Downloaded.";
    public static final String miscellaneous = "Miscellaneous";
    /**
     * This is a bare directory name with no path separators, so callers must join it to a base
     * directory themselves.
     */
    public static final String downloadDirectory = "NCERTBOOKS_DOWNLOADS";
    /**
     * Its value matches no other id declared in this class, so comparing a class id against it
     * cannot accidentally hit another entry.
     */
    public static final int miscellaneousId = 1111111;
    /**
     * It holds the same value as NCERTEnglishId (387), so either name gives the same int in any
     * comparison.
     */
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_2016 = 387;/*Publish ID*/
    /**
     * It shares 28672 with NCERT_ENGLISH_NEW_BOOK_Id_2022. A switch over class ids can list only
     * one of the two as a case label, because duplicate case values do not compile.
     */
    public static final int NCERT_SOLUTION_CLASS_3 = 28672;/*Publish ID*/

    /**
     * Ids ending in _Class_XI or _Class_XII sit beside a base id for the same name stem that has
     * no class suffix and is declared further down. For example, ID_CBSE_SYLLABUS is 2676, against
     * 2678 and 2677 here.
     */
    public static final int Previous_Year_Paper_ID =2814;
    public static final int ID_CBSE_SYLLABUS_Class_XI =2678;/*Publish ID*/
    public static final int ID_CBSE_SYLLABUS_Class_XII =2677;/*Publish ID*/
    public static final int ID_TS_GREWAL_SOLUTION_Class_XI =2665;/*Publish ID*/
    public static final int ID_TS_GREWAL_SOLUTION_Class_XII=2662;/*Publish ID*/
    public static final int ID_TR_JAIN_SOLUTION_Class_XI=2674;/*Publish ID*/
    public static final int ID_VALUE_BASED_QUESTIONS_Class_XI=2691;/*Publish ID*/
    public static final int ID_VALUE_BASED_QUESTIONS_Class_XII=2690;/*Publish ID*/
    public static final int ID_VALUE_BASED_QUESTIONS_HINDI =5954;/*Publish ID*/
    public static final int ID_DK_GOEL_SOLUTION_Class_XI =2671;/*Publish ID*/
    public static final int ID_NCERT_EXEMPLAR_BOOKS_ENGLISH_Class_XI=2659;/*Publish ID*/
    public static final int ID_NCERT_EXEMPLAR_SOLUTION_Class_XI=2742;/*Publish ID*/

    /**
     * MERCHANT_OF_VENICE, TEMPEST_WORKBOOK_SOLUTIONS, REVERIE_TEXTBOOK_SOLUTIONS and
     * ECHOES_TEXTBOOK_SOLUTIONS are four of the ids that isDataDynamicClass accepts, so
     * renumbering one of them changes that check as well.
     */
    public static final int REVERIE_TEXTBOOK_SOLUTIONS = 29845;
    public static final int MERCHANT_OF_VENICE = 29846;
    public static final int TEMPEST_WORKBOOK_SOLUTIONS = 29847;
    public static final int SANDEEP_GARG_TEXTBOOK_SOLUTIONS = 17423;
    public static final int ECHOES_TEXTBOOK_SOLUTIONS = 29844;

    public static final int ICSE_SAMPLE_PAPERID =2837;/*Publish ID*/
    public static final int DC_Pandey =8432;/*Publish ID*/
    public static final int DC_Pandey_CLASS_XI =8433;/*Publish ID*/
    public static final int DC_Pandey_CLASS_TWELVE =8433;/*Publish ID*/
    public static final int Together_With_Solution =8435;/*Publish ID*/
    public static final int Together_With_Solution_CLASS_NINE =8437;/*Publish ID*/
    public static final int Together_With_Solution_CLASS_TEN =8436;/*Publish ID*/
    public static final int ISC_JAYANTI_SENGUPTA = 11788;

    /**
     * A base id is followed by per-class ids for the same name stem. The per-class values are not
     * in class order (795 for XI, 792 for XII, 1308 for eight), so no class id can be derived from
     * the base by arithmetic; each one must be named where it is checked.
     */
    public static final int RDSHARMASOLUTIONId=790;/*Publish ID*/
    public static final int RDSHARMASOLUTIONId_Class_XI=795;/*Publish ID*/
    public static final int RDSHARMASOLUTIONId_Class_XII=792;/*Publish ID*/
    public static final int RD_SHARMA_SOLUTION_CLASS_EIGHT=1308;/*Publish ID*/
    public static final int RD_SHARMA_SOLUTION_CLASS_NINE=1306;/*Publish ID*/
    public static final int RD_SHARMA_SOLUTION_CLASS_TEN=796;/*Publish ID*/

    public static final int CBSE_PYP_2014_2007_ID=6296;/*Publish ID*/
    public static final int CBSE_PYP_CHAP_WISE=6828;/*Publish ID*/

    public static final int LakshmirSingh=998;/*Publish ID*/
    public static final int CBSEPERERID=997;/*Publish ID*/
    /**
     * It holds the same value as NCERT_Solution_Hindi (5657), so code may check either name and
     * match the same id.
     */
    public static final int NCERTHindiSOLUTION=5657;/*Publish ID*/
    /**
     * This base id is one of the values that isDataDynamicClass accepts. The _Class_XI and
     * _Class_XII ids beside it (507 and 506) are not accepted, so those ids return false there.
     */
    public static final int NCERTSOLUCTIONENGLISHId=505;/*Publish ID*/
    public static final int NCERTSOLUCTIONENGLISHId_Class_XI=507;/*Publish ID*/
    public static final int NCERTSOLUCTIONENGLISHId_Class_XII=506;/*Publish ID*/
    public static final int PREVIOUS_YEAR_PAPER_CLASS_TEN=1429;/*Publish ID*/

    /**
     * This is a base id plus two per-class ids. UP10CLASS and UP12CLASS carry no marker comment
     * but sit in the same numeric run, 2090 to 2092.
     */
    public static final int PREVIOUS_YEAR_PAPER_UP=2090;/*Publish ID*/
    public static final int UP10CLASS=2092;
    public static final int UP12CLASS=2091;
    public static final int NCERTEnglishId=387;/*Publish ID*/
    /**
     * The English book ids by name are: plain 8393, _2020 8393, _2021 18091 and _2022 28672.
     * NCERT_ENGLISH_NEW_BOOK_Id and its _2020 name are interchangeable in any comparison.
     */
    public static final int NCERT_ENGLISH_NEW_BOOK_Id=8393;/*Publish ID*/
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_2020=8393;/*Publish ID*/
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_2021=18091;/*Publish ID*/
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_2022=28672;/*Publish ID*/

    public static final int NCERT_HINDI_NEW_BOOK_Id=8406;/*Publish ID*/
    public static final int NCERTEnglishId_Class_XII_NEW_ENGLISH=8394;/*Publish ID*/
    public static final int NCERTEnglishId_Class_XI_NEW_ENGLISH=8395;/*Publish ID*/
    /**
     * Names ending in an underscore hold a second, separate id for the same name stem (7643 here,
     * against 8393 without the underscore). The trailing underscore is the only thing that tells
     * the two names apart, so mistyping it silently selects the other id.
     */
    public static final int NCERT_ENGLISH_NEW_BOOK_Id_=7643;/*Publish ID*/
    public static final int NCERTEnglishId_Class_XII_NEW_ENGLISH_=7644;/*Publish ID*/
    public static final int NCERTEnglishId_Class_XI_NEW_ENGLISH_=7645;/*Publish ID*/
    public static final int NCERTEnglishId_Class_XII=390;/*Publish ID*/
    public static final int NCERTEnglishId_Class_XI=391;/*Publish ID*/


    /**
     * PREVIOUS_PAPER_Id and PERVIOUS_YEAR_PAPER_2019_2015 share 6002.
     * PERVIOUS_YEAR_PAPER_2014_2007 and PERVIOUS_YEAR_PAPER share 6296, which
     * CBSE_PYP_2014_2007_ID and CBSE_ also hold, so a switch can carry only one name from each
     * group.
     */
    public static final int PREVIOUS_PAPER_Id=6002;/*Publish ID*/
    public static final int PERVIOUS_YEAR_PAPER_2019_2015=6002;/*Publish ID*/
    public static final int PERVIOUS_YEAR_PAPER_2014_2007=6296;/*Publish ID*/
    public static final int PERVIOUS_YEAR_PAPER=6296;/*Publish ID*/
    /**
     * The first-series book ids per language run consecutively: English 387, Hindi 388, Urdu 389.
     */
    public static final int NCERTUrduId=389;/*Publish ID*/
    public static final int NCERTHindiId=388;/*Publish ID*/
    public static final int NCERTNOTESID=1002;/*Publish ID*/
    public static final int NCERTMCQId=1001;/*Publish ID*/
    public static final int NCERT_HINDI_MCQId=1972;
    public static final int NCERTNOTESID_Class_XII=1011;/*Publish ID*/
    public static final int NCERTNOTESID_Class_XI=1465;/*Publish ID*/
    public static final int RSAGARWALSOLUTION=996;/*Publish ID */
    public static final int Important_Questions=3798;
    /**
     * The per-class syllabus ids rise as the class number falls: 2679 for ten, 2680 for nine and
     * 2681 for eight. These follow 2677 for XII and 2678 for XI.
     */
    public static final int CBSE_SYLLABUS_CLASS_TEN=2679;/*Publish ID*/
    public static final int CBSE_SYLLABUS_CLASS_NINE=2680;/*Publish ID*/
    public static final int CBSE_SYLLABUS_CLASS_EIGHT=2681;/*Publish ID*/

    /**
     * These follow the same pattern as the syllabus ids: 2690 for XII and 2691 for XI, then 2692,
     * 2693 and 2694 for ten, nine and eight.
     */
    public static final int VALUE_BASED_QUESTIONS_CLASS_TEN=2692;/*Publish ID*/
    public static final int VALUE_BASED_QUESTIONS_CLASS_NINE=2693;/*Publish ID*/
    public static final int VALUE_BASED_QUESTIONS_CLASS_EIGHT=2694;/*Publish ID*/

    public static final int CBSE_=6296;/*Publish ID*/
    public static final int SAMPLEPAPERID=1000;/*Publish ID*/
    public static final int SAMPLEPAPERID_Class_XI=1575;/*Publish ID*/
    public static final int SAMPLEPAPERID_Class_XII=1009;/*Publish ID*/
    public static final int SAMPLE_PAPER_ID=5978;/*Publish ID*/
    public static final int SAMPLE_PAPERS_CLASS_TEN=1378;/*Publish ID of Class 10*/
    public static final int SAMPLE_PAPERS_CLASS_NINE=1576;/*Publish ID of Class 9*/
    public static final int SAMPLE_PAPERS_CLASS_EIGHT=1577;/*Publish ID of Class 8*/


    public static final int IMPORTANT_QUESTION_ID=5954;/*Publish ID*/
    /**
     * The value is identical to the constant's own name, unlike the spaced display labels around
     * it, so it is matched as an identifier rather than shown as a title.
     */
    public static final String ll_hc_verma_solution ="ll_hc_verma_solution";
    /**
     * This label is all upper case, unlike the title-cased labels at the top. An exact equals
     * check against a differently cased text would fail.
     */
    public static final String RDSHARMASOLUTION = "RD SHARMA SOLUTION";
    public static final String CBSE_PAPER = "CBSE Previous Year Question Paper";

    /**
     * The _12, _11 and _11_MATH ids and the per-class ids below are separate values, not offsets
     * from a base id, so each must be listed explicitly wherever it is checked.
     */
    public static final int RSAGARWALSOLUTION_12 = 8175;/*Publish ID */
    public static final int RSAGARWALSOLUTION_11 = 9066;/*Publish ID */
    public static final int RSAGARWALSOLUTION_11_MATH = 9067;/*Publish ID */
    public static final int RS_AGGARWAL_SOLUTION_CLASS_TWELVE = 8174;/*Publish ID */
    public static final int RS_AGGARWAL_SOLUTION_CLASS_TEN = 1312;/*Publish ID */
    public static final int RS_AGGARWAL_SOLUTION_CLASS_NINE = 1313;/*Publish ID */
    public static final int RS_AGGARWAL_SOLUTION_CLASS_EIGHT = 1314;/*Publish ID */


    /**
     * The solution ids for ten, nine and eight (508 to 510) continue the run that the English
     * solution ids 505 to 507 started.
     */
    public static final int NCERT_SOLUTIONS_CLASS_TEN = 508;/*Publish ID*/
    public static final int NCERT_SOLUTIONS_CLASS_NINE = 509;/*Publish ID*/
    public static final int NCERT_SOLUTIONS_CLASS_EIGHT = 510;/*Publish ID*/

    /**
     * It sits one below ChapterwiseTestPaperElevenTweleve (11947). The two spellings of the
     * chapter-wise names are separate constants with different values.
     */
    public static final int CHAPTER_WISE_TEST_PAPER = 11946;
    /**
     * The notes ids step by three as the class falls: 1473 for ten, 1476 for nine, 1479 for eight.
     */
    public static final int NCERT_NOTES_CLASS_TEN = 1473;/*Publish ID*/
    public static final int NCERT_NOTES_CLASS_NINE = 1476;/*Publish ID*/
    public static final int NCERT_NOTES_CLASS_EIGHT = 1479;/*Publish ID*/

    /**
     * Classes eight, nine and ten each have a base id and six more: new English, Hindi and Urdu,
     * then the same three with a trailing underscore. Class eight uses 394, then 8398, 8411 and
     * 8424, then 7648, 7704 and 7880.
     */
    public static final int NCERT_BOOKS_CLASS_EIGHT = 394;/*Publish ID*/
    public static final int NCERT_BOOKS_CLASS_EIGHT_NEW_ENGLISH = 8398;/*Publish ID*/
    public static final int NCERT_BOOKS_CLASS_EIGHT_NEW_HINDI = 8411;/*Publish ID*/
    public static final int NCERT_BOOKS_CLASS_EIGHT_NEW_URDU = 8424;/*Publish ID*/

    public static final int NCERT_BOOKS_CLASS_EIGHT_NEW_ENGLISH_ = 7648;/*Publish ID*/
    public static final int NCERT_BOOKS_CLASS_EIGHT_NEW_HINDI_ = 7704;/*Publish ID*/
    public static final int NCERT_BOOKS_CLASS_EIGHT_NEW_URDU_ = 7880;/*Publish ID*/

    public static final int NCERT_BOOKS_CLASS_NINE = 393;/*Publish ID*/
    public static final int NCERT_BOOKS_CLASS_NINE_NEW_ENGLISH = 8397;/*Publish ID*/
    public static final int NCERT_BOOKS_CLASS_NINE_NEW_HINDI = 8410;/*Publish ID*/
    public static final int NCERT_BOOKS_CLASS_NINE_NEW_URDU = 8423; /*Publish ID*/

    public static final int NCERT_BOOKS_CLASS_NINE_NEW_ENGLISH_ = 7647;/*Publish ID*/
    public static final int NCERT_BOOKS_CLASS_NINE_NEW_HINDI_ = 7703;/*Publish ID*/
    public static final int NCERT_BOOKS_CLASS_NINE_NEW_URDU_ = 7879; /*Publish ID*/


    /**
     * Class ten uses 392, then 8396, 8409 and 8422, then 7646, 7702 and 7878. Every matching id
     * steps down by exactly one from class eight to nine to ten, so a missing class can be checked
     * against that pattern.
     */
    public static final int  NCERT_BOOKS_CLASS_TEN = 392;/*Publish ID*/
    public static final int  NCERT_BOOKS_CLASS_TEN_NEW_ENGLISH = 8396;/*Publish ID*/
    public static final int  NCERT_BOOKS_CLASS_TEN_NEW_HINDI = 8409;/*Publish ID*/
    public static final int  NCERT_BOOKS_CLASS_TEN_NEW_URDU = 8422;/*Publish ID*/
    public static final int  NCERT_BOOKS_CLASS_TEN_NEW_ENGLISH_ = 7646;/*Publish ID*/
    public static final int  NCERT_BOOKS_CLASS_TEN_NEW_HINDI_ = 7702;/*Publish ID*/
    public static final int  NCERT_BOOKS_CLASS_TEN_NEW_URDU_ = 7878;/*Publish ID*/

    /**
     * Unlike the books ids, these are not in class order: 2765 for eight, 2685 for ten and 2762
     * for nine.
     */
    public static final int  NCERT_EXEMPLAR_BOOKS_CLASS_EIGHT= 2765;/*Publish ID*/
    public static final int  NCERT_EXEMPLAR_BOOKS_CLASS_TEN= 2685;/*Publish ID*/
    public static final int  NCERT_EXEMPLAR_BOOKS_CLASS_NINE = 2762;/*Publish ID*/

    /**
     * The exemplar solution ids step by three: 2753 for eight, 2750 for nine and 2747 for ten.
     */
    public static final int  NCERT_EXEMPLAR_SOLUTION_CLASS_NINE = 2750;/*Publish ID*/
    public static final int  NCERT_EXEMPLAR_SOLUTION_CLASS_TEN = 2747;/*Publish ID*/
    public static final int  NCERT_EXEMPLAR_SOLUTION_CLASS_EIGHT = 2753;/*Publish ID*/

    /**
     * These come in pairs with and without a trailing underscore: XII Hindi is 8407/7700, XI Hindi
     * 8408/7701, XII Urdu 8420/7876 and XI Urdu 8421/7877.
     */
    public static final int  NCERTEnglishId_Class_XII_NEW_HINDI = 8407;/*Publish ID*/
    public static final int  NCERTEnglishId_Class_XII_NEW_HINDI_ = 7700;/*Publish ID*/

    public static final int  NCERTEnglishId_Class_XI_NEW_HINDI = 8408;/*Publish ID*/
    public static final int  NCERTEnglishId_Class_XI_NEW_HINDI_ = 7701;/*Publish ID*/

    public static final int  NCERTEnglishId_Class_XII_NEW_URDU = 8420;/*Publish ID*/
    public static final int  NCERTEnglishId_Class_XII_NEW_URDU_ = 7876;/*Publish ID*/

    public static final int  NCERTEnglishId_Class_XI_NEW_URDU = 8421;/*Publish ID*/
    public static final int  NCERTEnglishId_Class_XI_NEW_URDU_ = 7877;/*Publish ID*/

    /**
     * In the series without the underscore, each language base id is followed directly by its XII
     * and XI ids: English 8393, 8394, 8395; Hindi 8406, 8407, 8408; Urdu 8419, 8420, 8421. The
     * underscore series does not keep this for Urdu (7874, then 7876 and 7877).
     */
    public static final int NCERT_URDU_NEW_BOOK_Id = 8419;/*Publish ID*/
    public static final int NCERT_URDU_NEW_BOOK_Id_ = 7874;/*Publish ID*/

    public static final int NCERT_HINDI_NEW_BOOK_Id_ = 7699;/*Publish ID*/



    /**
     * NCERT_NOTES_Id and NCERT_Hindi_Notes share 2774, and NCERT_Solution_Hindi shares 5657 with
     * NCERTHindiSOLUTION.
     */
    public static final int NCERT_NOTES_Id =2774;/*Publish ID*/
    public static final int NCERT_Hindi_Notes =2774;/*Publish ID*/
    public static final int NCERT_Solution_Hindi =5657;/*Publish ID*/
    public static final int NOTES_MARATHI_ENGLISH_ID =16750;
    public static final int NOTES_MARATHI_ID =20006;

    public static final int PREVIOUS_YEAR_PAPER_BIHAR =25495;/*Publish ID*/
    public static final int PREVIOUS_YEAR_PAPER_MAHARASHTRA =25468;/*Publish ID*/
    public static final int PREVIOUS_YEAR_PAPER_TELANGANA =25524;/*Publish ID*/
    public static final int PREVIOUS_YEAR_PAPER_GUJRAT =25569;/*Publish ID*/
    public static final int PREVIOUS_YEAR_PAPER_KERALA =27352;/*Publish ID*/

    //Maharashtra
    public static int MAHARASTRA_MARATHI = 901;
    /**
     * These four fields are not final, and their values become the keys of getMappedIdsMap. The
     * map copies the values when it is first built, so reassigning one of these fields after the
     * first getMappedId call leaves the map keyed on the earlier value.
     */
    public static int MAHARASTRA_HINDI = 1962;
    public static int MAHARASTRA_URDU = 1975;
    public static int MAHARASTRA_ENGLISH_MEDIUM_BOOKS = 1951;

    /**
     * The PYP_ ids are mutable statics rather than constants. Their values are read at run time,
     * and they cannot appear as switch case labels.
     */
    public static int PYP_HARYANA =27759;
    public static int PYP_MADHYA_PRADESH = 25298;
    public static int PYP_WEST_BENGAL = 25645;
    public static int PYP_JHARKHAND = 28017;
    public static int PYP_ASSAM = 39345;
    public static int PYP_TAMIL_NADU = 28315;
    public static int PYP_JK = 46261;
    public static int PYP_ANDHRA = 25657;
    public static int PYP_KARNATAKA = 28002;
    public static int PYP_ODISHA = 41952;
    public static int PYP_RAJASTHAN = 42024;

    public static final int COMPETITIVE_EXAM_CLASS_11_12= 4927;
    public static final int COMPETITIVE_EXAM_CLASS_EIGHT= 4929;
    public static final int COMPETITIVE_EXAM_CLASS_NINE= 4928;
    public static final int COMPETITIVE_EXAM_CLASS_TEN= 4927;

    /**
     * Competative_Exam_CLASS_XI_XII (4926) is added by name to subjectHasSubjects. The other
     * competitive-exam ids here are not in that list.
     */
    public static final int  Competative_Exam_CLASS_XI_XII= 4926;
    public static final int  Competative_Exam= 4925;

    /**
     * Each IIT subject id is followed by its notes id, one higher: maths 4541/4542, physics
     * 4517/4518 (with MCQ at 4519) and chemistry 4548/4549.
     */
    public static final int  IIT_MATHS= 4541;
    public static final int  IIT_MATHS_NOTES= 4542;
    public static final int  IIT_PHYSICS= 4517;
    public static final int  IIT_PHYSICS_NOTES= 4518;
    public static final int  IIT_PHYSICS_MCQ= 4519;
    public static final int  IIT_CHEMISTRY= 4548;
    public static final int  IIT_CHEMISTRY_NOTES= 4549;
    public static final int  IIT_PERVIOUS_YEAR_PAPER= 4682;
    public static final int  IIT_MCQ_TEST= 4742;

    /**
     * The NEET subjects follow the same pattern, with the notes id one above the subject id:
     * biology 4555/4556, physics 4614/4615 and chemistry 4667/4668.
     */
    public static final int  NEET_PERVIOUS_YEAR_PAPER= 4707;
    public static final int  NEET_BIOLOGY= 4555;
    public static final int  NEET_BIOLOGY_NOTES= 4556;
    public static final int  NEET_PHYSICS= 4614;
    public static final int  NEET_PHYSICS_NOTES= 4615;
    public static final int  NEET_CHEMISTRY= 4667;
    public static final int  NEET_CHEMISTRY_NOTES= 4668;
    public static final int  NEET_IMPORTANT_INFO= 4951;
    public static final int  IIT_IMPORTANT_INFO= 4952;
    public static final int  NEET_MCQ_TEST= 4747;
    /**
     * For chemistry and physics, the DPP base id sits below the topic-wise and chapter-wise ids.
     * Biology has only a base DPP id.
     */
    public static final int NEET_CHEMISTRY_DPP_TOPIC_WISE = 10883;
    public static final int NEET_CHEMISTRY_DPP_CHAPTER_WISE = 10885;
    public static final int NEET_CHEMISTRY_DPP = 10850;
    public static final int NEET_PHYSICS_DPP_TOPIC_WISE = 10862;
    public static final int NEET_PHYSICS_DPP_CHAPTER_WISE = 10863;
    public static final int NEET_PHYSICS_DPP = 10849;
    public static final int NEET_BIOLOGY_DPP = 10851;

    public static final int NEET_CH_PYP_PHYSICS= 7041;
    public static final int NEET_CH_PYP_CHEMISTRY= 7042;

    public static final int NEET_CH_PYP_BIO= 7043;

    /**
     * These hold the same values as IIT_MCQ_TEST (4742) and IIT_PERVIOUS_YEAR_PAPER (4682), so a
     * check by either name matches the same id.
     */
    public static final int JEE_MCQ_TEST= 4742;
    public static final int jeePreviousYearPaper= 4682;

    /**
     * This field is not final, so unlike the neighbouring ids its value can be changed at run time
     * and is read anew at each use.
     */
    public static int Previous_Year_Question_Papers = 2305;
    public static final int Syllabus =3793;/*Publish ID*/
    public static final int Frank_Solutions = 3827;
    public static final int Selina_Publisher_Solutions=3811;/*Publish ID*/
    public static final int ML_Aggarwal_solutions = 3822;/*Publish ID*/
    public static final int Pre_Algebra_Algebra_Calculus_Geometry_Concepts = 3838;
    /**
     * The class-specific toppers ids are 6317 for XII and 6335 for X. They are not consecutive
     * with the base id 6315.
     */
    public static final int CBSE_Toppers_Answer_Sheets =6315;/*Publish ID*/
    public static final int CBSE_Toppers_Answer_Sheets_Class_XII =6317;/*Publish ID*/
    public static final int CBSE_Toppers_Answer_Sheets_Class_X =6335;/*Publish ID*/

    public static final int I_E_IRODOV = 6110;
    public static final int PHYSICS_DPP =6099;
    public static final int MATH_DPP =6070;
    /**
     * The three chemistry ids here are also entries of classWithoutSubjects, added there by name,
     * so renumbering them here updates that list too.
     */
    public static final int Chemistry_Physical =6098;
    public static final int Chemistry_Organic =6097;
    public static final int Chemistry_Inorganic =6093;
    public static final int JEE_MATH = 7037;
    public static final int JEE_PHYSICS = 7038;
    public static final int JEE_CHEMISTRY = 7039;

    public static final int Oswaal = 8279;
    /**
     * The class XI id here is one of the named entries of subjectHasSubjects, while the base id
     * above it is not.
     */
    public static final int Oswaal_CLASS_XI = 8280;

    public static final int NAVODAYA_VIDYALAYA = 10749;
    public static final int IMO = 10268;
    public static final int NSO = 10312;
    /**
     * KVPY and NTSE are both added by name to subjectHasSubjects.
     */
    public static final int KVPY = 10186;
    public static final int NTSE = 10021;

    public static final int MCQ_TEST_CLASS_EIGHT = 1275;
    public static final int MCQ_TEST_CLASS_NINE = 1258;
    public static final int MCQ_TEST_CLASS_TEN = 1150;
    public static final int MCQ_TEST_CLASS_11_12 = 9999;
    /**
     * These three nine-digit values are far above every other id in this class, so they equal none
     * of them in any comparison.
     */
    public static final int MCQ_TEST_CLASS_10 = 967555999;
    public static final int MCQ_TEST_CLASS_10_12 = 966555999;
    public static final int MCQ_TEST_CLASS_12 = 968555999;

    /**
     * Each CBSE block below is a base id followed by consecutive per-class ids from XII downward.
     * HOTS runs from 7059 to 7064, marks-wise from 7101 to 7105, revision notes from 7079 to 7083
     * and lab manual from 7130 to 7134. Exam paper analysis has only XII and X, at 7162 and 7163.
     */
    public static final int CBSE_HOTS_Question = 7059;
    public static final int CBSE_HOTS_Question_Class_XII =7060;
    public static final int CBSE_HOTS_Question_Class_XI =7061;
    public static final int CBSE_HOTS_Question_Class_X =7062;
    public static final int CBSE_HOTS_Question_Class_IX =7063;
    public static final int CBSE_HOTS_Question_CLASS_8 =7064;

    public static final int CBSE_Marks_Wise_Question = 7101;
    public static final int CBSE_Marks_Wise_Question_Class_XII =7102;
    public static final int CBSE_Marks_Wise_Question_Class_XI =7103;
    public static final int CBSE_Marks_Wise_Question_Class_X =7104;
    public static final int CBSE_Marks_Wise_Question_Class_IX =7105;

    public static final int CBSE_Revision_Notes = 7079;
    public static final int CBSE_Revision_Notes_Class_XII =7080;
    public static final int CBSE_Revision_Notes_Class_XI =7081;
    public static final int CBSE_Revision_Notes_Class_X =7082;
    public static final int CBSE_Revision_Notes_Class_IX =7083;

    public static final int CBSE_Exam_Paper_Analysis = 7161;
    public static final int CBSE_Exam_Paper_Analysis_Class_XII =7162;
    public static final int CBSE_Exam_Paper_Analysis_Class_X =7163;

    public static final int CBSE_LAB_Manual = 7130;
    public static final int CBSE_LAB_Manual_Class_XII =7131;
    public static final int CBSE_LAB_Manual_Class_XI =7132;
    public static final int CBSE_LAB_Manual_Class_X =7133;
    public static final int CBSE_LAB_Manual_Class_IX =7134;

    public static final int CBSE_Important_Info = 7315;



    public static final int Evergreen_Science  = 8202;
    public static final int Evergreen_Science_CLASS_NINE  = 8204;
    public static final int Evergreen_Science_CLASS_TEN  = 8203;
    public static final int Xamidea = 8209;
    /**
     * Each per-class id in this group, but not the base id, is an entry of subjectHasSubjects and
     * is added there by name.
     */
    public static final int Xamidea_CLASS_TEN = 8210;
    public static final int Xamidea_CLASS_NINE = 8244;
    public static final int Xamidea_CLASS_EIGHT = 8799;
    public static final int Xamidea_CLASS_TWELVE = 8798;

    /**
     * The base id here is the first entry of classWithoutSubjects. Its XII and XI ids (803 and
     * 804) are not in that list, so those ids get the other dashboard handling.
     */
    public static final int HCVERMASOLUTIONId=802;/*Publish ID*/
    public static final int HCVERMASOLUTIONId_Class_XII=803;/*Publish ID*/
    public static final int HCVERMASOLUTIONId_Class_XI=804;/*Publish ID*/

    public static final int ID_NCERT_EXEMPLAR_BOOKS_HINDI=2688;/*Publish ID*/
    public static final int ID_NCERT_EXEMPLAR_BOOKS_ENGLISH_Class_XII=2652;/*Publish ID*/
    public static final int ID_NCERT_EXEMPLAR_SOLUTION_Class_XII=2737;/*Publish ID*/
    public static final int ID_VALUE_BASED_QUESTIONS=2689;/*Publish ID*/
    public static final int ID_DK_GOEL_SOLUTION=2668;/*Publish ID*/
    public static final int ID_TR_JAIN_SOLUTION=2669;/*Publish ID*/
    public static final int ID_TS_GREWAL_SOLUTION=2661;/*Publish ID*/

    public static final int ID_NCERT_EXEMPLAR_BOOKS_ENGLISH=2651;/*Publish ID*/
    public static final int ID_NCERT_EXEMPLAR_SOLUTION=2736;/*Publish ID*/
    /**
     * This base syllabus id is added by name to classWithoutSubjects, while its per-class ids 2677
     * to 2681 are not.
     */
    public static final int ID_CBSE_SYLLABUS=2676;/*Publish ID*/
    /**
     * This field is not final, and isDataDynamicClass compares against its current value, so
     * reassigning it changes which id that check accepts.
     */
    public static int SYLLABUS_MP = 13973;
    public static final int LAKHMIR_MANJIT_SOLUTION_CLASS_TEN = 1007; /*Class id of class 10*/
    public static final int LAKHMIR_MANJIT_SOLUTION_CLASS_NINE = 1341; /*Class id of class 9*/
    public static final int LAKHMIR_MANJIT_SOLUTION_CLASS_EIGHT = 8192; /*Class id of class 8*/
    /**
     * These are small distinct type codes. All content ids in this class start far higher, so a
     * type code can never equal a content id.
     */
    public static final int TYPE_HOME_DASHBOARD = 1;
    public static final int TYPE_OTHER = 2;
    public static final int TYPE_UP_BOARD_DASHBOARD = 3;
    public static final int ADSCHECKPOS = 6;

    /**
     * The all-in-one ids are consecutive: base 8375, then 8376, 8377 and 8378 for ten, nine and
     * eight.
     */
    public static final int All_In_One = 8375;
    public static final int All_In_One_CLASS_TEN = 8376;
    public static final int All_In_One_CLASS_NINE = 8377;
    public static final int All_In_One_CLASS_EIGHT = 8378;
    /**
     * These four ids form the consecutive run 14326 to 14329, declared out of numeric order.
     */
    public static final int FocusOnHistory = 14328;
    public static final int GeographyVoyage = 14327;
    public static final int TreasureTroveSolutions = 14326;
    public static final int HindiSolutions = 14329;
    public static final int MICHEAL_VAZ_SOLUTIONS = 17426;
    public static final int KC_SINHA_SOLUTION = 16996;
    public static final int S_S_KROTOV_SOLUTION = 17438;

    public static final int BOOKS_ICSE_1 = 8146;
    public static final int BOOKS_ICSE_2 = 8158;
    public static final int BOOKS_ICSE_3 = 8165;
    public static final int BOOKS_Oxford = 11788;
    /**
     * The concept map base 11683 is followed by consecutive per-class ids from XII (11684) down to
     * eight (11688).
     */
    public static final int CONCEPT_MAP = 11683;
    public static final int CONCEPT_MAP_TWELVE = 11684;
    public static final int CONCEPT_MAP_ELEVEN = 11685;
    public static final int CONCEPT_MAP_TEN = 11686;
    public static final int CONCEPT_MAP_NINE = 11687;
    public static final int CONCEPT_MAP_EIGHT = 11688;

    /**
     * A static final int initialised with a literal is a compile-time constant and is inlined into
     * any class that reads it, so changing this value only takes effect once those classes are
     * rebuilt too.
     */
    public static final int DATABASE_MIGRATION_VERSION = 17;
    /**
     * This is one of the ids accepted by isDataDynamicClass.
     */
    public static final int MP_VOCATIONAL=29404;

    /**
     * The chapter-wise test paper ids are 11949 for the base, 11948 for ten and 11947 for XI-XII,
     * but 12535 for XI, which lies outside that run.
     */
    public static final int ChapterwiseTestPaper = 11949;
    public static final int ChapterwiseTestPaperEleven = 12535;
    public static final int ChapterwiseTestPaperTen = 11948;
    public static final int ChapterwiseTestPaperElevenTweleve = 11947;
    public static final int ICSE_ISC_Revision_Notes= 11824;

    public static final int VIDEO_COURSES_SELFSTUDY_ID = 13662;

    /**
     * Unlike the final book ids, these fields are not inlined into other classes, so a change made
     * here at run time is seen by every reader without rebuilding them.
     */
    public static int ENGLISH_NCERT_BOOKS_2022_2023  = 39965;/*Publish ID*/
    public static int HINDI_NCERT_BOOKS_2022_2023  = 40177;/*Publish ID*/
    public static int URDU_NCERT_BOOKS_2022_2023  = 40476;/*Publish ID*/

    /**
     * Reports whether a class id is one of the listed ids; anything not listed, including 0 or a
     * negative id, gives false. The 2022_2023 book ids and SYLLABUS_MP are not final, so this
     * check compares against whatever values they hold at the moment of the call.
     */
    public static boolean isDataDynamicClass(int classId) {
        // Both TAMIL_NADU ids read here are declared below this method. A method body may read
        // static fields declared later, so the order of declarations does not matter. For example,
        // 505 gives true through NCERTSOLUCTIONENGLISHId, while 506 gives false.
        return classId == MERCHANT_OF_VENICE || classId == TEMPEST_WORKBOOK_SOLUTIONS
                || classId == REVERIE_TEXTBOOK_SOLUTIONS || classId == MP_VOCATIONAL
                || classId == ECHOES_TEXTBOOK_SOLUTIONS || classId == NCERTSOLUCTIONENGLISHId ||
                classId == Constants.ENGLISH_NCERT_BOOKS_2022_2023 ||
                classId == Constants.HINDI_NCERT_BOOKS_2022_2023 ||
                classId == Constants.URDU_NCERT_BOOKS_2022_2023 ||
                classId == Constants.SYLLABUS_MP ||
                classId == TAMIL_NADU_BOOK_TAMIL_ID_2023 ||
                classId == TAMIL_NADU_BOOK_ENGLISH_ID_2023;
    }

    /**
     * Two separate ids for the English and Tamil books. isDataDynamicClass accepts both.
     */
    public static final int TAMIL_NADU_BOOK_ENGLISH_ID_2023 = 45950;  /*for english*/
    public static final int TAMIL_NADU_BOOK_TAMIL_ID_2023 = 46099;  /*for tamil*/

    /**
     * These lists are filled lazily. Each getter fills its list only while the list is empty and
     * returns the list object itself, so any change a caller makes to a returned list is seen by
     * every later caller.
     */
    private static ArrayList<String> classActivityAdapterShowImage = new ArrayList<>();
    private static ArrayList<Integer> classWithoutSubjects = new ArrayList<>();
    private static ArrayList<String> classActivityAdapterHideImage = new ArrayList<>();
    private static ArrayList<Integer> subjectHasSubjects = new ArrayList<>();
    /**
     * The map stays null until the first call to getMappedIdsMap builds it.
     */
    private static HashMap<Integer, Integer> mappedIds = null;

    /**
     * Adds three package-style names. It runs only when the list is empty, so the names are added
     * once, unless a caller empties the list, in which case the next getter call adds them again.
     */
    private static void addHideImageClassesActivity() {
        classActivityAdapterHideImage.add("letest.ncertbooks");
        classActivityAdapterHideImage.add("jee.iit.latest");
        classActivityAdapterHideImage.add("neet.ug.latest");
    }

    private static void addShowImageClassesActivity() {

    }

    /**
     * Returns the same list object on every call and makes no copy. Callers should treat the
     * returned list as read-only unless they mean to change it for everyone.
     */
    public static ArrayList<String> getHideImageForClassesActivity() {
        if (classActivityAdapterHideImage.size() == 0) {
            addHideImageClassesActivity();
        }
        return classActivityAdapterHideImage;
    }

    public static ArrayList<String> getShowImageForClassesActivity() {
        if (classActivityAdapterShowImage.size() == 0) {
            addShowImageClassesActivity();
        }
        return classActivityAdapterShowImage;
    }

    // Ids whose entries open a further list of subjects
    private static void addSubjectHasSubjects() {
        // The list mixes literal ids with named constants. A named entry follows its constant's
        // current value, while a literal stays fixed even if a constant with the same number is
        // later renumbered.
        subjectHasSubjects.add(3869);
        subjectHasSubjects.add(3861);
        subjectHasSubjects.add(3843);
        subjectHasSubjects.add(3883);
        subjectHasSubjects.add(3884);
        subjectHasSubjects.add(3940);
        subjectHasSubjects.add(3885);
        subjectHasSubjects.add(3886);
        subjectHasSubjects.add(3887);
        subjectHasSubjects.add(3888);
        subjectHasSubjects.add(Constants.Competative_Exam_CLASS_XI_XII);
        subjectHasSubjects.add(7135);
        subjectHasSubjects.add(7148);
        subjectHasSubjects.add(7171);
        subjectHasSubjects.add(7174);
        subjectHasSubjects.add(7197);
        subjectHasSubjects.add(7255);
        subjectHasSubjects.add(7260);
        subjectHasSubjects.add(7285);
        subjectHasSubjects.add(7294);
        subjectHasSubjects.add(7302);
        subjectHasSubjects.add(7204);
        subjectHasSubjects.add(7242);
        subjectHasSubjects.add(7252);
        subjectHasSubjects.add(6829);
        subjectHasSubjects.add(6915);
        subjectHasSubjects.add(Constants.Xamidea_CLASS_TWELVE);
        subjectHasSubjects.add(Constants.Xamidea_CLASS_TEN);
        subjectHasSubjects.add(Constants.Xamidea_CLASS_NINE);
        subjectHasSubjects.add(Constants.Xamidea_CLASS_EIGHT);
        subjectHasSubjects.add(8800);
        subjectHasSubjects.add(8801);
        subjectHasSubjects.add(Constants.Oswaal_CLASS_XI);
        subjectHasSubjects.add(Constants.KVPY);
        subjectHasSubjects.add(Constants.NTSE);
    }

    // Class id get on Class dashboard on click
    private static void addclassWithoutSubjects() {
        // Entries are added in the order written, with no duplicate check, because an ArrayList
        // keeps repeats. A contains check is unaffected by the order, but iteration follows it.
        classWithoutSubjects.add(Constants.HCVERMASOLUTIONId);
        classWithoutSubjects.add(Constants.ID_CBSE_SYLLABUS);
        classWithoutSubjects.add(903);
        classWithoutSubjects.add(901);
        classWithoutSubjects.add(1824);
        classWithoutSubjects.add(1825);
        classWithoutSubjects.add(1826);
        classWithoutSubjects.add(1827);
        classWithoutSubjects.add(1831);
        classWithoutSubjects.add(1832);
        classWithoutSubjects.add(1833);
        classWithoutSubjects.add(1834);
        classWithoutSubjects.add(1835);
        classWithoutSubjects.add(3794);
        classWithoutSubjects.add(3795);
        classWithoutSubjects.add(3796);
        classWithoutSubjects.add(3797);
        classWithoutSubjects.add(4683);
        classWithoutSubjects.add(4685);
        classWithoutSubjects.add(4686);
        classWithoutSubjects.add(4687);
        classWithoutSubjects.add(4688);
        classWithoutSubjects.add(4689);
        classWithoutSubjects.add(4690);
        classWithoutSubjects.add(4691);
        classWithoutSubjects.add(4692);
        classWithoutSubjects.add(4693);
        classWithoutSubjects.add(4694);
        classWithoutSubjects.add(4695);
        classWithoutSubjects.add(4696);
        classWithoutSubjects.add(4709);
        classWithoutSubjects.add(4711);
        classWithoutSubjects.add(4713);
        classWithoutSubjects.add(4714);
        classWithoutSubjects.add(4715);
        classWithoutSubjects.add(4716);
        classWithoutSubjects.add(4717);
        classWithoutSubjects.add(4718);
        classWithoutSubjects.add(4720);
        classWithoutSubjects.add(4721);
        classWithoutSubjects.add(4722);
        classWithoutSubjects.add(4723);
        classWithoutSubjects.add(4724);
        classWithoutSubjects.add(5425);
        classWithoutSubjects.add(5424);
        classWithoutSubjects.add(6100);
        classWithoutSubjects.add(6101);
        classWithoutSubjects.add(Constants.Chemistry_Inorganic);
        classWithoutSubjects.add(Constants.Chemistry_Organic);
        classWithoutSubjects.add(Constants.Chemistry_Physical);
        classWithoutSubjects.add(6071);
        classWithoutSubjects.add(6072);
        classWithoutSubjects.add(8083);
        classWithoutSubjects.add(9059);
        classWithoutSubjects.add(13217);
        classWithoutSubjects.add(14004);
        classWithoutSubjects.add(14005);
        classWithoutSubjects.add(14070);
        classWithoutSubjects.add(14069);
        classWithoutSubjects.add(14218);
        classWithoutSubjects.add(13978);
        classWithoutSubjects.add(14012);
        classWithoutSubjects.add(25150);
        classWithoutSubjects.add(14075);
        classWithoutSubjects.add(14076);
        classWithoutSubjects.add(14107);
        classWithoutSubjects.add(14043);
        classWithoutSubjects.add(13949);
        classWithoutSubjects.add(13946);
        classWithoutSubjects.add(14054);
        classWithoutSubjects.add(14055);
        classWithoutSubjects.add(7045);
        classWithoutSubjects.add(7047);
        classWithoutSubjects.add(7048);
        classWithoutSubjects.add(7049);
        classWithoutSubjects.add(14087);
        classWithoutSubjects.add(14094);
        classWithoutSubjects.add(14018);
        classWithoutSubjects.add(25644);
        classWithoutSubjects.add(25642);
        classWithoutSubjects.add(25643);
        classWithoutSubjects.add(24732);
        classWithoutSubjects.add(24731);
        classWithoutSubjects.add(13972);
        classWithoutSubjects.add(29403);
        classWithoutSubjects.add(24449);
        classWithoutSubjects.add(14106);
        classWithoutSubjects.add(13955);
        classWithoutSubjects.add(13954);
        classWithoutSubjects.add(14066);
        classWithoutSubjects.add(14067);
        classWithoutSubjects.add(13970);
        classWithoutSubjects.add(13967);
        classWithoutSubjects.add(14098);
        classWithoutSubjects.add(14099);
        classWithoutSubjects.add(13935);
        classWithoutSubjects.add(13934);
        classWithoutSubjects.add(14024);
        classWithoutSubjects.add(14023);
        classWithoutSubjects.add(41651);
        classWithoutSubjects.add(41652);
    }

    /**
     * Despite its name, this returns subjectHasSubjects and fills it on the first call that finds
     * it empty. A contains check on the returned list scans its 35 entries one by one.
     */
    public static ArrayList<Integer> getSubjects() {
        if (subjectHasSubjects.size() == 0) {
            addSubjectHasSubjects();
        }
        return subjectHasSubjects;
    }

    /**
     * Fills classWithoutSubjects with its 101 entries on the first call that finds it empty, then
     * returns that same list object on every call.
     */
    public static ArrayList<Integer> getclassWithoutSubjects() {
        if (classWithoutSubjects.size() == 0) {
            addclassWithoutSubjects();
        }
        return classWithoutSubjects;
    }

    /**
     * Looks the id up in the lazily built map and returns the mapped id, or 0 when the id has no
     * entry. Checking containsKey first keeps get from returning null, which would throw when
     * unboxed to int. For example, with MAHARASTRA_HINDI still 1962, getMappedId(1962) returns
     * 30278, while getMappedId(392) returns 0.
     */
    public static int getMappedId(int oldClassId) {
        if (getMappedIdsMap().containsKey(oldClassId))
            return getMappedIdsMap().get(oldClassId);
        return 0;
    }

    private static HashMap<Integer, Integer> getMappedIdsMap() {
        // A null value means the map has not been built yet. Once assigned, the map is never
        // rebuilt, so later changes to the four key fields are not reflected. It holds only four
        // entries, so every other id misses.
        if(mappedIds == null) {
            mappedIds = new HashMap<>();
            mappedIds.put(MAHARASTRA_MARATHI, 30697);
            mappedIds.put(MAHARASTRA_HINDI, 30278);
            mappedIds.put(MAHARASTRA_URDU, 30596);
            mappedIds.put(MAHARASTRA_ENGLISH_MEDIUM_BOOKS, 30375);
        }
        return mappedIds;
    }

}
