// Stand-in for Batch's Config: the API key Batch is set up with.
package com.batch.android;

public class Config {

    private final String mApiKey;

    public Config(String apiKey) {
        mApiKey = apiKey;
    }

    String getApiKey() {
        return mApiKey;
    }
}
