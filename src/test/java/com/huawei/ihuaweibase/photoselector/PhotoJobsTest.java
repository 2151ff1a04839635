/*
 * Robolectric tests for the full-screen image pager and the photo picker flow. A static provider
 * under the "media" authority stands in for the media store. The pick test writes a real 400×300
 * JPEG, lists it there, opens PhotoSelectorActivity and taps the photo. It then runs
 * ClipPictureActivity with the started intent and hands the clipper's result back to the picker.
 * The camera test checks that a taken photo is counted after the picker is recreated.
 */
package com.huawei.ihuaweibase.photoselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.huawei.ihuaweibase.R;
import com.huawei.ihuaweibase.photoselector.ui.ClipPictureActivity;
import com.huawei.ihuaweibase.photoselector.ui.PhotoSelectorActivity;
import com.huawei.ihuaweibase.photoview.ImagePagerActivity;
import com.huawei.ihuaweiframe.JobsTestSupport;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 117: pick a photo, crop it and hand it back; the full-screen image pager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoJobsTest {

    /**
     * ImageLoader is a process-wide singleton, so the guard initialises it with the default
     * configuration only once across tests.
     */
    @Before
    public void initImageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    /**
     * Index 1 of three urls opens the pager on item 1; the indicator shows index+1 over the count,
     * so it reads "2/3".
     */
    @Test
    public void imagePagerOpensAtTheGivenImageAndPagesThrough() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class);
        intent.putStringArrayListExtra("image_urls",
                new ArrayList<>(Arrays.asList("file:///a.jpg", "file:///b.jpg", "file:///c.jpg")));
        intent.putExtra("image_index", 1);
        ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        TextView indicator = (TextView) activity.findViewById(R.id.indicator);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());

        // Idling runs the queued main-thread work before the indicator is read as "3/3".
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", indicator.getText().toString());
        // Tapping the image closes the viewer.
        activity.findViewById(R.id.image).performClick();
        assertTrue(activity.isFinishing());
    }
    /** Stands in for the media store: every listed image is in the bucket "Camera" and large enough to show. */
    public static class MediaProvider extends JobsTestSupport.QueryProvider {
        /**
         * Static so that the test and the provider instance Robolectric creates share the list;
         * the pick test adds its photo path here.
         */
        static final List<String> PATHS = new ArrayList<>();

        /**
         * A selection argument other than "Camera" gets an empty cursor, and a query with no
         * arguments gets every row.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (args != null && !"Camera".equals(args[0])) {
                return cursor;
            }
            for (int i = 0; i < PATHS.size(); i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    String column = projection[c];
                    // Columns are filled by name: DATA gets the path, SIZE gets 20 × 1024 = 20480
                    // bytes, DATE_ADDED gets the row index, and any other column gets the text
                    // "Camera". Example: the projection {DATA, SIZE} for the first path gives the
                    // row {path, 20480}.
                    row[c] = MediaStore.Images.Media.DATA.equals(column) ? PATHS.get(i)
                            : MediaStore.Images.Media.SIZE.equals(column) ? 20 * 1024
                            : MediaStore.Images.Media.DATE_ADDED.equals(column) ? i : "Camera";
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    @Test
    public void job117PickAPhotoCropItAndGetItBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "IMG_20260101_120000.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        MediaProvider.PATHS.add(photo.getAbsolutePath());
        // Registers the provider under "media", the authority that MediaStore content URIs use.
        Robolectric.setupContentProvider(MediaProvider.class, "media");

        // The avatar screen asks for one photo to crop.
        Intent pick = new Intent(app, PhotoSelectorActivity.class).putExtra("type", "MeInfo");
        PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup().get();
        GridView grid = (GridView) selector.findViewById(R.id.gv_photos_ar);
        // Tries up to 50 times at 20 ms for the grid to load; it needs two children before cell 1
        // can be tapped.
        for (int i = 0; i < 50 && grid.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Cell 0 is the camera, cell 1 the photo.
        assertEquals(2, grid.getAdapter().getCount());
        grid.getChildAt(1).findViewById(R.id.iv_photo_lpsi).performClick();

        // The tap starts ClipPictureActivity for a result, with the photo's path under "localUrl".
        // That same intent then launches the clipper, so the clipper gets the same extras.
        Intent clip = shadowOf(selector).getNextStartedActivityForResult().intent;
        assertEquals(ClipPictureActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), clip.getStringExtra("localUrl"));
        ClipPictureActivity clipper = Robolectric.buildActivity(ClipPictureActivity.class, clip).setup().get();
        // Tapping the title bar's right button finishes the clipper with RESULT_OK and a result
        // intent.
        clipper.findViewById(R.id.titleRight_linearlayout).performClick();
        assertTrue(clipper.isFinishing());
        Intent clipped = shadowOf(clipper).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(clipper).getResultCode());

        // The cropped picture goes back to the caller with its source path.
        shadowOf(selector).receiveResult(clip, Activity.RESULT_OK, clipped);
        // receiveResult matches the reply to the request by the started intent; the picker then
        // finishes with RESULT_OK as well.
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        Intent result = shadowOf(selector).getResultIntent();
        assertEquals(photo.getAbsolutePath(), result.getStringExtra("localUrl"));
        // The crop comes back as encoded bytes; once decoded it is square, although the source was
        // 400×300.
        byte[] bytes = result.getByteArrayExtra("bitmap");
        Bitmap cropped = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }

    /**
     * With "allList" at 2, the taken photo makes the counter read "(3/8)": two already counted
     * plus the new one.
     */
    @Test
    public void job117ATakenPhotoIsPickedAndCounted() {
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), PhotoSelectorActivity.class)
                .putExtra("type", "Comment").putExtra("allList", 2);
        ActivityController<PhotoSelectorActivity> controller = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup();
        // Tapping the camera cell starts an activity for a result; its intent is kept so the test
        // can answer it later.
        controller.get().findViewById(R.id.tv_camera_ar).performClick();
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // The picker may be rebuilt while the camera is in front.
        PhotoSelectorActivity selector = controller.recreate().get();
        // Passing null data means the taken photo's path can only come from state the picker kept
        // across recreate.
        shadowOf(selector).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("(3/8)", ((TextView) selector.findViewById(R.id.tv_number)).getText().toString());
        // selected is static, so it is read from the class; its first entry is the taken photo,
        // whose path ends in ".jpg".
        assertTrue(PhotoSelectorActivity.selected.get(0).getOriginalPath().endsWith(".jpg"));
    }
}
