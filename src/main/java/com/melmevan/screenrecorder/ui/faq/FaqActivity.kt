/*
 * Shows a fixed list of FAQ entries in a vertical RecyclerView. Each entry is a question with
 * answer lines built from string resources and prefixed with "- ". A MultiTypeAdapter binds each
 * FaqItem through a view-binding adapter that also passes the activity to the item layout as its
 * click listener, so taps arrive at onItemClick. onItemClick flips the tapped item's expanded
 * value and starts a delayed transition on the tapped view's parent so the change animates. start
 * launches the screen the same way as the container activity: a one-shot PendingIntent first when
 * the context is not an Activity, then a plain startActivity, logging failures.
 */
package com.melmevan.screenrecorder.ui.faq

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.TransitionInflater
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melmevan.screenrecorder.R
import com.melmevan.screenrecorder.databinding.ActivityFaqBinding
import com.melmevan.screenrecorder.databinding.ItemFaqBinding
import app.delegate.BaseActivity
import model.FaqItem
import app.util.AppProcess
import app.util.Logger
import app.util.withTranslucentFlag
import viewbinding.ItemClickListener
import viewbinding.ViewBindingAdapter
import com.bravolia.module.kernel.viewbind.ViewBindingLazy as ViewBindingProperty
import viewbinding.ViewBindingViewHolder
import com.drakeet.multitype.MultiTypeAdapter

class FaqActivity : BaseActivity(), ItemClickListener {

    val binding: ActivityFaqBinding by ViewBindingProperty(
        ActivityFaqBinding::class,
        this,
        lazy { this }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        val rv = binding.faqList
        // A vertical list, not reversed, so entries appear top to bottom in the order of items.
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Five entries in this fixed order. The faq_no_sound_reply_3 string appears under both the
        // internal-audio entry and the no-sound entry.
        val items = arrayListOf(
            FaqItem(
                getString(R.string.faq_start_now),
                arrayListOf("- ${getString(R.string.faq_start_now_reply)}")
            ),
            FaqItem(
                getString(R.string.faq_error_record),
                arrayListOf(
                    "- ${getString(R.string.faq_error_record_reply_1, AppProcess.current())}",
                    "- ${getString(R.string.faq_error_record_reply_2)}"
                )
            ),
            FaqItem(
                getString(R.string.faq_internal_audio),
                arrayListOf("- ${getString(R.string.faq_no_sound_reply_3)}")
            ),
            FaqItem(
                getString(R.string.faq_no_sound),
                arrayListOf(
                    "- ${getString(R.string.faq_no_sound_reply_1)}",
                    "- ${getString(R.string.faq_no_sound_reply_2)}",
                    "- ${getString(R.string.faq_no_sound_reply_3)}"
                )
            ),
            FaqItem(
                getString(R.string.faq_record_black),
                arrayListOf("- ${getString(R.string.faq_record_black_reply)}")
            ),
        )
        // The adapter is built on this list, and nothing here changes it later.
        val adapter = MultiTypeAdapter(items)
        adapter.register(
            FaqItem::class.java,
            object : ViewBindingAdapter<FaqItem>(this, null, ItemFaqBinding::class.java) {
                override fun onBindViewHolder(holder: ViewBindingViewHolder<FaqItem>, item: FaqItem) {
                    // The super call binds the item first; the listener is then set on the same
                    // binding.
                    super.onBindViewHolder(holder, item)
                    // Variable id 5 is the item's click listener
                    holder.viewBind.setVariable(5, this@FaqActivity)
                }
            })
        rv.adapter = adapter
    }

    /**
     * A tap whose data is not a FaqItem toggles nothing but still runs the transition.
     */
    override fun onItemClick(view: View, data: Any?) {
        if (data is FaqItem) {
            // Flips the current value, so true becomes false and false becomes true; a null value
            // stays null because null?.not() is null.
            data.expanded.value = data.expanded.value?.not()
        }
        val transition =
            TransitionInflater.from(this).inflateTransition(R.transition.faq_toggle)
        // Captures the parent's current layout so the size change from the toggle animates with
        // faq_toggle. The cast throws if the tapped view's parent is not a ViewGroup.
        TransitionManager.beginDelayedTransition(view.parent as ViewGroup, transition)
    }

    companion object {
        /**
         * Carries no extras; the screen needs nothing from the caller.
         */
        fun start(context: Context) {
            val intent = Intent(context, FaqActivity::class.java)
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
                    // Returning here stops the fallback below from starting the screen a second
                    // time.
                    return
                } catch (e: Exception) {
                    Logger.e("ActivityUtil", e, "pending start activity failed")
                }
            }
            try {
                // Used when the context is an Activity or when sending the pending intent threw;
                // an exception here is only logged.
                context.startActivity(intent)
            } catch (e: Exception) {
                Logger.e("ActivityUtil", e, "start activity failed")
            }
        }
    }
}
