/*
 * Forwards analytics events raised across the app's modules to two sinks: a generic Fabric log and
 * the DataTrackingApi, which needs a typed tracking bean for each kind of event. One instance is
 * created eagerly and handed out by getInstance. collectEvent first sends the raw type and
 * parameter map to Fabric, then switches on the event's type string. Each case casts the event to
 * the concrete class that type implies, copies its fields into a new tracking bean and submits it.
 * collectPageLoad follows the same two-sink path for screen loads, building an EventMobilePageLoad
 * instead of switching on a type.
 */
package com.zensavo.cookeat.analytics;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zensavo.cookeat.analytics.events.AddRecipeFavoriteEvent;
import com.zensavo.cookeat.analytics.events.AppBecomeActiveEvent;
import com.zensavo.cookeat.analytics.events.ApplianceConnectEvent;
import com.zensavo.cookeat.analytics.events.ApplianceDisconnectEvent;
import com.zensavo.cookeat.analytics.events.InspirationBlockDailyTipCardEvent;
import com.zensavo.cookeat.analytics.events.InspirationBlockFridgeButtonEvent;
import com.zensavo.cookeat.analytics.events.InspirationBlockSuggestionCardEvent;
import com.zensavo.cookeat.analytics.events.OnAirEvent;
import com.zensavo.cookeat.analytics.events.RemoveRecipeFavoriteEvent;
import com.zensavo.cookeat.analytics.events.weighing.WeighingButtonEvent;
import com.zensavo.cookeat.analytics.events.weighing.WeighingMeasureValidationEvent;
import com.zensavo.cookeat.fabric.FabricManager;
import com.zensavo.cookeat.inspiration.block.recipe.analytics.TileRecipeHomeButtonEvent;
import com.zensavo.cookeat.inspiration.block.recipe.analytics.TileUgcHomeButtonEvent;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSEvent;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.mod.comment.analytics.AddCommentEvent;
import com.zensavo.mod.comment.analytics.AddRatingEvent;
import com.zensavo.modappfeedback.analytics.FeedbackButtonEvent;
import com.zensavo.modappfeedback.analytics.FeedbackDisplayEvent;
import com.zensavo.moddatatracking.DataTrackingApi;
import com.zensavo.moddatatracking.beans.events.appliance.EventConnectToAppliance;
import com.zensavo.moddatatracking.beans.events.appliance.EventDisconnectFromAppliance;
import com.zensavo.moddatatracking.beans.events.cookingpreference.EventCookingPreferences;
import com.zensavo.moddatatracking.beans.events.favorites.EventAddFavorite;
import com.zensavo.moddatatracking.beans.events.favorites.EventRemoveFavorite;
import com.zensavo.moddatatracking.beans.events.feedback.ButtonTouchInside;
import com.zensavo.moddatatracking.beans.events.feedback.DisplayElement;
import com.zensavo.moddatatracking.beans.events.measure.MeasureValidation;
import com.zensavo.moddatatracking.beans.events.navigation.EventMobilePageLoad;
import com.zensavo.moddatatracking.beans.events.notebook.EventNotebookDeleteRecipe;
import com.zensavo.moddatatracking.beans.events.notebook.EventNotebookFavoriteRecipe;
import com.zensavo.moddatatracking.beans.events.notebook.EventNotebookUnfavoriteRecipe;
import com.zensavo.moddatatracking.beans.events.onair.EventOnAir;
import com.zensavo.moddatatracking.beans.events.recipe.EventAddComment;
import com.zensavo.moddatatracking.beans.events.recipe.EventAddRating;
import com.zensavo.moddatatracking.beans.events.recipe.EventBaking;
import com.zensavo.moddatatracking.beans.events.recipe.EventSearch;
import com.zensavo.moddatatracking.beans.events.recipe.EventStepByStep;
import com.zensavo.moddatatracking.beans.events.share.EventShare;
import com.zensavo.moddatatracking.beans.events.vocal.EventVocal;
import com.zensavo.modrecipes.analytics.KitchenwareDeclarationButtonEvent;
import com.zensavo.modrecipes.analytics.MyCreationsTileTouchedEvent;
import com.zensavo.modrecipes.analytics.RecipeBakingEvent;
import com.zensavo.modrecipes.analytics.RecipeButtonEvent;
import com.zensavo.modrecipes.analytics.RecipeSearchEvent;
import com.zensavo.modrecipes.analytics.RecipeShareEvent;
import com.zensavo.modrecipes.analytics.RecipeStepByStepEvent;
import com.zensavo.modrecipes.analytics.TileUgcRecipeButtonEvent;
import com.zensavo.modrecipes.analytics.TileUgcRecipeDisplayEvent;
import com.zensavo.modrecipes.events.notebook.NotebookButtonEvent;
import com.zensavo.modrecipes.events.notebook.NotebookDeleteRecipeEvent;
import com.zensavo.modrecipes.events.notebook.NotebookFavoriteRecipeEvent;
import com.zensavo.modrecipes.events.notebook.NotebookUnFavoriteRecipeEvent;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.CookingPreferencesEvent;
import com.zensavo.modvocal.analytics.VocalEvent;

