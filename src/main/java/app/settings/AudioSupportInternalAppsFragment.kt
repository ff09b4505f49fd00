/*
 * Wires the supported-apps screen: the binding gets the view model for its state view, the adapter
 * draws each AudioApp through an item binding, and every list the view model publishes replaces
 * the adapter's items. Loading starts only after the observer is attached.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.melmevan.screenrecorder.databinding.FragmentAudioSupportInternalAppsBinding
import com.melmevan.screenrecorder.databinding.ItemAudioInternalAppInfoBinding
import viewbinding.ViewBindingAdapter

/**
 * Lists the installed apps whose audio can be recorded as internal sound (opened from the audio
 * settings); the state view shows loading, empty or the list.
 */
class AudioSupportInternalAppsFragment : Fragment() {
    private val viewModel: AudioSupportInternalAppsViewModel by viewModels()
    private val adapter = MultiTypeAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAudioSupportInternalAppsBinding.inflate(inflater, container, false)
        // Bound LiveData follows the view's lifecycle, not the fragment's, so updates stop once
        // the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setVariable(6, viewModel)
        adapter.register(AudioApp::class.java, ViewBindingAdapter<AudioApp>(viewLifecycleOwner, viewModel, ItemAudioInternalAppInfoBinding::class.java))
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.appsLiveData.observe(viewLifecycleOwner) { apps ->
            adapter.items = apps
            // Each emission replaces the whole list, so the adapter refreshes everything rather
            // than single items.
            @Suppress("NotifyDataSetChanged")
            adapter.notifyDataSetChanged()
        }
        // The application context keeps the load from holding the activity.
        viewModel.loadApps(requireContext().applicationContext)
    }
}
