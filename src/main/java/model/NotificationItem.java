/*
 * Stores one push as plain mutable fields; the alias getters read the same fields, and
 * getJsonObject is the only method that computes anything, parsing jsonData afresh on each call.
 */
package model;

import org.json.JSONObject;

/**
 * A received push (table notification_list). The list screen reads title as notificationTitle,
 * type as notificationType, itemId as targetId, jsonData as payload and updatedAt as dateText.
 */
public class NotificationItem {

    private int id;
    private int notificationId;
    private int itemId;
    private int type;
    private String title;
    private String body;
    private String jsonData;
    /**
     * NotificationForegroundHandler puts the OneSignal notification id here and inserts only when
     * no row has it yet, so a push opened after arriving is stored once.
     */
    private String uuid;
    /**
     * That handler writes System.currentTimeMillis() as text, so for the pushes it stores this is
     * epoch milliseconds in string form.
     */
    private String updatedAt;
    private boolean read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getTargetId() {
        return itemId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNotificationType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotificationTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getPayload() {
        return jsonData;
    }

    /**
     * jsonData parsed; an empty object when it is empty or not JSON.
     */
    public JSONObject getJsonObject() {
        // Returns a new object each time, so changes made to it are not written back into
        // jsonData.
        try {
            return new JSONObject(jsonData);
        } catch (Exception e) {
            // Text that is an array or not JSON at all ends here, giving {} rather than an
            // exception.
            return new JSONObject();
        }
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getDateText() {
        return updatedAt;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
