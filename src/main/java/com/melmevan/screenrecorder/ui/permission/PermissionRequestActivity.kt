/*
 * Runs one permission or consent request chosen by the launching intent's action, then reports the
 * outcome to the ResultCallback objects carried in its extras and closes. launch builds that
 * intent with the action, two callbacks and a data bundle, and handleRouteAction dispatches on the
 * action. System screens answer through onActivityResult, which maps each request code to
 * finishWithResult or finishWithError. Both finish methods notify every non-null callback, the
 * "callback" extra and the "fall_callback" extra alike.
 */
package com.melmevan.screenrecorder.ui.permission

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import app.floating.OverlayPermissionHelper
import app.util.withTranslucentFlag
import app.util.Logger
import com.melmevan.screenrecorder.R
import com.melmevan.screenrecorder.ui.base.ActionHandleActivity
import screenrecorder.ads.RecordController
import callback.ResultCallback

class PermissionRequestActivity : ActionHandleActivity() {

    /**
     * A function object that does nothing, passed as one of the overlay dialog's actions.
     */
    private object NoOpAction : () -> Unit {
        override fun invoke() {
        }
    }

    override fun handleRouteAction() {
        var action = intent?.action
        // A missing or empty action is reported as a success with no data, not as an error.
        if (action.isNullOrEmpty()) {
            finishWithResult()
            return
        }
        when (action) {
            "SystemAlertWindow_Request" -> {
                // This branch reports nothing to the callbacks here; the lambda passed fifth only
                // finishes the activity.
                OverlayPermissionHelper.showPermissionDialog(
                    this,
                    NoOpAction,
                    null,
                    null,
                    {
                    finish()
                }, false)
                return
            }

            "android.permission.MEDIA_PROJECT" -> {
                val mediaProjectionManager =
                    application.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                val screenCaptureIntent: Intent =
                    mediaProjectionManager.createScreenCaptureIntent()
                try {
                    // The consent result comes back to onActivityResult under code 1001; if the
                    // launch throws, the callbacks get the exception message instead.
                    startActivityForResult(screenCaptureIntent, REQUEST_CODE_REQUEST_MEDIA_PROJECT)
                } catch (e: Exception) {
                    Logger.i(packageName, e, e.message)
                    finishWithError(e.message ?: "start android.permission.MEDIA_PROJECT failed")
                }
            }

            "MediaStore_DeleteRequest",
            "MediaStore_RenameRequest" -> {
                // The Uris come from the "data" list inside the "extra_data" bundle that launch
                // stores.
                val data = intent?.getBundleExtra("extra_data")?.getParcelableArrayList<Uri>("data")
                if (data.isNullOrEmpty()) {
                    finishWithError("request delete uris is empty")
                    return
                }
                try {
                    // Both MediaStore calls return a PendingIntent whose sender opens the system
                    // consent dialog; the write request is the one used for renaming.
                    val request = if (action == "MediaStore_DeleteRequest") {
                        MediaStore.createDeleteRequest(contentResolver, data)
                    } else {
                        MediaStore.createWriteRequest(contentResolver, data)
                    }
                    // Distinct request codes let onActivityResult tell the two requests apart,
                    // though both end in the same success or failure handling.
                    startIntentSenderForResult(
                        request.intentSender,
                        if (action == "MediaStore_DeleteRequest") MEDIA_REQUEST_DELETE else MEDIA_REQUEST_RENAME_WRITE,
                        null,
                        0,
                        0,
                        0,
                        null
                    )
                } catch (e: Exception) {
                    finishWithError(e.message?:"Unknown Error")
                }
            }
            else -> {
                // Any other action is treated as a runtime permission name; the first lambda
                // reports success, the second shows a hint dialog whose callback reports the
                // denial.
                requestPermissions(arrayOf(action), {
                    finishWithResult()
                }, {
                    val text: Int
                    val actionText: Int
                    // For example RECORD_AUDIO selects the microphone strings, while any name
                    // other than CAMERA or RECORD_AUDIO falls through to the media and storage
                    // strings.
                    when (action) {
                        android.Manifest.permission.CAMERA -> {
                            text = R.string.require_camera_permission
                            actionText = R.string.grant_camera_permission
                        }
                        android.Manifest.permission.RECORD_AUDIO -> {
                            text = R.string.require_mic_permission
                            actionText = R.string.grant_mic_permission
                        }
                        else -> {
                            text = R.string.require_media_permission
                            actionText = R.string.grant_storage_permission
                        }
                    }
                    RecordController.showPermissionHintDialog(this, text, actionText) {
                        finishWithError("denied $action")
                    }
                })
            }
        }
    }
    /**
     * Dismissal counts as a failure with a fixed message.
     */
    override fun dismiss() {
        finishWithError("Basic Permission Denied")
    }


