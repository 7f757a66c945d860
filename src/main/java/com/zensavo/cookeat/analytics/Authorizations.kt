/*
 * Declares one top-level string constant, AUDIENCE_AUTH_ID, whose value is "audience".
 */
package com.zensavo.cookeat.analytics

const val AUDIENCE_AUTH_ID = "audience"
