package recorder.ui

import android.content.Context
import android.content.Intent
import content.ContextInitializer

/** Opens the main screen. */
object RecorderNavigator : ContextInitializer {
    override fun initialize(ctx: Context) {
        ctx.startActivity(Intent(ctx, RecorderActivity::class.java))
    }
}
