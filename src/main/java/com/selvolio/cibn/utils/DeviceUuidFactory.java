package com.selvolio.cibn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The TV's id: made once and kept in its own preferences file, so logout (which clears the
 * default preferences) and restarts keep it.
 */
public class DeviceUuidFactory {

    /**
     * Renaming the file or the key loses the stored id, and every install then makes a new one.
     */
    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    private UUID uuid;

    public DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit() writes synchronously, so the id is stored before the constructor returns.
            prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
        }
        uuid = UUID.fromString(id);
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
