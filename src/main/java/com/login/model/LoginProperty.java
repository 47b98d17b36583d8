/*
 * Configuration for the login flow: skip, splash, detail-page, roll-number, roll-code,
 * result-profile and sync flags, plus a default exam, host, exam parent id, login type and result
 * category list. Each setter returns this, so setup chains from Builder(). getClone makes a
 * shallow copy. getResultPreferences reads the stored category id from LoginSharedPrefUtil and
 * marks the matching entry selected as it returns the list.
 */
package com.login.model;

import com.login.listeners.LoginType;
import com.login.util.LoginSharedPrefUtil;

import java.io.Serializable;
import java.util.List;

public class LoginProperty implements Serializable, Cloneable {

    /**
     * Static factory named Builder; it returns a plain new instance with the constructor defaults,
     * and the chained setters act on that same object.
     */
    public static LoginProperty Builder() {
        return new LoginProperty();
    }

    private boolean isSkipEnable;

    private boolean isSkipUpdateDetail;

    private boolean isSplashOpen;

    private boolean isOpenUpdateDetailPage;

    private String defaultExam;

    private List<UserPreferenceModel> resultPreferences;


    /**
     * IntDef check limits this field to LoginType constants at compile time; setLoginType takes a
     * plain int parameter.
     */
    @LoginType
    private int loginType;

    private String host;

    private String examParentId;

    private boolean isEnableRollNumber;

    private boolean isEnableRollCode;

    private boolean isEnableResultProfile;

    private boolean isFastResultUserIdSync;

    /**
     * Defaults: skipping enabled, every other flag false, Google login; the string fields and the
     * preference list stay null until set.
     */
    public LoginProperty() {
        this.isSkipEnable = true;
        this.isSkipUpdateDetail = false;
        this.isSplashOpen = false;
        this.isOpenUpdateDetailPage = false;
        this.loginType = LoginType.TYPE_GOOGLE;
        this.isEnableRollNumber = false;
        this.isEnableRollCode = false;
        this.isEnableResultProfile = false;
        this.isFastResultUserIdSync = false;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone copies field by field, so a clone shares the same resultPreferences list and
        // models with its source.
        return super.clone();
    }

    /**
     * Since the class implements Cloneable the catch is not expected to run; if it did, the caller
     * gets a fresh default instance instead of a copy.
     */
    public LoginProperty getClone() {
        try {
            return (LoginProperty) this.clone();
        } catch (CloneNotSupportedException e) {
        }
        return new LoginProperty();
    }

    public String getDefaultExam() {
        return defaultExam;
    }

    public String getExamParentId() {
        return examParentId;
    }

    public String getHost() {
        return host;
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * A getter with a side effect: when a list is set and the stored category id is positive, each
     * entry whose id equals that id's decimal string, ignoring case, is marked selected. E.g. a
     * stored id of 7 marks the entry with id "7". Entries are never unselected here, so one marked
     * under an earlier id stays marked.
     */
    public List<UserPreferenceModel> getResultPreferences() {
        if (resultPreferences != null && LoginSharedPrefUtil.getResultCategoryId() > 0) {
            for (UserPreferenceModel m: resultPreferences) {
                if (m.getId().equalsIgnoreCase(String.valueOf(LoginSharedPrefUtil.getResultCategoryId()))) {
                    m.setSelected(true);
                }
            }
        }
        return resultPreferences;
    }

    public boolean isEnableResultProfile() {
        return isEnableResultProfile;
    }

    public boolean isEnableRollCode() {
        return isEnableRollCode;
    }

    public boolean isEnableRollNumber() {
        return isEnableRollNumber;
    }

    public boolean isFastResultUserIdSync() {
        return isFastResultUserIdSync;
    }

    public boolean isOpenUpdateDetailPage() {
        return isOpenUpdateDetailPage;
    }

    public boolean isSkipEnable() {
        return isSkipEnable;
    }

    public boolean isSkipUpdateDetail() {
        return isSkipUpdateDetail;
    }

    public boolean isSplashOpen() {
        return isSplashOpen;
    }

    public LoginProperty setDefaultExam(String defaultExam) {
        this.defaultExam = defaultExam;
        return this;
    }

    public LoginProperty setEnableResultProfile(boolean enableResultProfile) {
        isEnableResultProfile = enableResultProfile;
        return this;
    }

    public LoginProperty setEnableRollCode(boolean enableRollCode) {
        isEnableRollCode = enableRollCode;
        return this;
    }

    public LoginProperty setEnableRollNumber(boolean enableRollNumber) {
        isEnableRollNumber = enableRollNumber;
        return this;
    }

    public LoginProperty setExamParentId(String examParentId) {
        this.examParentId = examParentId;
        return this;
    }

    public LoginProperty setFastResultUserIdSync(boolean fastResultUserIdSync) {
        isFastResultUserIdSync = fastResultUserIdSync;
        return this;
    }

    public LoginProperty setHost(String host) {
        this.host = host;
        return this;
    }

    public LoginProperty setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public LoginProperty setOpenUpdateDetailPage(boolean openUpdateDetailPage) {
        isOpenUpdateDetailPage = openUpdateDetailPage;
        return this;
    }

    public LoginProperty setResultPreferences(List<UserPreferenceModel> resultPreferences) {
        this.resultPreferences = resultPreferences;
        return this;
    }

    public LoginProperty setSkipEnable(boolean skipEnable) {
        isSkipEnable = skipEnable;
        return this;
    }

    public LoginProperty setSkipUpdateDetail(boolean skipUpdateDetail) {
        isSkipUpdateDetail = skipUpdateDetail;
        return this;
    }

    public LoginProperty setSplashOpen(boolean splashOpen) {
        isSplashOpen = splashOpen;
        return this;
    }
}
