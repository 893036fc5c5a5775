/*
 * Shrinks an image file on Dispatchers.IO through MainActivity.ShrinkBitmap, then on the main
 * thread closes the progress display and answers the activity's pending upload callback. The
 * outcome passes between the two coroutines through outFilePath, which stays empty unless
 * shrinking returns true. Both coroutines run under the SupervisorJob made at construction, which
 * close cancels.
 */
package com.fenretec.common.lottewebview

import android.content.Context
import android.net.Uri
import android.widget.Toast
import app.res2.StringResources
import com.fenretec.common.util.EventUtil
import com.fenretec.common.util.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.Closeable
import java.io.File
import kotlin.coroutines.CoroutineContext

class ReduceImageSizeTask(mainActivity: MainActivity, context: Context) : Closeable, CoroutineScope {
    private val tag = ReduceImageSizeTask::class.java.simpleName
    private var job: Job
    //코루틴 컨텍스트 변수. job + dispatchers 를 해주면 됩니다.
    override lateinit var coroutineContext: CoroutineContext
    var mMainActivity: MainActivity
    var mContext: Context

    init {
        this.mMainActivity = mainActivity
        this.mContext = context
        job = SupervisorJob()
        coroutineContext = job + Dispatchers.Main
    }

    override fun close() {
        //생성자에서 선언한 job 이 동작하고 있는 모든 코루틴을 취소합니다.
        coroutineContext.cancel()
    }

    fun reduceImageSize(src: String, desc: String) {
        val scope: CoroutineScope = this
        var outFilePath = ""
        // The job field now points at this IO coroutine, so the cancel calls below end it only
        // after the Main step has been launched on this scope, and that step keeps running.
        job = scope.launch(Dispatchers.IO){
            Logger2.e(tag, "Dispatchers.IO")
            try {
                if (mMainActivity.ShrinkBitmap(src, desc)) {
                    outFilePath = desc
                }
            } catch (e: Exception) {
                Logger2.e(tag, e.message)
                job.cancel()
            }
            scope.launch(Dispatchers.Main) {
                mMainActivity.dismissProgress()
                var results: File? = null
                // An empty path, as when ShrinkBitmap returns false or throws, leaves results
                // null, and the callback receives null.
                if ("" != outFilePath) {
                    results = File(outFilePath)
                    if (!results.exists() && EventUtil.isActive(mContext)) {
                        Toast.makeText(
                            mContext, StringResources.err_msg_fail_upload,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // Cleared after one delivery so the same callback is not answered twice; a path
                // whose file is missing is still passed on as a Uri.
                if (mMainActivity.mUploadMessage != null) {
                    if (results != null) {
                        mMainActivity.mUploadMessage!!.onReceiveValue(
                            Uri.parse(
                                results
                                    .absolutePath
                            )
                        )
                    } else {
                        mMainActivity.mUploadMessage!!.onReceiveValue(null)
                    }
                    mMainActivity.mUploadMessage = null
                }
            }
            job.cancel()
        }
    }
}
