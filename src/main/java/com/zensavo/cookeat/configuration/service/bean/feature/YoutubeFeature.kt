/*
 * Holds a YouTube API key string, which must be set before being read.
 */
package com.zensavo.cookeat.configuration.service.bean.feature

class YoutubeFeature {

    lateinit var apiKey: String
}
