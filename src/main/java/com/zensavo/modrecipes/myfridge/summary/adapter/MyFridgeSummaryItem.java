package com.zensavo.modrecipes.myfridge.summary.adapter;

/**
 * An ingredient of the fridge summary: id, name and when it was put in the fridge.
 */
public class MyFridgeSummaryItem {

    private final String mId;
    private final String mName;
    private final long mTimestamp;

    public MyFridgeSummaryItem(String id, String name, long timestamp) {
        mId = id;
        mName = name;
        mTimestamp = timestamp;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public long getTimestamp() {
        return mTimestamp;
    }
}
