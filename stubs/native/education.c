/*
 * Stand-in for the device's classroom media engine / voice / file-transfer library (libeducation.so),
 * the native side of the com.sc.lk.education.jni classes NativieMethod, VoiceControlUnit,
 * FileUploadUnit and FileDownLoadUnit. Nothing here touches the network or any media device:
 *  - classroom engine (NativieMethod): a local engine with this user as its only participant. It
 *    keeps the ids given to create, the class/tag/scene state and which user media are open;
 *    connectMcu reports the link up through MediaControlUnit.callback(11, 1); opening or closing
 *    this user's own media is reported back as the MCU reports it to every participant
 *    (NativeMethodCallBack.newMediaComing/closeMedia); sendLogout is acknowledged at once
 *    (NativeMethodCallBack.sendLogoutAck); a message to all comes back to this user, the only
 *    participant (NativeMethodCallBack.p2allMsg); messages to one other reach nobody. Calls that only ask
 *    the engine for something answer 0 (accepted).
 *  - voice (VoiceControlUnit): there is no recorder or player, so nothing is recorded or played and
 *    every length answers 0.
 *  - file transfer (FileUploadUnit/FileDownLoadUnit): there is no network, so each transfer fails at
 *    once through the class's static error(int, String) with the transfer's tag.
 * Built by build/prepare.sh into target/native/libeducation.so; the app loads it with
 * System.loadLibrary("education").
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <string.h>

#define MAX_MEDIA 64
#define MEDIA_AUDIO 2
#define TRANSFER_FAILED (-1)

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static struct {
    jint clientId;
    jint appId;
    jshort port;
    int created;
    int connected;
    int classState;
    int scene;
    int tagging;
    int audioOn;
} mcu;

static struct {
    jint userId;
    jint mediaType;
} media[MAX_MEDIA];
static int mediaCount;

/* Reads an int field of a passed object (UserMedia); 0 with no pending exception if it has none. */
static jint intField(JNIEnv *env, jobject obj, const char *name)
{
    jclass cls;
    jfieldID fid;
    if (obj == NULL)
        return 0;
    cls = (*env)->GetObjectClass(env, obj);
    fid = (*env)->GetFieldID(env, cls, name, "I");
    if (fid == NULL) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    return (*env)->GetIntField(env, obj, fid);
}

