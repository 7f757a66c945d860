/*
 * Realm-persisted set of nine integer thresholds for feedback prompting, parsed from snake_case
 * JSON keys. All fields are private, so callers read and write them only through the getter and
 * setter pairs below. No method checks or combines the values; each accessor passes the stored
 * number through unchanged.
 */
package com.zensavo.cookeat.configuration.data.bean.feature

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Every parameter defaults to -1, so Kotlin also emits a no-argument constructor, which Realm
 * needs to create instances and which lets Gson start from the defaults; a key absent from the
 * JSON therefore keeps -1, which any caller comparing counts must treat as a distinct case rather
 * than a real threshold.
 */
open class FeedbackFeatureRealm (

    @SerializedName("min_launches")
    private var minLaunches: Int = -1,

    @SerializedName("min_launches_interval")
    private var minLaunchesInterval: Int = -1,

    @SerializedName("min_time_watching")
    private var minTimeWatching: Int = -1,

    @SerializedName("min_rating")
    private var minRating: Int = -1,

    @SerializedName("min_recipes_watched")
    private var minRecipesWatched: Int = -1,

    @SerializedName("min_recipe_launches")
    private var minRecipeLaunches: Int = -1,

    @SerializedName("min_shopping_list_created")
    private var minShoppingListCreated: Int = -1,

    @SerializedName("min_collection_size")
    private var minCollectionSize: Int = -1,

    @SerializedName("feedback_position_list")
    private var feedbackPositionList: Int = -1) : RealmObject() {


    fun getFeedbackPositionList(): Int {
        return feedbackPositionList
    }

    fun getMinCollectionSize(): Int {
        return minCollectionSize
    }

    /**
     * Setters accept any Int, including negatives and zero, without validation; a caller can reset
     * a threshold to -1 the same way.
     */
    fun setMinLaunches(minLaunches: Int) {
        this.minLaunches = minLaunches
    }

    fun getMinLaunches(): Int {
        return minLaunches
    }

    fun getMinLaunchesInterval(): Int {
        return minLaunchesInterval
    }

    fun setMinLaunchesInterval(minLaunchesInterval: Int) {
        this.minLaunchesInterval = minLaunchesInterval
    }

    fun getMinTimeWatching(): Int {
        return minTimeWatching
    }

    fun setMinTimeWatching(minTimeWatching: Int) {
        this.minTimeWatching = minTimeWatching
    }

    fun getMinRating(): Int {
        return minRating
    }

    fun setMinRating(minRating: Int) {
        this.minRating = minRating
    }

    fun getMinRecipesWatched(): Int {
        return minRecipesWatched
    }

    fun setMinRecipesWatched(minRecipesWatched: Int) {
        this.minRecipesWatched = minRecipesWatched
    }

    fun getMinRecipeLaunches(): Int {
        return minRecipeLaunches
    }

    fun setMinRecipeLaunches(minRecipeLaunches: Int) {
        this.minRecipeLaunches = minRecipeLaunches
    }

    fun getMinShoppingListCreated(): Int {
        return minShoppingListCreated
    }

    fun setMinShoppingListCreated(minShoppingListCreated: Int) {
        this.minShoppingListCreated = minShoppingListCreated
    }

    fun setMinCollectionSize(minCollectionSize: Int) {
        this.minCollectionSize = minCollectionSize
    }

    fun setFeedbackPositionList(feedbackPositionList: Int) {
        this.feedbackPositionList = feedbackPositionList
    }
}
