/*
 * Keeps one media list (MP4 or JPEG, chosen by the subclass), tracks which entries are selected,
 * and sends every change to the UI through LiveData events. loadFiles asks the subclass to build
 * the lists on the IO dispatcher and stores them as allList, which includes entries that cannot be
 * selected, and mimeList, which holds only the selectable items. The selection methods do nothing
 * until a load has stored both lists. Selection is kept by Uri in selectedUris and checkStates, so
 * a reload keeps it. Deletion asks for confirmation first, then lets the subclass rebuild the
 * lists. queryMediaFiles scans the save directories and turns the files it keeps into MediaItem
 * records.
 */
package app.fileload

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import config.AppConfig
import service.AppInfo
import api.MediaService
import com.bravolia.module.photoedit.ImageEditActivity
import com.bravolia.module.videoedit.VideoEditActivity
import com.melmevan.screenrecorder.R
import common.CallResult
import common.Event
import common.ResultCallback
import provider.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.annotation.ServiceLocator
import media.MediaItem
import app.locale.MediaType
import selection.SelectableSource
import app.core.AppConfigService as AppConfigServiceImpl
import app.core.MediaServiceImpl
import state.CheckState
import app.util.DialogUtils
import app.util.FeatureFlags
import app.util.Logger
import app.util.MediaUtil
import app.util.MimeTypes
import app.util.ResourceUtil
import app.util.ShareHelper
import app.util.TagUtils
import app.util.ToastUtils
import java.io.File

/**
 * 文件加载 ViewModel 基类，统一 MP4 和 JPEG 的文件列表管理、
 * 多选状态维护、文件浏览、重命名和删除逻辑。
 *
 * 泛型参数 [T] 为文件项类型，必须实现 [CheckableUriItem] 接口以支持多选。
 */
abstract class FileLoadViewModel<T : CheckableUriItem> constructor(application: Application) : AndroidViewModel(application), SelectableSource {

    /** 当前正在查询的类型 JPEG 或 MP4 */
    abstract val mediaType: MediaType

    abstract val titleResId: Int

    /** 加载完成后文件列表是否为空 */
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    /** 是否正在加载文件 */
    val deleting: MutableLiveData<Boolean> = MutableLiveData(false)
    /** 文件加载结果，携带当前页面所需的展示数据 */
    val loadResult: MutableLiveData<Event<FileLoadResult<T>>> = MutableLiveData()
    /** 单个文件项的状态 */
    val itemState: MutableLiveData<Event<ItemSelectionState<T>>> = MutableLiveData()
    /** 选中文件数量变化通知 */
    val countResult: MutableLiveData<Event<Int>> = MutableLiveData()

    /** 当前所有文件列表（含非可选项，如日期分组标题等） */
    private var allList: List<Any>? = null
    /** 可多选的文件项列表 */
    private var mimeList: List<T>? = null
    /** 是否正在加载，防止重复加载 */
    private var loadingInProgress = false
    /** 录制期间标记，录制时跳过最新的文件 */
    private var recording: Boolean = false
    /** 当前加载任务的协程句柄 */
    private var loadJob: Job? = null

    /** 已选中的文件 Uri 集合 */
    private val selectedUris: MutableSet<Uri> = LinkedHashSet()
    /** 各文件 Uri 对应的选中状态 */
    private val checkStates = HashMap<Uri, CheckState>()

    /** 需要扫描的文件保存目录 */
    private var savePaths: HashSet<String> = collectSavePaths()

    /**
     * Called by loadFiles on the IO dispatcher with a copied map of selection states; the allList
     * and mimeList of the result replace the view model's lists once loading completes.
     */
    abstract fun createLoadResult(checkStates: Map<Uri, CheckState>): FileLoadResult<T>

    /**
     * Builds the payload for itemState: postSelectState passes deselect = false and
     * postDeselectState passes true. Subclasses may override it to return a richer state.
     */
    open fun createItemState(allList: List<Any>, mimeList: List<T>, item: T, deselect: Boolean): ItemSelectionState<T> {
        return ItemSelectionState(allList, mimeList, item, deselect)
    }

    /**
     * 避免重复更新
     *
     * Compute the state change, return whether anything was changed.
     */
    protected fun runAndCountChanges(action: () -> Unit): Boolean {
        // Only the size of selectedUris decides whether a count event is posted. Example: with 3
        // Uris selected, selecting one of them again leaves the size at 3, so no event is posted
        // and false is returned; clearing all 3 posts Event(0). Changes to CheckState flags alone
        // post nothing.
        val oldSelectedSize = selectedUris.size
        action()
        val newSelectedSize = selectedUris.size
        if (oldSelectedSize != newSelectedSize) {
            countResult.value = Event(newSelectedSize)
            return true
        }
        return false
    }

