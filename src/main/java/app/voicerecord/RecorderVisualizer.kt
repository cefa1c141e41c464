/*
 * A custom view that stores each amplitude passed to update and, on each draw, paints as many of
 * the newest ones as fit, from the right edge leftward; recreate empties the store, and setting
 * chunkColor recolours the one shared paint, each forcing a redraw.
 */
package app.voicerecord

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Draws the latest amplitudes (0..32767) as bars, the newest on the right. */
class RecorderVisualizer(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val amplitudes = ArrayList<Int>()
    private val paint = Paint()

    var chunkColor: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidate()
        }

    fun recreate() {
        amplitudes.clear()
        invalidate()
    }

    fun update(amplitude: Int) {
        amplitudes.add(amplitude)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Each bar takes a 6dp slot, two thirds bar and one third gap.
        val chunk = 6 * resources.displayMetrics.density
        var x = width - chunk
        for (amplitude in amplitudes.asReversed()) {
            // Amplitudes past the left edge are not drawn but stay in the list.
            if (x < 0) break
            // A value of 16384 on a 100px-high view gives a bar of about 50px, centred vertically.
            val h = height * amplitude.coerceIn(0, 32767) / 32767f
            canvas.drawRect(x, (height - h) / 2, x + chunk * 2 / 3, (height + h) / 2, paint)
            x -= chunk
        }
    }
}
