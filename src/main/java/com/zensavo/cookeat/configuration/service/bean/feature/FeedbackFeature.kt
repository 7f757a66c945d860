/*
 * Holds nine integer feedback thresholds. Each defaults to -1, so any value that was never
 * assigned reads back as -1.
 */
package com.zensavo.cookeat.configuration.service.bean.feature

class FeedbackFeature {

    var minLaunches: Int = -1
    var minLaunchesInterval: Int = -1
    var minTimeWatching: Int = -1
    var minRating: Int = -1
    var minRecipesWatched: Int = -1
    var minRecipeLaunches: Int = -1
    var minShoppingListCreated: Int = -1
    var minCollectionSize: Int = -1
    var feedbackPositionList: Int = -1
}
