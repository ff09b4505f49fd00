/*
 * Starts a given Service from a WorkManager job and forwards the job's input as intent extras.
 * buildInputData packs the service's class name under a private key together with the caller's
 * payload. When the worker is created, it resolves that name to a class. doWork then builds an
 * intent with a fixed action, copies every other supported input value into it and hands it to
 * ServiceUtil.startService.
 */
package com.bravolia.module.sguard

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import compat.ServiceUtil
import app.util.Logger
import java.io.Serializable

class SGuardWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * Resolved once when the worker is constructed. If the lookup throws, the worker cancels its
     * own work request by id and the value stays null, so doWork only logs. A missing key also
     * yields null, but does not cancel the work.
     */
    val serviceClass: Class<out Service>? = run {
        try {
            inputData.getString(KEY_SC)?.let {
                Class.forName(it) as? Class<out Service>?
            }?.also {
                Logger.log("got class: %s", it.name)
            }
        } catch (err: Exception) {
            Logger.error("SGuardWorker", err, "no invalid class, stop worker")
            // stop here
            WorkManager.getInstance(context).cancelWorkById(id)
            null
        }
    }

    override fun doWork(): Result {
        if (serviceClass == null) {
            Logger.error("SGuardWorker", null,"doWork but got null serviceClass")
        } else {
            val intent = Intent(applicationContext, serviceClass)
            intent.action = "SGuard_ping"
            val inputMap = inputData.keyValueMap
            if (inputMap.isNotEmpty()) {
                // copy the payload into the intent extras, skipping the service class key
                inputData.keyValueMap.forEach { (k, v) ->
                    when (k) {
                        KEY_SC -> Unit
                        else -> when (v) {
                            is Boolean -> intent.putExtra(k, v)
                            is Int -> intent.putExtra(k, v)
                            is Float -> intent.putExtra(k, v)
                            is Short -> intent.putExtra(k, v)
                            is Double -> intent.putExtra(k, v)
                            is Long -> intent.putExtra(k, v)
                            is String -> intent.putExtra(k, v)
                            is Byte -> intent.putExtra(k, v)
                            is Array<*> -> when {
                                // The array branches must come before the Serializable case,
                                // because arrays are Serializable and would otherwise be stored
                                // whole. Data keeps arrays as boxed object arrays, so int arrays
                                // arrive here as Array<Int>. String is tested before CharSequence
                                // because a String array matches both. Arrays of other element
                                // types, such as Long or Boolean, are dropped.
                                v.isArrayOf<Int>() -> intent.putIntegerArrayListExtra(k, ArrayList(v.map { it as Int? }))
                                v.isArrayOf<String>() -> intent.putStringArrayListExtra(k, ArrayList(
                                    v.map { it as String? }))
                                v.isArrayOf<Parcelable>() -> intent.putParcelableArrayListExtra(k, ArrayList(v.map { it as Parcelable? }))
                                v.isArrayOf<CharSequence>() -> intent.putCharSequenceArrayListExtra(k, ArrayList(v.map { it as CharSequence? }))
                                else -> {
                                    /* currently, not support */
                                }
                            }
                            is Serializable -> intent.putExtra(k, v)
                            is Parcelable -> intent.putExtra(k, v)
                            else -> {
                                /* not support, ignore it*/
                            }
                        }
                    }
                }
            }
            ServiceUtil.startService(applicationContext, intent)
            Logger.logWithTag("SGuardWorker", "do work: %s", intent)
        }
        // Reports success in every case, including a null service class, so WorkManager does not
        // retry the work.
        return Result.success()
    }

    override fun onStopped() {
        Logger.logWithTag("SGuardWorker", "onStopped for: %s", serviceClass?.name)
    }

    companion object {
        private const val KEY_SC = "SGuardWorker_sk"

        /**
         * The payload is added after the class name, so a payload entry under the same key would
         * replace it.
         */
        fun buildInputData(serviceClazz: Class<out Service>, payload: Data): Data {
            return Data.Builder()
                .putString(KEY_SC, serviceClazz.name)
                .putAll(payload)
                .build()
        }
    }
}
