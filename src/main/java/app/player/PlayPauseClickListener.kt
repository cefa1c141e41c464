/*
 * Toggles playback on tap. While the player is playing, it pauses, shows the paused icon and
 * cancels the progress timer. Otherwise, including when the player is null, it calls
 * startPlayback.
 */
package app.player

import android.view.View
import android.widget.ImageView

class PlayPauseClickListener(val owner: PlayerFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The listener is only attached to an ImageView
        v as ImageView
        val isPlaying = owner.player?.isPlaying ?: false
        if (isPlaying) {
            owner.player?.pause()
            val binding = owner.binding!!
            binding.playPauseBtn.setImageDrawable(owner.getPlayPauseIcon(false))
            owner.timer.cancel()
            return
        }
        owner.startPlayback()
    }
}
