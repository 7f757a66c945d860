/*
 * Java callers see DAILY_TIP_REMOTE_CONFIG_KEY as a static field of RemoteConfigRepositoryKt.
 */
@file:JvmName("RemoteConfigRepositoryKt")

package com.zensavo.cookeat.firebase.remoteconfig

const val DAILY_TIP_REMOTE_CONFIG_KEY = "suggestion_configuration_key"
