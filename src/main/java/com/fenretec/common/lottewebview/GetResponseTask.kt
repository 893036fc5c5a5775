/*
 * Hands a link's result text to MainActivity.parseResultXML on the main thread. The text is picked
 * on Dispatchers.Default: it is empty when skipResponse is set or when mResponse or its
 * resultString is null. A second coroutine on Dispatchers.Main then either parses that text or
 * cancels the first coroutine. Both coroutines are children of the SupervisorJob built at
 * construction, so close cancels any still running. getResponseExecutor runs the same steps as
 * getResponse.
 */
package com.fenretec.common.lottewebview

import com.fenretec.common.util.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

class GetResponseTask(result: MainActivity.LinkInfo, mainActivity: MainActivity) : Closeable, CoroutineScope {
    var mResponse: MainActivity.LinkInfo? = result
    var mMainActivity: MainActivity = mainActivity
    /**
     * Starts as the supervisor that coroutineContext is built from; each getResponse call replaces
     * it with the launched Default coroutine, so later cancel calls reach that coroutine and not
     * the supervisor.
     */
    var job: Job = SupervisorJob()

    //코루틴 컨텍스트 변수. job + dispatchers 를 해주면 됩니다.
    override lateinit var coroutineContext: CoroutineContext

    lateinit var mResult: String

    init {
        // Built once here, so close keeps cancelling this first SupervisorJob even after job has
        // been reassigned.
        coroutineContext = job + Dispatchers.Main
    }

    override fun close() {
        coroutineContext.cancel()
    }

    fun getResponse(skipResponse: Boolean) {
        val scope = CoroutineScope(coroutineContext)
        job = scope.launch(Dispatchers.Default) {
            Logger2.e("devlog", "Dispatchers.Default")
            if (skipResponse) {
                mResult = ""
            } else {
                mResult = if (mResponse != null) {
                    if (mResponse!!.resultString != null) {
                        mResponse!!.resultString
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            }
            // Launched on scope rather than as a child of the outer coroutine, so job.cancel
            // inside it stops only the outer coroutine waiting in join, not this one.
            val r = scope.launch(Dispatchers.Main) {
                Logger2.e("devlog", "Dispatchers.Main")
                if (skipResponse) {
                    job.cancel()
                } else {
                    if (mResponse == null) return@launch
                    try {
                        // Any exception from parsing is logged and ends the outer coroutine
                        // instead of failing the supervisor.
                        mMainActivity.parseResultXML(mResponse!!.index, mResult)
                    } catch (e: Exception) {
                        Logger2.e("devlog", e.message)
                        job.cancel()
                    }
                }
            }
            r.join()
        }
    }

    fun getResponseExecutor(skipResponse: Boolean) {
        val scope = CoroutineScope(coroutineContext)
        job = scope.launch(Dispatchers.Default) {
            Logger2.e("devlog", "Dispatchers.Default")
            if (skipResponse) {
                mResult = ""
            } else {
                mResult = if (mResponse != null) {
                    if (mResponse!!.resultString != null) {
                        mResponse!!.resultString
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            }
            val r = scope.launch(Dispatchers.Main) {
                Logger2.e("devlog", "Dispatchers.Main")
                if (skipResponse) {
                    job.cancel()
                } else {
                    if (mResponse == null) return@launch
                    try {
                        mMainActivity.parseResultXML(mResponse!!.index, mResult)
                    } catch (e: Exception) {
                        Logger2.e("devlog", e.message)
                        job.cancel()
                    }
                }
            }
            r.join()
        }
    }

}
