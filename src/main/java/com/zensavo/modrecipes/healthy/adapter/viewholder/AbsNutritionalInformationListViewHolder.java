/*
 * Binds one nutritional row either as a sub row, an expandable two-column grid of portion
 * quantities, or as a main row with an animated cooking wheel, image, rate, title, frequency line,
 * optional details and a spoken description. The subclass's isSub answer picks the views the
 * constructor looks up and the branch bind takes, and the other abstract hooks supply pixel sizes
 * and text rules. The wheel animation runs on shared state: setWheelView sets mWheelPercent and
 * mCurrentlyInitialize and registers the listener, widgetIsReady resets progress, and
 * progressDrawn steps it up to the target.
 */
package com.zensavo.modrecipes.healthy.adapter.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.mod.imageloader.contract.GSImageLoaderCallback;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.beans.get.RecipesHierarchicalPnnsPortion;
import com.zensavo.modrecipes.healthy.adapter.NutritionalInformationListAdapter;
import com.zensavo.modrecipes.healthy.adapter.NutritionalInformationListItem;
import com.zensavo.modrecipes.healthy.adapter.NutritionalInformationVpoListAdapter;
import com.zensavo.modrecipes.healthy.adapter.NutritionalInformationVpoListItem;
import com.zensavo.modrecipes.widget.cookingwheel.cooking.CookingWheelView;
import com.zensavo.modrecipes.widget.drawings.model.Anchor;
import com.zensavo.modrecipes.widget.drawings.model.Section;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class AbsNutritionalInformationListViewHolder extends RecyclerView.ViewHolder implements CookingWheelView.CookingWheelListener {

    /**
     * Guideline positions, as fractions of the row width, for SUB_SECONDARY rows: odd items use
     * the quarter mark and even items the three-quarter mark.
     */
    private static final float QUARTER_WIDTH = 0.25f;
    private static final float THREE_QUARTER_WIDTH = 0.75f;
    /**
     * The whole wheel as 100 units; sections split it and mWheelPercent is measured against it.
     */
    private static final float WHEEL_PERCENT_MAX = 100f;
    static final String NEW_LINE_STRING = "\n";

    private CookingWheelView mWheelView;
    private ImageView mImage;
    private TextView mRate;
    private TextView mTitle;
    private TextView mFrequencyName;
    private TextView mDetails;
    private View mSeparator;
    private RecyclerView mVpoRecycler;
    private ImageButton mVpoButton;
    private ImageView mVpoArrow;
    private Guideline mVpoGuideline;

    private NutritionalInformationVpoListAdapter mVpoListAdapter;

    /**
     * Target progress for the intro animation, e.g. 3 of 4 portions gives 75.
     */
    private int mWheelPercent;
    /**
     * Set by setWheelView and cleared once progressDrawn passes mWheelPercent. widgetIsReady and
     * progressDrawn only move the wheel while it is true.
     */
    private boolean mCurrentlyInitialize;

    /**
     * isSub runs here inside this constructor, before any subclass field is initialized, so
     * implementations must answer without using their own fields. Only the chosen branch's views
     * are looked up and the other branch's fields stay null, so each setter may only run for its
     * own kind of row.
     */
    AbsNutritionalInformationListViewHolder(View itemView) {
        super(itemView);

        mSeparator = itemView.findViewById(R.id.nutritional_info_vpo_separator);

        if (isSub()) {
            mVpoRecycler = itemView.findViewById(R.id.rv_nutritional_information_vpo_recycler);
            mVpoGuideline = itemView.findViewById(R.id.gl_middle_button);
            mVpoListAdapter = new NutritionalInformationVpoListAdapter();
            // Two columns; the span lookup defers to the VPO adapter, so a single portion fills
            // the whole row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mVpoListAdapter.getItemSpan(position);
                }
            });
            mVpoRecycler.setLayoutManager(gridLayoutManager);
            // Starts the grid folding away to GONE, so a new sub row shows no portions until its
            // button expands them.
            collapse(mVpoRecycler);
            mVpoRecycler.setAdapter(mVpoListAdapter);

            mVpoButton = itemView.findViewById(R.id.ib_nutritional_info_vpo);
            mVpoArrow = itemView.findViewById(R.id.iv_nutritional_info_arrow);
        } else {
            mWheelView = itemView.findViewById(R.id.cw_nutritional_information_wheel);
            mImage = itemView.findViewById(R.id.iv_nutritional_information_image);
            mRate = itemView.findViewById(R.id.tv_nutritional_information_portions_rate);
            mTitle = itemView.findViewById(R.id.tv_nutritional_info_title);
            mFrequencyName = itemView.findViewById(R.id.tv_nutritional_info_frequency);
            mDetails = itemView.findViewById(R.id.tv_nutritional_info_details);
        }
    }

    public void bind(NutritionalInformationListItem item) {
        // Nutritional Information VPO Sub
        if (isSub()) {
            // Only SUB_SECONDARY rows move the guideline. The layout params are fetched, changed
            // and set back so the ConstraintLayout applies the new percent.
            if (mVpoGuideline != null && item.getType() == NutritionalInformationListAdapter.TYPE.SUB_SECONDARY) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mVpoGuideline.getLayoutParams();
                if (item.isEven()) {
                    params.guidePercent = THREE_QUARTER_WIDTH;
                } else {
                    params.guidePercent = QUARTER_WIDTH;
                }
                mVpoGuideline.setLayoutParams(params);
            }

            setSeparatorVisibility(item);
            setSubPortions(item);
        } else { // Nutritional Information
            // Each setter rewrites its own view on every bind, since a reused holder may still
            // show the previous item.
            setSeparatorVisibility(item);
            setWheelView(item);
            setImage(item.getImageUrl());
            setRate(item);
            setTitle(item);
            setFrequencyName(item);
            setDetails(item);
            setAccessibility(item);
        }
    }

    /**
     * Cancels any image load still pending for mImage, so it can't land in the view after the
     * holder is reused for another item.
     */
    public void recycle() {
        GSImageLoaderManager.getInstance().cancelLoad(mImage);
    }

