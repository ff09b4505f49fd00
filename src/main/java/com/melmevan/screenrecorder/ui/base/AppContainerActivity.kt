/*
 * Hosts any Fragment class in a screen with a toolbar. start or startForResult puts the fragment
 * class and a title into the intent, and onCreate reads them back to set the action bar title and
 * fill the container with a new instance of that class. When the context is not an Activity, start
 * first tries a one-shot PendingIntent and falls back to a direct startActivity; each failure is
 * logged, never thrown. startForResult launches from a fragment, so the result is delivered back
 * to that fragment.
 */
package com.melmevan.screenrecorder.ui.base

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.melmevan.screenrecorder.R
import com.melmevan.screenrecorder.databinding.ActivityFragmentContainerBinding
import permissions.BasePermissionActivity
import app.util.Logger
import app.util.withTranslucentFlag
import com.bravolia.module.kernel.viewbind.ViewBindingLazy as ViewBindingProperty

class AppContainerActivity : BasePermissionActivity() {

    /**
     * Inflated on first access; initView touches it first, when it passes binding.root to
     * setContentView.
     */
    val binding: ActivityFragmentContainerBinding by ViewBindingProperty(
        ActivityFragmentContainerBinding::class,
        this,
        lazy { this }
    )

    fun initView() {
        // The content view must be set before setSupportActionBar so the toolbar is already in the
        // window's hierarchy. The title is null if the "key_title" extra is absent.
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = intent.getStringExtra("key_title")
        }
        val fragmentClazz =
            intent.getSerializableExtra("key_fragment") as Class<out Fragment>
        // Passing the class with null arguments lets the FragmentManager create the instance, so
        // the fragment gets no arguments bundle from here.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                fragmentClazz,
                null
            )
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    companion object {
        fun start(context: Context, clazz: Class<out Fragment>, title: String) {
            val intent = Intent(context, AppContainerActivity::class.java).apply {
                // A Class object is Serializable, which is what lets it travel as an intent extra.
                putExtra("key_fragment", clazz)
                putExtra("key_title", title)
            }
            // Outside an activity, try launching through a pending intent first
            if (context !is Activity) {
                // Starting an activity from a non-Activity context requires NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    withTranslucentFlag(PendingIntent.FLAG_ONE_SHOT)
                )
                try {
                    pendingIntent.send()
                    // Returning here stops the fallback below from launching the activity a second
                    // time.
                    return
                } catch (e: Exception) {
                    Logger.e("ActivityUtil", e, "pending start activity failed")
                }
            }
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                Logger.e("ActivityUtil", e, "start activity failed")
            }
        }

        fun startForResult(
            fragment: Fragment,
            requestCode: Int,
            clazz: Class<out Fragment>,
            title: String
        ) {
            // requireContext throws if the fragment is not attached, so this must be called while
            // it is.
            val context = fragment.requireContext()
            val intent = Intent(context, AppContainerActivity::class.java).apply {
                putExtra("key_fragment", clazz)
                putExtra("key_title", title)
            }
            // Launching through the fragment delivers requestCode and the result to that fragment
            // rather than to its host activity.
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
