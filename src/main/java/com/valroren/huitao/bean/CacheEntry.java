/*
 * Cache record identified only by its key: equals and hashCode ignore saveTime, so two entries
 * with the same key match in sets or maps whatever their timestamps.
 */
package com.valroren.huitao.bean;

import java.io.Serializable;

public class CacheEntry implements Serializable {
    private String key;
    private long saveTime;

    public CacheEntry() {

    }

    public CacheEntry(String key) {
        this.key = key;
        // Stamps creation time in epoch milliseconds; the no-arg constructor leaves saveTime at 0
        // until setSaveTime is called.
        this.saveTime = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CacheEntry) {
            CacheEntry other = (CacheEntry) obj;
            // Two null keys count as equal, consistent with hashCode returning 0 for a null key.
            if (key == null) {
                if (other.getKey() == null)
                    return true;
            } else if (key.equals(other.getKey())) {
                return true;
            }
        }
        return false;
    }

    public String getKey() {
        return key;
    }

    public long getSaveTime() {
        return saveTime;
    }

    @Override
    public int hashCode() {
        int result = 0;
        if (key != null)
            result = key.hashCode();
        return result;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

}
