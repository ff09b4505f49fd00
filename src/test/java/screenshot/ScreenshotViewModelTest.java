/*
 * Saves two JPEGs in the image save folder and one MP4 in the video folder, loads
 * ScreenshotViewModel through the shared helper, and checks that only the two images are listed,
 * newest first.
 */
package screenshot;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import app.core.AppConfigService;
import app.fileload.CheckableUriItem;
import app.fileload.FileLoadResult;
import app.recordlist.RecordsViewModelTest;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screenshots tab lists the images of the save folder, newest first, and no recordings. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotViewModelTest {

    @Test
    public void listsTheImagesOfTheSaveFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RecordsViewModelTest.registerMediaStore();
        File pictures = new File(new AppConfigService().getSavePath("jpg"));
        File first = RecordsViewModelTest.save(pictures, "screenshot_1.jpg", 2048, 1_700_000_000_000L);
        File second = RecordsViewModelTest.save(pictures, "screenshot_2.jpg", 2048, 1_700_000_100_000L);
        // The recording carries the latest time, so if it were listed at all it would come first.
        RecordsViewModelTest.save(new File(new AppConfigService().getSavePath("mp4")), "record_1.mp4", 20 * 1024, 1_700_000_200_000L);

        FileLoadResult<CheckableUriItem> result = RecordsViewModelTest.load(new ScreenshotViewModel((Application) context));
        assertEquals(2, result.getItems().size());
        // screenshot_2 is 100 000 ms newer than screenshot_1, so it comes first.
        assertEquals(Uri.fromFile(second), result.getItems().get(0).getUri());
        assertEquals(Uri.fromFile(first), result.getItems().get(1).getUri());
        // One day: a header, then the two images.
        assertEquals(3, result.getAllList().size());
    }
}
