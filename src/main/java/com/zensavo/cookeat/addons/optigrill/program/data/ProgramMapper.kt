/*
 * Converts program data between three shapes: remote Dcp beans, plain Program beans, and Realm
 * beans for local storage. Remote lists become Programs. Programs become a RealmPrograms holder
 * for saving, and that holder converts back to Programs. No method goes straight from Dcp to
 * Realm. Each public method walks its list and hands each item to private converters for resource
 * media, media, parameter settings and cooking preferences. The object keeps no state between
 * calls, so the order of calls does not matter.
 */
package com.zensavo.cookeat.addons.optigrill.program.data

import com.zensavo.cookeat.addons.optigrill.program.data.bean.Media
import com.zensavo.cookeat.addons.optigrill.program.data.bean.ParameterSetting
import com.zensavo.cookeat.addons.optigrill.program.data.bean.Program
import com.zensavo.cookeat.addons.optigrill.program.data.bean.ResourceMedia
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmMedia
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmParameterSetting
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmProgram
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmPrograms
import com.zensavo.cookeat.addons.optigrill.program.data.local.bean.RealmResourceMedia
import com.zensavo.cookeat.addons.optigrill.program.data.remote.bean.DcpMedia
import com.zensavo.cookeat.addons.optigrill.program.data.remote.bean.DcpParameterSetting
import com.zensavo.cookeat.addons.optigrill.program.data.remote.bean.DcpProgram
import com.zensavo.cookeat.addons.optigrill.program.data.remote.bean.DcpResourceMedia
import io.realm.RealmList

object ProgramMapper {

    /**
     * A null input gives an empty mutable list, never null. Otherwise each DcpProgram is mapped in
     * order, so three remote programs give a three-element list in the same order.
     */
    fun transformDcpProgramListToProgramList(dcpPrograms: List<DcpProgram>?): List<Program> {
        var programs: MutableList<Program> = mutableListOf()
        dcpPrograms?.let {
            programs = it.map { transformDcpProgramToProgram(it) }.toMutableList()
        }
        return programs
    }

    /**
     * Returns null only when the input is null. An empty list still gives a RealmPrograms with an
     * empty programs list. The objects are built with plain constructors, and no Realm instance is
     * used here, so writing them is left to the caller.
     */
    fun transformProgramListToRealmPrograms(programs: List<Program>?): RealmPrograms? {
        programs?.let {
            val realmPrograms = RealmPrograms()
            val realmProgramList = RealmList<RealmProgram>()
            it.forEach { realmProgramList.add(transformProgramToRealmProgram(it)) }
            realmPrograms.programs = realmProgramList
            return realmPrograms
        }
        return null
    }

    /**
     * The input must not be null. Its programs are read in stored order into a new ArrayList, so
     * the result can be changed without touching the Realm list.
     */
    fun transformRealmProgramsToProgramList(realmPrograms: RealmPrograms): List<Program> {
        val programList = ArrayList<Program>()

        for (realmProgram in realmPrograms.programs) {
            programList.add(transformRealmProgramToProgram(realmProgram))
        }

        return programList
    }

    /**
     * Null cookingPreferences from the remote bean become an empty list.
     * ProgramsApi.removeRemoteManualProgram drops every program whose list is empty. So a remote
     * program with no preferences, whether null or empty, never reaches the filtered result.
     */
    private fun transformDcpProgramToProgram(dcpProgram: DcpProgram): Program {
        return Program(
                key = dcpProgram.key,
                name = dcpProgram.name,
                resourceMedia = transformDcpResourceMediaToResourceMedia(dcpProgram.resourceMedia),
                parameterSettings = transformDcpParameterSettingListToParameterSettingList(dcpProgram.parameterSettings),
                cookingPreferences = dcpProgram.cookingPreferences ?: emptyList()
        )
    }

    /**
     * A missing remote resource media gives a default ResourceMedia. When it is present, its media
     * is converted with no null check.
     */
    private fun transformDcpResourceMediaToResourceMedia(dcpResourceMedia: DcpResourceMedia?): ResourceMedia {
        return if (dcpResourceMedia == null) ResourceMedia() else
            ResourceMedia(
                    identifier = dcpResourceMedia.identifier,
                    media = transformDcpMediaToMedia(dcpResourceMedia.media))
    }

    private fun transformDcpMediaToMedia(dcpMedia: DcpMedia): Media {
        return Media(
                key = dcpMedia.key,
                type = dcpMedia.type,
                original = dcpMedia.original,
                thumbnail = dcpMedia.thumbnail)
    }

    /**
     * Null remote settings give an empty list, so every Program gets a non-null list. For example,
     * two settings map to two ParameterSettings in the same order.
     */
    private fun transformDcpParameterSettingListToParameterSettingList(dcpParameterSettings: List<DcpParameterSetting>?): List<ParameterSetting> {

        dcpParameterSettings?.let {
            return it.map { transformDcpParameterSettingToParameterSetting(it) }
        }

        return emptyList()
    }

