/*
 * Runs a camera barcode scanner whose view delegate class comes from the launching intent, and
 * returns the decoded text to the caller. The camera opens only when onResume has built a fresh
 * CameraManager and a preview surface exists. If hasSurface is already true, onResume opens it
 * directly; otherwise surfaceCreated does. initCamera builds the CaptureActivityHandler, which
 * getHandler and getCameraManager expose. handleDecode takes a decoded Result, beeps or vibrates,
 * stores the text as the activity result and finishes. onPause quits the handler and then closes
 * the camera, so each pause and resume cycle starts again from nothing.
 */
package com.melvitro.hivebox.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.ui.delegate.HelpDelegate;
import com.melvitro.hivebox.ui.delegate.TitleDelegate;
import com.melvitro.hivebox.ui.delegate.ZXingCodeViewDelegate;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.android.AmbientLightManager;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.google.zxing.client.android.InactivityTimer;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;

import java.io.IOException;
import java.util.Map;
import java.util.Vector;

/**
 * 扫描二维码/条形码
 */

public class MipcaCaptureActivity extends BaseActivity<ZXingCodeViewDelegate> implements SurfaceHolder.Callback {

    /**
     * Volume for both the left and right channels of the beep player, on MediaPlayer's 0.0 to 1.0
     * scale.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private Class<ZXingCodeViewDelegate> delegateClass;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to decide between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Recomputed in each onResume from the ringer mode. It controls both whether the beep player
     * is built and whether it plays.
     */
    private boolean playBeep;
    private boolean vibrate;

    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Null until initCamera opens the camera, and set back to null in onPause.
     */
    private CaptureActivityHandler captureHandler;
    private CameraManager cameraManager;
    private AmbientLightManager ambientLightManager;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private BeepManager beepManager;

    // 提示音播放完后回到开头，便于下次播放
    private final MediaPlayer.OnCompletionListener beepListener = MipcaCaptureActivity::seekToStart;
    private Map<DecodeHintType, ?> decodeHints;

    /**
     * When the "view_delegate_class" extra is missing, the lookup yields null, so getDelegateClass
     * returns null.
     */
    private void initDelegateFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            setDelegateClass((Class<ZXingCodeViewDelegate>) intent.getSerializableExtra("view_delegate_class"));
        }
    }

    private void showHelp() {
        Logger.debug("showHelp()++++++++++++");
        Intent intent = new Intent(this, TransparentActivity.class);
        intent.putExtra("view_delegate_class", HelpDelegate.class);
        startActivity(intent);
    }

    private void initBeepSound() {
        // Builds the player at most once per activity. A player from an earlier resume is reused,
        // and none is built while playBeep is off.
        if (playBeep && mediaPlayer == null) {
            // Makes the hardware volume keys adjust the music stream that the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                // prepare runs synchronously, so the player can start at once when a code is
                // decoded.
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On a load failure the player is dropped, so playBeepAndVibrate skips the sound
                // but still vibrates.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 ms. onResume always sets vibrate, so this happens regardless of
            // ringer mode.
            vibrator.vibrate(200);
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // onResume and surfaceCreated can both reach this point. The open check stops a second
        // call from reopening the driver; it only logs instead.
        if (cameraManager.isOpen()) {
            Logger.warn("initCamera() while already open -- late SurfaceView callback?");
        } else {
            try {
                cameraManager.openDriver(surfaceHolder);
                // onPause clears the handler, so each resume builds a new one around the new
                // CameraManager.
                if (captureHandler == null) {
                    captureHandler = new CaptureActivityHandler(this, decodeFormats,
                            decodeHints, characterSet, cameraManager);
                }
            } catch (IOException e) {
                // Open failures are only printed. The activity stays up without a handler, so no
                // decoding starts.
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean isNoTitle() {
        return false;
    }


    @Override
    public Class<ZXingCodeViewDelegate> getDelegateClass() {
        return delegateClass;
    }

    private void setDelegateClass(Class<ZXingCodeViewDelegate> delegateClass) {
        this.delegateClass = delegateClass;
    }


    private void handleHelpRequest(Integer integer) {
        showHelp();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, so the intent's delegate class is already in place if
        // the base class calls getDelegateClass while building the view.
        initDelegateFromIntent();
        super.onCreate(savedInstanceState);
        delegate.setTitle("扫一扫");
        if (delegate instanceof TitleDelegate) {
            delegate.setDescription(getString(R.string.scan_text));
        }
        // Cleared so that onResume waits for surfaceCreated instead of opening the camera before a
        // surface exists.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        ambientLightManager = new AmbientLightManager(this);
        requestPermission(new String[]{Manifest.permission.CAMERA}, 873);
    }


    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Cleared so the next initCamera builds a fresh handler.
        if (captureHandler != null) {
            // Stopped before closeDriver below, so decoding ends while the camera is still open.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        ambientLightManager.stop();
        cameraManager.closeDriver();
        // If no surface arrived, the callback added in onResume is still registered. Removing it
        // keeps a late surfaceCreated from opening the camera while paused.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerBusWithLifecycle("zxing_help", int.class).subscribe(this::handleHelpRequest);
        // A new CameraManager replaces the one closed in onPause. The viewfinder is pointed at it
        // before any camera opening.
        cameraManager = new CameraManager(getApplication());
        getViewfinderView().setCameraManager(cameraManager);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }

        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off. As a result, initBeepSound builds no
        // player.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps a repeated creation callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public ViewfinderView getViewfinderView() {
        return delegate.getViewfinderView();
    }

    public Handler getHandler() {
        return captureHandler;
    }

    private static void seekToStart(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }

    public void handleDecode(Result result) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = result.getText();
        // Empty text shows a toast and finishes without calling setResult, so the caller gets the
        // default canceled result with no "result" extra.
        if (resultString.equals("")) {
            Toast.makeText(MipcaCaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", resultString);
            resultIntent.putExtras(bundle);
            this.setResult(RESULT_OK, resultIntent);
        }
        MipcaCaptureActivity.this.finish();
    }

    public void drawViewfinder() {
        delegate.startScanAnimation();
    }
}
