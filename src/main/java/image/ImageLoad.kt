package image

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows the image at [url] once Glide has it. */
fun ImageView.load(url: String?) {
    Glide.with(this).load(url).into(this)
}
