/*
 * A single adapter that implements callback interfaces from AndroidX, Google Play services tasks,
 * Firebase and PowerSpinner. The constructor's any is the object each callback works on, and each
 * callback casts it to the type it expects. The methods a, apply and then branch on kind, while
 * onActivityResult, onDismiss, onFailure and onSuccess ignore kind. Pairing a callback or kind
 * with the wrong type of any fails with ClassCastException at the cast. Permission results go to
 * PermissionStore, credential failures go back to HiddenActivity, and Task results become return
 * values or exceptions for the task chain.
 */
package app.tasks

import android.database.Cursor
import android.os.Build
import android.text.TextUtils
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.credentials.playservices.HiddenActivity
import com.alexstyl.warden.WardenActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.abt.AbtException
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.skydoves.powerspinner.OnSpinnerDismissListener
import com.skydoves.powerspinner.PowerSpinnerView
import app.tasks.f_2
import app.tasks.q_2
import app.tasks.r_2
import java.util.concurrent.CountDownLatch
import app.permission.PermissionResults
import app.permission.PermissionStatus
import app.permission.PermissionStore
import org.json.JSONException

class MultiCallback(
    val any: Any, val kind: Int
) : f_2<Any?>,

    u0.c_2<Any?, Any?>,
    OnFailureListener,
    ActivityResultCallback<Any?>,
    m5.p.a_2<Any?, Any?>,
    Continuation<Any?, Any?>,
    OnSuccessListener<Any?>,
    OnSpinnerDismissListener {
    /**
     * Kind 0 returns any unchanged whatever t is. Every other kind passes any, cast to q_2, and t
     * to FirebaseMessagingRegistrar.a and returns its result.
     */
    override fun a(t: r_2): Any? {
        return when (kind) {
            0 -> {
                any
            }

            else -> {
                FirebaseMessagingRegistrar.a(any as q_2, t)
            }
        }
    }

    override fun apply(t: Any?): Any? {
        return when (kind) {
            // Kind 2 casts any to String and t to i2.a_2, calls q with that string and returns
            // null.
            2 -> {
                val logSourceName = any as String

                val requestBuilder = t as i2.a_2

                requestBuilder.q(logSourceName)

                null
            }

            else -> {
                val eventStore = any as m5.p

                val cursor = t as Cursor

                // moveToNext starts from the cursor's current position, so a fresh cursor at -1 is
                // read from its first row.
                while (cursor.moveToNext()) {

                    // For each row, column 0 is read as an int and column 1 as a string, and f is
                    // called on any with reason MESSAGE_TOO_OLD.
                    val id = cursor.getInt(0)

                    val packageName = cursor.getString(1)

                    eventStore.f(id, i5.c_2.Reason.MESSAGE_TOO_OLD, packageName)
                }

                null
            }
        }
    }

    /**
     * Maps each permission to granted or denied, publishes the whole map through PermissionStore, and
     * only then finishes the activity.
     */
    override fun onActivityResult(t: Any?) {
        val wardenActivity = any as WardenActivity

        val result = t as Map<String, Boolean>

        val entries = result.entries

        // The list is filled in iteration order and toMap keeps that order. Keys stay unique
        // because they come from a map.
        val destination: MutableList<Pair<String, PermissionStatus>> =
            ArrayList(entries.size)

        for (entry in entries) {

            val key = entry.key

            val permissionResult = if (entry.value) {
                PermissionStatus.Granted
            } else {

                // POST_NOTIFICATIONS only became a runtime permission in API 33, so a denial below
                // 33 is never flagged. Otherwise the ActivityCompat.shouldShowRequestPermissionRationale helper for the running version sets
                // the flag.
                val isPermanentlyDenied = (Build.VERSION.SDK_INT < 33 && TextUtils.equals(
                    "android.permission.POST_NOTIFICATIONS",
                    key
                ))
                    .let {
                        if (it) false
                        else ActivityCompat.shouldShowRequestPermissionRationale(wardenActivity, key)
                    }

                PermissionStatus.Denied(isPermanentlyDenied)
            }

            destination.add(Pair(key, permissionResult))
        }

        val statusByPermission = destination.toMap()

        PermissionStore.events.tryEmit(PermissionResults(statusByPermission))

        wardenActivity.finish()
    }

    override fun onDismiss() {
        (any as PowerSpinnerView).dismiss()
    }

    /**
     * An exception that is not an ApiException, or whose statusCode is not in x0.a_2.a, is
     * reported as GET_NO_CREDENTIALS. A null message is appended as the text null.
     */
    override fun onFailure(e: Exception) {
        val hiddenActivity = any as HiddenActivity

        val status =
            if (e is ApiException && x0.a_2.a.contains(e.statusCode)) {
                "GET_INTERRUPTED"
            } else {
                "GET_NO_CREDENTIALS"
            }

        // Throws NullPointerException if hiddenActivity.a is null.
        hiddenActivity.a(hiddenActivity.a!!, status, "During begin sign in, failure response from one tap: " + e.message)
    }

    /**
     * A null result is ignored. Otherwise ia.r_2.b gets the result's a field before d is called on
     * the FirebaseMessaging instance.
     */
    override fun onSuccess(t: Any?) {
        val messagingInstance = any as FirebaseMessaging

        val tokenResult = t as d6.a_2?

        if (tokenResult != null) {
            ia.r_2.b(tokenResult.a)
            messagingInstance.d()
        }
    }

    /**
     * As a Tasks Continuation, the return value becomes the continuation task's result, and an
     * exception thrown here fails that task.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            // Kind 5 counts the latch down whatever the task's outcome, so a waiter is released on
            // failure as well as success.
            5 -> {
                val doneLatch = any as CountDownLatch
                doneLatch.countDown()
                null
            }

            7 -> {
                // getResult rethrows an IOException failure as is; other failures surface as
                // RuntimeExecutionException.
                val data = task.getResult(java.io.IOException::class.java) as android.os.Bundle?
                if (data != null) {
                    // Keys are tried in order: registration_id, then unregistered, and only then
                    // error. A bundle holding only unregistered returns that value.
                    val id = data.getString("registration_id")
                    id ?: data.getString("unregistered")
                    ?: run {
                        val error = data.getString("error")
                        // An error of RST becomes INSTANCE_ID_RESET and any other error string is
                        // thrown as it is. A bundle with none of the three keys is logged and then
                        // treated like a null bundle.
                        if ("RST" == error) {
                            throw java.io.IOException("INSTANCE_ID_RESET")
                        } else if (error != null) {
                            throw java.io.IOException(error)
                        } else {
                            android.util.Log.w(
                                "FirebaseMessaging",
                                "Unexpected response: $data",
                                Throwable()
                            )
                            throw java.io.IOException("SERVICE_NOT_AVAILABLE")
                        }
                    }
                } else {
                    throw java.io.IOException("SERVICE_NOT_AVAILABLE")
                }
            }

            else -> {
                // Every other kind casts any to ma.e_2. A failed task returns false without
                // changing anything.
                val remoteConfigInstance = any as ma.e_2

                val isSuccessful = if (task.isSuccessful) {
                    // Each write holds the lock of the object it changes. First c on
                    // remoteConfigInstance.c is set to an already completed null task, then the
                    // file named by b is deleted through a on c.b.
                    val configCacheClient = remoteConfigInstance.c
                    synchronized(configCacheClient) {
                        configCacheClient.c = Tasks.forResult(null)
                    }

                    val configMetadataClient = configCacheClient.b
                    synchronized(configMetadataClient) {
                        val file = configMetadataClient.a
                        file.deleteFile(configMetadataClient.b)
                    }

                    // A null ConfigContainer is only logged, and true is still returned.
                    val configContainer = task.result as com.google.firebase.remoteconfig.internal.ConfigContainer?
                    if (configContainer != null) {
                        // Parsing runs only when a is set. JSON and AbtException failures are
                        // logged and swallowed, so the rollout publishing below still runs.
                        val experimentsJson = configContainer.d
                        val analyticsConnector = remoteConfigInstance.a
                        if (analyticsConnector != null) {
                            try {
                                val newExperiments = ma.e_2.c(experimentsJson)
                                analyticsConnector.c(newExperiments)
                            } catch (e: JSONException) {
                                android.util.Log.e(
                                    "FirebaseRemoteConfig",
                                    "Could not parse ABT experiments from the JSON response.",
                                    e
                                )
                            } catch (e: AbtException) {
                                android.util.Log.w(
                                    "FirebaseRemoteConfig",
                                    "Could not update ABT experiments.",
                                    e
                                )
                            }
                        }
                        // The state is computed once, and an l5.e_2 built from 2, the listener and
                        // that state is handed to c.execute for each listener in d. A
                        // FirebaseRemoteConfigException is logged and skips any submissions not
                        // yet made.
                        val rolloutsStateSubscriptionsHandler = remoteConfigInstance.j
                        try {
                            val currentState =
                                rolloutsStateSubscriptionsHandler.b.a(configContainer)
                            for (listener in rolloutsStateSubscriptionsHandler.d) {
                                rolloutsStateSubscriptionsHandler.c.execute(
                                    l5.e_2(
                                        2,
                                        listener,
                                        currentState
                                    )
                                )
                            }
                        } catch (e: FirebaseRemoteConfigException) {
                            android.util.Log.w(
                                "FirebaseRemoteConfig",
                                "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                                e
                            )
                        }
                    } else {
                        android.util.Log.e(
                            "FirebaseRemoteConfig",
                            "Activated configs written to disk are null."
                        )
                    }
                    // true follows any successful task, even when the experiment or rollout steps
                    // above failed.
                    true
                } else {
                    false
                }
                isSuccessful
            }
        }
    }
}
