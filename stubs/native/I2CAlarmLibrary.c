/*
 * Stand-in for libI2CAlarmLibrary.so, the I2C driver of the panel's I/O boards (alarm board,
 * door-station boards, management board) that tw.drasazo.i2calarmlibrary.i2c*Manager load.
 * There is no board here: every function answers as an idle board with all inputs at rest and
 * sends no events. Each write to an output (lock/relay mask, siren, arm LED, LEDs, watchdog ...)
 * is kept and appended as one line "<board> <function> <value(s)>" to $I2C_LOG, or else to
 * i2c.log in the folder above the one holding this library (target/ in the build).
 */
#define _GNU_SOURCE
#include <jni.h>
#include <dlfcn.h>
#include <libgen.h>
#include <limits.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static int outputs[4];	/* output register of each board, see BOARD_* */
enum { BOARD_ALARM, BOARD_PDV4101, BOARD_PDV4121, BOARD_PMA6001 };
static const char *board_name[] = { "alarm", "pdv4101", "pdv4121", "pma6001" };

static void put_log_n(int board, const char *func, int n, int a, int b)
{
	char path[PATH_MAX];
	const char *env = getenv("I2C_LOG");
	Dl_info info;

	if (env != NULL && env[0] != 0) {
		snprintf(path, sizeof(path), "%s", env);
	} else if (dladdr((void *)put_log_n, &info) && info.dli_fname != NULL) {
		char lib[PATH_MAX];
		snprintf(lib, sizeof(lib), "%s", info.dli_fname);
		snprintf(path, sizeof(path), "%s/../i2c.log", dirname(lib));
	} else {
		return;
	}
	FILE *f = fopen(path, "a");
	if (f != NULL) {
		if (n == 2)
			fprintf(f, "%s %s %d %d\n", board_name[board], func, a, b);
		else
			fprintf(f, "%s %s %d\n", board_name[board], func, a);
		fclose(f);
	}
}

static void put_log(int board, const char *func, int value) { put_log_n(board, func, 1, value, 0); }

static jstring idle_version(JNIEnv *env) { return (*env)->NewStringUTF(env, "000.000.000"); }

/* Functions every board has; B is the Java class name, N its BOARD_ index. */
#define COMMON(B, N) \
JNIEXPORT jstring JNICALL Java_tw_drasazo_i2calarmlibrary_##B##_i2cThreadGetVersion(JNIEnv *env, jclass c) { return idle_version(env); } \
JNIEXPORT jstring JNICALL Java_tw_drasazo_i2calarmlibrary_##B##_i2cThreadGetHWinfomation(JNIEnv *env, jclass c) { return idle_version(env); } \
JNIEXPORT jint JNICALL Java_tw_drasazo_i2calarmlibrary_##B##_i2cThreadInit(JNIEnv *env, jclass c, jint mode) { put_log(N, "Init", mode); return 0; } \
JNIEXPORT jint JNICALL Java_tw_drasazo_i2calarmlibrary_##B##_i2cThreadStop(JNIEnv *env, jclass c) { put_log(N, "Stop", 0); return 0; } \
JNIEXPORT jint JNICALL Java_tw_drasazo_i2calarmlibrary_##B##_i2cThreadSetCpuType(JNIEnv *env, jclass c, jint v) { put_log(N, "SetCpuType", v); return 0; } \
JNIEXPORT jint JNICALL Java_tw_drasazo_i2calarmlibrary_##B##_i2cThreadSetWatchDog(JNIEnv *env, jclass c, jint sec) { put_log(N, "SetWatchDog", sec); return 0; }

/* Functions of the door-station and management boards: outputs set by mask, cleared by the complement. */
#define OUTPUTS(B, N) \
JNIEXPORT jint JNICALL Java_tw_drasazo_i2calarmlibrary_##B##_i2cThreadSetWiegand(JNIEnv *env, jclass c, jint fmt) { put_log(N, "SetWiegand", fmt); return 0; } \
JNIEXPORT jint JNICALL Java_tw_drasazo_i2calarmlibrary_##B##_i2cThreadOutSet(JNIEnv *env, jclass c, jint mask) { outputs[N] |= mask; put_log(N, "Outputs", outputs[N]); return 0; } \
JNIEXPORT jint JNICALL Java_tw_drasazo_i2calarmlibrary_##B##_i2cThreadOutClr(JNIEnv *env, jclass c, jint mask) { outputs[N] &= mask; put_log(N, "Outputs", outputs[N]); return 0; }

#define MIFARE(B, N) \
JNIEXPORT jint JNICALL Java_tw_drasazo_i2calarmlibrary_##B##_i2cThreadSetMifareKey(JNIEnv *env, jclass c, jintArray key) { put_log(N, "SetMifareKey", (*env)->GetArrayLength(env, key)); return 0; }

