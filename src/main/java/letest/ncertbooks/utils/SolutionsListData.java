/*
 * Adds a fixed set of class lists to a map supplied by the caller and hands the same map back.
 * Each entry pairs a parent id with an insertion-ordered LinkedHashMap from child id to label, the
 * shape HomeListData.addAllClassesData builds. That method calls this one partway through its own
 * filling. The argument is changed in place, so the returned reference and the argument are the
 * same object.
 */
package letest.ncertbooks.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class SolutionsListData {
    /**
     * Puts 23 entries, replacing any list already stored under one of these keys. The map is not
     * cleared, so entries under other keys stay. A null argument fails with NullPointerException
     * at the first put.
     */
    public static HashMap<Integer,LinkedHashMap<Integer,String>>  getAllClassesData( HashMap<Integer,LinkedHashMap<Integer,String>>  textBooksData){

        LinkedHashMap<Integer,String> mLinkedHashMap = new LinkedHashMap<Integer,String>();


        mLinkedHashMap = new LinkedHashMap<Integer,String>();

        // Labels run from Class XII down, but the ids follow insertion order only, so iteration
        // yields 792, 795, 796, 1306 and so on, not a sorted sequence.
        mLinkedHashMap.put(792,"Class XII");
        mLinkedHashMap.put(795,"Class XI");
        mLinkedHashMap.put(796,"Class X");
        mLinkedHashMap.put(1306,"Class IX");
        mLinkedHashMap.put(1308,"Class VIII");
        mLinkedHashMap.put(1310,"Class VII");
        mLinkedHashMap.put(8132,"Class VI");

        textBooksData.put(790, mLinkedHashMap);



        mLinkedHashMap = new LinkedHashMap<Integer,String>();

        mLinkedHashMap.put(804,"Part I");
        mLinkedHashMap.put(803,"Part II");

        textBooksData.put(802, mLinkedHashMap);



        mLinkedHashMap = new LinkedHashMap<Integer,String>();

        mLinkedHashMap.put(8174,"Class XII");
        mLinkedHashMap.put(9066,"Class XI");
        mLinkedHashMap.put(1312,"Class X");
        mLinkedHashMap.put(1313,"Class IX");
        mLinkedHashMap.put(1314,"Class VIII");
        mLinkedHashMap.put(1315,"Class VII");
        mLinkedHashMap.put(1316,"Class VI");


        textBooksData.put(996, mLinkedHashMap);


        mLinkedHashMap = new LinkedHashMap<Integer,String>();

        mLinkedHashMap.put(2662,"Class XII");
        mLinkedHashMap.put(2665,"Class XI");
        textBooksData.put(2661, mLinkedHashMap);

        mLinkedHashMap = new LinkedHashMap<Integer,String>();

        mLinkedHashMap.put(5783,"Class XII");
        mLinkedHashMap.put(2671,"Class XI");
        textBooksData.put(2668, mLinkedHashMap);


        mLinkedHashMap = new LinkedHashMap<Integer,String>();

        mLinkedHashMap.put(2674,"Class XI");
        textBooksData.put(2669, mLinkedHashMap);


        mLinkedHashMap = new LinkedHashMap<Integer,String>();

        mLinkedHashMap.put(17424,"Class XII");
        mLinkedHashMap.put(17425,"Class XI");
        textBooksData.put(17423, mLinkedHashMap);


        mLinkedHashMap = new LinkedHashMap<Integer,String>();

        mLinkedHashMap.put(17427,"Class XII");
        textBooksData.put(17426, mLinkedHashMap);



        mLinkedHashMap = new LinkedHashMap<Integer,String>();

        // A list may hold a single entry; it is still a LinkedHashMap, so every value in the outer
        // map has the same type.
        mLinkedHashMap.put(17439,"Class XI XII");
        textBooksData.put(17438, mLinkedHashMap);


        mLinkedHashMap = new LinkedHashMap<Integer,String>();

        mLinkedHashMap.put(16997,"Class X");
        textBooksData.put(16996, mLinkedHashMap);



        mLinkedHashMap = new LinkedHashMap<Integer,String>();

        mLinkedHashMap.put(3812,"Class X");
        mLinkedHashMap.put(3813,"Class IX");
        mLinkedHashMap.put(5747,"Class VIII");
        mLinkedHashMap.put(5762,"Class VII");
        mLinkedHashMap.put(5774,"Class VI");


        textBooksData.put(3811, mLinkedHashMap);

        mLinkedHashMap = new LinkedHashMap<Integer,String>();

        mLinkedHashMap.put(3828,"Class X");
        mLinkedHashMap.put(3829,"Class IX");


        textBooksData.put(3827, mLinkedHashMap);

        mLinkedHashMap = new LinkedHashMap<Integer,String>();

        // Ids need not rise with insertion: 8198 is put before 8196, so Class XII is iterated
        // ahead of Class XI.
        mLinkedHashMap.put(8198,"Class XII");
        mLinkedHashMap.put(8196,"Class XI");
        mLinkedHashMap.put(3823,"Class X");
        mLinkedHashMap.put(3824,"Class IX");
        mLinkedHashMap.put(5770,"Class VIII");
        mLinkedHashMap.put(5771,"Class VII");
        mLinkedHashMap.put(5772,"Class VI");


        textBooksData.put(3822, mLinkedHashMap);

        mLinkedHashMap = new LinkedHashMap<Integer,String>();

        mLinkedHashMap.put(1007,"Class X");
        mLinkedHashMap.put(1341,"Class IX");
        mLinkedHashMap.put(8192,"Class VIII");


        textBooksData.put(998, mLinkedHashMap);


        mLinkedHashMap = new LinkedHashMap<Integer,String>();

        mLinkedHashMap.put(8203,"Class X");
        mLinkedHashMap.put(8204,"Class IX");

        textBooksData.put(8202, mLinkedHashMap);

        mLinkedHashMap = new LinkedHashMap<Integer,String>();

        // Class XI is absent from this list, so iteration goes from Class XII (8798) straight to
        // Class X (8210).
        mLinkedHashMap.put(8798,"Class XII");
        mLinkedHashMap.put(8210,"Class X");
        mLinkedHashMap.put(8244,"Class IX");
        mLinkedHashMap.put(8799,"Class VIII");
        mLinkedHashMap.put(8800,"Class VII");
        mLinkedHashMap.put(8801,"Class VI");

        textBooksData.put(8209, mLinkedHashMap);

        mLinkedHashMap = new LinkedHashMap<Integer,String>();

        mLinkedHashMap.put(8280,"Class XI");
        textBooksData.put(8279, mLinkedHashMap);

        mLinkedHashMap = new LinkedHashMap<Integer,String>();
        mLinkedHashMap.put(8376,"Class X");
        mLinkedHashMap.put(8377,"Class IX");
        mLinkedHashMap.put(8378,"Class VIII");
        textBooksData.put(8375, mLinkedHashMap);

        mLinkedHashMap = new LinkedHashMap<Integer,String>();

        mLinkedHashMap.put(8433,"Class XI-XII");


        textBooksData.put(8432, mLinkedHashMap);


        mLinkedHashMap = new LinkedHashMap<Integer,String>();
        mLinkedHashMap.put(8436,"Class X");
        mLinkedHashMap.put(8437,"Class IX");
        textBooksData.put(8435, mLinkedHashMap);

        mLinkedHashMap = new LinkedHashMap<Integer,String>();
        mLinkedHashMap.put(11797,"Class VIII");
        mLinkedHashMap.put(11791,"Class VII");
        mLinkedHashMap.put(11789,"Class VI");
        textBooksData.put(11788, mLinkedHashMap);


        mLinkedHashMap = new LinkedHashMap<Integer,String>();
        mLinkedHashMap.put(8147,"Class X");
        mLinkedHashMap.put(8149,"Class IX");
        mLinkedHashMap.put(8151,"Class VIII");
        mLinkedHashMap.put(8153,"Class VII");
        mLinkedHashMap.put(8155,"Class VI");


        textBooksData.put(8146, mLinkedHashMap);


        mLinkedHashMap = new LinkedHashMap<Integer,String>();
        mLinkedHashMap.put(13215,"Class X");
        mLinkedHashMap.put(11786,"Class IX");
        mLinkedHashMap.put(8159,"Class VIII");
        mLinkedHashMap.put(8160,"Class VII");
        mLinkedHashMap.put(8161,"Class VI");
        textBooksData.put(8158, mLinkedHashMap);

        mLinkedHashMap = new LinkedHashMap<Integer,String>();
        mLinkedHashMap.put(8166,"Class VIII");
        mLinkedHashMap.put(8167,"Class VII");
        mLinkedHashMap.put(8168,"Class VI");


        textBooksData.put(8165, mLinkedHashMap);


        // Returns the argument itself, not a copy.
        return  textBooksData;

    }
}