//  Specific methods given to subclasses
    abstract boolean isSub();

    /**
     * All size hooks return pixels: the wheel height is cast to int for the layout height, and
     * both text sizes are applied with COMPLEX_UNIT_PX.
     */
    abstract float getWheelStrokeWidth(Resources resources);

    abstract float getWheelHeight(Resources resources);

    abstract float getTitleTextSize(Resources resources);

    abstract float getRateTextSize(Resources resources);

    /**
     * Receives the upper-cased frequency name. Its result is inserted into the
     * recommended-portions string and then searched for there to place the bold, colored span.
     */
    abstract String getFinalFrequencyName(String frequencyName);

    /**
     * Gates the details text and its spoken copy, together with non-null details and a non-zero
     * quantity.
     */
    abstract boolean shouldDisplayCondition();

//  Cooking Wheel methods
    @Override
    public void modeHasChanged(int mode) {
        // do not implement
    }

    @Override
    public void widgetIsReady() {
        // Acts only on a wheel still initializing in mode 4. It switches the wheel to mode 5,
        // hides the anchors and restarts progress at 0, from which progressDrawn counts upward.
        if (mWheelView.getMode() == 4 && mCurrentlyInitialize) {
            mWheelView.setMode(5);
            mWheelView.hideAnchors();
            mWheelView.setProgress(0);
        }
    }

    @Override
    public void progressDrawn(float progress) {
        // Each drawn step requests the next one, one unit higher, while it stays within
        // mWheelPercent. With a target of 75, drawing 74 requests 75; drawing 75 would need 76, so
        // mCurrentlyInitialize is cleared and the animation stops.
        float progressValue = progress + 1;
        if (progressValue <= mWheelPercent && mCurrentlyInitialize) {
            mWheelView.setProgress(progressValue);
        } else {
            mCurrentlyInitialize = false;
        }
    }

    @Override
    public void anchorProgressReached(int i, Anchor anchor) {
        // do not implement
    }

    @Override
    public void getCurrentSection(Section section) {
        // do not implement
    }

    private void setWheelView(NutritionalInformationListItem item) {
        // Adds one section per recommended portion while i is below the double, so 4 portions give
        // four sections. A quantity of 0 stops after the first, full-width empty section.
        List<Section> sections = new ArrayList<>();
        double numberOfPortions = item.getRecommendedPortion();
        double numberOfPortionsReached = item.getQuantity();
        for (int i = 0; i < numberOfPortions; i++) {
            sections.add(getSection(numberOfPortionsReached, numberOfPortions, i, item.getColor()));
            if (numberOfPortionsReached == 0) {
                break;
            }
        }

        // Share of the recommendation reached, in wheel units: 3 of 4 gives 75, and 6 of 4 gives
        // 150.
        double numberOfPortionsPercent = numberOfPortionsReached / numberOfPortions;
        mWheelPercent = (int) (numberOfPortionsPercent * WHEEL_PERCENT_MAX);

        // The listener is attached only when something was consumed, so an empty wheel never runs
        // the step-up animation.
        mWheelView.initWithParameters(sections, 1, 0, 4);
        mCurrentlyInitialize = true;
        if (numberOfPortionsReached > 0) {
            mWheelView.setListener(this);
        }

        // Stroke width and height come from the subclass hooks; the height replaces the wheel's
        // layout height in pixels.
        Resources resources = getContext().getResources();
        mWheelView.setWheelStrokeWidth(getWheelStrokeWidth(resources));
        ViewGroup.LayoutParams params = mWheelView.getLayoutParams();
        params.height = (int) getWheelHeight(resources);
        mWheelView.setLayoutParams(params);
    }

