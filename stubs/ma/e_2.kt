// Stand-in for Firebase Remote Config's activation (com.google.firebase:firebase-config, not served) under the minified names MultiCallback reads: the cache of activated configs (c), where A/B-testing experiments go (a), the rollouts publisher (j), and c(json), the experiments of a config.
package ma

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.abt.AbtException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.internal.ConfigContainer
import org.json.JSONArray
import java.util.concurrent.Executor

class e_2(val c: ConfigCache, val a: ExperimentsSink?, val j: RolloutsPublisher) {

    /** c: the task of the config being read; b: the file the activated config is written to. */
    class ConfigCache(var c: Task<*>, val b: ConfigFile)

    class ConfigFile(val a: Context, val b: String)

    fun interface ExperimentsSink {
        @Throws(AbtException::class)
        fun c(experiments: List<Map<String, String>>)
    }

    /** b builds the state that each subscriber of d is given on executor c. */
    class RolloutsPublisher(val b: StateBuilder, val d: Set<(Any) -> Unit>, val c: Executor)

    fun interface StateBuilder {
        @Throws(FirebaseRemoteConfigException::class)
        fun a(container: ConfigContainer): Any
    }

    companion object {
        /** Each experiment of the array as its fields, read as strings. */
        fun c(json: JSONArray): List<Map<String, String>> = (0 until json.length()).map { i ->
            val experiment = json.getJSONObject(i)
            experiment.keys().asSequence().associateWith { experiment.getString(it) }
        }
    }
}
