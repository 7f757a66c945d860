/*
 * Unchecked exception reporting that the JSON configuration could not be loaded.
 */
package com.zensavo.cookeat.exception

class InitConfigurationException : RuntimeException("Unable to load JSON configuration !")
