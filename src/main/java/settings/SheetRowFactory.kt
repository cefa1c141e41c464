package settings

import adapters.ByteChannelFactory
import android.view.ViewGroup

internal object SheetRowFactory : (ViewGroup, Int) -> Any {
  /**
   * viewType is ignored, so every row created here uses the same layout.
   */
  override fun invoke(
    parent: ViewGroup,
    viewType: Int,
  ): Any = ByteChannelFactory.inflate(parent, SheetRowInflater)
}
