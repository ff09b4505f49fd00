package screenrecorder.bubble

import android.view.View
import androidx.lifecycle.ViewModel
import app.floating2.FloatingPanel
import com.melmevan.screenrecorder.R
import preview.PreviewController
import viewbinding.ItemClickListener

/**
 * The camera panel's buttons: switch between the front and back camera, close the panel.
 */
class RecordLiveViewModel(
    private val previewController: PreviewController,
    private val floatPanel: FloatingPanel
) : ViewModel(), ItemClickListener {

    override fun onItemClick(view: View, item: Any?) {
        when (view.id) {
            R.id.live_flip_lens -> previewController.switchCamera()
            R.id.live_close -> floatPanel.detachPanel()
        }
    }
}
