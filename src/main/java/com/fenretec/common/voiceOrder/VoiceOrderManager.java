/*
 * Drives a voice ordering flow for a web view: NaverRecognizer handles speech recognition, and
 * text is spoken by asking Amazon Polly for a presigned MP3 URL that one shared MediaPlayer
 * streams. Each status change goes to the web handler as a WebVoiceMessage. initControl must run
 * first, because it sets the handlers and creates the recognizer, the Polly client and the player
 * that the other methods use. The lifecycle methods keep an isPause flag that blocks new
 * recognition. The isPlaying and isMute flags are shared by the player callbacks, the synthesis
 * thread and setVolume.
 */
package com.fenretec.common.voiceOrder;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.polly.AmazonPollyPresigningClient;
import com.amazonaws.services.polly.model.OutputFormat;
import com.amazonaws.services.polly.model.SynthesizeSpeechPresignRequest;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.web.CustomWebView;

import app.res2.SoundResources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class VoiceOrderManager {

	public static final String TAG = "WebVoiceOrderActivity";
	/**
	 * Set to true only in onPrepared, so checkMediaPlayer leaves alone a player that is still
	 * preparing.
	 */
	private boolean isPlaying = false;
	private StringBuffer mPartString = new StringBuffer();



	//region Naver STT
	private Handler mHandler;							// 핸들러

	/**
	 * Synthesis thread from the last startTTS call; the next call joins it before starting
	 * another.
	 */
	private Thread mThread;								// 스레드
	CognitoCachingCredentialsProvider credentialsProvider;
	private NaverRecognizer naverRecognizer;			// Naver STT
	MediaPlayer mediaPlayer = null;
	MediaPlayer mediaEffectPlayer = null;
	private AmazonPollyPresigningClient client;
	/**
	 * Set by setVolume and applied to each new playback in startTTS.
	 */
	private boolean isMute = false;

	private static String CLIENT_ID = "YOUR_NAVER_CLIENT_ID";   // 네이버 클라이언트 아이디
	private static final Regions MY_REGION = Regions.AP_NORTHEAST_2;

	private Handler handler;


	private CustomWebView mWebView;


	public final String STT_READY = "ready";
	public final String STT_FINAL = "final";
	/**
	 * Starts true and stays true if the CPU ABI cannot be read; when false, initControl creates no
	 * recognizer, so recognition calls are skipped.
	 */
	private boolean ableVoiceFlag = true;

	/**
	 * Set by onPause, onStop and onDestroy and cleared by onStart, onResume and initControl; while
	 * it is set, startSTT returns at once.
	 */
	private boolean isPause = false;


	/**
	 * The client only signs URLs; MediaPlayer later fetches the audio from the signed URL.
	 */
	private void initPollyClient(Context context) {
		credentialsProvider = new CognitoCachingCredentialsProvider(
				context,
				"YOUR_COGNITO_IDENTITY_POOL_ID", // 자격 증명 풀 ID
				MY_REGION // 리전
		);

		// Create the Amazon Polly presigning client
		client = new AmazonPollyPresigningClient(credentialsProvider);
		client.setRegion(Region.getRegion(Regions.AP_NORTHEAST_2));
		Logger2.d(TAG, "polly getSigenr  :" + client.getSignerRegionOverride() + " / " + credentialsProvider.getIdentityPoolId() + " / " + credentialsProvider.getIdentityPoolId());
	}

	/**
	 * A session that is still running is stopped before a new one begins and the cue sound plays.
	 * startSTT creates mediaEffectPlayer before calling this. The ready status is posted even when
	 * there is no recognizer.
	 */
	private void naverRecognizer() {
		try {
			Logger2.d(TAG, "recognize and wait Final Result");
			if (naverRecognizer != null) {
				if (naverRecognizer.getSpeechRecognizer().isRunning()) {
					Logger2.d(TAG, "stop and wait Final Result");
					naverRecognizer.getSpeechRecognizer().stop();
				}
				naverRecognizer.recognize();
				mediaEffectPlayer.start();
			}

            requestToWeb(292, STT_READY, 0, "");
		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
		}
	}

	//endregion

	//region Request to Web
    private void requestToWeb(int type, String sttStatus, int ttsStatus, String msg) {
        // Messages are dropped while mHandler is null, which holds until initControl runs. Type
        // 291 calls carry a TTS status and type 292 calls an STT status; all of them use what
        // 100006.
        if (mHandler != null) {
            WebVoiceMessage message = new WebVoiceMessage();
            message.statusSTT = sttStatus;
            message.statusTTS = ttsStatus;
            message.type = type;
            message.msg = msg;

            Message requestMsg = mHandler.obtainMessage();
            requestMsg.obj = message;
            requestMsg.what = 100006;
            mHandler.sendMessage(requestMsg);
        }
    }
	//endregion

	//region Media Player Setting
	private void setupNewMediaPlayer() {
		// Called from initControl and from onError, so each new instance gets the three listeners
		// below.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Also runs after an error, because onError returns false, so a -1 report is
				// followed by status 1.
				requestToWeb(291, "", 1, "");
				// After an error a new player has already replaced mp, so mp is released here.
				if (mp != mediaPlayer) {
					mp.release();
				}
				try {
					// After an error this is the fresh player from setupNewMediaPlayer, and
					// resetting it returns it to idle for the next setDataSource.
					mediaPlayer.stop();
					mediaPlayer.reset();

					isPlaying = false;
				} catch (Exception e) {
					Logger2.e(TAG, e.getMessage());
				}

			}
		});
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				Logger2.i(TAG, "Playing MP3");
				try {
					// The parameter shadows the field, so this starts the instance that finished
					// preparing.
					mediaPlayer.start();
					isPlaying = true;
				} catch (Exception e) {
					Logger2.e(TAG, e.getMessage());
				}
			}
		});

		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (what == 100) {
					// 미디어 서버 종료
					requestToWeb(291, "", -1, "");
				} else {
					// Extra codes other than these three post nothing here, though the completion
					// callback still follows.
					if (extra == -1007) {
						// 잘못된 형식의 데이터
						requestToWeb(291, "", -1, "");
					} else if (extra == -110) {
						// 응답 시간 초과
						requestToWeb(291, "", -1, "");
					} else if (extra == -1010) {
						// 지원하지 않는 컨텐츠
						requestToWeb(291, "", -1, "");
					}
				}
				// Returning false makes MediaPlayer call the completion listener, which sees the
				// failed instance as mp and releases it.
				setupNewMediaPlayer();
				return false;
			}
		});

	}
	//endregion

	//region AI Button
    public boolean checkExecuteVoice(Context mContext) {
        // Voice is enabled only when the cached ABI text contains "arm": "arm64-v8a " gives true
        // and "x86_64 " gives false.
        if (!TextUtils.isEmpty(AppPrefs.getInstance(mContext).getPrefVoice(mContext))) {
            ableVoiceFlag = AppPrefs.getInstance(mContext).getPrefVoice(mContext).toLowerCase().contains("arm");
            return ableVoiceFlag;
        } else {
            try {
                // The system property is read only when nothing is cached yet, and the result is
                // stored for later calls.
                java.lang.Process process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        process.getInputStream()));

                //CPU ABI 를 읽어옴
                final StringBuilder cmdline = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each output line gets a trailing space, so the output "arm64-v8a" is stored
                    // as "arm64-v8a ".
                    cmdline.append(line + " ");
                }
                reader.close();
                process.destroy();

                AppPrefs.getInstance(mContext).setPrefVoice(mContext, cmdline.toString());
                ableVoiceFlag = AppPrefs.getInstance(mContext).getPrefVoice(mContext).toLowerCase().contains("arm");

            } catch (Exception e) {
                e.fillInStackTrace();
                // Nothing is stored on failure, so the next call reads the property again.
                ableVoiceFlag = true;
            }
            return ableVoiceFlag;
        }
    }
	//endregion


	public void checkMediaPlayer() {
		try {
			// The reset returns the player to idle so it can take a new data source.
			if (mediaPlayer != null && isPlaying) {
				mediaPlayer.stop();
				mediaPlayer.reset();
				isPlaying = false;
			}
		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
		}

	}

	/**
	 * mediaPlayer is recreated only by initControl or an error callback, so speech after this call
	 * needs initControl again.
	 */
	public void finish() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (mediaEffectPlayer != null) {
			mediaEffectPlayer.release();
			mediaEffectPlayer = null;
		}
	}

	public void initControl(Context mContext, CustomWebView mWebView, Handler ttsHandler, Handler webHandler) {
		// Runs first so that ableVoiceFlag is settled before the recognizer below is created.
		checkExecuteVoice(mContext);
		this.mWebView = mWebView;
		this.mHandler = webHandler;
		// The recognizer gets ttsHandler, while requestToWeb posts to webHandler.
		this.handler = ttsHandler;
		isPause = false;

		if (ableVoiceFlag) {
			naverRecognizer = new NaverRecognizer(mContext, handler, CLIENT_ID);
		}

		Logger2.d(TAG, "NAVER STT CLIENT_ID " + CLIENT_ID);
		// startTTS needs both the Polly client and the player created here.
		initPollyClient(mContext);
		setupNewMediaPlayer();
	}

	public boolean isPause() {
		return isPause;
	}

	public void onDestroy() {
		isPause = true;
		if (naverRecognizer != null) {
			// The listener is detached first, so cancel, stop and release deliver no callbacks to
			// it.
			naverRecognizer.getSpeechRecognizer().setSpeechRecognitionListener(null);
			naverRecognizer.getSpeechRecognizer().cancel();
			naverRecognizer.getSpeechRecognizer().initialize();
			naverRecognizer.getSpeechRecognizer().stop();
			naverRecognizer.getSpeechRecognizer().release();
		}
	}

	public void onPause() {
		try {
			if (naverRecognizer != null) {
				if (naverRecognizer.getSpeechRecognizer().isRunning()) {
					naverRecognizer.getSpeechRecognizer().stop();
				}
			}
            // Reports that recognition has ended even when no session was running.
            requestToWeb(292, STT_FINAL, 0, "");

		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
		}
		checkMediaPlayer();
		isPause = true;

	}


	public void onResume() {
		isPause = false;
	}

	public void onStart() {
		isPause = false;
		if (naverRecognizer != null)
			naverRecognizer.getSpeechRecognizer().initialize();
	}

	public void onStop() {
		isPause = true;
		if (naverRecognizer != null) {
			naverRecognizer.getSpeechRecognizer().stop();
		}
	}

	public boolean setVolume(String msg) {
		// The match ignores case; null, empty or other values keep the current state and just
		// reapply it.
		if (!TextUtils.isEmpty(msg) && msg.toLowerCase().equals("on")) {
			isMute = false;
		} else if (!TextUtils.isEmpty(msg) && msg.toLowerCase().equals("off")) {
			isMute = true;
		}

		// Only a player that is playing changes here; startTTS applies isMute when each new
		// playback begins.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			if (isMute) {
				mediaPlayer.setVolume(0f, 0f);
			} else {
				mediaPlayer.setVolume(1f, 1f);
			}
		}
		return isMute;
	}


	public void startSTT(Context mContext) {
		try {
			if(isPause){
				return;
			}
			// Clears text left over from the previous recognition.
			if(mPartString.length() >0){
				mPartString.delete(0,mPartString.length());
			}

			// Speech playback is stopped before the cue sound and recognition start.
			checkMediaPlayer();


			// Created once and kept until finish releases it.
			if (mediaEffectPlayer == null)
				mediaEffectPlayer = MediaPlayer.create(mContext, SoundResources.sound01);
			naverRecognizer();
		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
		}

	}

	public void startTTS( final String textToRead) {
		// Start time for the elapsed-millisecond figures in the log lines.
		final long time = System.currentTimeMillis();
		if (mThread != null) {
			try {
				// Blocks the caller until the previous synthesis thread ends, so startTTS calls do
				// not configure mediaPlayer from two threads at once.
				mThread.join();
			} catch (InterruptedException e) {
				Logger2.e(TAG, e.getMessage());
			}
		}

		// Null or empty text is dropped after the wait, and no status is sent.
		if(TextUtils.isEmpty(textToRead)){
			return;
		}


		mThread = null;
		mThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.i(TAG, "Playing speech : " + (System.currentTimeMillis() - time));
					// The request fixes the text, the Seoyeon voice and MP3 output, and Polly
					// answers with a signed URL, not with audio.
					SynthesizeSpeechPresignRequest synthesizeSpeechPresignRequest =
							new SynthesizeSpeechPresignRequest()
									// Set text to synthesize.
									.withText(textToRead)
									// Set the voice.
									.withVoiceId("Seoyeon")
									// Set format to MP3.
									.withOutputFormat(OutputFormat.Mp3);

					// Get the presigned URL for synthesized speech audio stream.
					URL presignedSynthesizeSpeechUrl =
							client.getPresignedSynthesizeSpeechUrl(synthesizeSpeechPresignRequest);

					// Resets the player to idle, even while still preparing; setDataSource is
					// accepted only in that state.
					checkMediaPlayer();
					mediaPlayer.reset();
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					if (isMute) {
						mediaPlayer.setVolume(0f, 0f);
					} else {
						mediaPlayer.setVolume(1f, 1f);
					}
					try {
						// Set the media player's data source to the previously obtained URL.
						mediaPlayer.setDataSource(presignedSynthesizeSpeechUrl.toString());

						Log.i(TAG, "Playing speech from presigned URL / " + (System.currentTimeMillis() - time));
					} catch (IOException e) {
						Log.e(TAG, "Unable to set data source for the media player! " + e.getMessage());
						// A data source that cannot be set reports TTS status -1 and leaves the
						// player idle.
						requestToWeb(291, "", -1, "");
						return;
					}

					// Start an asynchronous media player preparation.
					mediaPlayer.prepareAsync();
					// Playback begins in onPrepared, which also sets isPlaying.
					Log.i(TAG, "Playing speech prepareAsync:  / " + (System.currentTimeMillis() - time));

				} catch (Exception e) {
					Logger2.e(TAG, e.getMessage());
					// Any other failure on this thread reports TTS status -1 the same way.
					requestToWeb(291, "", -1, "");
				}
			}
		});

		mThread.start();
	}

	public void stopSTT() {
		try {
			// Speech stops before recognition does; unlike onPause, no final status is posted.
			checkMediaPlayer();
		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
		}

		if (naverRecognizer != null) {
			if (naverRecognizer.getSpeechRecognizer().isRunning()) {
				Logger2.d(TAG, "stop and wait Final Result");
				naverRecognizer.getSpeechRecognizer().stop();
			}
		}
	}
}
