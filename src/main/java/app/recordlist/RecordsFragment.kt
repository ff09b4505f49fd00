/*
 * Shows the list of screen recordings, with screenshot header rows, and runs per-item actions such
 * as share, edit, delete and rename. Messages from the view model go through MessageObserver to
 * forwardAction, which either calls the view model or opens the rename dialog. Confirming the
 * dialog runs RenameAction, which hands a RenameCallback to viewModel.renameFile; on success the
 * callback updates the item and redraws its row. One inflated dialog view and its edit field are
 * reused by every rename dialog, and renameWatcher keeps track of which text watcher is currently
 * attached. The adapter property only works after onViewCreated has set the RecyclerView adapter.
 */
package app.recordlist

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import livedata.FunctionObserver as EventObserver
import common.ResultCallback
import common.CallResult as TaskResult
import app.data.checkIfTrue
import app.fileload.CheckableUriItem
import app.fileload.FileLoadFragment
import app.gallery.StickyHeaderDecoration
import app.locale.MediaType
import app.event.MediaChangedEvent as MediaChangeEvent
import app.util.TagUtils
import app.util.ToastUtils
import screenshot.ScreenshotItem
import screenrecord.RecordListener
import eventbus.EventBus
import com.bravolia.module.kernel.adapter.ListMultiTypeAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.melmevan.screenrecorder.R
import com.melmevan.screenrecorder.databinding.ItemRecordVideoBinding
import com.melmevan.screenrecorder.databinding.ItemScreenshotHeadBinding
import viewbinding.ViewBindingAdapter
import dao.MediaDao

class RecordsFragment : FileLoadFragment<RecordItem, RecordsViewModel>() {

    /**
     * Inflated on first use with no parent and kept for the fragment's lifetime. Android applies
     * the filters in array order, so illegal file-name characters are stripped first and the
     * result is then checked for symbols.
     */
    private val dialogView by lazy {
        val view = layoutInflater.inflate(
            R.layout.dialog_edit_text, null
        )
        view.findViewById<TextInputEditText>(R.id.dialog_edit_text)!!
            .apply {
                filters = arrayOf(
                    InputFilter(::filterFileName),
                    InputFilter(::filterControlChars)
                )
            }
        view
    }
    /**
     * Finds the same EditText instance that received the filters above.
     */
    private val editText by lazy { dialogView.findViewById<EditText>(R.id.dialog_edit_text)!! }
    /**
     * Holds the watcher attached by the last rename dialog, so the next dialog can detach it.
     */
    private var renameWatcher: TextWatcher? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both subscriptions use the view lifecycle, so they stop delivering events once the view
        // is destroyed.
        EventBus.with(TagUtils.getKey(MediaDao::class.java), MediaChangeEvent::class.java)
            .observeEvent(viewLifecycleOwner, ::onRecordUpdate)
        EventBus.with(TagUtils.getKey(RecordListener::class.java), Int::class.java)
            .observe(viewLifecycleOwner, ::onCountChanged)

