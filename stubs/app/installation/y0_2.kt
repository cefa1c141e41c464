// Stand-in for Firebase Installations' thread pool under its minified name.
package app.installation

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object y0_2 {
    val a: Executor = Executors.newCachedThreadPool()
}
