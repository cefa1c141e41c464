/*
 * Creates terms-row view holders by handing TermsRowInflater to ViewHolderFactory.inflate, and
 * ignores viewType.
 */
package settings

import adapters.ViewHolderFactory
import android.view.ViewGroup

internal object TermsRowFactory : (ViewGroup, Int) -> Any {
  override fun invoke(
    parent: ViewGroup,
    viewType: Int,
  ): Any = ViewHolderFactory.inflate(parent, TermsRowInflater)
}
