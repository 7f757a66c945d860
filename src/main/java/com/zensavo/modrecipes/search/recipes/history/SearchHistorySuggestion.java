/*
 * Holds one suggestion text so the floating search view can show it and pass it through a Parcel.
 * writeToParcel writes only that text, and CREATOR rebuilds a suggestion from it.
 */
package com.zensavo.modrecipes.search.recipes.history;

import android.os.Parcel;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

/**
 * A suggestion of the search field: an ingredient name.
 */
public class SearchHistorySuggestion implements SearchSuggestion {

    public static final Creator<SearchHistorySuggestion> CREATOR = new Creator<SearchHistorySuggestion>() {
        @Override
        public SearchHistorySuggestion createFromParcel(Parcel in) {
            // Reads exactly the one string that writeToParcel writes. Any field added later must
            // be written there and read here in the same order.
            return new SearchHistorySuggestion(in.readString());
        }

        @Override
        public SearchHistorySuggestion[] newArray(int size) {
            return new SearchHistorySuggestion[size];
        }
    };

    private final String mBody;

    public SearchHistorySuggestion(String body) {
        mBody = body;
    }

    @Override
    public String getBody() {
        return mBody;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mBody);
    }
}