        val recyclerView = binding.filesRecyclerView
        val adapter = ListMultiTypeAdapter(
            FileLoadFragment.DiffCallback(),
            ArrayList<Any>()
        )
        // Two row types: CheckableUriItem entries use the video row binding, and ScreenshotItem
        // entries use the header binding.
        adapter.register(
            CheckableUriItem::class.java, ViewBindingAdapter(
                viewLifecycleOwner,
                viewModel,
                ItemRecordVideoBinding::class.java
            )
        )
        adapter.register(
            ScreenshotItem::class.java, ViewBindingAdapter(
                viewLifecycleOwner,
                viewModel,
                ItemScreenshotHeadBinding::class.java
            )
        )
        adapter.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    // Only inserts at position 0 scroll the list, so items added at the start come
                    // into view. Inserts further down keep the current scroll position.
                    if (positionStart == 0) {
                        recyclerView.scrollToPosition(0)
                    }
                }
            }
        )
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        selectionHelper?.let {
            recyclerView.addOnItemTouchListener(
                it
            )
        }
        // SelectionChecker tells the decoration which positions are header rows.
        recyclerView.addItemDecoration(
            StickyHeaderDecoration(recyclerView, false, SelectionChecker(), true)
        )
        viewModel.getMessageLiveData().observe(viewLifecycleOwner, EventObserver(MessageObserver()))
    }

    override fun setupViews() {
        binding.setChildScrollUpCallback(this)
        binding.setViewModel(viewModel)
    }

    override fun createViewModel(): Lazy<RecordsViewModel> {
        return viewModels<RecordsViewModel>()
    }

    override fun onItemLongClicked(
        clickItem: RecordItem,
        allList: List<Any>,
        mimeList: List<RecordItem>
    ): Boolean {
        // If the base class does not handle the long click, the item is opened instead. Returning
        // true always consumes the event.
        if (!super.onItemLongClicked(clickItem, allList, mimeList)) {
            viewModel.openItem(requireContext(), clickItem)
        }
        return true
    }

    /**
     * Casts the adapter installed in onViewCreated. If it is read before that, the adapter is null
     * and the cast throws.
     */
    override val adapter: ListMultiTypeAdapter
        get() = binding.filesRecyclerView.adapter as ListMultiTypeAdapter

    private fun onCountChanged(message: Int?) {
        // Any count other than zero marks recording as active.
        viewModel.setRecording(message?.toInt() != 0)
    }

    private fun onRecordUpdate(result: MediaChangeEvent?) {
        // Only video mime types trigger a reload, so events for other media types are ignored.
        if (result != null && MediaType.isVideo(result.mimeType)) {
            viewModel.loadData(true)
        }
    }

    private fun forwardAction(id: Int, item: RecordItem) {
        // Rename is handled here because it needs a dialog. All other menu ids go to the view
        // model.
        if (id == R.id.records_rename) {
            showRenameDialog(item)
        } else {
            handleMenuItem(id, item)
        }
    }

    private fun handleMenuItem(id: Int, item: RecordItem) {
        // Unknown ids are ignored.
        when (id) {
            R.id.records_share -> viewModel.shareItem(requireContext(), item.uri)
            R.id.records_edit -> viewModel.editItem(requireContext(), item.uri)
            R.id.records_delete -> viewModel.deleteItem(requireContext(), item.uri)
            else -> {}
        }
    }

    fun showRenameDialog(item: RecordItem) {
        val doRenameAction = RenameAction(item)
        val lastPathSegment = item.uri.lastPathSegment
        // Strips the extension from the last path segment: "clip.mp4" becomes "clip". A name
        // without a dot, or a null segment, gives "".
        val originName = (
                lastPathSegment?.substringBeforeLast('.', "")
                    ?: ""
                )
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.kn_rename)
            .setView(dialogView.also { editText.setText(originName) })
            .setPositiveButton(R.string.kn_rename) { dialog, _ -> doRenameAction() }
            .setNegativeButton(R.string.kn_cancel, null)
            .create().apply {
                // The reused view may still belong to an earlier dialog. A view that already has a
                // parent cannot be added again, so it is detached before show() attaches it to
                // this dialog.
                val dialogView = dialogView
                val other = dialogView.parent
                (if (other is ViewGroup) other else null)?.removeView(dialogView)
                show()
                // getButton only works after show(). The button starts disabled so that an
                // unchanged name cannot be submitted.
                getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
                editText.apply {
                    // Removes the watcher from the previous dialog. Otherwise it would keep acting
                    // on that dialog's button and original name.
                    removeTextChangedListener(renameWatcher)
                    val watcher = object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }

                        override fun afterTextChanged(s: Editable?) {
                            // Enables the button only when the text differs from the original
                            // name. Typing "clip" back in disables it again.
                            getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = s.toString() != originName
                        }
                    }
                    addTextChangedListener(watcher)
                    renameWatcher = watcher
                    // The Done key runs the rename directly. Returning true consumes every editor
                    // action.
                    setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            doRenameAction()
                        }
                        true
                    })
                }
            }
    }

    private fun filterFileName(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Every inserted character is checked. Typing "ab?" yields "ab". Returning null
        // keeps the input unchanged.
        val SPECIAL_ILLEGAL_CHARS = "|\\?*<\":>+[]/\'"
        // Keeps only the characters that are not in the illegal set.
        val kept = source.subSequence(start, end).filter { SPECIAL_ILLEGAL_CHARS.indexOf(it) < 0 }
        // A replacement is returned only when something was removed, so clean input passes through
        // untouched.
        if (kept.length != end - start) {
            return kept
        }
        return null
    }

    // Rejects surrogate characters (e.g. emoji) and other symbols.
    private fun filterControlChars(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        for (i in start until end) {
            // Returning "" drops the whole inserted chunk. Pasting "a" followed by an emoji
            // inserts nothing, not even the "a".
            val type = Character.getType(source[i])
            if (type == Character.SURROGATE.toInt()) {
                return ""
            }
            if (type == Character.OTHER_SYMBOL.toInt()) {
                return ""
            }
        }
        return null
    }

    /**
     * Marks a position as a header when its adapter item is a ScreenshotItem.
     */
    private inner class SelectionChecker : (Int) -> Boolean {

        override fun invoke(p: Int): Boolean {
            return this@RecordsFragment.adapter.getItem(p) is ScreenshotItem
        }
    }

    private inner class MessageObserver : (Message) -> Unit {

        override fun invoke(p: Message) {
            forwardAction(p.actionId, p.item)
        }
    }

    /**
     * A nested class rather than an inner one, so it holds the fragment only through the explicit
     * fragment field.
     */
    private class RenameCallback(
        val item: RecordItem,
        val newName: String,
        val fragment: RecordsFragment
    ) : ResultCallback<Boolean> {

        override fun onResult(result: TaskResult<Boolean>) {
            // The rename counts as successful only when the result passes IsTrueCheck.
            if (result.checkIfTrue<Boolean>(IsTrueCheck)) {
                ToastUtils.show(R.string.kn_rename_success)
                item.updateUri(item.uri)
                // Swaps the part before the last dot for the new name: "old.mp4" with "new" gives
                // "new.mp4". A segment without a dot becomes just "new".
                item.updateName(
                    item.uri.lastPathSegment?.replaceBeforeLast(
                        ".", newName, newName
                    )
                )
                // indexOf returns -1 when the item is no longer listed, and in that case no row is
                // refreshed.
                fragment.adapter.items.indexOf(item).takeIf { it >= 0 }?.let {
                    fragment.adapter.notifyItemChanged(it)
                }
            } else {
                ToastUtils.show(R.string.kn_rename_failed)
            }
        }
    }

    private inner class RenameAction(
        private val item: RecordItem
    ) : () -> Unit {

        override fun invoke() {
            // Reads the field when the action runs, so it uses whatever is typed at the moment of
            // confirming.
            val newName = editText.text.toString()
            viewModel.renameFile(
                requireContext(),
                item.uri,
                newName,
                MediaType.MP4,
                RenameCallback(item, newName, this@RecordsFragment)
            )
        }
    }

    companion object {

        /**
         * Passes only a non-null true. Both null and false count as failure.
         */
        private object IsTrueCheck : (Boolean?) -> Boolean {

            override fun invoke(p: Boolean?): Boolean {
                return p == true
            }
        }
    }
}
