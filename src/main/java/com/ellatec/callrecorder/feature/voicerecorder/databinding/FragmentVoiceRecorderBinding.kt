/*
 * A view binding for the voice recorder screen that finds the visualizer, the record toggle image
 * and the duration text by id when constructed.
 */
package com.ellatec.callrecorder.feature.voicerecorder.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.voicerecord.RecorderVisualizer
import com.ellatec.callrecorder.R

/** Binds fragment_voice_recorder: the visualizer, the record button and the running time. */
class FragmentVoiceRecorderBinding(private val root: View) : ViewBinding {
    /**
     * The !! makes construction throw NullPointerException if the id is absent.
     */
    val recorderVisualizer: RecorderVisualizer = root.findViewById(R.id.recorderVisualizer)!!
    val toggleRecordingButton: ImageView = root.findViewById(R.id.toggleRecordingButton)!!
    val tvRecordDuration: TextView = root.findViewById(R.id.tvRecordDuration)!!

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentVoiceRecorderBinding(view)
    }
}
