/*
 * Seeks the player when the user drags the progress slider, treating slider values as seconds.
 */
package app.player

import app.util.getFormattedDuration
import com.google.android.material.slider.Slider

class SliderChangeListener(val owner: PlayerFragment) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (fromUser) {
            // Seconds times 1000 gives milliseconds, so 12.5 becomes 12500.
            owner.player?.seekTo((value * 1000).toInt())
            val binding = owner.binding!!
            binding.playerProgressCurrent.text = value.toInt().getFormattedDuration()
            owner.startPlayback()
        }
    }
}
