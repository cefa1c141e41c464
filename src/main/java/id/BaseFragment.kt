package id

import android.os.Bundle
import android.view.View
import app.recorder.ui.BaseHiltFragment

/** A Hilt fragment whose subclasses set up their view in onViewCreated(view). */
abstract class BaseFragment(contentLayoutId: Int) : BaseHiltFragment(contentLayoutId) {
    abstract fun onViewCreated(view: View)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = onViewCreated(view)
}
