/*
 * Settings for one ad type: an ad unit id per event, a status flag and an on/off flag per event,
 * with lookups that fall back when an event is absent.
 */
package com.midanix.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.concurrent.ConcurrentHashMap;

public class AdsTypeMetadataProperty {

    @SerializedName("id")
    @Expose
    private ConcurrentHashMap<String, String> id;

    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("events")
    @Expose
    private ConcurrentHashMap<String, Boolean> events;

    public ConcurrentHashMap<String, Boolean> getEvents() {
        return events;
    }

    public ConcurrentHashMap<String, String> getId() {
        return id;
    }

    /**
     * Null when the map is missing, empty, or lacks the event; a null event with a non-empty map
     * throws, since ConcurrentHashMap rejects null keys.
     */
    public String getIdForEvent(String event) {
        if (this.id != null && !this.id.isEmpty() && this.id.containsKey(event)) {
            return this.id.get(event);
        }
        return null;
    }

    public Boolean getStatus() {
        return status;
    }

    /**
     * Unlisted events count as enabled: with events {click: false}, click gives false and any
     * other event gives true.
     */
    public boolean isAdEnableEvent(String event) {
        if (this.events != null && !this.events.isEmpty() && this.events.containsKey(event)) {
            return this.events.get(event);
        }
        return true;
    }


    public void setEvents(ConcurrentHashMap<String, Boolean> events) {
        this.events = events;
    }

    public void setId(ConcurrentHashMap<String, String> id) {
        this.id = id;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
