/*
 * Shows screenshots in a four-column grid with full-width section headers. A long press opens a
 * zoomable viewer with an action bar. Media change events whose mime type is a media type refresh
 * the view model. Each loaded result goes through the base adapter update and then into the viewer
 * and action bar if they exist. imageViewer and actionsView are kept after a long press, so later
 * loads and viewer page changes can update them. updateSelection maps a viewer page back to an
 * adapter position to move the transition target.
 */
package screenshot

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import eventbus.EventBus
import app.fileload.CheckableUriItem
import app.fileload.FileLoadFragment
import app.fileload.FileLoadResult
import app.gallery.ImageActionBar
import app.gallery.SpacingItemDecoration
import app.gallery.StickyHeaderDecoration
import app.image.ImageLoader
import app.locale.MediaType
import dao.MediaDao
import app.event.MediaChangedEvent as MediaEvent
import app.util.DensityUtil
import app.util.TagUtils
import com.bravolia.module.kernel.adapter.ListMultiTypeAdapter
import com.melmevan.screenrecorder.R
import com.melmevan.screenrecorder.databinding.ItemScreenshotHeadBinding
import com.melmevan.screenrecorder.databinding.ItemScreenshotImageBinding
import imageviewer.ImageViewer
import viewbinding.ViewBindingAdapter

class ScreenshotFragment : FileLoadFragment<CheckableUriItem, ScreenshotViewModel>() {
    private var imageViewer: ImageViewer<Uri>? = null
    private var actionsView: ImageActionBar? = null