    /**
     * Silently does nothing until both lists are loaded. It assigns itemState.value, so it must be
     * called on the main thread.
     */
    fun postSelectState(item: T) {
        val list = allList ?: return
        val list2 = mimeList ?: return
        itemState.value = Event(
            this.createItemState(
                list,
                list2,
                item,
                false
            )
        )
    }

    /**
     * Returns true in every case, including when the lists are not loaded yet and nothing is
     * posted.
     */
    fun postDeselectState(item: T): Boolean {
        val list = allList ?: return true
        val list2 = mimeList ?: return true
        itemState.value = Event(
            this.createItemState(
                list,
                list2,
                item,
                true
            )
        )
        return true
    }

    /**
     * An out-of-range or non-selectable index reads as unchecked, so the call goes to selectItem,
     * which then returns without changes.
     */
    fun toggleItem(index: Int): Unit {
        setItemChecked(index, !isItemChecked(index))
    }

    override fun setItemChecked(index: Int, checked: Boolean) {
        if (checked) {
            selectItem(index)
        } else {
            deselectItem(index)
        }
    }

    /**
     * The answer comes from membership in selectedUris, not from the item's own checked flag.
     */
    override fun isItemChecked(index: Int): Boolean {
        val list = allList
        if (list == null || index < 0 || index >= list.size || list[index] !is CheckableUriItem) {
            return false
        }
        return this.selectedUris.contains((list[index] as CheckableUriItem).uri)
    }

    /**
     * getOrNull makes an unloaded list or an out-of-range index return false.
     */
    override fun isSelectable(index: Int): Boolean {
        val itemAt = this.allList?.getOrNull(index)
        return itemAt is CheckableUriItem
    }

    /**
     * Resets every recorded CheckState and every item flag. A count event is posted only if at
     * least one Uri was selected.
     */
    fun clearSelection() {
        val list = this.mimeList ?: return
        this.runAndCountChanges {
            selectedUris.clear()
            checkStates.values.forEach { it.set(false) }
            for (item in list) {
                item.checked.set(false)
            }
        }
    }

    /**
     * The CheckState is created on demand and keyed by Uri, so the selection survives a reload:
     * loadFiles passes a copy of checkStates to createLoadResult.
     */
    fun selectItem(index: Int) {
        val list = this.allList ?: return
        if (index < 0 || index >= list.size || list[index] !is CheckableUriItem) {
            return
        }
        this.runAndCountChanges {
            val checkableUriItem = list[index] as CheckableUriItem
            selectedUris.add(checkableUriItem.uri)
            var state = checkStates[checkableUriItem.uri]
            if (state == null) {
                state = CheckState()
                checkStates[checkableUriItem.uri] = state
            }
            state.set(true)
            (list[index] as CheckableUriItem).checked.set(true)
        }
    }

    /**
     * A missing CheckState is created here too, so the Uri is recorded with false.
     */
    fun deselectItem(index: Int) {
        val list = this.allList ?: return
        if (index < 0 || index >= list.size || list[index] !is CheckableUriItem) {
            return
        }
        this.runAndCountChanges {
            val checkableUriItem = list[index] as CheckableUriItem
            selectedUris.remove(checkableUriItem.uri)
            var state = checkStates[checkableUriItem.uri]
            if (state == null) {
                state = CheckState()
                checkStates[checkableUriItem.uri] = state
            }
            state.set(false)
            (list[index] as CheckableUriItem).checked.set(false)
        }
    }

    /**
     * Uris passed explicitly take precedence. An empty vararg falls back to the current selection,
     * and if nothing is selected either, no share happens.
     */
    fun shareItems(context: Context, vararg uris: Uri) {
        var shareUris: Array<out Uri> = uris
        if (shareUris.size == 0) {
            shareUris = selectedUris.toTypedArray()
        }
        if (shareUris.size == 0) {
            return
        }
        ShareHelper.shareMedia(context, this.mediaType, *shareUris)
    }

    /**
     * The Uris are kept in the click listener and passed on unchanged when the dialog reports a
     * click.
     */
    fun confirmDelete(context: Context, vararg uris: Uri) {
        DialogUtils.showConfirm(
            context,
            ResourceUtil.getString(R.string.item_delete_title),
            ResourceUtil.getString(R.string.item_delete),
            DialogInterface.OnClickListener { dialogInterface: DialogInterface?, i: Int ->
                this.onDeleteConfirmed(
                    uris,
                    context,
                    dialogInterface,
                    i
                )
            })
    }

