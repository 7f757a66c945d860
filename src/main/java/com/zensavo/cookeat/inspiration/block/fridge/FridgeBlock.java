/*
 * Inspiration block with a single button that sends the user to the fridge summary page. It
 * carries no data: getData always returns null, and load always reports success at once. The inner
 * view holder wires the button on bind. A click first records an analytics event, then asks the
 * adapter's OnGoToActivityListener to open the fridge path.
 */
package com.zensavo.cookeat.inspiration.block.fridge;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.events.InspirationBlockFridgeButtonEvent;
import com.zensavo.cookeat.inspiration.InspirationUIBlockFactory;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modappfeedback.service.FeedbackManager;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.uiblock.adapter.OnGoToActivityListener;
import com.zensavo.modrecipes.uiblock.adapter.UIBlockViewHolder;
import com.zensavo.modrecipes.uiblock.block.UIBlock;

/**
 * A block displaying a button that opens the fridge recipes.
 */
public class FridgeBlock implements UIBlock<InspirationUIBlockFactory.TYPE, String, FridgeBlock.FridgeViewHolder> {

    @NonNull
    @Override
    public InspirationUIBlockFactory.TYPE getType() {
        return InspirationUIBlockFactory.TYPE.FRIDGE;
    }

    @Override
    public int getPrimitiveType() {
        // Uses the FRIDGE ordinal, so it shifts if the TYPE enum is reordered.
        return InspirationUIBlockFactory.TYPE.FRIDGE.ordinal();
    }

    @Override
    public String getData() {
        // There is no payload; the holder's bind ignores its data argument.
        return null;
    }

    @Override
    public void load(LoadBlockCallback callback, boolean force) {
        // Succeeds synchronously whatever the force flag, so the block is always shown once
        // loaded.
        callback.onSuccess(true);
    }

    @NonNull
    @Override
    public FridgeViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View fridgeBlockView = inflater.inflate(R.layout.view_inspiration_fridge, parent, false);
        return new FridgeViewHolder(fridgeBlockView);
    }

    /**
     * A non-static inner class, so each holder can call the enclosing block's private listener
     * helpers.
     */
    class FridgeViewHolder extends UIBlockViewHolder<String> {

        private Button mOpenFridgeButton;

        FridgeViewHolder(View itemView) {
            super(itemView);

            mOpenFridgeButton = itemView.findViewById(R.id.bt_show_fridge);
        }

        @Override
        public void bind(String data, @NonNull OnGoToActivityListener goToActivityListener) {
            // A new listener is set on every bind and replaces the old one, so a recycled holder
            // always navigates through the listener from its latest bind.
            mOpenFridgeButton.setOnClickListener(getOnClickFridgeButtonListener(goToActivityListener));
        }

        @Override
        public void recycle() {
            // No asynchronous operations to recycle
        }
    }

    private View.OnClickListener getOnClickFridgeButtonListener(@NonNull OnGoToActivityListener listener) {
        return v -> {
            // The analytics event is collected before navigation is requested.
            notifyAnalyticsOnFridgeOpen();
            listener.onGoToActivityRequested(RecipeNavigationDictionary.MyFridgeSummaryPath.TAG);
        };
    }

    private void notifyAnalyticsOnFridgeOpen() {
        GSEventCollector gsEventCollector = FeedbackManager.getInstance().getEventCollector();
        // When the feedback manager has no event collector, the event is skipped, but the click
        // still navigates.
        if (gsEventCollector != null) {
            gsEventCollector.collectEvent(new InspirationBlockFridgeButtonEvent(InspirationBlockFridgeButtonEvent
                    .PARAM_VALUE.INSPIRATION_OPEN_FRIDGE));
        }
    }
}
