/*
 * Inflates the remote layout and runs the base fragment's setup hooks, both empty here, so only
 * the static layout shows.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlevia.ecotron.gk_energy.app.databinding.ActivityRemoteBinding

class RemoteFragment : BaseFragment() {
    lateinit var binding : ActivityRemoteBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the view to the fragment manager.
        binding = ActivityRemoteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        observe()
    }

    override fun initUI() {
    }

    override fun observe() {
    }
}
