/*
 * Downloads intro images one at a time into the app cache on behalf of IntroDownloadService. Each
 * imageDownLoad call fetches one URL with HTTP GET on the IO dispatcher, writes it to a temp file
 * and renames it. It then advances the service's shared curIntroDownloadCount and mMap and asks
 * the service to start the next download, until introTotalCount is reached. At that point it stops
 * the service and sends the finish message. A failure stops the service without sending that
 * message, and close() cancels every download still running in the scope.
 */
package com.fenretec.common.intro

import android.content.Context
import com.fenretec.common.util.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.CoroutineContext

class ImageDownloadAsyncTask : CoroutineScope, Closeable {
    override lateinit var coroutineContext: CoroutineContext

    val TAG = ImageDownloadAsyncTask::class.java.simpleName
    var job: Job


    init {
        job = SupervisorJob()
        coroutineContext = job + Dispatchers.Main
    }

    override fun close() {
        coroutineContext.cancel()
    }

    /**
     * Canonical paths resolve ".." and symbolic links, and the added separator keeps a sibling
     * such as "introX" from matching "intro". For example, imageName "../a.png" resolves to the
     * parent directory and is rejected.
     */
    private fun isInsideDir(dir: File, child: File): Boolean {
        val basePath = dir.canonicalPath + File.separator
        return child.canonicalPath.startsWith(basePath)
    }

    fun imageDownLoad(context: Context, introDownloadService: IntroDownloadService, downloadUrl: String, imageName: String): Job {
        // The returned Job covers the outer launch and the download inside it, both in this task's
        // scope; the download job is stored in job.
        return launch {
            job = launch(Dispatchers.IO) {
                Logger2.e(TAG, "Dispatchers.IO")
                try {
                    val connection: HttpURLConnection
                    val inputStream: InputStream?
                    val outputStream: FileOutputStream

                    val url = URL(downloadUrl)
                    var buff: ByteArray
                    var file: File

                    val cacheDir: String = context.cacheDir.absolutePath
                    val dirName = ".LotteHomeShopping/intro"
                    file = File(cacheDir, dirName) // 디렉토리 경로
                    // mkdirs creates both levels of the relative directory name under the cache
                    // directory when they are missing.
                    if (!file.exists()) {
                        file.mkdirs()
                    }

                    // Data goes to a "temp_" file first and is renamed once writing completes; a
                    // leftover temp from an earlier run is deleted.
                    val tmpName = "temp_" + imageName
                    val tmpFile = File(file, tmpName) // temp_이미지명 > 다운중
                    val destFile = File(file, imageName)
                    if (!isInsideDir(file, tmpFile) || !isInsideDir(file, destFile)) {
                        throw IOException("invalid image name: $imageName")
                    }
                    if (tmpFile.exists()) {
                        tmpFile.delete()
                    }
                    connection = url.openConnection() as HttpURLConnection
                    connection.requestMethod = "GET"
                    connection.connect()

                    // On a non-200 reply nothing is read and the download is treated as failed.
                    inputStream = if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        connection.inputStream
                    } else {
                        connection.disconnect()
                        throw IOException("image response " + connection.responseCode)
                    }
                    outputStream = FileOutputStream(tmpFile)
                    buff = ByteArray(1024)
                    var buffLength: Int
                    try {
                        if (inputStream != null) {
                            // read returns -1 at the end of the stream, and a 0 also ends the loop
                            // because of the <= 0 test; at most 1024 bytes are copied per pass.
                            while (true) {
                                buffLength = inputStream.read(buff)
                                if (buffLength <= 0) break
                                outputStream.write(buff, 0, buffLength)
                            }
                        }
                    } catch (e: Exception) {
                        Logger2.e(TAG, e.message)
                        job.cancel()
                        // The exception is rethrown so the outer handlers stop the service; the
                        // partial temp file stays until a later download with the same name
                        // deletes it.
                        throw e
                    } finally {
                        // Each close sits in its own finally block, so a failure closing the
                        // output stream still lets the input stream close and the connection
                        // disconnect.
                        try {
                            outputStream.close()
                        } catch (e: Exception) {
                            Logger2.e(TAG, e.message)
                            job.cancel()
                        } finally {
                            try {
                                inputStream?.close()
                            } catch (e: IOException) {
                                Logger2.e(TAG, e.message)
                            }
                            connection.disconnect()
                        }
                    }

                    // Only a fully written file is renamed, so the final name never holds a
                    // partial download.
                    tmpFile.renameTo(destFile)

                    Logger2.i(
                        TAG,
                        "intro Image " + introDownloadService.curIntroDownloadCount + " is download complete, " + introDownloadService.introTotalCount
                    )
                    // The count rises after the log line, so the log shows a zero-based index.
                    // With introTotalCount 3, the first image makes the count 1 and index 1 is
                    // fetched next; after the third image, 3 is not below 3, so the service
                    // finishes.
                    introDownloadService.curIntroDownloadCount++
                    if (introDownloadService.curIntroDownloadCount < introDownloadService.introTotalCount) {
                        if (introDownloadService.mList != null) {
                            // When mList is null, the previous mMap entry is used again.
                            introDownloadService.mMap =  introDownloadService.mList[introDownloadService.curIntroDownloadCount] as HashMap<*, *>
                        }
                        // A missing key or a null mMap gives the text "null" here, because
                        // toString is called on a nullable value.
                        var url = introDownloadService.mMap?.get("imgPath").toString()
                        var name = introDownloadService.mMap?.get("imgNm").toString()
                        // The next image is started through the service rather than by looping
                        // here, so each image runs as its own download job.
                        introDownloadService.introImageDownLoad(url, name)


                    } else {
                        introDownloadService.stopSelf()
                        introDownloadService.sendFinishMessage()
                        job.cancel()
                    }
                } catch (e: IOException) {
                    Logger2.e(TAG, e.message)
                    introDownloadService.stopSelf()
                    job.cancel()
                } catch (e: Exception) {
                    Logger2.e(TAG, e.message)
                    introDownloadService.stopSelf()
                    job.cancel()
                }


            }
        }





    }

}
