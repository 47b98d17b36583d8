/*
 * Keeps a per-screen chain of statistics levels in a StatisticsModel. It saves a copy to LastStats
 * so the next screen can continue the chain, and it turns the model into JSON or Base64-encoded
 * JSON. onCreateStats loads the model from a saved Bundle or from LastStats, then stamps package,
 * uuid and timestamp on it. The add and remove methods change the level list and then call
 * updateLastStats, which writes a copy to LastStats and pushes the encoded string to
 * ConfigManager. The WithoutMaintainState methods build their result from a copy of LastStats
 * instead of the held model.
 */
package com.config.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.util.ConfigUtil;
import com.config.util.CryptoUtil;
import com.config.util.EncryptData;
import com.config.util.Logger;

import e3.StatisticsLevel;
import e3.StatisticsModel;

import g3.StatisticsApi;
import g3.StatisticsSerializer;

@Keep
public class StatsSuperClass implements StatisticsApi {


    /**
     * Used for every preference read, for the package name and for the UUID lookup.
     */
    private final Context context;
    /**
     * Stays null until onCreateStats runs; most methods skip their work while it is null.
     */
    private StatisticsModel statisticsModel;
    /**
     * Created lazily on the first debug log; the no-argument Handler binds to the calling thread's
     * looper.
     */
    private Handler handler;
    /**
     * Set only by setEnableOnDestroyMethod; when true, onDestroyStats wipes LastStats.
     */
    private boolean isClearLastSavedData = false;
    /**
     * Set only by setDisableOnResumeMethod; when true, resuming no longer rewrites LastStats from
     * this screen's model.
     */
    private boolean isDisableOnResumeMethod = false;

    public StatsSuperClass(Context context){
        this.context = context;
    }

    private void addMoreDetails(){
        addMoreDetails(statisticsModel);
    }

    @Override
    public void addMoreDetails(StatisticsModel model) {
        // Overwrites all five fields on each call, so the timestamp is refreshed every time;
        // getUuidSimple creates and stores a UUID once, so the same id repeats afterwards.
        if (model != null) {
            model.setPackageName(context.getPackageName());
            model.setVersion(3);
            model.setSource(1);
            model.setUuid(CryptoUtil.getUuidSimple(context));
            model.setTimestamp(ConfigUtil.getCurrentTimeStamp());
        }
    }

    // A level is rejected when its id is already present; a content level added twice resets the stats.
    private boolean isValidData(StatisticsLevel statisticsLevel, String type){

        // The type must not be null because equalsIgnoreCase is called on it. Example: a content
        // level with id 0 clears LastStats and returns false.
        if(!ConfigPreferences.isEnableStatistics(context) || statisticsModel == null || statisticsLevel == null || statisticsLevel.getId() == 0){
            if(type.equalsIgnoreCase("content")){
                LastStats.clear(context);
            }
            return false;
        }

        boolean isCategoryTypeAdded = false;
        boolean isContentTypeAdded = false;

        // For content every level is scanned to find both an existing content level and a matching
        // id; for other types the loop stops at the first id match.
        for (StatisticsLevel statsLevel: statisticsModel.getLevels()){

            if(type.equalsIgnoreCase("content")){
                if(statsLevel.getType().equalsIgnoreCase("content")){
                    isContentTypeAdded = true;
                }

                if(statsLevel.getId() == statisticsLevel.getId()){
                    isCategoryTypeAdded = true;
                }
            }else {
                if(statsLevel.getId() == statisticsLevel.getId()){
                    isCategoryTypeAdded = true;
                    break;
                }
            }

        }

        if(type.equalsIgnoreCase("content")) {
            // Content is also refused, and the chain reset, when the list is empty. Example:
            // levels [category 5, content 9] plus content 12 clears the held levels and LastStats
            // and returns false.
            if(isContentTypeAdded || statisticsModel.getLevels().size() == 0){
                if(statisticsModel != null) {
                    statisticsModel.getLevels().clear();
                }
                LastStats.clear(context);
                return false;
            }
        }

        // A duplicate id is refused without clearing anything. Example: levels [category 5] plus
        // category 5 returns false and leaves the list as it is.
        if(isCategoryTypeAdded){
            return false;
        }

        return true;
    }

    public StatsSuperClass getSuperClass() {
        return this;
    }

