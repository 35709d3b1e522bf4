/*
 * Copies a string map into insertion-ordered storage and writes it to a Parcel as a count followed
 * by key and value pairs, which CREATOR reads back in the same order to rebuild an equal map.
 */
package com.rentavik.idi.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A string map (ingredient id to name) that can travel as an intent extra. The order of the
 * entries is kept.
 */
public final class DataMap implements Parcelable {
    private final Map<String, String> map;

    public DataMap(Map<String, String> map) {
        // The map is copied, so later changes to the caller's map don't show here, and null gives
        // an empty map.
        this.map = map != null ? new LinkedHashMap<>(map) : new LinkedHashMap<>();
    }

    /**
     * This returns the stored map itself, so changes made through it change this object.
     */
    public Map<String, String> getMap() {
        return map;
    }

    public Collection<String> getItems() {
        return map.values();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parcel holds the size, then each key followed by its value, so {a=x, b=y} becomes 2,
        // a, x, b, y, and createFromParcel must read them in exactly this order.
        out.writeInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            out.writeString(entry.getKey());
            out.writeString(entry.getValue());
        }
    }

    public static final Creator<DataMap> CREATOR = new Creator<DataMap>() {
        @Override
        public DataMap createFromParcel(Parcel in) {
            Map<String, String> map = new LinkedHashMap<>();
            // The loop counts down from the stored size, so zero reads no pairs, and Java
            // evaluates the two readString calls left to right as key then value.
            for (int i = in.readInt(); i > 0; i--) {
                map.put(in.readString(), in.readString());
            }
            return new DataMap(map);
        }

        @Override
        public DataMap[] newArray(int size) {
            return new DataMap[size];
        }
    };
}
