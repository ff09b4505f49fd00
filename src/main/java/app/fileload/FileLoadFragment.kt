/*
 * Shows a refreshable list of checkable Uri items loaded by a subclass-supplied view model, and
 * manages multi-selection with a contextual action bar. Once the view exists, load results go to
 * the adapter, selection counts open, retitle or close the bar, and item events are routed to
 * click or long-click handlers. Files reload on every resume, and a forced reload happens whenever
 * a config event arrives on the event bus. Closing the bar clears the view model's selection, and
 * the bar's share and delete actions delegate to the view model.
 */
package app.fileload

import com.bravolia.module.kernel.adapter.ListMultiTypeAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import eventbus.EventBus
import com.melmevan.screenrecorder.R
import com.melmevan.screenrecorder.databinding.FragmentFilesBinding
import config.AppConfig
import com.afollestad.materialcab.attached.AttachedCab as Cab
import com.afollestad.materialcab.attached.destroy
import com.afollestad.materialcab.attached.isActive
import com.afollestad.materialcab.createCab
import livedata.FunctionObserver
import com.mikepenz.iconics.utils.inflateWithIconics as inflateMenu
import permissions.BasePermissionFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout as RefreshLayout
import selection.SelectionHelper
import app.util.TagUtils.keyOf
import util.resolveColorAttr
import com.bravolia.module.kernel.viewbind.ViewBindingLazy as ViewBindingProperty
import views.menuItems

/**
 * Subclasses supply setupViews, the adapter and the lazy view model. setupViews runs from
 * createContentView, before onViewCreated assigns recyclerView, so it cannot read that field yet.
 */
