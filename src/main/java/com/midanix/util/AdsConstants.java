/*
 * Holds string constants as members of an annotation kept only in source, so the annotation type
 * is dropped from compiled classes while each literal, being a compile-time constant, is copied
 * into the code that reads it.
 */
package com.midanix.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdsConstants {
    public static final String DEFAULT = "default";
    public static final String CLASSES = "classes";
    public static final String SUBJECT = "subject";
    public static final String CHAPTER = "chapter";
    public static final String DPP_MCQ = "dpp_mcq";
    public static final String MCQ_LIST = "mcq_list";
    public static final String PDF_VIEW = "pdf_view";
    public static final String MCQ_RESULT = "mcq_result";
    public static final String HOME_PAGE = "home_page";
    public static final String BACK_PRESS = "back_press";
    public static final String CLICK = "click";
}