    override fun onPause() {
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so the subscription ends with the view; null events
        // and non-media mime types are ignored.
        EventBus.channel(TagUtils.tagOf(MediaDao::class.java), MediaEvent::class.java).observe(viewLifecycleOwner) { event ->
            if (event != null && MediaType.isMedia(event.mimeType)) {
                viewModel.refresh(true)
            }
        }

        with(binding.filesRecyclerView) {
            // Two item kinds share one list: CheckableUriItem image cells and ScreenshotItem
            // headers, each bound through its own binding class.
            val adapter = ListMultiTypeAdapter(FileLoadFragment.DiffCallback(), ArrayList<Any>()).apply {
                register(CheckableUriItem::class.java, ViewBindingAdapter(this@ScreenshotFragment.viewLifecycleOwner, viewModel, ItemScreenshotImageBinding::class.java))
                register(ScreenshotItem::class.java, ViewBindingAdapter(this@ScreenshotFragment.viewLifecycleOwner, viewModel, ItemScreenshotHeadBinding::class.java))
            }
            this.adapter = adapter
            val layoutManager = GridLayoutManager(context, 4)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val adapter = this@with.adapter as ListMultiTypeAdapter
                    // If the adapter has no item list, item is null and the position gets one
                    // span.
                    val item = adapter.items?.get(position)
                    // A header takes all four spans, so each section starts on a fresh row; for
                    // example, a header and five images give rows of 1, 4 and 1 items.
                    return if (item is ScreenshotItem) 4 else 1 //占位全屏，fullSpanSize
                }
            }
            this.layoutManager = layoutManager
            selectionHelper?.let { addOnItemTouchListener(it) }
            addItemDecoration(object : SpacingItemDecoration(4, SPACING, false) {
                override fun getColumn(position: Int): Int {
                    val layoutManager = this@with.layoutManager as GridLayoutManager
                    // Uses the span lookup above, so the column is counted per row after each
                    // header; for header, image, image, the second image is in column 1.
                    return layoutManager.spanSizeLookup.getSpanIndex(position, 4)
                }

                // Only image cells get spacing; headers are left undecorated.
                override fun shouldDecorate(position: Int): Boolean = this@ScreenshotFragment.adapter?.getItem(position) is CheckableUriItem
            })
            // Items that are ScreenshotItem are treated as the sticky headers.
            addItemDecoration(StickyHeaderDecoration(this, false, { this@ScreenshotFragment.adapter?.getItem(it) is ScreenshotItem }, true))
        }
    }

    override fun setupViews() {
        binding.setChildScrollUpCallback(this)
        binding.setViewModel(viewModel)
    }

    /**
     * Read from the RecyclerView, so it is only set once onViewCreated has assigned the adapter.
     */
    override val adapter: ListMultiTypeAdapter
        get() = binding.filesRecyclerView.adapter as ListMultiTypeAdapter

    override fun applyMessageToAdapter(adapter: ListMultiTypeAdapter, message: FileLoadResult<CheckableUriItem>) {
        super.applyMessageToAdapter(adapter, message)
        val uriList = message.items.map { it.uri }
        if (uriList.isEmpty()) {
            // With no items left, the open viewer, if any, is only passed showAnimated(true); the
            // action bar keeps its old list.
            imageViewer?.showAnimated(true)
        } else {
            imageViewer?.updateImages(uriList)
            actionsView?.setUris(uriList)
        }
    }

    override fun onItemLongClicked(clickItem: CheckableUriItem, allList: List<Any>, mimeList: List<CheckableUriItem>): Boolean {
        if (!super.onItemLongClicked(clickItem, allList, mimeList)) {
            val uriList = mimeList.map { it.uri }
            // clickPos counts headers too and matches the adapter position, while mimePos counts
            // only images and matches the viewer page; for header, image A, image B, clicking B
            // gives 2 and 1.
            val clickPos = allList.indexOf(clickItem)
            val mimePos = mimeList.indexOf(clickItem)
            // The viewer opens only when the clicked cell's view holder is attached, because its
            // image view is needed as the transition source.
            binding.filesRecyclerView.findViewHolderForAdapterPosition(clickPos)?.itemView?.let {
                imageViewer = ImageViewer.Builder<Uri>(requireContext(), uriList, ::loadImage)
                        .setStartPosition(mimeList.indexOf(clickItem))
                        .setListener { index -> updateSelection(index, mimeList.getOrNull(index)?.let { item -> allList.indexOf(item) } ?: -1) }
                        .setImageView(it.findViewById<ImageView>(R.id.media_image))
                        .setOverlayView(createPreviewToolbar(uriList, mimePos))
                        .setZoomable(true)
                        .setTransitionEnabled(true)
                        .show()
            }
        }
        // The long press is always reported as handled, even when no viewer opened.
        return true
    }

    override fun createViewModel(): Lazy<ScreenshotViewModel> {
        return viewModels<ScreenshotViewModel>()
    }

    fun loadImage(imageView: ImageView?, uri: Uri?) {
        // A null uri loads nothing, and a null view is skipped.
        if (uri == null) return
        imageView?.let { ImageLoader.load(requireContext()).load(uri).dontAnimate().into(it) }
    }

    fun createPreviewToolbar(images: List<Uri>, selectedIndex: Int): View {
        val actionBar = ImageActionBar(requireContext()).apply {
            setUris(images)
            setSelectedIndex(selectedIndex)
            onEditEvent = { uri ->
                viewModel.openEditor(context, uri)
                imageViewer?.show()
            }
            onDeleteEvent = { uri ->
                viewModel.confirmDelete(context, uri)
            }
            onShareEvent = { uri ->
                viewModel.shareItems(context, uri)
            }
        }
        // Kept so applyMessageToAdapter and updateSelection can update the bar later; each new
        // viewer replaces the previous reference.
        actionsView = actionBar
        return actionBar
    }

    /**
     * selectedIndex is the viewer page and rawIndex the adapter position; rawIndex is -1 when the
     * page has no matching item.
     */
    fun updateSelection(selectedIndex: Int, rawIndex: Int) {
        binding.filesRecyclerView.findViewHolderForAdapterPosition(rawIndex)?.let { holder ->
            imageViewer?.setTransitionView(holder.itemView.findViewById<ImageView>(R.id.media_image))
        }
        actionsView?.setSelectedIndex(selectedIndex)
    }

    companion object {
        /**
         * 4dp converted to pixels once, used as the grid spacing.
         */
        private val SPACING = DensityUtil.dpToPx(4f)
    }
}