    /**
     * Default form is Base64 of the JSON, the same string updateLastStats hands to ConfigManager.
     */
    public String getStatistics() {
        return getStatistics(true);
    }

    @Override
    public void onCreateStats(Bundle savedInstanceState) {

        // A model saved in the Bundle under "statistics" wins, and it is written straight back to
        // LastStats so the shared state matches the restored screen.
        if (savedInstanceState != null && savedInstanceState.getSerializable("statistics") instanceof StatisticsModel) {
            statisticsModel = ((StatisticsModel) savedInstanceState.getSerializable("statistics")).copy();
            updateLastStats();
        } else {
            // LastStats is only read when no model is held yet, so a second call keeps the current
            // levels.
            if(statisticsModel == null) {
                statisticsModel = LastStats.getLastStats(context).copy();
            }
        }

        // Runs after either branch, so a restored model also gets a fresh timestamp and this app's
        // details.
        addMoreDetails();
    }

    @Override
    public void onDestroyStats() {
        if(isClearLastSavedData){
            LastStats.clear(context);
        }
    }

    @Override
    public void onResumeStats() {
        // Re-saving on resume makes this screen's chain the last stats again when the user comes
        // back to it.
        if(!isDisableOnResumeMethod) {
            updateLastStats();
        }
        printCurrentStatsLog();
    }

    private void printCurrentStatsLog(){
        try {
            // Logging needs all four flags. The plain JSON is written 1500 ms later under the
            // screen's class name, and any exception is printed and swallowed.
            if(ConfigManager.getInstance().isEnableDebugMode() && ConfigManager.getInstance().isEnabledStatsLog() && ConfigManager.getInstance().isEnableStatistics() && ConfigPreferences.isEnableStatsInUpcomingActivities(context)) {
                if(handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String stats = getStatistics(false);
                        Logger.stats(context.getClass().getSimpleName(),stats != null ? stats : "Previous levels not exists.");
                    }
                }, 1500);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void addStatistics(StatisticsLevel statisticsLevel) {
        addStatistics(statisticsLevel, "category");
    }

    @Override
    public void addNewStatistics(StatisticsLevel statisticsLevel) {
        // Starts a fresh chain: LastStats and the held levels are cleared first, so the new level
        // gets position 1.
        LastStats.clear(context);
        if(statisticsModel != null && statisticsModel.getLevels() != null) {
            statisticsModel.getLevels().clear();
        }
        addStatistics(statisticsLevel, "category");
    }

    @Override
    public void addStatisticsContent(StatisticsLevel statisticsLevel) {
        addStatistics(statisticsLevel, "content");
    }

    @Override
    public void addStatistics(StatisticsLevel statisticsLevel, String type){
        // Positions are 1-based: with two levels held, the new one gets position 3.
        // updateLastStats runs even when the level is refused, so any clearing done by isValidData
        // is saved.
        if(statisticsModel != null && ConfigPreferences.isEnableStatsInUpcomingActivities(context) && isValidData(statisticsLevel,type)) {
            statisticsLevel.setPosition(statisticsModel.getLevels() != null ? statisticsModel.getLevels().size() + 1 : 0);
            statisticsLevel.setType(type);
            statisticsModel.getLevels().add(statisticsLevel);
        }
        updateLastStats();
    }

    @Override
    public void removeLastStatistics(){

        // Only the newest level is removed, and only if one exists; LastStats is updated either
        // way.
        if(statisticsModel != null && statisticsModel.getLevels().size()>0) {
            statisticsModel.getLevels().remove(statisticsModel.getLevels().size() - 1);
        }
        updateLastStats();
    }

    @Override
    public void disableStatsInUpcomingActivities(boolean disable){
        // Disabling goes through StatsManager, while enabling sets the preference directly.
        if(disable) {
            StatsManager.disableStatsInUpcomingActivities(context);
        } else {
            ConfigPreferences.setEnableStatsInUpcomingActivities(context,true);
        }
    }

    @Override
    public void setEnableOnDestroyMethod(){
        this.isClearLastSavedData = true;
    }

    @Override
    public void setDisableOnResumeMethod(){
        this.isDisableOnResumeMethod = true;
    }

    private void updateLastStats(){
        // Both flags must be on. The value pushed to ConfigManager is null when the model has no
        // levels.
        if(ConfigPreferences.isEnableStatistics(context) && ConfigPreferences.isEnableStatsInUpcomingActivities(context)) {

            if(statisticsModel != null) {
                LastStats.setLastStats(context, statisticsModel.copy());
            }

            if (ConfigManager.getInstance() != null) {
                ConfigManager.getInstance().setAppLevelStats(getStatistics());
            }
        }
    }

    @Override
    public String getStatistics(boolean isEncoded){
        // Returns null when either flag is off, no model is held, or the level list is empty.
        if(ConfigPreferences.isEnableStatistics(context) && ConfigPreferences.isEnableStatsInUpcomingActivities(context) && statisticsModel != null && statisticsModel.getLevels().size()!=0) {
            if(isEncoded) {
                return EncryptData.encode(StatisticsSerializer.toJson(statisticsModel));
            }else {
                return StatisticsSerializer.toJson(statisticsModel);
            }
        }
        return null;
    }

    public void attachStatsModel(Intent intent) {
        if(intent != null) {
            // Puts the held model itself, possibly null, under the key onCreateStats reads, so the
            // next screen can restore the chain.
            intent.putExtra("statistics", statisticsModel);
        }
    }

    @Override
    public StatisticsModel getStatisticsModel(){
        // Callers get a copy, or a new empty model when none is held.
        return statisticsModel != null ? statisticsModel.copy() : new StatisticsModel();
    }

    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel statisticsLevel, String type) {

        if(!ConfigPreferences.isEnableStatistics(context)) {
            return null;
        }

        // Validation below checks the held statisticsModel, not this copy, so a content level can
        // still clear the held levels and LastStats.
        StatisticsModel tempStatsModel = LastStats.getLastStats(context).copy();

        // Returns null when LastStats holds no levels, so nothing is built from an empty chain.
        if(tempStatsModel!=null && tempStatsModel.getLevels().size() != 0){


            if(isValidData(statisticsLevel,type)){
                statisticsLevel.setPosition(tempStatsModel.getLevels() != null ? tempStatsModel.getLevels().size() + 1 : 0);
                statisticsLevel.setType(type);
                tempStatsModel.getLevels().add(statisticsLevel);

                // App details are filled in only when the copy has no package name yet.
                if(TextUtils.isEmpty(tempStatsModel.getPackageName())){
                    addMoreDetails(tempStatsModel);
                }
            }

        }else {
            return null;
        }


        return tempStatsModel;
    }

