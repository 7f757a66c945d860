/*
 * Drives GSImageLoaderManager with size management, where the URL carries a {size} placeholder and
 * a preview resolution is loaded before the requested one. Images are copies of one PNG written
 * into a temporary folder, one file for each size a test serves, so a size without a file plays a
 * size the source lacks. The callback records "ready" or "failed" in mResult, which awaitResult
 * polls while advancing the main looper. setUp initialises the singleton again before every test
 * because the last test replaces its configuration.
 */
package com.zensavo.mod.imageloader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.mod.imageloader.contract.GSImageLoaderCallback;
import com.zensavo.mod.imageloader.exception.NoSizeManagementConfiguredException;
import com.zensavo.mod.imageloader.exception.WrongConfigurationException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The image loader as the recipes module sets it up: the default implementation with size
 * management, a "{size}" placeholder and the LOW resolution shown first. Images are local files.
 */
@RunWith(RobolectricTestRunner.class)
public class GSImageLoaderManagerTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so files written in
     * one test never serve another.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * The tests serve image_thumb.png as the preview and image_1080x1920.png as the FULL image.
     * They therefore expect LOW to put "thumb" in place of the placeholder and FULL to put
     * "1080x1920".
     */
    private final Resolution mResolution = new Resolution("thumb", "270x480", "360x640", "540x960", "1080x1920");
    /**
     * Null until a callback fires; JUnit makes a new instance for each test method, so the value
     * starts null every time.
     */
    private String mResult;

    private final GSImageLoaderCallback mCallback = new GSImageLoaderCallback() {
        @Override
        public void onResourceReady() {
            mResult = "ready";
        }

        @Override
        public void onFailed() {
            mResult = "failed";
        }
    };

    @Before
    public void setUp() {
        GSImageLoaderManager.init(mContext, new GSImageLoaderConfiguration.Builder()
                .useDefaultImpl()
                .withSizeManagement(false, "{size}", mResolution, mResolution, Resolution.RESOLUTION_TYPE.LOW)
                .build());
    }

    /**
     * Writes one copy of the logo per size; for example, ("thumb", "1080x1920") creates
     * image_thumb.png and image_1080x1920.png. The returned file URL keeps the literal {size} for
     * the loader to replace.
     */
    private String imageUrl(String... servedSizes) throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("../src/main/res/drawable/logo_cookeat.png"));
        for (String size : servedSizes) {
            Files.write(new File(mFolder.getRoot(), "image_" + size + ".png").toPath(), png);
        }
        return "file://" + mFolder.getRoot().getAbsolutePath() + "/image_{size}.png";
    }

    /**
     * Runs at most 100 rounds, each a 20 ms sleep followed by 100 ms of simulated looper time. On
     * timeout it returns quietly and leaves mResult null, and the caller's assertEquals then
     * fails.
     */
    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 100 && mResult == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void loadImageShowsTheDesiredResolutionAfterTheFirstOne() throws Exception {
        ImageView imageView = new ImageView(mContext);

        // Files exist for both the preview and FULL, so "ready" shows that both loads succeeded.
        GSImageLoaderManager.getInstance().loadImage(mContext, imageView, imageUrl("thumb", "1080x1920"),
                Resolution.RESOLUTION_TYPE.FULL, mCallback);
        awaitResult();

        assertEquals("ready", mResult);
        assertNotNull(imageView.getDrawable());
    }

    @Test
    public void aMissingDesiredResolutionFailsAfterThePreview() throws Exception {
        ImageView imageView = new ImageView(mContext);

        // Only the thumb file exists, so the preview still sets a drawable but the FULL request
        // fails. The expected result is "failed" together with a non-null drawable.
        GSImageLoaderManager.getInstance().loadImage(mContext, imageView, imageUrl("thumb"),
                Resolution.RESOLUTION_TYPE.FULL, mCallback);
        awaitResult();

        assertEquals("failed", mResult);
        assertNotNull(imageView.getDrawable());
    }

    @Test
    public void eachModeRefusesTheOthersCalls() throws Exception {
        ImageView imageView = new ImageView(mContext);
        try {
            // While size management is on, loading without a resolution is expected to throw
            // WrongConfigurationException; an empty catch body means the test passed.
            GSImageLoaderManager.getInstance().loadImage(mContext, imageView, imageUrl("thumb"));
            fail("plain loading with size management");
        } catch (WrongConfigurationException expected) {
        }

        // After this configuration, which has no size management, the overload that takes a
        // resolution is expected to throw NoSizeManagementConfiguredException.
        GSImageLoaderManager.init(mContext, new GSImageLoaderConfiguration.Builder().useDefaultImpl().build());
        try {
            GSImageLoaderManager.getInstance().loadImage(mContext, imageView, imageUrl("thumb"), Resolution.RESOLUTION_TYPE.FULL);
            fail("resolution loading without size management");
        } catch (NoSizeManagementConfiguredException expected) {
        }
    }
}