    private fun transformDcpParameterSettingToParameterSetting(dcpParameterSetting: DcpParameterSetting): ParameterSetting {
        return ParameterSetting(
                key = dcpParameterSetting.key,
                name = dcpParameterSetting.name,
                defaultValue = dcpParameterSetting.defaultValue)
    }

    /**
     * Copies key and name, and turns each nested bean into a new Realm object. Later changes to
     * the Program's nested beans therefore do not reach the RealmProgram.
     */
    private fun transformProgramToRealmProgram(program: Program): RealmProgram {
        val realmProgram = RealmProgram()
        realmProgram.key = program.key
        realmProgram.name = program.name
        realmProgram.resourceMedia = transformResourceMediaToRealmResourceMedia(program.resourceMedia)
        realmProgram.parameterSettings = transformParameterSettingListToRealmParameterSettingList(program.parameterSettings)
        realmProgram.cookingPreferences = transformCookingPreferenceListToRealmCookingPreferenceList(program.cookingPreferences)
        return realmProgram
    }

    /**
     * Both the identifier and the converted media are always set, so every stored program has a
     * resource media to read back.
     */
    private fun transformResourceMediaToRealmResourceMedia(resourceMedia: ResourceMedia): RealmResourceMedia {
        val realmResourceMedia = RealmResourceMedia()
        realmResourceMedia.identifier = resourceMedia.identifier
        realmResourceMedia.media = transformMediaToRealmMedia(resourceMedia.media)
        return realmResourceMedia
    }

    private fun transformMediaToRealmMedia(media: Media): RealmMedia {
        val realmMedia = RealmMedia()
        realmMedia.key = media.key
        realmMedia.type = media.type
        realmMedia.original = media.original
        realmMedia.thumbnail = media.thumbnail
        return realmMedia
    }

    /**
     * Keeps the order of the input. An empty input gives an empty RealmList, not null.
     */
    private fun transformParameterSettingListToRealmParameterSettingList(parameterSettings: List<ParameterSetting>): RealmList<RealmParameterSetting> {
        val realmParameterSettingList = RealmList<RealmParameterSetting>()
        for (parameterSetting in parameterSettings) {
            realmParameterSettingList.add(transformParameterSettingToRealmParameterSetting(parameterSetting))
        }
        return realmParameterSettingList
    }

    private fun transformParameterSettingToRealmParameterSetting(parameterSetting: ParameterSetting): RealmParameterSetting {
        val realmParameterSetting = RealmParameterSetting()
        realmParameterSetting.key = parameterSetting.key
        realmParameterSetting.name = parameterSetting.name
        realmParameterSetting.defaultValue = parameterSetting.defaultValue
        return realmParameterSetting
    }

    /**
     * Copies the strings into a RealmList, the list type that Realm model fields use.
     */
    private fun transformCookingPreferenceListToRealmCookingPreferenceList(cookingPreferences: List<String>): RealmList<String> {
        val cookingPreferencesList = RealmList<String>()
        cookingPreferencesList.addAll(cookingPreferences)
        return cookingPreferencesList
    }

    /**
     * Parameter settings are converted item by item, but cookingPreferences is passed on as it is
     * stored, with no conversion here.
     */
    private fun transformRealmProgramToProgram(realmProgram: RealmProgram): Program {
        return Program(
                key = realmProgram.key,
                name = realmProgram.name,
                resourceMedia = transformRealmResourceMediaToResourceMedia(realmProgram.resourceMedia),
                parameterSettings = transformRealmParameterSettingListToParameterSettingList(realmProgram.parameterSettings),
                cookingPreferences = realmProgram.cookingPreferences)
    }

    /**
     * Takes a non-null value. This holds because transformProgramToRealmProgram always sets a
     * resource media before storing.
     */
    private fun transformRealmResourceMediaToResourceMedia(realmResourceMedia: RealmResourceMedia): ResourceMedia {
        return ResourceMedia(
                identifier = realmResourceMedia.identifier,
                media = transformRealmMediaToMedia(realmResourceMedia.media))
    }

    private fun transformRealmMediaToMedia(realmMedia: RealmMedia): Media {
        return Media(
                key = realmMedia.key,
                type = realmMedia.type,
                original = realmMedia.original,
                thumbnail = realmMedia.thumbnail)
    }

    /**
     * Maps each stored setting back in the same order. An empty stored list gives an empty list.
     */
    private fun transformRealmParameterSettingListToParameterSettingList(realmParameterSettings: List<RealmParameterSetting>): List<ParameterSetting> {
        return realmParameterSettings.map { transformRealmParameterSettingToParameterSetting(it) }
    }

    private fun transformRealmParameterSettingToParameterSetting(realmParameterSetting: RealmParameterSetting): ParameterSetting {
        return ParameterSetting(
                key = realmParameterSetting.key,
                name = realmParameterSetting.name,
                defaultValue = realmParameterSetting.defaultValue)
    }
}
