/*
 * Lays out a header at position 0, the steps at 1 to n and a footer at n + 1, so step i sits at
 * adapter position i + 1 and every index conversion relies on that offset. Step cards pass their
 * actions to the StepsOnClickListener, and footer buttons pass theirs to the footer listener.
 * Flags given at construction control the start and report buttons; only mIsUGCRecipe changes
 * later, and changing it refreshes just the footer. setItems either refreshes the existing cards
 * in place or replaces the whole list.
 */
package com.zensavo.modrecipes.recipe.sbs.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The step-by-step list of a recipe: a header with the start button, one card per step
 * (StepViewHolder, view type 0) and a footer to share or report the recipe. Nothing is shown
 * without steps.
 */
public class StepsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cards are type 0; header and footer are told apart by position alone in getItemViewType.
     */
    private static final int TYPE_STEP = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;

    public interface StepsOnClickListener {
        void onStartRecipeClicked();

        void onFinishRecipeClicked();

        void onNextButtonClicked();

        void onRedoButtonClicked(int stepPosition);

        void onStartAlarmsButtonClicked();

        void onStartTimerButtonClicked();

        void onStopTimerButtonClicked();

        void onStopAlarmsButtonClicked();

        void onWeighingButtonClicked(int stepIndex);

        void onCookingPreferencesClicked();
    }

    public interface StepsFooterOnClickListener {

        enum ShareRecipeTypes {
            FACEBOOK, MAIL, OTHERS
        }

        void onShareRecipeClicked(ShareRecipeTypes shareRecipeType);

        void onReportRecipeClicked();
    }

    private final Context mContext;
    private final StepsOnClickListener mStepsOnClickListener;
    private final StepsFooterOnClickListener mFooterOnClickListener;
    /**
     * Set once; hides the header's start button.
     */
    private final boolean mHideStartButton;
    private final boolean mIsUGCOfficial;
    private final boolean mIsTouchExplorationEnabled;
    /**
     * The only flag that changes after construction.
     */
    private boolean mIsUGCRecipe;
    private final List<StatefulStep> mItems = new ArrayList<>();

    public StepsAdapter(Context context, StepsOnClickListener stepsOnClickListener,
                        StepsFooterOnClickListener footerOnClickListener, boolean hideStartButton,
                        boolean isUGCOfficial, boolean isTouchExplorationEnabled) {
        mContext = context;
        mStepsOnClickListener = stepsOnClickListener;
        mFooterOnClickListener = footerOnClickListener;
        mHideStartButton = hideStartButton;
        mIsUGCOfficial = isUGCOfficial;
        mIsTouchExplorationEnabled = isTouchExplorationEnabled;
    }

    /**
     * A community recipe that is not official can be reported from the footer.
     */
    public void setIsUGCRecipe(boolean isUGCRecipe) {
        mIsUGCRecipe = isUGCRecipe;
        if (!mItems.isEmpty()) {
            // The footer is the last row; with no steps there are no rows at all, so there is
            // nothing to refresh.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * New states for the same steps refresh the cards in place; other steps rebuild the list.
     */
    public void setItems(List<StatefulStep> steps) {
        // Same steps means the same count and the same step index at each position; an empty list
        // never counts as the same, so it always takes the rebuild path.
        boolean sameSteps = !steps.isEmpty() && steps.size() == mItems.size();
        for (int i = 0; sameSteps && i < steps.size(); i++) {
            sameSteps = steps.get(i).getStepIndex() == mItems.get(i).getStepIndex();
        }
        if (sameSteps) {
            for (int i = 0; i < steps.size(); i++) {
                // The holder is read from the old snapshot before that snapshot is replaced.
                RecyclerView.ViewHolder holder = mItems.get(i).getViewHolder();
                StatefulStep step = steps.get(i);
                mItems.set(i, step);
                // A holder is reused only while it still sits at this step's row (i + 1 because of
                // the header); any other holder gets a normal rebind instead.
                if (holder instanceof StepViewHolder && holder.getAdapterPosition() == i + 1) {
                    // The new snapshot takes over the holder so the next setItems can find it
                    // again, and refreshData updates the card without a RecyclerView rebind.
                    step.setViewHolder(holder);
                    ((StepViewHolder) holder).refreshData(step);
                } else {
                    notifyItemChanged(i + 1);
                }
            }
            return;
        }
        // Different steps: everything is dropped and rebound.
        mItems.clear();
        mItems.addAll(steps);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Header and footer exist only when there are steps; for example, 3 steps give 5 rows and
        // 0 steps give 0 rows.
        return mItems.isEmpty() ? 0 : mItems.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // With 3 steps, position 4 is the footer and positions 1 to 3 are cards.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_STEP;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.item_recipe_steps_header, parent, false));
            case TYPE_FOOTER:
                return new FooterViewHolder(inflater.inflate(R.layout.item_recipe_steps_footer, parent, false));
            default:
                // Cards get the adapter's context, not the parent's.
                return new StepViewHolder(mContext, inflater.inflate(R.layout.item_recipe_step, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position - 1 skips the header row.
        if (holder instanceof StepViewHolder) {
            ((StepViewHolder) holder).bindData(mItems.get(position - 1), mStepsOnClickListener, false);
            // With a screen reader, a card is read as one element.
            holder.itemView.setFocusable(mIsTouchExplorationEnabled);
        } else if (holder instanceof HeaderViewHolder) {
            // Header visibility depends only on the construction flag, so it is set again at every
            // bind.
            holder.itemView.findViewById(R.id.bt_sbs_start_recipe).setVisibility(mHideStartButton ? View.GONE : View.VISIBLE);
        } else if (holder instanceof FooterViewHolder) {
            // The report button shows only for a community recipe that is not official.
            holder.itemView.findViewById(R.id.bt_sbs_report_recipe)
                    .setVisibility(mIsUGCRecipe && !mIsUGCOfficial ? View.VISIBLE : View.GONE);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View view) {
            super(view);
            // Listeners are set once, when the holder is created, because header and footer rows
            // carry no per-row data.
            view.findViewById(R.id.bt_sbs_start_recipe).setOnClickListener(v -> mStepsOnClickListener.onStartRecipeClicked());
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View view) {
            super(view);
            view.findViewById(R.id.bt_sbs_share_facebook).setOnClickListener(
                    v -> mFooterOnClickListener.onShareRecipeClicked(StepsFooterOnClickListener.ShareRecipeTypes.FACEBOOK));
            view.findViewById(R.id.bt_sbs_share_mail).setOnClickListener(
                    v -> mFooterOnClickListener.onShareRecipeClicked(StepsFooterOnClickListener.ShareRecipeTypes.MAIL));
            view.findViewById(R.id.bt_sbs_share_others).setOnClickListener(
                    v -> mFooterOnClickListener.onShareRecipeClicked(StepsFooterOnClickListener.ShareRecipeTypes.OTHERS));
            view.findViewById(R.id.bt_sbs_report_recipe).setOnClickListener(v -> mFooterOnClickListener.onReportRecipeClicked());
        }
    }
}
