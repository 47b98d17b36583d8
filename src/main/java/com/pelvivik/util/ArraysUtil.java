package com.pelvivik.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ArraysUtil {

    /**
     * Reads a comma separated list of numbers (bookmarked pages) and returns them sorted;
     * parts that are not numbers are skipped.
     */
    public static ArrayList<Integer> shortStringArrayList(String text) {
        ArrayList<Integer> list = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            // Parts that are empty are skipped as well: "3,,a, 1" gives [1, 3].
            for (String part : text.split(",")) {
                try {
                    list.add(Integer.parseInt(part.trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        Collections.sort(list);
        return list;
    }

    public static String toText(ArrayList<Integer> list) {
        // There are no spaces: [1, 3] gives "1,3", the form that shortStringArrayList reads back.
        return TextUtils.join(",", list);
    }
}
