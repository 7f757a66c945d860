/*
 * Unchecked exception with a fixed message saying that application settings are null.
 */
package com.zensavo.mod.settings.api

class SettingsIllegalAccessException :
        RuntimeException("Applications settings are null, did you forget to call void load(...) before ?")