import timber.log.Timber;

/**
 * Concrete GSEventCollector that turns generic GSEvent and GSPageLoadEvent objects into Fabric
 * logs and DataTrackingApi beans; any state lives in FabricManager and DataTrackingApi, reached
 * through their static entry points.
 */
public class CookeatEventCollector extends GSEventCollector {
    /**
     * Built when the class is initialized, so getInstance never returns null and needs no locking
     * or lazy check.
     */
    private static final CookeatEventCollector sInstance = new CookeatEventCollector();

    /**
     * Returns the eagerly built shared collector; callers that report through this accessor all
     * reach the same object.
     */
    public static CookeatEventCollector getInstance() {
        return sInstance;
    }

    @Override
    public void collectEvent(@NonNull GSEvent event) {
        // Debug trace of the type string only; the parameters are not printed here.
        Timber.d("Collect event : %s", event.getType());
        // The Fabric call is wrapped so that any exception it throws is swallowed and the
        // DataTrackingApi dispatch below still runs for the same event.
        try {
            FabricManager.logEvent(event.getType(), event.getParameters());
        } catch (Exception e) {
            // Nothing to do
        }
        // A String switch compares with equals, so each label must match the event's type exactly,
        // case included. A null type would throw NullPointerException here, after the Fabric step
        // has already run. Every case relies on its type string being produced only by the class
        // it casts to; if another class reports that type, the cast throws ClassCastException and
        // nothing reaches DataTrackingApi.
        switch (event.getType()) {
            // App
            case "APP_BECOME_ACTIVE": {
                AppBecomeActiveEvent appBecomeActiveEvent = (AppBecomeActiveEvent) event;
                // App activation has no bean of its own; the launch parameter goes straight to a
                // dedicated DataTrackingApi method.
                DataTrackingApi.getInstance().addAppBecomeActiveEvent(appBecomeActiveEvent.getLaunchParameter());
            }
            break;
            // Share
            case "SHARE": {
                RecipeShareEvent recipeShareEvent = (RecipeShareEvent) event;
                // Built empty and filled through setters, so any field left null on the source
                // event reaches the bean as null.
                EventShare eventShare = new EventShare();
                eventShare.setRecipeId(recipeShareEvent.getRecipeId());
                eventShare.setSharingMethod(recipeShareEvent.getSharingMethod());
                DataTrackingApi.getInstance().addEvent(eventShare);
            }
            break;

            // Favorites
            case "FAVORITE_RECIPE": {
                // Recipe id is the only field copied for a favorite; the UNFAVORITE_RECIPE case
                // below mirrors it with EventRemoveFavorite.
                AddRecipeFavoriteEvent addRecipeFavoriteEvent = (AddRecipeFavoriteEvent) event;
                EventAddFavorite eventAddFavorite = new EventAddFavorite();
                eventAddFavorite.setRecipeId(addRecipeFavoriteEvent.getRecipeId());
                DataTrackingApi.getInstance().addEvent(eventAddFavorite);
            }
            break;

            case "UNFAVORITE_RECIPE": {
                RemoveRecipeFavoriteEvent removeRecipeFavoriteEvent = (RemoveRecipeFavoriteEvent) event;
                EventRemoveFavorite eventRemoveFavorite = new EventRemoveFavorite();
                eventRemoveFavorite.setRecipeId(removeRecipeFavoriteEvent.getRecipeId());
                DataTrackingApi.getInstance().addEvent(eventRemoveFavorite);
            }
            break;

            // Appliance connection
            case "CONNECT_TO_APPLIANCE": {
                ApplianceConnectEvent applianceConnectEvent = (ApplianceConnectEvent) event;
                // Both values are constructor arguments, and the appliance type is turned into its
                // tracking form by calling event() on it. A null appliance type would therefore
                // throw NullPointerException before anything is sent.
                EventConnectToAppliance eventConnectToAppliance = new EventConnectToAppliance(applianceConnectEvent.getApplianceId(), applianceConnectEvent.getApplianceType().event());
                DataTrackingApi.getInstance().addEvent(eventConnectToAppliance);
            }
            break;

            case "DISCONNECT_TO_APPLIANCE": {
                ApplianceDisconnectEvent applianceDisconnectEvent = (ApplianceDisconnectEvent) event;
                // Disconnection carries only the appliance id; unlike the connect case, no
                // appliance type is sent.
                EventDisconnectFromAppliance eventDisconnectFromAppliance = new EventDisconnectFromAppliance(applianceDisconnectEvent.getApplianceId());
                DataTrackingApi.getInstance().addEvent(eventDisconnectFromAppliance);
            }
            break;

            // Search
            case "SEARCH": {
                RecipeSearchEvent recipeSearchEvent = (RecipeSearchEvent) event;
                EventSearch eventSearch = new EventSearch();
                // Included filters, excluded filters and keywords are copied exactly as the search
                // event holds them, with no empty check.
                eventSearch.setFiltersIncluded(recipeSearchEvent.getIncludedFilters());
                eventSearch.setFiltersExcluded(recipeSearchEvent.getExcludedFilters());
                eventSearch.setKeywords(recipeSearchEvent.getKeywords());
                DataTrackingApi.getInstance().addEvent(eventSearch);
            }
            break;

            // OnAir
            case "ON_AIR": {
                OnAirEvent onAirEvent = (OnAirEvent) event;
                EventOnAir eventOnAir = new EventOnAir();
                // Action state and connection state are sent together, so every OnAir bean holds
                // both values at once.
                eventOnAir.setParamActionState(onAirEvent.getActionState());
                eventOnAir.setParamConnectionState(onAirEvent.getConnectionState());
                DataTrackingApi.getInstance().addEvent(eventOnAir);
            }
            break;

            // Vocal
            case "VOCAL": {
                VocalEvent vocalEvent = (VocalEvent) event;
                EventVocal eventVocal = new EventVocal();
                eventVocal.setCommand(vocalEvent.getCommand());
                eventVocal.setState(vocalEvent.getState());
                // The session UUID is copied as well, so separate vocal commands can be tied to
                // the same voice session.
                eventVocal.setSessionUUID(vocalEvent.getSessionUUID());
                DataTrackingApi.getInstance().addEvent(eventVocal);
            }
            break;

            case "ADD_COMMENT": {
                AddCommentEvent addCommentEvent = (AddCommentEvent) event;
                EventAddComment eventAddComment = new EventAddComment();
                // Five fields are copied one to one: comment id, recipe id, text, type and
                // privacy. No field is checked for emptiness.
                eventAddComment.setCommentId(addCommentEvent.getCommentId());
                eventAddComment.setParamRecipeId(addCommentEvent.getRecipeId());
                eventAddComment.setCommentText(addCommentEvent.getCommentText());
                eventAddComment.setCommentType(addCommentEvent.getCommentType());
                eventAddComment.setCommentPrivacy(addCommentEvent.getCommentPrivacy());
                DataTrackingApi.getInstance().addEvent(eventAddComment);
            }
            break;
            case "RATINGS_RECIPE": {
                AddRatingEvent addRatingEvent = (AddRatingEvent) event;
                // Only the recipe id and the rating value are copied; the value is passed on
                // without any range check.
                EventAddRating eventAddRating = new EventAddRating();
                eventAddRating.setParamRecipeId(addRatingEvent.getRecipeId());
                eventAddRating.setParamRatingValue(addRatingEvent.getRatingValue());
                DataTrackingApi.getInstance().addEvent(eventAddRating);
            }
            break;
            case "BUTTON_TOUCHED_INSIDE_UGC_RECIPE": {
                // Several BUTTON_TOUCHED_INSIDE_* cases map different source classes onto the same
                // ButtonTouchInside bean. Only the action is copied, and each source class
                // supplies it through its own getter, so a new button source can follow this
                // pattern with its own getter.
                TileUgcRecipeButtonEvent clickEvent = (TileUgcRecipeButtonEvent) event;
                ButtonTouchInside buttonTouchInside = new ButtonTouchInside();
                buttonTouchInside.setParamAction(clickEvent.getTileUgcAction());
                DataTrackingApi.getInstance().addEvent(buttonTouchInside);
            }
            break;
            case "BUTTON_TOUCHED_INSIDE_UGC_HOME": {
                TileUgcHomeButtonEvent clickEvent = (TileUgcHomeButtonEvent) event;
                ButtonTouchInside buttonTouchInside = new ButtonTouchInside();
                buttonTouchInside.setParamAction(clickEvent.getTileUgcAction());
                DataTrackingApi.getInstance().addEvent(buttonTouchInside);
            }
            break;
            case "BUTTON_TOUCHED_INSIDE_FEEDBACK": {
                FeedbackButtonEvent clickEvent = (FeedbackButtonEvent) event;
                ButtonTouchInside buttonTouchInside = new ButtonTouchInside();
                buttonTouchInside.setParamAction(clickEvent.getAppFeedbackAction());
                DataTrackingApi.getInstance().addEvent(buttonTouchInside);
            }
            break;
            case "BUTTON_TOUCHED_INSIDE_NOTEBOOK": {
                NotebookButtonEvent clickEvent = (NotebookButtonEvent) event;
                ButtonTouchInside buttonTouchInside = new ButtonTouchInside();
                buttonTouchInside.setParamAction(clickEvent.getNotebookAction());
                DataTrackingApi.getInstance().addEvent(buttonTouchInside);
            }
            break;
            // Send all favorite recipe events
            case "FAVORITE_RECIPE_NOTEBOOK": {
                // The notebook cases read values by string key from the event's generic parameters
                // instead of typed getters. The keys must match the ones the event stored, or the
                // bean receives whatever getParamValue returns for a missing key.
                NotebookFavoriteRecipeEvent clickEvent = (NotebookFavoriteRecipeEvent) event;
                EventNotebookFavoriteRecipe eventNotebookFavoriteRecipe = new EventNotebookFavoriteRecipe();
                // Favoriting copies the value under notebook_list together with a single
                // recipe_id.
                eventNotebookFavoriteRecipe.setNotebookList(clickEvent.getParamValue("notebook_list"));
                eventNotebookFavoriteRecipe.setRecipeId(clickEvent.getParamValue("recipe_id"));
                DataTrackingApi.getInstance().addEvent(eventNotebookFavoriteRecipe);
            }
            break;
            // Send all unfavorite recipe events
            case "UNFAVORITE_RECIPE_NOTEBOOK": {
                NotebookUnFavoriteRecipeEvent clickEvent = (NotebookUnFavoriteRecipeEvent) event;
                EventNotebookUnfavoriteRecipe eventNotebookUnfavoriteRecipe = new EventNotebookUnfavoriteRecipe();
                // Uses the same two keys as the favorite case above, notebook_list and recipe_id.
                eventNotebookUnfavoriteRecipe.setNotebookList(clickEvent.getParamValue("notebook_list"));
                eventNotebookUnfavoriteRecipe.setRecipeId(clickEvent.getParamValue("recipe_id"));
                DataTrackingApi.getInstance().addEvent(eventNotebookUnfavoriteRecipe);
            }
            break;
            // Send all delete recipe events
            case "DELETE_FROM_NOTEBOOK": {
                NotebookDeleteRecipeEvent clickEvent = (NotebookDeleteRecipeEvent) event;
                EventNotebookDeleteRecipe eventNotebookDeleteRecipe = new EventNotebookDeleteRecipe();
                // Deletion uses the opposite keys from the favorite cases: a single notebook_id
                // paired with a recipe_list.
                eventNotebookDeleteRecipe.setNotebookId(clickEvent.getParamValue("notebook_id"));
                eventNotebookDeleteRecipe.setRecipeList(clickEvent.getParamValue("recipe_list"));
                DataTrackingApi.getInstance().addEvent(eventNotebookDeleteRecipe);
            }
            break;

            // Weighing
            case "BUTTON_TOUCHED_INSIDE_WEIGHING": {
                WeighingButtonEvent clickEvent = (WeighingButtonEvent) event;
                ButtonTouchInside buttonTouchInside = new ButtonTouchInside();
                // For weighing, recipe and several other button events, the action comes from a
                // no-argument getParamValue rather than a keyed lookup.
                buttonTouchInside.setParamAction(clickEvent.getParamValue());
                DataTrackingApi.getInstance().addEvent(buttonTouchInside);
            }
            break;
            case "MEASURE_VALIDATION_WEIGHING": {
                WeighingMeasureValidationEvent measureEvent = (WeighingMeasureValidationEvent) event;
                // Measure name, unit and mode are required constructor arguments; the mode is
                // converted with event(), so a null mode throws NullPointerException before the
                // bean exists.
                MeasureValidation measureValidation = new MeasureValidation(measureEvent.getParamNameMeasure(), measureEvent.getParamValueUnit(), measureEvent.getParamValueMode().event());
                // Optional fields are set only when non-empty. TextUtils.isEmpty is true for both
                // null and "", so an event with food label "" and recipe id "42" calls only the
                // recipe id setter, and the food label and target measure setters are never
                // called.
                if (!TextUtils.isEmpty(measureEvent.getParamValueFoodLabel())) {
                    measureValidation.setParamFoodLabel(measureEvent.getParamValueFoodLabel());
                }
                if (!TextUtils.isEmpty(measureEvent.getParamValueTargetMeasure())) {
                    measureValidation.setParamTargetMeasure(measureEvent.getParamValueTargetMeasure());
                }
                if (!TextUtils.isEmpty(measureEvent.getParamValueRecipeId())) {
                    measureValidation.setParamRecipeId(measureEvent.getParamValueRecipeId());
                }
                DataTrackingApi.getInstance().addEvent(measureValidation);
            }
            break;

            // Display elements
            case "DISPLAY_ELEMENT_UGC": {
                TileUgcRecipeDisplayEvent displayEvent = (TileUgcRecipeDisplayEvent) event;
                // The element type is a constructor argument and the display condition is added
                // afterwards; the feedback case below builds the same bean from
                // FeedbackDisplayEvent getters.
                DisplayElement displayElement = new DisplayElement(displayEvent.getTileUgcElementType());
                displayElement.setParamDisplayCondition(displayEvent.getTileUgcDisplayCondition());
                DataTrackingApi.getInstance().addEvent(displayElement);
            }
            break;
            case "DISPLAY_ELEMENT_FEEDBACK": {
                FeedbackDisplayEvent displayEvent = (FeedbackDisplayEvent) event;
                DisplayElement displayElement = new DisplayElement(displayEvent.getFeedBackElementType());
                displayElement.setParamDisplayCondition(displayEvent.getFeedBackDisplayCondition());
                DataTrackingApi.getInstance().addEvent(displayElement);
            }
            break;

            // Recipe Step By Step
            case "LOAD_RECIPE_STEPS": {
                RecipeStepByStepEvent clickEvent = (RecipeStepByStepEvent) event;
                // Element id, element type, section label, step id and step order are required by
                // the constructor. The element label is optional and set afterwards.
                EventStepByStep eventStepByStep = new EventStepByStep(clickEvent.getElementId(), clickEvent.getElementType(), clickEvent.getSectionLabel(), clickEvent.getStepId(),
                        clickEvent.getStepOrder());
                eventStepByStep.setParamElementLabel(clickEvent.getElementLabel());
                DataTrackingApi.getInstance().addEvent(eventStepByStep);
            }
            break;
            case "BAKING": {
                RecipeBakingEvent clickEvent = (RecipeBakingEvent) event;
                EventBaking eventBaking = new EventBaking();
                // The baking state is always sent, whether or not the bake is in manual mode.
                eventBaking.setParamBakingState(clickEvent.getBakingState());
                // Element type, element id and step id are added only for a non-manual bake. For
                // example, a manual bake with state "start" produces a bean holding only that
                // state, while a recipe-driven bake also carries the element and step it belongs
                // to.
                if (!clickEvent.isManualMode()) {
                    eventBaking.setParamElementType(clickEvent.getElementType());
                    eventBaking.setParamElementId(clickEvent.getElementId());
                    eventBaking.setParamStepId(clickEvent.getStepId());
                }
                DataTrackingApi.getInstance().addEvent(eventBaking);
            }
            break;
            case "BUTTON_TOUCHED_INSIDE_RECIPES": {
                RecipeButtonEvent clickEvent = (RecipeButtonEvent) event;
                ButtonTouchInside buttonTouchInside = new ButtonTouchInside();
                buttonTouchInside.setParamAction(clickEvent.getParamValue());
                DataTrackingApi.getInstance().addEvent(buttonTouchInside);
            }
            break;
            case "BUTTON_TOUCHED_INSIDE_KITCHENWARE_DECLARATION": {
                KitchenwareDeclarationButtonEvent clickEvent = (KitchenwareDeclarationButtonEvent) event;
                ButtonTouchInside buttonTouchInside = new ButtonTouchInside();
                buttonTouchInside.setParamAction(clickEvent.getParamValue());
                DataTrackingApi.getInstance().addEvent(buttonTouchInside);
            }
            break;
            case "BUTTON_TOUCHED_INSIDE_FRIDGE_OPENING": {
                InspirationBlockFridgeButtonEvent clickEvent = (InspirationBlockFridgeButtonEvent) event;
                ButtonTouchInside buttonTouchInside = new ButtonTouchInside();
                buttonTouchInside.setParamAction(clickEvent.getParamValue());
                DataTrackingApi.getInstance().addEvent(buttonTouchInside);
            }
            break;
            case "BUTTON_TOUCHED_INSIDE_HOME_RECIPE": {
                // This home recipe tile supplies its action through getActionValue instead of
                // getParamValue.
                TileRecipeHomeButtonEvent clickEvent = (TileRecipeHomeButtonEvent) event;
                ButtonTouchInside buttonTouchInside = new ButtonTouchInside();
                buttonTouchInside.setParamAction(clickEvent.getActionValue());
                DataTrackingApi.getInstance().addEvent(buttonTouchInside);
            }
            break;
            case "COOKING_PREFERENCES": {
                CookingPreferencesEvent clickEvent = (CookingPreferencesEvent) event;
                EventCookingPreferences eventCookingPreferences = new EventCookingPreferences();
                // Program id, program label and the preferences are copied unchanged into a bean
                // built with the empty constructor.
                eventCookingPreferences.setProgramId(clickEvent.getProgramId());
                eventCookingPreferences.setProgramLabel(clickEvent.getProgramLabel());
                eventCookingPreferences.setPreferences(clickEvent.getPreferences());
                DataTrackingApi.getInstance().addEvent(eventCookingPreferences);
            }
            break;
            case "BUTTON_TOUCHED_INSIDE_MY_CREATIONS": {
                MyCreationsTileTouchedEvent clickEvent = (MyCreationsTileTouchedEvent) event;
                ButtonTouchInside buttonTouchInside = new ButtonTouchInside();
                // The My Creations tile, daily tip card and daily suggestion card cases all read
                // their action through getAction.
                buttonTouchInside.setParamAction(clickEvent.getAction());
                DataTrackingApi.getInstance().addEvent(buttonTouchInside);
            }
            break;
            case "BUTTON_TOUCHED_INSIDE_INSPIRATION_DAILY_TIP": {
                InspirationBlockDailyTipCardEvent clickEvent = (InspirationBlockDailyTipCardEvent) event;
                ButtonTouchInside buttonTouchInside = new ButtonTouchInside();
                buttonTouchInside.setParamAction(clickEvent.getAction());
                DataTrackingApi.getInstance().addEvent(buttonTouchInside);
            }
            break;
            case "BUTTON_TOUCHED_INSIDE_INSPIRATION_DAILY_SUGGESTION": {
                InspirationBlockSuggestionCardEvent clickEvent = (InspirationBlockSuggestionCardEvent) event;
                ButtonTouchInside buttonTouchInside = new ButtonTouchInside();
                buttonTouchInside.setParamAction(clickEvent.getAction());
                DataTrackingApi.getInstance().addEvent(buttonTouchInside);
            }
            break;
            // An unknown type is logged as an error and dropped from DataTrackingApi. Fabric has
            // already received it above, so a new event type shows up in Fabric before a case
            // exists for it here.
            default:
                Timber.e("Event not handled : %s", event.getType());
                break;
        }
    }

    /**
     * Reports a screen load to both sinks: first a Fabric content view with section label, element
     * type and element id, then an EventMobilePageLoad bean for DataTrackingApi.
     */
    @Override
    public void collectPageLoad(@NonNull GSPageLoadEvent pageLoad) {
        Timber.d("Collect page load : %s - %s ", pageLoad.getSectionLabel(), pageLoad.getElementType());
        // Unlike collectEvent, this call has no try block, so an exception from Fabric propagates
        // to the caller and the DataTrackingApi event below is not sent.
        FabricManager.logContentView(pageLoad.getSectionLabel(), pageLoad.getElementType(), pageLoad.getElementId());
        // Data collect
        EventMobilePageLoad eventMobilePageLoad = new EventMobilePageLoad(pageLoad.getSectionLabel(), pageLoad.getElementType());
        // Section label and element type are required by the constructor; element id and label are
        // set through setters with no empty check, so null values are passed through as they are.
        eventMobilePageLoad.setParamElementId(pageLoad.getElementId());
        eventMobilePageLoad.setParamElementLabel(pageLoad.getElementLabel());
        DataTrackingApi.getInstance().addEvent(eventMobilePageLoad);
    }
}
