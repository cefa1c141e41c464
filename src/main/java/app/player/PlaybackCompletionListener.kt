/*
 * When playback finishes, stops the fragment's timer and moves the slider and the elapsed-time
 * label to their maximum values. It also shows the paused icon.
 */
package app.player

import android.media.MediaPlayer

class PlaybackCompletionListener(val owner: PlayerFragment) :
    MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        owner.timer.cancel()
        val binding = owner.binding!!
        binding.playerProgressbar.value = binding.playerProgressbar.valueTo
        binding.playerProgressCurrent.text = binding.playerProgressMax.text
        binding.playPauseBtn.setImageDrawable(owner.getPlayPauseIcon(false))
    }
}
