/*
 * Runs SamsungPassAuthenticator work on a background dispatcher inside a scope tied to the main
 * thread, then reports back through a BiometricCallback. The secondary constructor supplies the
 * authenticator and callback; the primary one leaves mBiometricSamsung unset, which any state
 * other than COMPLETE reads. close() cancels the whole scope and any task still pending.
 */
package com.fenretec.common.biometric

import com.fenretec.common.biometric.BiometricAuthenticator.BiometricCallback
import com.fenretec.common.util.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

class BiometricAsyncHandler constructor() : CoroutineScope, Closeable {
    override lateinit var coroutineContext: CoroutineContext
    private val simpleName = BiometricAsyncHandler::class.java.simpleName
    private var job: Job
    private var biometricCallback: BiometricCallback? = null
    lateinit var mBiometricSamsung:SamsungPassAuthenticator


    init {
        job = SupervisorJob()
        // The Main dispatcher makes launch bodies start on the UI thread, and the SupervisorJob
        // keeps one failing child from cancelling its siblings.
        coroutineContext = job + Dispatchers.Main
    }

    constructor(biometricSamsung: SamsungPassAuthenticator, biometricCallback: BiometricCallback) : this() {
        this.mBiometricSamsung = biometricSamsung
        this.biometricCallback = biometricCallback
    }

    override fun close() {
        coroutineContext.cancel()
    }

    // Runs the operation on a background dispatcher, then hides the progress and ends the job.
    fun serviceAsyncTask(operation: SamsungPassAuthenticator.AuthState, config: BiometricConfig?) {

        // The job field now points at this child coroutine, but close() still cancels the original
        // supervisor held in coroutineContext.
        job = launch(Dispatchers.Main) {
            async(Dispatchers.Default) {
                when (operation) {
                    SamsungPassAuthenticator.AuthState.COMPLETE -> {
                        Logger2.d(simpleName, "ServiceAsyncTask complete")
                    }
                    else -> {
                        Logger2.d(simpleName, "ServiceAsyncTask processAPI")
                        mBiometricSamsung.processAPI(config)
                    }
                }
            }.await()
            Logger2.e(simpleName, "Dispatchers.IO")
            biometricCallback?.hideProgress()
            // This cancels only this launched coroutine, not the scope, so later serviceAsyncTask
            // calls still run.
            job.cancel()
        }

    }

}