    fun finishWithError(msg: String) {
        // finish only schedules the activity's destruction, so the intent extras are still
        // readable on the following lines.
        finish()
        val callback = intent?.getParcelableExtra<ResultCallback>("callback")
        val failCallback = intent?.getParcelableExtra<ResultCallback>("fall_callback")
        // Both callbacks get the same message; a null entry is skipped.
        listOf(callback, failCallback).forEach({ it?.onFailure(msg)})
    }

    fun finishWithResult(data: Intent? = null) {
        finish()
        val callback = intent?.getParcelableExtra<ResultCallback>("callback")
        val failCallback = intent?.getParcelableExtra<ResultCallback>("fall_callback")
        // Every success passes true as the second argument, together with any result intent.
        listOf(callback, failCallback).forEach({ it?.onSuccess(data, true)})
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            REQUEST_CODE_REQUEST_MEDIA_PROJECT -> {
                // Consent counts only with RESULT_OK and a non-null data intent, which is handed
                // to the callbacks.
                if (resultCode == RESULT_OK && data != null) finishWithResult(data)
                else {
                    finishWithError("denied android.permission.MEDIA_PROJECT")
                }
            }
            MEDIA_REQUEST_DELETE,
            MEDIA_REQUEST_RENAME_WRITE -> {
                if (resultCode == RESULT_OK) {
                    finishWithResult()
                } else {
                    finishWithError("denied for $requestCode")
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
        // Runs after every branch, so request codes passed to super also close the activity.
        finish()
    }

    companion object {
        /**
         * The three codes must stay distinct, since onActivityResult routes on them.
         */
        private const val REQUEST_CODE_REQUEST_MEDIA_PROJECT = 1001
        private const val MEDIA_REQUEST_DELETE: Int = 1002
        private const val MEDIA_REQUEST_RENAME_WRITE: Int = 1003

        fun launch(
            context: Context,
            action: String,
            data: Bundle,
            callback: ResultCallback?,
            failCallback: ResultCallback? = null,
        ) {
            // The extra keys written here must match those read in the finish methods and in the
            // MediaStore branch.
            val intent = Intent(context, PermissionRequestActivity::class.java).apply {
                this.action = action
                putExtra("callback", callback)
                putExtra("fall_callback", failCallback)
                putExtra("extra_data", data)
            }

            // Outside an activity, try a pending intent first and fall back to a direct start
            if (context !is Activity) {
                // Starting an activity from a non-activity context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // A one-shot PendingIntent with request code 0; its flags pass through
                // withTranslucentFlag.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    withTranslucentFlag(PendingIntent.FLAG_ONE_SHOT)
                )
                try {
                    pendingIntent.send()
                    return
                } catch (e: Exception) {
                    Logger.i("ActivityUtil", e, "pending start activity failed")
                }
            }
            // Activity contexts start directly; a failure here is only logged, and no callback is
            // told.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                Logger.i("ActivityUtil", e, "start activity failed")
            }
        }
    }
}
