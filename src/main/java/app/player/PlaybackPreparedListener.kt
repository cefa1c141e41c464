/*
 * Hides the loading indicator once the media player reports that it is prepared.
 */
package app.player

import android.media.MediaPlayer
import app.util.ViewUtils

class PlaybackPreparedListener(val owner: PlayerFragment) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {
        val binding = owner.binding!!
        ViewUtils.hide(binding.loading)
    }
}
