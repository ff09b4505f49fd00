package app.fileload

import adapter.ListMultiTypeAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.g_2
import eventbus.EventBus
import com.melmevan.screenrecorder.R
import com.melmevan.screenrecorder.databinding.FragmentFilesBinding
import config.AppConfig
import contextbar.Cab
import contextbar.finish
import contextbar.isActive
import contextbarsupport.createCab
import livedata.FunctionObserver
import menus.inflateMenu
import permissions.BasePermissionFragment
import refresh.RefreshLayout
import selection.SelectionHelper
import app.util.TagUtils.keyOf
import util.resolveColorAttr
import viewbinding.ViewBindingProperty
import views.menuItems

abstract class FileLoadFragment<T : CheckableUriItem, VM : FileLoadViewModel<T>> : BasePermissionFragment(), RefreshLayout.ScrollChildCallback,
	MenuItem.OnMenuItemClickListener {

	lateinit var recyclerView: RecyclerView
	open var adapter: ListMultiTypeAdapter? = null
	var selectionHelper: SelectionHelper? = null
		private set
	private var cab: Cab? = null

	val binding: FragmentFilesBinding by ViewBindingProperty(FragmentFilesBinding::class, this, lazy { viewLifecycleOwner })
	val viewModel: VM by createViewModel()

	override fun onVisibilityChanged(visible: Boolean) {
		super.onVisibilityChanged(visible)
		// Hiding the fragment closes the contextual bar; the result is ignored.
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
		selectionHelper = SelectionHelper.create(requireContext(), viewModel)
		viewModel.loadResult.observe(viewLifecycleOwner, FunctionObserver {
			applyMessageToAdapter(adapter as ListMultiTypeAdapter, it)
		})
		viewModel.countResult.observe(viewLifecycleOwner, FunctionObserver { updateSelection(it) })
		// Any AppConfig String event reloads the files with both flags set.
		EventBus.get(keyOf(AppConfig::class.java), String::class.java)
			.observe(viewLifecycleOwner) { viewModel.loadFiles(true, true) }
		viewModel.itemState.observe(viewLifecycleOwner, FunctionObserver {
			if (it.item is CheckableUriItem) {
				@Suppress("UNCHECKED_CAST")
				val item = it.item as T
				// A checked event goes to onItemClicked and an unchecked one to onItemLongClicked;
				// items that are not CheckableUriItem are ignored.
				if (it.checked) {
					onItemClicked(item, it.allList)
				} else {
					onItemLongClicked(item, it.allList, it.mimeList)
				}
			}
		})
		// Assigned last. canChildScrollUp reads this lateinit property and throws if called before
		// this point.
		recyclerView = binding.root.findViewById(R.id.files_recyclerview)
	}

	fun isCabActive(): Boolean {
		return finish(cab)
	}

	open fun onItemClicked(clickItem: T, allList: List<Any>) {
		// indexOf gives -1 when the item is absent from allList, and that index is passed on
		// unchanged.
		selectionHelper?.setSelected(true, allList.indexOf(clickItem))
	}

	open fun onItemLongClicked(clickItem: T, allList: List<Any>, mimeList: List<T>): Boolean {
		if (isActive(cab)) {
			viewModel.toggleItem(allList.indexOf(clickItem))
			return true
		}
		return false
	}

	override fun isTranslucent(): Boolean {
		// When finish(cab) reports true this returns true without calling super; otherwise loading
		// is finished first.
		if (!isCabActive()) {
			viewModel.finishLoading()
			return super.isTranslucent()
		}
		return true
	}

	open fun updateSelection(count: Int) {
		// A count above zero retitles or creates the bar, e.g. 3 gives "3  " plus item_selected;
		// zero or less finishes it.
		if (count > 0) {
			if (isActive(cab)) {
				cab?.setTitle(null, count.toString() + "  " + getString(R.string.item_selected))
			} else {
				cab = createCab(this, R.id.cab_toolbar) {
					menu.clear()
					requireActivity().menuInflater.inflateMenu(requireContext(), R.menu.menu_cab_selection, menu)
					for (item in menuItems(menu)) {
						item.setOnMenuItemClickListener(this@FileLoadFragment)
					}

					setNavigationIcon(R.drawable.ic_close)
					setBackgroundColor(R.color.color_surface)
					setTitleColor(null, requireActivity().resolveColorAttr(R.attr.colorOnPrimary))
					setTitle(null, count.toString() + "  " + this@FileLoadFragment.getString(R.string.item_selected))

					setSelectAllListener {
						viewModel.clearSelection()
						true
					}
				}
			}
		} else finish(cab)
	}

	open fun applyMessageToAdapter(adapter: ListMultiTypeAdapter, result: FileLoadResult<T>) {
		adapter.submitList(result.allList)
	}

	/**
	 * While the bar is active this reports true; otherwise it asks whether the list can still
	 * scroll up (direction -1).
	 */
	override fun canChildScrollUp(parent: RefreshLayout, view: View?): Boolean =
		if (cab != null && isActive(cab)) true else recyclerView.canScrollVertically(-1)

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

	override fun onDestroyView() {
		super.onDestroyView()
		viewModel.finishLoading()
	}

	/**
	 * Both checks use equals, which for CheckableUriItem compares only uri.
	 */
	class DiffCallback : g_2.f_2<Any>() {

		@SuppressLint("DiffUtilEquals")
		override fun a(oldItem: Any, newItem: Any): Boolean =
			oldItem == newItem

		override fun b(oldItem: Any, newItem: Any): Boolean =
			oldItem == newItem

	}
}
