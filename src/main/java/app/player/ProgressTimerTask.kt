package app.player

import java.util.TimerTask

/** Each tick moves the slider and the position to where the player is, on the UI thread. */
class ProgressTimerTask(private val owner: PlayerFragment) : TimerTask() {
    override fun run() {
        owner.activity?.runOnUiThread {
            val binding = owner.binding ?: return@runOnUiThread
            val seconds = (owner.player?.currentPosition ?: 0) / 1000
            binding.playerProgressbar.value = minOf(seconds.toFloat(), binding.playerProgressbar.valueTo)
            owner.updateProgress(seconds)
        }
    }
}