    protected fun onDeleteConfirmed(
        uris: Array<out Uri>,
        context: Context,
        dialogInterface: DialogInterface?,
        i: Int
    ) {
        // The lists are captured when the user confirms, and these captured lists, not the current
        // ones, are later passed to createDeleteResult.
        val capturedAll = this.allList ?: return
        val capturedMime = this.mimeList ?: return
        // The targets are the union of selected Uris and explicit Uris, limited to items in
        // mimeList. Example: selection {a}, uris [b], mimeList [a, b, c] gives a and b; a Uri
        // missing from mimeList is ignored.
        val filesToDelete: List<T> = if (uris.size == 0 && this.selectedUris.isEmpty()) {
            emptyList()
        } else {
            capturedMime.filter { item ->
                selectedUris.contains(item.uri) || uris.indexOf(item.uri) >= 0
            }
        }
        if (filesToDelete.isEmpty()) {
            return
        }
        // The deletion call is launched on the IO dispatcher. The callback rebuilds the lists only
        // on a true result; on failure the lists and the selection stay unchanged.
        viewModelScope.launch(Dispatchers.IO) {
            val uriList = filesToDelete.map { item -> item.uri }
            MediaUtil.deleteMedia2(
                context, uriList, mediaType,
                object : ResultCallback<Boolean> {
                    override fun onResult(result: CallResult<Boolean>): Unit {
                        if (result.successOr(false) == true) {
                            ToastUtils.show(R.string.kn_delete_success)
                            // Rebuilds the lists without the deleted items, publishes them, and
                            // then empties the selection, which posts a count event if anything
                            // was selected.
                            val result = this@FileLoadViewModel.createDeleteResult(capturedAll, capturedMime, filesToDelete)
                            this@FileLoadViewModel.allList = result.allList
                            this@FileLoadViewModel.mimeList = result.mimeList
                            this@FileLoadViewModel.loadResult.setValue(Event(result))
                            this@FileLoadViewModel.runAndCountChanges {
                                selectedUris.clear()
                                checkStates.values.forEach { it.set(false) }
                            }
                        } else {
                            ToastUtils.show(R.string.kn_delete_failed)
                        }
                    }
                })
        }
    }

    /**
     * Any type other than MP4 opens the image editor.
     */
    fun openEditor(context: Context, uri: Uri) {
        if (this.mediaType === MediaType.MP4) {
            VideoEditActivity.companion.start(context, uri)
        } else {
            ImageEditActivity.Companion().launch(context, uri)
        }
    }

    /**
     * 收集需要扫描的文件保存目录
     */
    fun collectSavePaths(): HashSet<String> {
        // The legacy path is always included. On Android R and above, the per-type video and image
        // paths are added as well, and the set merges them if they are equal.
        val paths = HashSet<String>()
        paths.add((ServiceLocator.get(AppConfig::class.java) as AppConfigServiceImpl).legacySavePath)
        if (FeatureFlags.isAtLeast(Build.VERSION_CODES.R)) {
            val videoSavePath = (ServiceLocator.get(AppConfig::class.java) as AppConfigServiceImpl).getSavePath(MediaType.MP4.primaryExtension())
            paths.add(videoSavePath)
            val imageSavePath = (ServiceLocator.get(AppConfig::class.java) as AppConfigServiceImpl).getSavePath(MediaType.JPEG.primaryExtension())
            paths.add(imageSavePath)
        }
        return paths
    }

    /**
     * 后台异步加载文件列表，防止重复加载。
     * [force] 为 true 时强制重新加载，[reScanSaveDir] 为 true 时重新收集保存目录。
     */
    fun loadFiles(force: Boolean = false, reScanSaveDir: Boolean = false) {
        // Without force, a call returns while the flag is set or the job is still active. Because
        // only resetLoadingState clears the flag, non-forced calls after the first load return
        // early until it is called.
        if (!force) {
            if (loadingInProgress) {
                deleting.setValue(false)
                return
            }
            val job = loadJob
            if (job != null && job.isActive) {
                deleting.setValue(false)
                return
            }
        }
        if (reScanSaveDir) {
            savePaths = collectSavePaths()
        }
        // Set before launching, so a second non-forced call made before the coroutine starts is
        // rejected.
        loadingInProgress = true

        // viewModelScope runs on the main dispatcher, so the LiveData assignments inside use
        // setValue directly; only createLoadResult moves to IO.
        loadJob = viewModelScope.launch {
            deleting.setValue(true)
            // The map itself is copied, so later selection changes do not alter it during the IO
            // work. The CheckState objects inside are shared with the original map.
            val statesSnapshot = HashMap(checkStates)
            val loadResult = withContext(Dispatchers.IO) {
                // This runs on the IO dispatcher and gets a copy of checkStates, so selections
                // recorded by Uri carry into the new result.
                createLoadResult(statesSnapshot)
            }
            allList = loadResult.allList
            mimeList = loadResult.mimeList
            this@FileLoadViewModel.loadResult.value = Event(loadResult)
            deleting.value = false
            val list = allList
            loading.value = (if (list != null) list.isEmpty() else null)
        }
    }

