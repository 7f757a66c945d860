/*
 * Unchecked exception for failed settings loading, folding the message and code into its text.
 */
package com.zensavo.cookeat.exception

class InitModSettingsException(errorMessage: String, errorCode: Int) :
        RuntimeException("Unable to load application settings, error =[$errorMessage], errorCode=[$errorCode]")
