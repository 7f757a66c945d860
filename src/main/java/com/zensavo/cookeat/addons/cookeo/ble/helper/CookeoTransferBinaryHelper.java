/*
 * Runs one binary save at a time on a Cookeo, with mListener and mData as its state.
 * transferBinary registers mCookeoListener on the Cookeo and sends the transfer request.
 * onCookeoChange then reacts to the Cookeo's TRANSFER_RESULT and TRANSFER_PROGRESS events: on
 * permission it writes mData, and on any other answer or at 100 % it calls release() and then the
 * one matching callback. release() is also the way for callers to stop reporting.
 */
package com.zensavo.cookeat.addons.cookeo.ble.helper;

import android.support.annotation.Nullable;

import com.zensavo.cookeat.addons.cookeo.CookeoUtils;
import com.zensavo.cookeat.addons.cookeo.ble.beans.Cookeo;
import com.zensavo.cookeat.addons.cookeo.ble.requests.RecipeCookeoBleRequest;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.modrecipes.beans.get.RecipesBinary;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import timber.log.Timber;

/**
 * Saves a recipe or pack binary on the Cookeo: asks leave to transfer (RecipeCookeoBleRequest
 * .askTransfer), and on the Cookeo's answer (Cookeo.TRANSFER_RESULT: 0 allowed, 1 already saved,
 * 2 busy, 3 memory full, 4 language missing, 5 language incompatible, 6 cancelled, else error)
 * writes the binary as one large transfer, reports its progress and, at 100 %, success. One
 * transfer at a time; a new one replaces the listener of the previous.
 */
public class CookeoTransferBinaryHelper {

    /**
     * These numbers are compared with the byte that CookeoFrameParser reads at index 3 of a
     * transfer frame.
     */
    public static final int RESULT_ALLOWED = 0;
    public static final int RESULT_ALREADY_SAVED = 1;
    public static final int RESULT_BUSY = 2;
    public static final int RESULT_MEMORY_FULL = 3;
    public static final int RESULT_LANG_MISSING = 4;
    public static final int RESULT_LANG_INCOMPATIBLE = 5;
    public static final int RESULT_CANCELLED = 6;

    private final Cookeo mCookeo;
    @Nullable
    private OnCookeoTransferBinaryStateChanged mListener;
    @Nullable
    private byte[] mData;
    /**
     * A single instance is kept so that removeChangeListener finds the same object that
     * addChangeListener stored; a new method reference each time would never be removed.
     */
    private final PropertyChangeListener mCookeoListener = this::onCookeoChange;

    public CookeoTransferBinaryHelper(Cookeo cookeo) {
        mCookeo = cookeo;
    }

    /**
     * @param type 1 for a recipe, -1 for a pack
     */
    public void transferBinary(@Nullable RecipesBinary binary, String id, String lang, int type, String title,
                               OnCookeoTransferBinaryStateChanged listener) {
        // A missing binary reports an error before release(), so any transfer already running
        // stays registered.
        if (binary == null || binary.getData() == null) {
            listener.onError();
            return;
        }
        // release() comes first so a second call never leaves two registrations or an old listener
        // receiving the new answers.
        release();
        mListener = listener;
        mData = binary.getData();
        // Registered before the request is written, so the Cookeo's answer event finds the
        // listener in place.
        mCookeo.addChangeListener(mCookeoListener);
        Timber.d("Cookeo transfer of %s (%d bytes)", title, mData.length);
        new RecipeCookeoBleRequest(mCookeo).askTransfer(type, CookeoUtils.extractIntIdFromDCPId(id),
                version(binary.getVersion()), lang, mData.length);
    }

    /** Forgets the transfer in progress: its later answers are no longer reported. */
    public void release() {
        mCookeo.removeChangeListener(mCookeoListener);
        mListener = null;
        mData = null;
    }

    /**
     * Falls back to 0 for a null version or one that conversion rejects with a runtime exception.
     */
    private static int version(@Nullable String binaryVersion) {
        try {
            return binaryVersion == null ? 0 : CookeoUtils.convertVersionInCookeoFormat(binaryVersion);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void onCookeoChange(PropertyChangeEvent event) {
        // Copied locally because release() nulls mListener while an event is handled, and the
        // callbacks below still need it.
        OnCookeoTransferBinaryStateChanged listener = mListener;
        if (listener == null) {
            return;
        }
        if (Cookeo.TRANSFER_RESULT.equals(event.getPropertyName())) {
            // The Cookeo fires these events with autoboxed ints, so the cast unboxes an Integer.
            int result = (int) event.getNewValue();
            if (result == RESULT_ALLOWED) {
                // isTransferring is set before the write because progress events are ignored while
                // it is false; a state frame carrying isTransferring can also change it.
                mCookeo.setIsTransferring(true);
                listener.onTransferAllowed();
                // The whole binary goes out as one hex string in a single write; mData is still
                // set here because release() has not run.
                GSBleManager.getInstance().write(mCookeo, Cookeo.WRITE_CHARACTERISTIC_UUID,
                        ByteUtils.convertByteToHex(mData), true, null);
                return;
            }
            // Every answer other than permission ends the transfer; release() runs before the
            // callback, so a callback that starts a new transfer keeps its registration.
            release();
            switch (result) {
                case RESULT_ALREADY_SAVED:
                    listener.onBinaryAlreadySaved();
                    break;
                case RESULT_BUSY:
                    // A null step index is reported as 0.
                    Integer step = mCookeo.getCookeoCurrentRecipeStepIndex();
                    listener.onCookeoBusy(mCookeo.getCookeoCurrentRecipeId(), mCookeo.getCookeoCurrentRecipeYield(),
                            step == null ? 0 : step);
                    break;
                case RESULT_MEMORY_FULL:
                    listener.onCookeoMemoryFull();
                    break;
                case RESULT_LANG_MISSING:
                    listener.onLangMissingError();
                    break;
                case RESULT_LANG_INCOMPATIBLE:
                    listener.onLangIncompatibleError();
                    break;
                case RESULT_CANCELLED:
                    listener.onTransferCancelled();
                    break;
                default:
                    listener.onError();
                    break;
            }
        } else if (Cookeo.TRANSFER_PROGRESS.equals(event.getPropertyName()) && mCookeo.isTransferring()) {
            int progress = (int) event.getNewValue();
            listener.onTransferProgressChanged(progress);
            // For example, progress 100 reports 100, clears the transferring flag, releases, then
            // calls onSuccess; values above 100 behave the same.
            if (progress >= 100) {
                mCookeo.setIsTransferring(false);
                release();
                listener.onSuccess();
            }
        }
    }
}
