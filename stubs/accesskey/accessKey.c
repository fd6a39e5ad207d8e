/*
 * Stand-in for libaccessKey.so, the native library that AccessJNI loads.
 * It holds no key: each getter hands back the value of a Java system property
 * (the setting), the same client id, secret and AES password that the SAE API
 * stand-in is started with. An unset property gives null.
 */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
			"(Ljava/lang/String;)Ljava/lang/String;");
	return (jstring) (*env)->CallStaticObjectMethod(env, system, get,
			(*env)->NewStringUTF(env, name));
}

JNIEXPORT jstring JNICALL
Java_com_cyrino_saemobile_utils_http_AccessJNI_getKeyFromJNI(JNIEnv *env, jclass cls)
{
	return property(env, "sae.client_id");
}

JNIEXPORT jstring JNICALL
Java_com_cyrino_saemobile_utils_http_AccessJNI_getValFromJNI(JNIEnv *env, jclass cls)
{
	return property(env, "sae.client_secret");
}

JNIEXPORT jstring JNICALL
Java_com_cyrino_saemobile_utils_http_AccessJNI_getAESPWFromJNI(JNIEnv *env, jclass cls)
{
	return property(env, "sae.aes_password");
}
