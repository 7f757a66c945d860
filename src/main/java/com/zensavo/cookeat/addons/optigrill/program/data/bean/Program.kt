/*
 * Describes a program with its media, parameter settings and cooking preferences.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.bean

class Program(
    var key: String,
    var name: String,
    var resourceMedia: ResourceMedia,
    var parameterSettings: List<ParameterSetting>,
    var cookingPreferences: List<String>
) {
    /**
     * Takes everything after the first underscore, so key "grill_12" gives "12"; a key with no
     * underscore is returned whole.
     */
    val programId: String get() = key.substringAfter("_")
}
