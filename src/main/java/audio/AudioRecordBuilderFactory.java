/*
 * Creates AudioRecord.Builder instances, inside a class marked as requiring API level M.
 */
package audio;

import android.media.AudioRecord;
import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.M)
public final class AudioRecordBuilderFactory {

    public static AudioRecord.Builder createBuilder() {
        return new AudioRecord.Builder();
    }

}
