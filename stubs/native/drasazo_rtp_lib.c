/*
 * Stand-in for libdrasazo_rtp_lib.so, the native camera / H.264 / AAC / RTP engine behind
 * tw.drasazo.rtplibrary.rtplib. There is no camera, codec or media path here: every call answers
 * as an idle engine (0, nothing sent or received). A record file asked for is created empty, so
 * videoRecordStart reports whether the file could be opened.
 */
#include <jni.h>
#include <stdio.h>

#define IDLE(name, ...) \
JNIEXPORT jint JNICALL Java_tw_drasazo_rtplibrary_rtplib_##name(JNIEnv *env, jobject o, ##__VA_ARGS__) { return 0; }

IDLE(init)
IDLE(videoReNew)
IDLE(startBroadcastAudioRxRtp, jstring url, jint port)
IDLE(stopBroadcastAudioRxRtp)
IDLE(initAudioCodec, jobject weak_this)
IDLE(startAudioCodec)
IDLE(stopAudioCodec)
IDLE(freeAudioCodec)
IDLE(setVideoBitrate, jint bitrate)
IDLE(getVideoBitrate)
IDLE(setCameraFramerate, jint framerate)
IDLE(getCameraFramerate)
IDLE(startVideoCodec, jint value)
IDLE(stopVideoCodec)
IDLE(startVideoRxRtp, jint port)
IDLE(stopVideoRxRtp)
IDLE(startAudioRxRtp, jint port)
IDLE(stopAudioRxRtp)
IDLE(playAudioTxRtp, jlong session)
IDLE(pauseAudioTxRtp, jlong session)
IDLE(stopAudioTxRtp, jlong session)
IDLE(setupAudioTxRtp, jstring ip, jint port, jlong session)
IDLE(setPlayVolume, jint vol)
IDLE(setSpsPps, jbyteArray sps, jint len)
IDLE(setPayloadtype, jlong session, jint payloadtype)
IDLE(playVideoTxRtp, jlong session, jint channel, jint payloadtype)
IDLE(pauseVideoTxRtp, jlong session)
IDLE(stopVideoTxRtp, jlong session)
IDLE(setupVideoTxRtp, jstring ip, jint port, jlong session)
IDLE(destroyPlayCameraSurface)
IDLE(attachPlayCameraSurface, jobject surface)
IDLE(destroyLiveCameraSurface)
IDLE(attachLiveCameraSurface, jobject surface)
IDLE(stopDisplayPlayCameraSurface)
IDLE(stopDisplayLiveCameraSurface)

JNIEXPORT jint JNICALL Java_tw_drasazo_rtplibrary_rtplib_openRecordFile(JNIEnv *env, jobject o, jstring pathname, jint length)
{
	const char *path = (*env)->GetStringUTFChars(env, pathname, NULL);
	FILE *f = path != NULL ? fopen(path, "wb") : NULL;
	if (path != NULL)
		(*env)->ReleaseStringUTFChars(env, pathname, path);
	if (f == NULL)
		return 0;
	fclose(f);
	return 1;
}

JNIEXPORT void JNICALL Java_tw_drasazo_rtplibrary_rtplib_closeRecordFile(JNIEnv *env, jobject o) { }