    /**
     * The only place that clears loadingInProgress, which lets the next non-forced loadFiles run.
     */
    fun resetLoadingState() {
        loadingInProgress = false
    }

    /**
     * Read by queryMediaFiles during the next scan.
     */
    fun setRecording(recording: Boolean) {
        this.recording = recording
    }

    /**
     * Only forwards the call to MediaUtil. The lists are not refreshed here, so the caller must
     * reload.
     */
    fun renameFile(
        context: Context, uri: Uri,
        newName: String,
        mediaType: MediaType,
        resultCallback: ResultCallback<Boolean>,
    ) {
        MediaUtil.renameMedia(context, uri, newName, mediaType, resultCallback)
    }

    fun queryMediaFiles(
        mimeTypes: List<String>,
    ): List<MediaItem> {
        // Reads the file system and the database, so it belongs off the main thread, as in
        // createLoadResult.
        val impl = ServiceLocator.get(MediaService::class.java) as MediaServiceImpl
        val items = ServiceLocator.get(DatabaseProvider::class.java).getMediaDaoService().findByMimeTypes(mimeTypes)
        val fileList: ArrayList<File> = ArrayList<File>()
        for (dir in savePaths) {
            // listFiles returns null for a missing or non-directory path, which is treated as an
            // empty folder.
            var list = File(dir).listFiles()
            if (list == null) {
                list = emptyArray()
            }
            fileList.addAll(list.toList())
        }
        // 新文件在前
        val sorted = fileList.sortedWith(
            Comparator { lhs: File, rhs: File -> compareValues(rhs.lastModified(), lhs.lastModified()) })
        val validFiles = ArrayList<File>()
        sorted.forEachIndexed { index: Int, file: File ->
            // 录制时跳过最新的文件
            if (recording && index <= 0) {
                Logger.log(TagUtils.tagOf(this.javaClass), "in recording, skip " + file.path)
                return@forEachIndexed
            }
            val mime = MimeTypes.getMimeType(file)
            val context = ServiceLocator.get(AppInfo::class.java).applicationContext
            // 长度小于 10kb 的视频不显示
            if (MediaType.isVideo(mime) && file.length() < 10 * 1024) {
                Logger.log(
                    TagUtils.tagOf(this@FileLoadViewModel.javaClass),
                    "file size too small " + file.path
                )
            } else if (mimeTypes.contains(mime) &&
                (FeatureFlags.isBelow(Build.VERSION_CODES.R) ||
                        MediaUtil.queryMediaUri(
                            context, Uri.fromFile(file), (if (MediaType.isVideo(
                                    mime
                                )
                            ) MediaType.MP4 else MediaType.JPEG)
                        ) != null)
            ) {
                validFiles.add(file)
            }
        }
        val items2: MutableList<MediaItem> = ArrayList<MediaItem>()
        validFiles.forEach { file: File ->
            val uri = Uri.fromFile(file)
            // 优先从数据库取
            var item: MediaItem? = null
            // The lookup compares against a MediaItem built from the file Uri string. A stored
            // record is used only when its id is positive; otherwise repairMedia builds the item.
            var index = items.indexOf(MediaItem(uri.toString()))
            if (index >= 0 && items[index].id > 0) {
                item = items[index]
            } else {
                val mime = MimeTypes.getMimeType(file)
                item = impl.repairMedia(uri, mime)
            }
            // Files for which repairMedia returns null are left out of the result.
            if (item != null) {
                items2.add(item)
            }
        }
        return items2
    }

    /**
     * Receives the captured full list, the captured selectable list and the deleted items, and
     * must return lists without those items; its result replaces allList and mimeList.
     */
    abstract fun createDeleteResult(
        list: List<Any>,
        list2: List<T>,
        list3: List<T>,
    ): FileLoadResult<T>
}
