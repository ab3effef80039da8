/*
 * Shows one tutorial image: the drawable id lives in the arguments bundle, the layout is inflated
 * by view binding, then Glide loads the id into the image view.
 */
package com.example.videodownloader.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.example.videodownloader.databinding.FragmentTutorialBinding

class TutorialFragment(imageRes: Int = 0) : Fragment() {
    // kept in the arguments, which the fragment made again after a rotation or process death gets back
    var imageRes: Int
        get() = requireArguments().getInt("layout")
        set(value) { arguments = Bundle().apply { putInt("layout", value) } }

    /**
     * Runs the setter, so even the default 0 creates the arguments and the getter's
     * requireArguments will not throw.
     */
    init { this.imageRes = imageRes }

    private lateinit var binding: FragmentTutorialBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding= FragmentTutorialBinding.inflate(layoutInflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Depends on binding having been set in onCreateView, which runs first.
        Glide.with(this)
            .load(imageRes)
            .into(binding.ivImage)
    }

}
