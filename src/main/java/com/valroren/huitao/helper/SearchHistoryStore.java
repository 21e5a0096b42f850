/*
 * Keeps up to 20 search keys as a JSON list of CacheEntry stored through DownloadTracker.
 * addHistory reads the list newest first, puts the new key at the front, drops the oldest past 20
 * and writes the whole list back.
 */
package com.valroren.huitao.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valroren.huitao.app.MainApp;
import com.valroren.huitao.bean.CacheEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchHistoryStore {
    /**
     * Returns null, not an empty list, when nothing is stored; sort orders by save time, newest
     * first.
     */
    public static List<CacheEntry> getHistory(boolean sort) {
        List<CacheEntry> result = null;
        String searchHistoryJson = DownloadTracker.getSearchHistoryJson(MainApp.getInstance());

        if (!TextUtils.isEmpty(searchHistoryJson)) {
            result = new Gson().fromJson(searchHistoryJson, new TypeToken<List<CacheEntry>>() {
            }.getType());
            if (result != null && sort) {
                // newest first
                Collections.sort(result, new Comparator<CacheEntry>() {
                    @Override
                    public int compare(CacheEntry lhs, CacheEntry rhs) {
                        // The long gap is reduced to its sign rather than cast to int, which would
                        // wrap for gaps over about 24.8 days (2^31 ms).
                        long result = rhs.getSaveTime() - lhs.getSaveTime();
                        if (result > 0) {
                            return 1;
                        } else if (result < 0) {
                            return -1;
                        }
                        return 0;
                    }
                });
            }
        }

        return result;
    }

    public static void clearHistory() {
        DownloadTracker.clearSearchHistory(MainApp.getInstance());
    }

    public static void addHistory(String key) {
        List<CacheEntry> result;
        CacheEntry entry = new CacheEntry(key);
        entry.setSaveTime(System.currentTimeMillis());

        if ((result = getHistory(true)) != null) {
            // contains and remove use CacheEntry.equals; the new entry carries a fresh save time,
            // so an older entry for the same key is matched only if equals ignores that time.
            if (result.contains(entry)) {
                result.remove(entry);
            }
            result.add(0, entry);
            // One removal is enough because each call adds one entry: 20 stored plus the new one
            // makes 21, and the last, oldest one goes.
            if (result.size() > 20) {
                result.remove(result.size() - 1);
            }
        } else {
            result = new ArrayList<>();
            result.add(0, entry);
        }

        String json = new Gson().toJson(result);
        DownloadTracker.saveSearchHistory(MainApp.getInstance(), json);
    }

}
