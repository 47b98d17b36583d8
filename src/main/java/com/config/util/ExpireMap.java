/*
 * Limits how many API calls happen within a time window for one key, and keeps that record across
 * restarts through ListMaintainer. addApiInMap records a call with an expiry of now plus
 * expireTimeSeconds. clearMap drops expired entries, and isApiValid allows a call while live
 * entries are fewer than expireApiCount. Both limits start at 0, so they must be set through the
 * chained setters; with a count of 0, isApiValid is always false.
 */
package com.config.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.helper.util.ListMaintainer;

import java.util.Hashtable;
import java.util.Iterator;

public class ExpireMap {

    private final Context context;
    private final String expireMapKey;

    /**
     * Both maps are keyed by call time in milliseconds, so two calls in the same millisecond count
     * once.
     */
    private final Hashtable<Long, Long> expireTimeMap;
    private final Hashtable<Long, String> timeApiMap;

    private int expireTimeSeconds = 0;
    private int expireApiCount = 0;

    public ExpireMap(Context context, String key) {

        this.context = context;

        this.expireMapKey = key;
        this.expireTimeMap = new Hashtable<>();
        this.timeApiMap = new Hashtable<>();

        // Storage names are the key plus a suffix, so instances built with the same key share
        // saved data.
        final Hashtable<Long, String> tempTimeApiMap = ListMaintainer.getList(context, getFullKey("timeApiMap"), new TypeToken<Hashtable<Long, String>>() {});

        if(tempTimeApiMap != null){
            timeApiMap.putAll(tempTimeApiMap);
        }

        final Hashtable<Long, Long> tempExpireTimeMap = ListMaintainer.getList(context, getFullKey("expireTimeMap"), new TypeToken<Hashtable<Long, Long>>(){});

        if(tempExpireTimeMap != null){
            expireTimeMap.putAll(tempExpireTimeMap);
        }
    }

    public ExpireMap setExpireTimeSeconds(int expireTimeSeconds) {
        this.expireTimeSeconds = expireTimeSeconds;
        return this;
    }

    public ExpireMap setExpireApiCount(int expireApiCount) {
        this.expireApiCount = expireApiCount;
        return this;
    }

    public void addApiInMap(String api){
        clearMap();
        final long time = System.currentTimeMillis();
        timeApiMap.put(time,api);
        // Example: 60 seconds at time T gives expiry T+60000. The product is int math, so seconds
        // must stay at or below 2147483.
        expireTimeMap.put(time,time+(expireTimeSeconds*1000));

        saveData();
    }

    private void clearMap(){
        try {
            long currentTime = System.currentTimeMillis();
            Iterator<Long> iterator = expireTimeMap.keySet().iterator();
            while (iterator.hasNext()) {
                long time = iterator.next();
                // Removal goes through the iterator so the loop can continue. The strict less-than
                // keeps an entry that expires exactly now.
                if(expireTimeMap.get(time) != null && expireTimeMap.get(time) < currentTime){
                    iterator.remove();
                    if(timeApiMap.get(time) != null){
                        timeApiMap.remove(time);
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Saves after every sweep, so each isApiValid call also writes to storage.
        saveData();
    }

    private String getFullKey(String text) {
        return expireMapKey+"_"+text;
    }

    private void saveData() {
        ListMaintainer.saveList(context, getFullKey("timeApiMap"), timeApiMap);
        ListMaintainer.saveList(context, getFullKey("expireTimeMap"), expireTimeMap);
    }

    public boolean isApiValid(){
        clearMap();
        // Example: with a count of 3, two live entries return true and three return false.
        return timeApiMap.size() < expireApiCount;
    }
}