    @Override
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel statisticsLevel, String type, StatisticsLevel... statisticsList) {

        if(!ConfigPreferences.isEnableStatistics(context)) {
            return null;
        }

        StatisticsModel tempStatsModel = LastStats.getLastStats(context).copy();

        if(tempStatsModel!=null && tempStatsModel.getLevels().size() != 0){

            // The extra levels are added first and keep their own types, since setType is not
            // called on them; each type must be non-null. Example: LastStats [a] with extras [b]
            // and main level c gives b position 2 and c position 3.
            for (StatisticsLevel level: statisticsList) {
                if(isValidData(level,level.getType())) {
                    level.setPosition(tempStatsModel.getLevels() != null ? tempStatsModel.getLevels().size() + 1 : 0);
                    tempStatsModel.getLevels().add(level);
                }
            }

            if(isValidData(statisticsLevel,type)){
                statisticsLevel.setPosition(tempStatsModel.getLevels() != null ? tempStatsModel.getLevels().size() + 1 : 0);
                statisticsLevel.setType(type);
                tempStatsModel.getLevels().add(statisticsLevel);

                if(TextUtils.isEmpty(tempStatsModel.getPackageName())){
                    addMoreDetails(tempStatsModel);
                }
            }

        }else {
            return null;
        }


        return tempStatsModel;
    }

    @Override
    public String getStatisticsWithoutMaintainState(StatisticsLevel statisticsLevel, String type) {
        // Same result as the model method, serialized to JSON and then Base64-encoded.
        return EncryptData.encode(StatisticsSerializer.toJson(getStatisticsWithoutMaintainStateModel(statisticsLevel, type)));
    }

    public StatisticsLevel getStatisticsLevel(int id, String title) {
        return new StatisticsLevel(id,title);
    }
}
