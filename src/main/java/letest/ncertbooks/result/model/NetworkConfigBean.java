package letest.ncertbooks.result.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Network configuration parsed by Gson; only fields marked Expose take part when the parser is
 * built to require it.
 */
public class NetworkConfigBean {

    @SerializedName("alcatel_name")
    @Expose
    private String alcatelName;
    @SerializedName("alcatel_url")
    @Expose
    private String alcatelUrl;
    /**
     * The serialized names app_host and board_host match AppConstant.APP_HOSTNAME and
     * BOARD_HOSTNAME, the preference keys read back by SharedPrefUtil.
     */
    @SerializedName("app_host")
    @Expose
    private String appHost;
    @SerializedName("board_host")
    @Expose
    private String boardHost;
    @SerializedName("host")
    @Expose
    private String host;
    @SerializedName("host_analytics")
    @Expose
    private String hostAnalytics;
    /**
     * Boxed Boolean so an absent key stays null; unboxing it without a check throws.
     */
    @SerializedName("is_alcatel_enable")
    @Expose
    private Boolean isAlcatelEnable;

    /**
     * @return The alcatelName
     */
    public String getAlcatelName() {
        return alcatelName;
    }

    /**
     * @param alcatelName The alcatel_name
     */
    public void setAlcatelName(String alcatelName) {
        this.alcatelName = alcatelName;
    }

    /**
     * @return The alcatelUrl
     */
    public String getAlcatelUrl() {
        return alcatelUrl;
    }

    /**
     * @param alcatelUrl The alcatel_url
     */
    public void setAlcatelUrl(String alcatelUrl) {
        this.alcatelUrl = alcatelUrl;
    }

    /**
     * @return The appHost
     */
    public String getAppHost() {
        return appHost;
    }

    /**
     * @param appHost The app_host
     */
    public void setAppHost(String appHost) {
        this.appHost = appHost;
    }

    /**
     * @return The boardHost
     */
    public String getBoardHost() {
        return boardHost;
    }

    /**
     * @param boardHost The board_host
     */
    public void setBoardHost(String boardHost) {
        this.boardHost = boardHost;
    }

    /**
     * @return The host
     */
    public String getHost() {
        return host;
    }

    /**
     * @param host The host
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * @return The hostAnalytics
     */
    public String getHostAnalytics() {
        return hostAnalytics;
    }

    /**
     * @param hostAnalytics The host_analytics
     */
    public void setHostAnalytics(String hostAnalytics) {
        this.hostAnalytics = hostAnalytics;
    }

    /**
     * @return The isAlcatelEnable
     */
    public Boolean getIsAlcatelEnable() {
        return isAlcatelEnable;
    }

    /**
     * @param isAlcatelEnable The is_alcatel_enable
     */
    public void setIsAlcatelEnable(Boolean isAlcatelEnable) {
        this.isAlcatelEnable = isAlcatelEnable;
    }


    /**
     * @return The translator
     */
    public String getTranslator() {
        return translator;
    }

    /**
     * @param translator The translator
     */
    public void setTranslator(String translator) {
        this.translator = translator;
    }

    /**
     * Declared after its accessors but parsed like the others under the key translator.
     */
    @SerializedName("translator")
    @Expose
    private String translator;

}
