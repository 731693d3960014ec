/*
 * Checks whether the microphone and a camera can be used by actually opening them.
 * checkAudioRecord starts a short recording and turns the outcome into 1, -1 or -2.
 * checkCameraAvailable opens a camera by id and returns a boolean. Each return path releases the
 * hardware it opened.
 */
package com.rennorex.footapp.widget.cameraview.util;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public class CameraPermissionChecker {

    /**
     * 判断是否有录音权限
     * @return 1 可以录音，-1 录音机被占用，-2 无法录音或录音结果为空
     */
    public static int checkAudioRecord(){
        //音频获取源
        int audioSource = MediaRecorder.AudioSource.DEFAULT;
        //设置采样率,44100理论是可以所有设备通用
        int sampleRateInHz = 44100;
        //设置音频通道数
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        //音频格式：PCM编码
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        //缓冲区字节大小
        int bufferSizeInBytes = 0;

        // The recorder gets 100 times the minimum buffer the platform reports for 44100 Hz mono
        // 16-bit PCM, while the unscaled minimum is what sizes the read further down.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        AudioRecord audioRecord;
        audioRecord = new AudioRecord(audioSource,
                sampleRateInHz,
                channelConfig,
                audioFormat,
                bufferSizeInBytes * 100);

        //开始录制音频
        try{
            audioRecord.startRecording();
        }catch (Exception e){
            if (audioRecord != null) {
                audioRecord.release();
            }
           // A start that throws is reported as -2, the same code as an empty read.
           return -2;
        }
        /**
         * 根据开始录音判断是否有录音权限
         */
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                    Log.d("CheckAudioPermission", "录音机被占用");
                }

            return -1;
        }

        short[] bytes_pkg = new short[bufferSizeInBytes];
        int readSize = audioRecord.read(bytes_pkg,0,bytes_pkg.length);
        // Zero or a negative error code from read both count as no audio captured and give -2; any
        // positive count proves samples arrived and gives 1.
        if (readSize <= 0) {
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
            }
            Log.d("CheckAudioPermission", "录音的结果为空");
            return -2;
        } else {
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
            }
            return 1;
        }
    }

    /**
     * Synchronized on the class so two checks cannot compete for the camera at once; any exception
     * from open or from writing the camera's own parameters back returns false, and finally
     * releases the camera however the block exits.
     */
    public synchronized static boolean checkCameraAvailable(int camId) {
        Camera camera = null;
        try {
            camera = Camera.open(camId);
            camera.setParameters(camera.getParameters());
            if (camera == null) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
        return true;
    }
}
