/*
 * Serializable holder of a roll code and roll number, mapped by Gson to the keys roll_code and
 * roll_number. UserExtraFields carries the same two values under student_-prefixed keys.
 */
package com.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExtraFields implements Serializable {

    @SerializedName("roll_code")
    @Expose
    private String rollCode;
    @SerializedName("roll_number")
    @Expose
    private String rollNumber;

    public String getRollCode() {
        return rollCode;
    }

    public String getRollNumber() {
        return rollNumber;
    }

    public void setRollCode(String rollCode) {
        this.rollCode = rollCode;
    }

    public void setRollNumber(String rollNumber) {
        this.rollNumber = rollNumber;
    }
}
