/*
 * Builds one selectable row per entry of a string array resource and parses each entry into a size
 * number. It keeps the chosen row so getSaveSize can return that row's number. Rows whose index is
 * in lockedIndexes show a lock icon. While shouldReward is true, clicking such a row opens the
 * reward ad instead of selecting it, and onRewarded hides the icons.
 */
package ui.videoedit

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import app.reward.BaseRewardLayout
import app.util.ResourceUtil
import com.melmevan.screenrecorder.R
import app.video.player.VideoPlayerHost

class VideoSizeView(private val videoEditor: VideoPlayerHost) : BaseRewardLayout(videoEditor.context, "VideoEdit", "ad_video_edit_reward"), View.OnClickListener {

    interface CheckChangeListener {
        fun onCheckChanged();
    }

    private var checkIndex = -1
    private val lockedIndexes = arrayListOf(2)
    private val lockViews = ArrayList<View>()
    private val radioButtons = ArrayList<RadioButton>()
    private val sizeTexts = ArrayList<TextView>()
    private val saveSizeArray = ArrayList<Int>()
    var onCheckChangeListener: CheckChangeListener? = null;

    /**
     * Only the button at index is checked; an index outside the list unchecks all and yields -1.
     * The listener fires only when the selection actually changes, so tapping the selected row
     * again is silent.
     */
    private fun setCheckIndex(index: Int){
        var newIndex = -1
        radioButtons.forEachIndexed { i, radioButton ->
            radioButton.isChecked = index == i
            if(radioButton.isChecked){
                newIndex = i
            }
        }
        if(newIndex != checkIndex){
            checkIndex = newIndex
            onCheckChangeListener?.onCheckChanged()
        }
    }

    override fun onRewarded() {
        super.onRewarded()
        for(lockView in lockViews){
            lockView.visibility = View.GONE
        }
    }

    /**
     * Returns -1 until a row has been selected.
     */
    fun getSaveSize(): Int {
        return if(checkIndex >= 0){
            saveSizeArray[checkIndex]
        }else{
            -1
        }
    }

    fun refreshLockVisibility(){ // lock icons are shown only while a reward is still required
        for(lockView in lockViews){
            lockView.visibility = if(shouldReward()) View.VISIBLE else View.GONE
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        val strings = ResourceUtil.getStringArray(R.array.layout_video_edit_video_size)
        for ((index, s) in strings.withIndex()) {
            val inflate = inflater.inflate(R.layout.item_video_edit_size, this, false)
            // The row's list position is stored as its tag, which onClick reads back as an Int.
            inflate.tag =index
            val substring = s.substring(0, s.length.minus(1)) // drop the trailing unit character to get the numeric size
            // toInt throws if the remaining text is not a whole number; an entry "1234x" stores
            // 1234.
            saveSizeArray.add(substring.toInt())
            radioButtons.add(inflate.findViewById(R.id.item_video_edit_radio)!!)
            sizeTexts.add(inflate.findViewById(R.id.item_video_edit_size)!!)
            val render = inflate.findViewById<View>(R.id.item_video_edit_render)!!
            render.visibility = if(lockedIndexes.contains(index)) View.VISIBLE else View.GONE
            // Only locked rows' icons are tracked, so onRewarded and refreshLockVisibility touch
            // nothing else.
            if(render.visibility ==View.VISIBLE) lockViews.add(render)
            inflate.setOnClickListener(this)
            inflate.findViewById<TextView>(R.id.item_video_edit_name)!!.text=s
            addView(inflate)
        }
    }

    override fun onClick(v: View) {
        val index = v.tag as Int
        if(shouldReward() && lockedIndexes.contains(index)){
            showRewardAd()
        }else{
            setCheckIndex(index)
        }
    }

}
