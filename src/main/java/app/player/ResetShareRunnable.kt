package app.player

import app.databinding.FragmentPlayerBinding

/** Turns the share button back on. */
class ResetShareRunnable(private val binding: FragmentPlayerBinding) : Runnable {
    override fun run() {
        binding.imgShare.isEnabled = true
    }
}