//  Setters
    private void setImage(String imageUrl) {
        // Loads the image at full resolution into mImage. Once it is ready, the same drawable is
        // also handed to the wheel; a failure triggers nothing further here.
        GSImageLoaderManager.getInstance().loadImage(getContext(), mImage, imageUrl, Resolution.RESOLUTION_TYPE.FULL, false, false, new GSImageLoaderCallback() {
            @Override
            public void onResourceReady() {
                mWheelView.setDrawable(mImage.getDrawable());
            }

            @Override
            public void onFailed() {
                // do not implement
            }
        });
    }

    private void setSeparatorVisibility(NutritionalInformationListItem item) {
        // Visibility is reset to VISIBLE first because a reused holder may still carry INVISIBLE
        // from a previous item.
        NutritionalInformationListAdapter.TYPE type = item.getType();

        // Sub rows hide the separator for SUB_SECONDARY. Main rows hide it for MAIN_HALF, and for
        // MAIN_FULL when the item has portions. Every other case shows it.
        mSeparator.setVisibility(View.VISIBLE);
        if (isSub()) {
            if (type == NutritionalInformationListAdapter.TYPE.SUB_SECONDARY) {
                mSeparator.setVisibility(View.INVISIBLE);
            }
        } else {
            if (type == NutritionalInformationListAdapter.TYPE.MAIN_HALF) {
                mSeparator.setVisibility(View.INVISIBLE);
            }
            if (!item.getPortions().isEmpty()) {
                if (type == NutritionalInformationListAdapter.TYPE.MAIN_FULL) {
                    mSeparator.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void setTitle(NutritionalInformationListItem item) {
        String title = item.getTitle();
        // A null title returns early and leaves the view's previous text, color and size
        // untouched.
        if (title == null) {
            return;
        }

        mTitle.setText(title.toUpperCase(Locale.getDefault()));

        Context context = getContext();
        // With nothing consumed the title takes the theme's light content color; otherwise it
        // takes the item's color.
        int color = item.getQuantity() == 0 ? CharteUtils.getColor(context, R.attr.gs_content_color_light) : item.getColor();
        mTitle.setTextColor(color);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTitleTextSize(context.getResources()));
    }

    private void setRate(NutritionalInformationListItem item) {
        // The rate text is always set, then made INVISIBLE for a quantity of 0, which keeps its
        // space in the row.
        String rateFinal = getFinalRateText(item);
        mRate.setText(rateFinal);
        mRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getRateTextSize(getContext().getResources()));

        hideViewIfQuantityEmpty(item.getQuantity(), mRate);
    }

    private void setFrequencyName(NutritionalInformationListItem item) {
        String frequencyName = item.getFrequencyName();
        // A null frequency name leaves the previous text; the visibility below is still updated
        // from the quantity.
        if (frequencyName != null) {
            frequencyName = frequencyName.toUpperCase(Locale.getDefault());
            String cleanFrequency = getFinalFrequencyName(frequencyName);
            String frequencyLong = getContext().getString(R.string.recipes_nutrition_recommended_portions, cleanFrequency);
            // The span runs from the first occurrence of the cleaned name to the end of the
            // string, so any text after the placeholder in the resource is styled too.
            int firstIndexOfFrequency = frequencyLong.indexOf(cleanFrequency);
            int lastIndexOfFrequency = frequencyLong.length();
            Spannable spannableFrequencyName = new SpannableString(frequencyLong);
            spannableFrequencyName.setSpan(new StyleSpan(Typeface.BOLD), firstIndexOfFrequency, lastIndexOfFrequency, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableFrequencyName.setSpan(new ForegroundColorSpan(item.getColor()), firstIndexOfFrequency, lastIndexOfFrequency, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mFrequencyName.setText(spannableFrequencyName);
        }

        hideViewIfQuantityEmpty(item.getQuantity(), mFrequencyName);
    }

    private void setDetails(NutritionalInformationListItem item) {
        boolean displayExplanation = shouldShowExplanation(item);

        if (displayExplanation) {
            mDetails.setText(stripHtml(item.getDetails()));
        }

        // GONE rather than INVISIBLE, so rows without details reserve no room for them.
        mDetails.setVisibility(displayExplanation ? View.VISIBLE : View.GONE);
    }

    private void setSubPortions(NutritionalInformationListItem item) {
        if (item.getPortions().isEmpty()) {
            mVpoButton.setVisibility(View.GONE);
            mVpoArrow.setVisibility(View.GONE);
        } else {
            mVpoButton.setVisibility(View.VISIBLE);
            mVpoArrow.setVisibility(View.VISIBLE);
            List<NutritionalInformationVpoListItem> list = new ArrayList<>();
            for (RecipesHierarchicalPnnsPortion portion : item.getPortions()) {
                // Only portions with a positive quantity become grid items. If none qualify, the
                // button still shows, with an empty grid.
                if (portion.getQuantity() > 0) {
                    list.add(new NutritionalInformationVpoListItem(portion.getQuantity(), portion.getHierarchicalPnnsGroup().getName()));
                }
            }
            mVpoListAdapter.setItems(list);

            // The button's activated state records whether the grid is open, and the arrow is
            // flipped vertically while it is open. The listener is replaced on every bind, so it
            // acts on the current item's grid.
            mVpoButton.setOnClickListener(view -> {
                if (mVpoButton.isActivated()) {
                    mVpoButton.setActivated(false);
                    mVpoArrow.setScaleY(1f);
                    collapse(mVpoRecycler);
                } else {
                    mVpoButton.setActivated(true);
                    mVpoArrow.setScaleY(-1f);
                    expand(mVpoRecycler);
                }
            });
        }
    }

    private static void expand(final View v) {
        // Measures at the parent's exact width with unconstrained height to learn the full content
        // height, then grows the view from 1 pixel to that height. On the final frame the height
        // becomes WRAP_CONTENT, so later content changes still resize it.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // The duration is one millisecond per dp of height: 300 px at density 2 runs 150 ms.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    private static void collapse(final View v) {
        // Shrinks linearly from the current measured height and turns the view GONE only on the
        // last frame. A view measured at 0 gets a 0 ms animation.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    private void setAccessibility(NutritionalInformationListItem item) {
        // Quantity
        StringBuilder accessibilityText = new StringBuilder();
        // The spoken text is the wheel label and the title, each on its own line. Only when
        // something was consumed does it add the recommended-portions sentence and, if allowed,
        // the plain details.
        accessibilityText.append(getAccessibilityLabelForWheelView(item));
        accessibilityText.append(NEW_LINE_STRING);

        // Title
        accessibilityText.append(item.getTitle());
        if (item.getQuantity() > 0) {
            String frequencyText = item.getFrequencyName();

            // Frequency name
            accessibilityText.append(NEW_LINE_STRING);
            // Unlike the visible line, the frequency name here is neither upper-cased nor passed
            // through getFinalFrequencyName.
            accessibilityText.append(getContext().getString(R.string.recipes_nutrition_recommended_portions, frequencyText));

            // Explanation
            if (shouldShowExplanation(item)) {
                accessibilityText.append(NEW_LINE_STRING);
                accessibilityText.append(stripHtml(item.getDetails()));
            }
        }

        itemView.setContentDescription(accessibilityText);
    }

    //  Utils
    private String stripHtml(String message) {
        // API 24 and above pass an explicit legacy mode; older versions use the single-argument
        // overload. toString drops all styling and keeps plain text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return Html.fromHtml(message).toString();
        }
    }

    /**
     * Whole quantities print without decimals and others with one, in the default locale: 2.0
     * gives "2", 2.5 gives "2.5" and 2.04 gives "2.0". A recommended value that rounds to a
     * non-zero int is appended, so 2.5 with 3.4 gives "2.5 / 3". One rounding to 0, such as 0.3,
     * leaves the quantity alone.
     */
    private static String getFinalRateText(NutritionalInformationListItem item) {
        double quantity = item.getQuantity();
        int roundedQuantity = Math.round((float) quantity);

        String rateFinal = String.valueOf(roundedQuantity);
        if (roundedQuantity != quantity) {
            rateFinal = String.format(Locale.getDefault(), "%.1f", quantity);
        }

        double recommendedPortion = item.getRecommendedPortion();
        int recommendedPortionRounded = Math.round((float) recommendedPortion);
        if (recommendedPortionRounded != 0) {
            rateFinal = String.format(Locale.getDefault(), "%s / %d", rateFinal, recommendedPortionRounded);
        }
        return rateFinal;
    }

    private boolean shouldShowExplanation(NutritionalInformationListItem item) {
        return shouldDisplayCondition() && item.getDetails() != null && item.getQuantity() != 0;
    }

    private String getAccessibilityLabelForWheelView(NutritionalInformationListItem item) {
        double consumedCount = item.getQuantity();
        // A zero quantity is spoken as String.valueOf of a double, giving "0.0". Otherwise the
        // helper receives the quantity and the recommended value rounded to an int.
        if (consumedCount == 0) {
            return String.valueOf(consumedCount);
        } else {
            double recommendedPortion = item.getRecommendedPortion();
            return RecipesHelper.getRatingForAccessibility(getContext(), (float) consumedCount, Math.round((float) recommendedPortion));
        }
    }

    private void hideViewIfQuantityEmpty(double quantity, View view) {
        // INVISIBLE keeps the view's space, so the row layout does not shift.
        view.setVisibility(quantity == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private Context getContext() {
        return itemView.getContext();
    }

    @NonNull
    private Section getSection(double numberOfPortionsReached, double numberOfPortions, int index, @ColorInt int color) {
        boolean isEmpty = numberOfPortionsReached == 0;
        Context context = getContext();
        return new Section(index,
                isEmpty ? WHEEL_PERCENT_MAX : (float) (WHEEL_PERCENT_MAX / numberOfPortions),
                false,
                color,
                color,
                color,
                ContextCompat.getColor(context, R.color.cooking_wheel_section_disabled),
                ContextCompat.getColor(context, android.R.color.white),
                index == 0,
                isEmpty || index == ((int) numberOfPortions) - 1,
                "");
    }
}
