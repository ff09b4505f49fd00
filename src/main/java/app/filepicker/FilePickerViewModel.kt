package app.filepicker

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.FileUtil
import app.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class FilePickerViewModel : ViewModel() {

    /**
     * Checks on IO whether a file can be created in the folder, directly or through the SAF tree
     * (safUri, or the stored one when null), then reports the folder on the main thread.
     */
    fun checkFolderWritable(activity: Activity, path: Uri, safUri: Uri?, onWritable: (Uri) -> Unit, onNotWritable: (Uri) -> Unit) {
        val context = activity.applicationContext
        viewModelScope.launch {
            val writable = withContext(Dispatchers.IO) { isWritable(context, UriUtils.toFile(path), safUri) }
            if (writable) onWritable(path) else onNotWritable(path)
        }
    }

    private fun isWritable(context: Context, folder: File, safUri: Uri?): Boolean {
        if (FileUtil.canWriteFile(File(folder, PROBE_NAME))) return true
        return try {
            val probe = FileUtil.getDocumentFile(context, folder, safUri, true)
                ?.createFile("application/octet-stream", PROBE_NAME) ?: return false
            probe.delete()
            true
        } catch (e: Exception) {
            Logger.error("filepicker_fragment", e, "saf check failed: %s", folder)
            false
        }
    }

    companion object {
        private const val PROBE_NAME = ".write_probe"
    }
}
