/*
 * Converts feature settings for feedback, Batch, Facebook and YouTube between service beans and
 * Realm objects. Each direction creates a new outer object and fills its four sub-objects through
 * one private helper per feature. The helpers copy fields one to one, with no defaults or checks.
 * The feedback Realm object is filled and read through explicit setter and getter methods, while
 * the other three use property syntax.
 */
package com.zensavo.cookeat.configuration.data.mapper

import com.zensavo.cookeat.configuration.data.bean.feature.BatchFeatureRealm
import com.zensavo.cookeat.configuration.data.bean.feature.FacebookFeatureRealm
import com.zensavo.cookeat.configuration.data.bean.feature.FeatureRealm
import com.zensavo.cookeat.configuration.data.bean.feature.FeedbackFeatureRealm
import com.zensavo.cookeat.configuration.data.bean.feature.YoutubeFeatureRealm
import com.zensavo.cookeat.configuration.service.bean.feature.BatchFeature
import com.zensavo.cookeat.configuration.service.bean.feature.FacebookFeature
import com.zensavo.cookeat.configuration.service.bean.feature.Feature
import com.zensavo.cookeat.configuration.service.bean.feature.FeedbackFeature
import com.zensavo.cookeat.configuration.service.bean.feature.YoutubeFeature

fun Feature.toRealm(): FeatureRealm = FeatureRealm().apply {
    // The Realm-side properties carry a Realm suffix, such as feedbackFeatureRealm, while the
    // service bean uses short names, such as feedback, so each assignment pairs the two naming
    // schemes.
    feedbackFeatureRealm = feedbackFeatureToRealm(this@toRealm.feedback)
    batchFeatureRealm = batchFeatureToRealm(this@toRealm.batch)
    facebookFeatureRealm = facebookFeatureToRealm(this@toRealm.facebook)
    youtubeFeatureRealm = youtubeFeatureToRealm(this@toRealm.youtube)
}

private fun feedbackFeatureToRealm(feedback: FeedbackFeature) = FeedbackFeatureRealm().apply {
    // The nine feedback thresholds are copied unchanged. A field added to FeedbackFeature needs a
    // matching line here and in feedbackFeatureFromRealm, or it will not survive a round trip
    // through Realm.
    setFeedbackPositionList(feedback.feedbackPositionList)
    setMinCollectionSize(feedback.minCollectionSize)
    setMinLaunches(feedback.minLaunches)
    setMinLaunchesInterval(feedback.minLaunchesInterval)
    setMinRating(feedback.minRating)
    setMinRecipeLaunches(feedback.minRecipeLaunches)
    setMinRecipesWatched(feedback.minRecipesWatched)
    setMinShoppingListCreated(feedback.minShoppingListCreated)
    setMinTimeWatching(feedback.minTimeWatching)
}

private fun batchFeatureToRealm(batch: BatchFeature) = BatchFeatureRealm().apply {
    apiKey = batch.apiKey
}

private fun facebookFeatureToRealm(facebook: FacebookFeature) = FacebookFeatureRealm().apply {
    appId = facebook.appId
    appName = facebook.appName
}

private fun youtubeFeatureToRealm(youtube: YoutubeFeature) = YoutubeFeatureRealm().apply {
    apiKey = youtube.apiKey
}

/**
 * Reverse of Feature.toRealm. this@fromRealm points at the Realm receiver, because inside apply
 * the bare names resolve to the new Feature.
 */
fun FeatureRealm.fromRealm(): Feature = Feature().apply {
    feedback = feedbackFeatureFromRealm(this@fromRealm.feedbackFeatureRealm)
    batch = batchFeatureFromRealm(this@fromRealm.batchFeatureRealm)
    facebook = facebookFeatureFromRealm(this@fromRealm.facebookFeatureRealm)
    youtube = youtubeFeatureFromRealm(this@fromRealm.youtubeFeatureRealm)
}

private fun feedbackFeatureFromRealm(feedbackRealm: FeedbackFeatureRealm) = FeedbackFeature().apply {
    feedbackPositionList = feedbackRealm.getFeedbackPositionList()
    minCollectionSize = feedbackRealm.getMinCollectionSize()
    minLaunches = feedbackRealm.getMinLaunches()
    minLaunchesInterval = feedbackRealm.getMinLaunchesInterval()
    minRating = feedbackRealm.getMinRating()
    minRecipeLaunches = feedbackRealm.getMinRecipeLaunches()
    minRecipesWatched = feedbackRealm.getMinRecipesWatched()
    minShoppingListCreated = feedbackRealm.getMinShoppingListCreated()
    minTimeWatching = feedbackRealm.getMinTimeWatching()
}

/**
 * The Batch and YouTube features each carry only an API key, copied as is in both directions.
 */
private fun batchFeatureFromRealm(batchRealm: BatchFeatureRealm) = BatchFeature().apply {
    apiKey = batchRealm.apiKey
}

private fun facebookFeatureFromRealm(facebookRealm: FacebookFeatureRealm) = FacebookFeature().apply {
    appId = facebookRealm.appId
    appName = facebookRealm.appName
}

private fun youtubeFeatureFromRealm(youtubeRealm: YoutubeFeatureRealm) = YoutubeFeature().apply {
    apiKey = youtubeRealm.apiKey
}
