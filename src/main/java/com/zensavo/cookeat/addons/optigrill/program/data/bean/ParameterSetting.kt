/*
 * Holds a parameter's key, its name and its default value, all as strings.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.bean

class ParameterSetting(var key: String, var name: String, var defaultValue: String)
