package com.zensavo.modrecipes.widget.cookingwheel.optigrill;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.widget.drawings.model.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of the OptiGrill cooking wheels: the preferences wheel (the doneness areas, rare
 * to well done) and the on air wheel (the preheating, then the same doneness areas). Sizes are
 * percents of the wheel.
 */
public class OptiGrillCookingSections {

    private static final int[] DONENESS_COLORS = {
            R.color.cooking_wheel_rare_begin, R.color.cooking_wheel_rare_end,
            R.color.cooking_wheel_medium_end, R.color.cooking_wheel_well_done_end};

    private OptiGrillCookingSections() {
    }

    public static List<Section> initSections(Context context, int count) {
        return doneness(context, count, true, 0);
    }

    public static List<Section> initDisabledSections(Context context, int count) {
        return doneness(context, count, false, 0);
    }

    /**
     * A preheating section, then three doneness sections, each a quarter of the wheel.
     */
    public static List<Section> initOnAirSections(Context context) {
        List<Section> sections = new ArrayList<>();
        sections.add(section(context, 0, 25.f, true, color(context, R.color.cooking_wheel_preheat_begin),
                color(context, R.color.cooking_wheel_preheat_end), true, false));
        sections.addAll(doneness(context, 3, true, 1));
        return sections;
    }

    /**
     * The color of the on air wheel where a preferences wheel percent lands on it: the preferences
     * wheel covers its last three quarters.
     */
    @ColorInt
    public static int getColorWithPercentOnAir(Context context, float percentInPreferencesWheel) {
        return colorAt(initOnAirSections(context), 100 / 4f + percentInPreferencesWheel / 4 * 3);
    }

    @ColorInt
    public static int getColorWithPercentPickPref(Context context, float percentInPreferencesWheel) {
        return colorAt(initSections(context, 3), percentInPreferencesWheel);
    }

    /**
     * count equal doneness sections going from rare to well done, numbered from firstIndex.
     */
    private static List<Section> doneness(Context context, int count, boolean isEnabled, int firstIndex) {
        List<Section> sections = new ArrayList<>();
        float size = (firstIndex == 0 ? 100.f : 75.f) / count;
        for (int i = 0; i < count; i++) {
            sections.add(section(context, firstIndex + i, size, isEnabled,
                    donenessColor(context, (float) i / count), donenessColor(context, (float) (i + 1) / count),
                    firstIndex == 0 && i == 0, i == count - 1));
        }
        return sections;
    }

    private static Section section(Context context, int index, float size, boolean isEnabled, @ColorInt int begin,
                                   @ColorInt int end, boolean isRoundedBegin, boolean isRoundedEnd) {
        return new Section(index, size, isEnabled, begin, ColorUtils.blendARGB(begin, end, 0.5f), end,
                color(context, R.color.cooking_wheel_section_disabled), color(context, R.color.cooking_wheel_division),
                isRoundedBegin, isRoundedEnd, "");
    }

    /**
     * The doneness color at a ratio from 0 (rare) to 1 (well done).
     */
    @ColorInt
    private static int donenessColor(Context context, float ratio) {
        float position = ratio * (DONENESS_COLORS.length - 1);
        int from = Math.min((int) position, DONENESS_COLORS.length - 2);
        return ColorUtils.blendARGB(color(context, DONENESS_COLORS[from]), color(context, DONENESS_COLORS[from + 1]),
                position - from);
    }

    /**
     * The color of the sections at a percent of the wheel.
     */
    @ColorInt
    private static int colorAt(List<Section> sections, float percent) {
        float start = 0;
        Section section = sections.get(sections.size() - 1);
        for (Section candidate : sections) {
            if (percent < start + candidate.getSize()) {
                section = candidate;
                break;
            }
            start += candidate.getSize();
        }
        float ratio = Math.max(0.f, Math.min(1.f, (percent - start) / section.getSize()));
        return ColorUtils.blendARGB(section.getBeginningColor(), section.getEndColor(), ratio);
    }

    @ColorInt
    private static int color(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
