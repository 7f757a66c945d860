/*
 * Adapter that renders each Region as a "Language (Country)" row with a check mark and a themed
 * card background that depend on the region's isSelected flag. updateLanguageData swaps the whole
 * list and asks the list view to redraw; getData returns the same list reference the adapter uses.
 */
package com.zensavo.languageselector.presenter.selection;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavo.languageselector.R;
import com.zensavo.languageselector.presenter.selection.beans.Region;
import com.zensavo.languageselector.presenter.utils.CharteUtils;

import java.util.List;

/**
 * Adapter for displaying the list of countries and languages for each country. This adapter
 * is used inside {@link LanguageSelectionFragment}.
 */

public class LanguageSelectionAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list reference is held, not copied, so changes made by the caller show up after the next
     * notifyDataSetChanged.
     */
    private List<Region> mRegions;

    public LanguageSelectionAdapter(Context context, List<Region> regions) {
        mContext = context;
        mRegions = regions;
    }

    @Override
    public int getCount() {
        return mRegions.size();
    }

    @Override
    public Region getItem(int i) {
        return mRegions.get(i);
    }

    public List<Region> getData() {
        return mRegions;
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, so it does not follow a region when the list is replaced or
        // reordered.
        return i;
    }

    public void updateLanguageData(List<Region> regionList) {
        mRegions = regionList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call and convertView is ignored.
        View rowView = inflater.inflate(R.layout.row_language_selection, parent, false);
        ImageView checkPart = (ImageView) rowView.findViewById(R.id.iv_check_part);
        TextView languagePart = (TextView) rowView.findViewById(R.id.tv_language_part);
        RelativeLayout layout = (RelativeLayout)rowView.findViewById(R.id.rl_language_item);

        // For example, language "Français" and country "France" display as "Français (France)".
        languagePart.setText(buildLanguageToDisplay(mRegions.get(position)));

        // Check icon tinted with the theme's primary color; it is shown only for the selected
        // region.
        checkPart.setImageDrawable(CharteUtils.getTintedDrawable(mContext, R.drawable.ic_check_black_36dp,
                R.attr.gs_primary_color_main));

        TypedArray arrayStyle;

        // A selected row shows the check and the theme's selected card shape; otherwise the check
        // is gone and the normal card shape is used.
        if (mRegions.get(position).isSelected()) {
            checkPart.setVisibility(View.VISIBLE);
            arrayStyle = mContext.getTheme().obtainStyledAttributes(new int[]{
                    R.attr.gs_shape_card_item_selected});
        } else {
            checkPart.setVisibility(View.GONE);
            arrayStyle = mContext.getTheme().obtainStyledAttributes(new int[]{
                    R.attr.gs_shape_card_item_normal});
        }

        // recuperate the resource related to the current theme
        int shapeResource = arrayStyle.getResourceId(0, 0);
        layout.setBackground(ContextCompat.getDrawable(mContext, shapeResource));
        // The TypedArray is recycled once the id has been read.
        arrayStyle.recycle();

        return rowView;
    }

    private String buildLanguageToDisplay(Region region) {
        return region.getLanguageName() + " (" + region.getCountryName() + ")";
    }
}
