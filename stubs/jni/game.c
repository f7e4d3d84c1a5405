/*
 * Stand-in for the game's native code (the Cocos2d-x C++ game, not in this repository): the
 * seven native methods that the Java side declares. The more-games URL and the magazine switch
 * come from the JVM system properties gmg.url and gmg.magazine; the calls that report to the
 * game print one line each through System.out.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static jstring property(JNIEnv *env, const char *name)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
			"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	return (jstring) (*env)->CallStaticObjectMethod(env, system, get,
			(*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, ""));
}

static void say(JNIEnv *env, const char *line)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
			(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out),
			"println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT jstring JNICALL Java_com_elnevo_DriftRace_MoreGamesActivity_getGMGString(JNIEnv *env, jclass cls)
{
	return property(env, "gmg.url");
}

JNIEXPORT jstring JNICALL Java_com_elnevo_DriftRace_free_MoreGamesActivity_getGMGString(JNIEnv *env, jclass cls)
{
	return property(env, "gmg.url");
}

JNIEXPORT jboolean JNICALL Java_com_elnevo_DriftRace_MoreGamesActivity_getIsShowMagazineBtn(JNIEnv *env, jclass cls)
{
	jstring value = property(env, "gmg.magazine");
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	jboolean show = strcmp(chars, "true") == 0;
	(*env)->ReleaseStringUTFChars(env, value, chars);
	return show;
}

JNIEXPORT void JNICALL Java_com_elnevo_DriftRace_MoreGamesActivity_magazineBtnClicked(JNIEnv *env, jclass cls)
{
	say(env, "game: magazineBtnClicked");
}

JNIEXPORT void JNICALL Java_com_elnevo_DriftRace_free_SwarmHelper_loginSwarmSucess(JNIEnv *env, jclass cls)
{
	say(env, "game: loginSwarmSucess");
}

JNIEXPORT void JNICALL Java_com_elnevo_DriftRace_free_SwarmHelper_getSocreSucess(JNIEnv *env, jclass cls,
		jint rank, jint score)
{
	char line[64];
	snprintf(line, sizeof line, "game: getSocreSucess rank=%d score=%d", (int) rank, (int) score);
	say(env, line);
}

JNIEXPORT void JNICALL Java_com_elnevo_Helper_ADs_MultiAds_clickAD(JNIEnv *env, jclass cls)
{
	say(env, "game: clickAD");
}