abstract class FileLoadFragment<T : CheckableUriItem, VM : FileLoadViewModel<T>> : BasePermissionFragment(), RefreshLayout.OnChildScrollUpCallback,
	MenuItem.OnMenuItemClickListener {

	lateinit var recyclerView: RecyclerView
	open val adapter: ListMultiTypeAdapter? = null
	var selectionHelper: SelectionHelper? = null
		private set
	/**
	 * Null until the first positive selection count creates the bar.
	 */
	private var cab: Cab? = null

	val binding: FragmentFilesBinding by ViewBindingProperty(FragmentFilesBinding::class, this, lazy { viewLifecycleOwner })
	val viewModel: VM by createViewModel()

	/**
	 * Hiding the fragment tears down any open bar, whose onDestroy hook then clears the selection.
	 */
	override fun onVisibilityChanged(visible: Boolean) {
		super.onVisibilityChanged(visible)
		if (!visible) isCabActive()
	}

	override fun onResume() {
		super.onResume()
		viewModel.loadFiles()
	}

	override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		setupViews()
		return binding.root
	}

	abstract fun setupViews()

	abstract fun createViewModel(): Lazy<VM>

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Created here because it needs both a Context and the view model.
		selectionHelper = SelectionHelper.create(requireContext(), viewModel)
		viewModel.loadResult.observe(viewLifecycleOwner, FunctionObserver {
			// Requires adapter to be non-null by now, since the cast fails otherwise.
			applyMessageToAdapter(adapter as ListMultiTypeAdapter, it)
		})
		viewModel.countResult.observe(viewLifecycleOwner, FunctionObserver { updateSelection(it) })
		// Any String posted under the AppConfig key forces a reload with both flags set, whatever
		// the payload.
		EventBus.get(keyOf(AppConfig::class.java), String::class.java)
			.observe(viewLifecycleOwner) { viewModel.loadFiles(true, true) }
		// A checked event goes to onItemClicked and an unchecked one to onItemLongClicked; items
		// that are not CheckableUriItem are ignored.
		viewModel.itemState.observe(viewLifecycleOwner, FunctionObserver {
			if (it.item is CheckableUriItem) {
				@Suppress("UNCHECKED_CAST")
				val item = it.item as T
				if (it.checked) {
					onItemClicked(item, it.allList)
				} else {
					onItemLongClicked(item, it.allList, it.mimeList)
				}
			}
		})
		recyclerView = binding.filesRecyclerView
	}

	/**
	 * Destroys the bar, if any, and returns what destroy reports; callers rely on both the side
	 * effect and the result.
	 */
	fun isCabActive(): Boolean {
		return cab.destroy()
	}

	open fun onItemClicked(clickItem: T, allList: List<Any>) {
		// The position comes from allList.indexOf, which gives -1 when the item is absent.
		selectionHelper?.setSelected(true, allList.indexOf(clickItem))
	}

	/**
	 * Toggles only while the bar is open and returns true then; with no bar it does nothing and
	 * returns false.
	 */
	open fun onItemLongClicked(clickItem: T, allList: List<Any>, mimeList: List<T>): Boolean {
		if (cab.isActive()) {
			viewModel.toggleItem(allList.indexOf(clickItem))
			return true
		}
		return false
	}

	/**
	 * Returns true when destroying the bar reports true; otherwise it resets the view model's
	 * loading state and defers to the parent.
	 */
	override fun isTranslucent(): Boolean {
		if (!isCabActive()) {
			viewModel.resetLoadingState()
			return super.isTranslucent()
		}
		return true
	}

	/**
	 * For example, a count of 3 with an open bar retitles it to "3  " plus the item_selected
	 * string; a count of 0 or less destroys the bar.
	 */
	open fun updateSelection(count: Int) {
		if (count > 0) {
			if (cab.isActive()) {
				cab?.title(null, count.toString() + "  " + getString(R.string.item_selected))
			} else {
				cab = createCab(R.id.cab_toolbar) {
					// The menu is cleared before inflating so it holds only the selection actions,
					// each of which is wired to onMenuItemClick.
					getMenu().clear()
					requireActivity().menuInflater.inflateMenu(requireContext(), R.menu.menu_cab_selection, getMenu())
					for (item in menuItems(getMenu())) {
						item.setOnMenuItemClickListener(this@FileLoadFragment)
					}

					closeDrawable(R.drawable.ic_close)
					backgroundColor(R.color.color_surface)
					titleColor(null, requireActivity().resolveColorAttr(R.attr.colorOnPrimary))
					title(null, count.toString() + "  " + this@FileLoadFragment.getString(R.string.item_selected))

					// However the bar is closed, the selection is cleared; returning true lets the
					// destroy go ahead.
					onDestroy {
						viewModel.clearSelection()
						true
					}
				}
			}
		} else cab.destroy()
	}

	open fun applyMessageToAdapter(adapter: ListMultiTypeAdapter, result: FileLoadResult<T>) {
		adapter.submitList(result.allList)
	}

	/**
	 * While the bar is open, this reports that the child can scroll up, which blocks
	 * pull-to-refresh; otherwise it asks the list whether it can scroll toward its top.
	 */
	override fun canChildScrollUp(parent: RefreshLayout, view: View?): Boolean =
		if (cab != null && cab.isActive()) true else recyclerView.canScrollVertically(-1)

	override fun onMenuItemClick(item: MenuItem): Boolean {
		return when (item.itemId) {
			R.id.cab_share -> {
				viewModel.shareItems(requireContext())
				true
			}

			R.id.cab_delete -> {
				viewModel.confirmDelete(requireContext())
				true
			}

			else -> false
		}
	}

	/**
	 * Resets the view model's loading state so it does not carry over to the next view.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		viewModel.resetLoadingState()
	}

	/**
	 * Uses equals for both identity and contents; for CheckableUriItem that means uri only, so a
	 * change in checked alone is not seen as a content change.
	 */
	class DiffCallback : DiffUtil.ItemCallback<Any>() {

		@SuppressLint("DiffUtilEquals")
		override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
			oldItem == newItem

		override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
			oldItem == newItem

	}
}
