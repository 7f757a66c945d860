/*
 * Declares the Realm module listing the five model classes of the program cache. Because library =
 * true, a Realm configuration must name this module explicitly for these classes to be used.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.local

import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia
import io.realm.annotations.RealmModule

/**
 * The classes of programs.realm.
 */
@RealmModule(library = true, classes = [RealmPrograms::class, RealmProgram::class, RealmResourceMedia::class,
    RealmMedia::class, RealmParameterSetting::class])
class ProgramRealmModule
