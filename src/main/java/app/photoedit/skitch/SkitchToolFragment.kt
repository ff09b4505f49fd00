/*
 * Shows the Skitch tool panel by creating a SkitchToolController from the tool ability passed to
 * the constructor and binding it, along with this fragment as the tool listener, into the layout.
 * It then adds the first tool's fragment into the shared tool container.
 */
package app.photoedit.skitch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bravolia.module.photoedit.databinding.PeFragmentSkitchToolBinding
import imagetools.SkitchToolAbility
import imagetools.ToolAbility
import photoedit.ToolEvent
import photoedit.ToolFragment
import com.bravolia.module.kernel.viewbind.ViewBindingLazy as ViewBindingProperty

internal class SkitchToolFragment(
  editToolAbility: ToolAbility
) : ToolFragment(editToolAbility) {
  private val viewModel: SkitchToolController by viewModels {
    object : ViewModelProvider.Factory {
      /**
       * The factory runs only when this fragment's store holds no controller yet. Passing an
       * ability that is not a SkitchToolAbility makes the cast throw ClassCastException.
       */
      override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SkitchToolController(editToolAbility as SkitchToolAbility) as T
    }
  }
  /**
   * The view lifecycle owner is wrapped in lazy, so it is read only when the binding is first
   * used.
   */
  private val binding: PeFragmentSkitchToolBinding by ViewBindingProperty(
    PeFragmentSkitchToolBinding::class,
    this,
    lazy { viewLifecycleOwner }
  )


  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
  ): View {
    binding.viewModel = viewModel
    binding.unredoTool.setViewModel(viewModel)
    binding.toolListener = this
    // first() throws NoSuchElementException when tools is empty, and only the first tool is ever
    // shown.
    val skitchSetting = toolAbility.tools.first()
    binding.textView.setText(skitchSetting.title)
    // The tool fragment goes into the activity's fragment manager rather than this fragment's
    // child manager, so it is not removed together with this fragment.
    requireActivity()
      .supportFragmentManager
      .beginTransaction()
      .add(ToolEvent.TOOL_CONTAINER, skitchSetting.fragment, skitchSetting.fragment.javaClass.name)
      .commit()
    return binding.root
  }
}