/* Calls a static void method of the given class; a missing method is ignored. */
static void callStatic(JNIEnv *env, jclass cls, const char *name, const char *sig, ...)
{
    jmethodID mid;
    va_list args;
    if (cls == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    mid = (*env)->GetStaticMethodID(env, cls, name, sig);
    if (mid == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    va_start(args, sig);
    (*env)->CallStaticVoidMethodV(env, cls, mid, args);
    va_end(args);
}

/* Reports this user's own media change through NativeMethodCallBack.<name>(UserMediaBack). */
static void reportOwnMedia(JNIEnv *env, const char *name, jint userId, jint mediaType)
{
    jclass back = (*env)->FindClass(env, "com/sc/lk/education/jni/UserMediaBack");
    jmethodID init;
    jobject obj;
    if (back == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    init = (*env)->GetMethodID(env, back, "<init>", "(II)V");
    if (init == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    obj = (*env)->NewObject(env, back, init, userId, mediaType);
    callStatic(env, (*env)->FindClass(env, "com/sc/lk/education/jni/NativeMethodCallBack"), name,
               "(Lcom/sc/lk/education/jni/UserMediaBack;)V", obj);
}

static int findMedia(jint userId)
{
    int i;
    for (i = 0; i < mediaCount; i++)
        if (media[i].userId == userId)
            return i;
    return -1;
}

/* ---- com.sc.lk.education.jni.NativieMethod ---- */

JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_NativieMethod_create(JNIEnv *env, jobject thiz,
        jint clientId, jint appId, jstring token, jshort nameServer)
{
    pthread_mutex_lock(&lock);
    memset(&mcu, 0, sizeof(mcu));
    mediaCount = 0;
    mcu.clientId = clientId;
    mcu.appId = appId;
    mcu.port = nameServer;
    mcu.created = 1;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_NativieMethod_destory(JNIEnv *env, jobject thiz, jint reason)
{
    pthread_mutex_lock(&lock);
    memset(&mcu, 0, sizeof(mcu));
    mediaCount = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_NativieMethod_connectMcu(JNIEnv *env, jobject thiz)
{
    int created;
    pthread_mutex_lock(&lock);
    created = mcu.created;
    mcu.connected = created;
    pthread_mutex_unlock(&lock);
    callStatic(env, (*env)->FindClass(env, "com/sc/lk/education/jni/MediaControlUnit"),
               "callback", "(II)V", (jint) 11, (jint) (created ? 1 : 0));
}

JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_NativieMethod_sendLogout(JNIEnv *env, jobject thiz)
{
    pthread_mutex_lock(&lock);
    mcu.connected = 0;
    pthread_mutex_unlock(&lock);
    callStatic(env, (*env)->FindClass(env, "com/sc/lk/education/jni/NativeMethodCallBack"),
               "sendLogoutAck", "()V");
}

/* Messages go to the other participants, and there are none: 0 when connected, -1 when not. */
JNIEXPORT jint JNICALL Java_com_sc_lk_education_jni_NativieMethod_sendP2pMsg(JNIEnv *env, jobject thiz,
        jint targetId, jstring msg, jint type)
{
    int connected;
    pthread_mutex_lock(&lock);
    connected = mcu.connected;
    pthread_mutex_unlock(&lock);
    return connected ? 0 : -1;
}

/* A message to all reaches every participant, and this user is the one there is: it comes back
 * through NativeMethodCallBack.p2allMsg (reason 0, the room id as group). */
JNIEXPORT jint JNICALL Java_com_sc_lk_education_jni_NativieMethod_sendP2allMsg(JNIEnv *env, jobject thiz,
        jstring msg, jint type)
{
    int connected;
    jint room;
    pthread_mutex_lock(&lock);
    connected = mcu.connected;
    room = mcu.appId;
    pthread_mutex_unlock(&lock);
    if (connected)
        callStatic(env, (*env)->FindClass(env, "com/sc/lk/education/jni/NativeMethodCallBack"), "p2allMsg",
                   "(ILjava/lang/String;I)V", (jint) 0, msg, room);
    return connected ? 0 : -1;
}

JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_NativieMethod_startClass(JNIEnv *env, jobject thiz, jint sceneType)
{
    pthread_mutex_lock(&lock);
    mcu.classState = 1;
    mcu.scene = sceneType;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_NativieMethod_stopClass(JNIEnv *env, jobject thiz, jint sceneType)
{
    pthread_mutex_lock(&lock);
    mcu.classState = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_sc_lk_education_jni_NativieMethod_getClassState(JNIEnv *env, jobject thiz)
{
    jint state;
    pthread_mutex_lock(&lock);
    state = mcu.classState;
    pthread_mutex_unlock(&lock);
    return state;
}

JNIEXPORT jint JNICALL Java_com_sc_lk_education_jni_NativieMethod_getScene(JNIEnv *env, jobject thiz)
{
    jint scene;
    pthread_mutex_lock(&lock);
    scene = mcu.scene;
    pthread_mutex_unlock(&lock);
    return scene;
}

/* The answer to this request would come back through a callback from the others: accepted. */
JNIEXPORT jint JNICALL Java_com_sc_lk_education_jni_NativieMethod_getClassingUser(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_NativieMethod_startTag(JNIEnv *env, jobject thiz)
{
    pthread_mutex_lock(&lock);
    mcu.tagging = 1;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_NativieMethod_stopTag(JNIEnv *env, jobject thiz, jint mediaType)
{
    pthread_mutex_lock(&lock);
    mcu.tagging = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_sc_lk_education_jni_NativieMethod_getTagUsers(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_NativieMethod_getUserList(JNIEnv *env, jobject thiz)
{
}

/* Local audio on (1) or off (0); answers 0 (done). */
JNIEXPORT jint JNICALL Java_com_sc_lk_education_jni_NativieMethod_isOpenAudio(JNIEnv *env, jobject thiz, jint on)
{
    pthread_mutex_lock(&lock);
    mcu.audioOn = on;
    pthread_mutex_unlock(&lock);
    return 0;
}

/* obj is a UserMedia {_userid, _mediaType}; its media bits are added to that user's open media. */
JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_NativieMethod_openUserMedia(JNIEnv *env, jobject thiz, jobject obj)
{
    jint userId = intField(env, obj, "_userid");
    jint mediaType = intField(env, obj, "_mediaType");
    int i, own;
    pthread_mutex_lock(&lock);
    i = findMedia(userId);
    if (i < 0 && mediaCount < MAX_MEDIA) {
        i = mediaCount++;
        media[i].userId = userId;
        media[i].mediaType = 0;
    }
    if (i >= 0)
        media[i].mediaType |= mediaType;
    own = mcu.connected && userId == mcu.clientId;
    pthread_mutex_unlock(&lock);
    if (own)
        reportOwnMedia(env, "newMediaComing", userId, mediaType);
}

JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_NativieMethod_closeUserMedia(JNIEnv *env, jobject thiz, jobject obj)
{
    jint userId = intField(env, obj, "_userid");
    jint mediaType = intField(env, obj, "_mediaType");
    int i, own;
    pthread_mutex_lock(&lock);
    i = findMedia(userId);
    if (i >= 0) {
        media[i].mediaType &= ~mediaType;
        if (media[i].mediaType == 0)
            media[i] = media[--mediaCount];
    }
    own = i >= 0 && mcu.connected && userId == mcu.clientId;
    pthread_mutex_unlock(&lock);
    if (own)
        reportOwnMedia(env, "closeMedia", userId, mediaType);
}

/* Number of users whose audio is open. */
JNIEXPORT jint JNICALL Java_com_sc_lk_education_jni_NativieMethod_openedAudioCnt(JNIEnv *env, jobject thiz)
{
    jint count = 0;
    int i;
    pthread_mutex_lock(&lock);
    for (i = 0; i < mediaCount; i++)
        if (media[i].mediaType & MEDIA_AUDIO)
            count++;
    pthread_mutex_unlock(&lock);
    return count;
}

/* The media bits open for the user, 0 when none. */
JNIEXPORT jint JNICALL Java_com_sc_lk_education_jni_NativieMethod_getUserMediaDevInfo(JNIEnv *env, jobject thiz, jint userId)
{
    jint type = 0;
    int i;
    pthread_mutex_lock(&lock);
    i = findMedia(userId);
    if (i >= 0)
        type = media[i].mediaType;
    pthread_mutex_unlock(&lock);
    return type;
}

/* No video is received or decoded, so no frame size. */
JNIEXPORT jint JNICALL Java_com_sc_lk_education_jni_NativieMethod_getVideoDecodeSize(JNIEnv *env, jobject thiz, jint userId)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_NativieMethod_getVideo(JNIEnv *env, jobject thiz, jobject obj)
{
}

JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_NativieMethod_cancelVideo(JNIEnv *env, jobject thiz, jobject obj)
{
}

/* Captured frames would be encoded and sent; there is nobody to send them to. */
JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_NativieMethod_videoData(JNIEnv *env, jobject thiz,
        jbyteArray data, jint len, jint isBvideo)
{
}

/* No media has been played, so no media time. */
JNIEXPORT jint JNICALL Java_com_sc_lk_education_jni_NativieMethod_meidaTime(JNIEnv *env, jobject thiz, jstring key)
{
    return 0;
}

/* ---- com.sc.lk.education.jni.VoiceControlUnit ---- */

JNIEXPORT jint JNICALL Java_com_sc_lk_education_jni_VoiceControlUnit_play(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_sc_lk_education_jni_VoiceControlUnit_pause(JNIEnv *env, jobject thiz, jint value)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_sc_lk_education_jni_VoiceControlUnit_seek(JNIEnv *env, jobject thiz, jint position)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_sc_lk_education_jni_VoiceControlUnit_stop(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_sc_lk_education_jni_VoiceControlUnit_get_1time_1length(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_VoiceControlUnit_sms_1voice_1record(JNIEnv *env, jobject thiz, jstring name)
{
}

JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_VoiceControlUnit_sms_1voice_1record_1delete(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_VoiceControlUnit_sms_1voice_1play(JNIEnv *env, jobject thiz, jstring name)
{
}

JNIEXPORT jint JNICALL Java_com_sc_lk_education_jni_VoiceControlUnit_getFileTime(JNIEnv *env, jobject thiz, jstring name)
{
    return 0;
}

/* ---- com.sc.lk.education.jni.FileUploadUnit / FileDownLoadUnit ---- */

/* The tag is the one the controllers key their maps with (UpLoadController's task id). */
JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_FileUploadUnit_create(JNIEnv *env, jobject thiz,
        jint type, jint uid, jstring userId, jstring path, jstring md5, jint targetId, jstring url, jobject context)
{
    callStatic(env, (*env)->FindClass(env, "com/sc/lk/education/jni/FileUploadUnit"), "error",
               "(ILjava/lang/String;)V", (jint) TRANSFER_FAILED, url);
}

/* The tag is DownController's "<uuid>_<fileTag>", passed last before the context. */
JNIEXPORT void JNICALL Java_com_sc_lk_education_jni_FileDownLoadUnit_create(JNIEnv *env, jobject thiz,
        jint downType, jint roomId, jint userId, jstring fileName, jstring picurl, jstring type,
        jint targetId, jstring presetUrl, jobject context)
{
    callStatic(env, (*env)->FindClass(env, "com/sc/lk/education/jni/FileDownLoadUnit"), "error",
               "(ILjava/lang/String;)V", (jint) TRANSFER_FAILED, presetUrl);
}