COMMON(i2cAlarmManager, BOARD_ALARM)
COMMON(i2cPdv4101Manager, BOARD_PDV4101)
COMMON(i2cPdv4121Manager, BOARD_PDV4121)
COMMON(i2cPma6001Manager, BOARD_PMA6001)
OUTPUTS(i2cPdv4101Manager, BOARD_PDV4101)
OUTPUTS(i2cPdv4121Manager, BOARD_PDV4121)
OUTPUTS(i2cPma6001Manager, BOARD_PMA6001)
MIFARE(i2cPdv4101Manager, BOARD_PDV4101)
MIFARE(i2cPdv4121Manager, BOARD_PDV4121)

/* Alarm board: 8 zones, ARMIN, tamper ... all at rest. */
JNIEXPORT jint JNICALL Java_tw_drasazo_i2calarmlibrary_i2cAlarmManager_i2cThreadzoomtype(JNIEnv *env, jclass c, jint v) { put_log(BOARD_ALARM, "ZoneType", v); return 0; }
JNIEXPORT jint JNICALL Java_tw_drasazo_i2calarmlibrary_i2cAlarmManager_i2cThreadSetsiren(JNIEnv *env, jclass c, jint v) { put_log(BOARD_ALARM, "Siren", v); return 0; }
JNIEXPORT jint JNICALL Java_tw_drasazo_i2calarmlibrary_i2cAlarmManager_i2cThreadSetarmst(JNIEnv *env, jclass c, jint v) { put_log(BOARD_ALARM, "ArmLed", v); return 0; }
JNIEXPORT jint JNICALL Java_tw_drasazo_i2calarmlibrary_i2cAlarmManager_i2cThreadSetPR_1CTRL(JNIEnv *env, jclass c, jint v) { put_log(BOARD_ALARM, "PR_CTRL", v); return 0; }
JNIEXPORT jint JNICALL Java_tw_drasazo_i2calarmlibrary_i2cAlarmManager_i2cThreadSetAUPWR(JNIEnv *env, jclass c, jint v) { put_log(BOARD_ALARM, "AuPwr", v); return 0; }
JNIEXPORT void JNICALL Java_tw_drasazo_i2calarmlibrary_i2cAlarmManager_i2cThreadSetCheckSysPwr(JNIEnv *env, jclass c, jint v) { put_log(BOARD_ALARM, "CheckSysPwr", v); }
JNIEXPORT jint JNICALL Java_tw_drasazo_i2calarmlibrary_i2cAlarmManager_i2cThreadSetled(JNIEnv *env, jclass c, jint led, jint v) { put_log_n(BOARD_ALARM, "Led", 2, led, v); return 0; }
JNIEXPORT jint JNICALL Java_tw_drasazo_i2calarmlibrary_i2cAlarmManager_i2cThreadcheckAlarmborad(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT jbyteArray JNICALL Java_tw_drasazo_i2calarmlibrary_i2cAlarmManager_i2cThreadReadzoomstat(JNIEnv *env, jclass c) { return (*env)->NewByteArray(env, 16); }
JNIEXPORT jintArray JNICALL Java_tw_drasazo_i2calarmlibrary_i2cAlarmManager_i2cThreadReadzoomAD(JNIEnv *env, jclass c) { return (*env)->NewIntArray(env, 16); }
JNIEXPORT void JNICALL Java_tw_drasazo_i2calarmlibrary_i2cAlarmManager_initi2calarmlibraryJNI__(JNIEnv *env, jclass c) { }
JNIEXPORT void JNICALL Java_tw_drasazo_i2calarmlibrary_i2cAlarmManager_initi2calarmlibraryJNI__Ljava_lang_Object_2(JNIEnv *env, jobject o, jobject weak) { }
JNIEXPORT void JNICALL Java_tw_drasazo_i2calarmlibrary_i2cAlarmManager_freei2calarmlibraryJNI(JNIEnv *env, jclass c) { }

/* Management board LEDs. */
JNIEXPORT void JNICALL Java_tw_drasazo_i2calarmlibrary_i2cPma6001Manager_i2cThreadSetled(JNIEnv *env, jclass c, jint led, jint v) { put_log_n(BOARD_PMA6001, "Led", 2, led, v); }

JNIEXPORT void JNICALL Java_tw_drasazo_i2calarmlibrary_i2cPdv4101Manager_initi2cpdv4101libraryJNI(JNIEnv *env, jobject o, jobject weak) { }
JNIEXPORT void JNICALL Java_tw_drasazo_i2calarmlibrary_i2cPdv4101Manager_freei2cpdv4101libraryJNI(JNIEnv *env, jclass c) { }
JNIEXPORT void JNICALL Java_tw_drasazo_i2calarmlibrary_i2cPdv4121Manager_initi2cpdv4101libraryJNI(JNIEnv *env, jobject o, jobject weak) { }
JNIEXPORT void JNICALL Java_tw_drasazo_i2calarmlibrary_i2cPdv4121Manager_freei2cpdv4101libraryJNI(JNIEnv *env, jclass c) { }
JNIEXPORT void JNICALL Java_tw_drasazo_i2calarmlibrary_i2cPma6001Manager_initi2cpma6001libraryJNI(JNIEnv *env, jobject o, jobject weak) { }
JNIEXPORT void JNICALL Java_tw_drasazo_i2calarmlibrary_i2cPma6001Manager_freei2cpma6001libraryJNI(JNIEnv *env, jclass c) { }
