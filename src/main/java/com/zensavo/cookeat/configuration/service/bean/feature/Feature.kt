/*
 * Groups the four feature settings objects, and reading any of them before it is assigned throws
 * an exception.
 */
package com.zensavo.cookeat.configuration.service.bean.feature

class Feature {

    lateinit var facebook: FacebookFeature
    lateinit var feedback: FeedbackFeature
    lateinit var youtube: YoutubeFeature
    lateinit var batch: BatchFeature
}
