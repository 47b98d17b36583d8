/*
 * Serializable holder of a result category id, roll code and roll number under student_-prefixed
 * keys. ProfileResultFragment displays the roll number and code from an instance loaded by
 * LoginSharedPrefUtil.
 */
package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserExtraFields implements Serializable {

    /**
     * A String here, while LoginUser maps the same key to an int, so comparing the two needs a
     * conversion.
     */
    @SerializedName("result_category_id")
    @Expose
    private String resultCategoryId;
    @SerializedName("student_roll_code")
    @Expose
    private String rollCode;
    @SerializedName("student_roll_number")
    @Expose
    private String rollNumber;

    public String getResultCategoryId() {
        return resultCategoryId;
    }

    public String getRollCode() {
        return rollCode;
    }

    public String getRollNumber() {
        return rollNumber;
    }

    public void setResultCategoryId(String resultCategoryId) {
        this.resultCategoryId = resultCategoryId;
    }

    public void setRollCode(String rollCode) {
        this.rollCode = rollCode;
    }

    public void setRollNumber(String rollNumber) {
        this.rollNumber = rollNumber;
    }
}
