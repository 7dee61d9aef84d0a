/*
 * Stand-in for the agent's native library TSRMagt2 (libTSRMagt2.so). Only the natives the NetWare
 * jobs and the Linux file-system scan call are here: SelriTro.k.discovery.HostDiscovery.discoverAll,
 * the mount reader SelriTro.netware.d (c, a, b: the mounts in use, read from /proc/mounts; d: the
 * space of a mount, from statvfs) and the scan walk (SearchRunner, RunContext, BufferDumper,
 * CachingSource): a plain opendir/readdir/statx walk of the directory tree. No NetWare network
 * is reachable from this stand-in, so discovery fails with the agent's "not available" message
 * (a SelriTro.l.MessageException with key STA0157E), as on a host without NetWare.
 *
 * The compiled selections the scan hands in (BufferDumper queries: a directory's query bytes and the
 * path patterns FileScanner writes behind its byte prefix) are not read: each becomes a handle that
 * matches every entry, so every listener of the scan receives every entry. Entry flags and kind stay
 * 0 (Linux has no such attributes); the owner and group names come from the user and group files.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <mntent.h>
#include <stdio.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <errno.h>
#include <dirent.h>
#include <fcntl.h>
#include <pwd.h>
#include <grp.h>
#include <sys/stat.h>
#include <sys/statvfs.h>

JNIEXPORT jobject JNICALL
Java_SelriTro_k_discovery_HostDiscovery_discoverAll(JNIEnv *env, jclass cls)
{
    jclass exc = (*env)->FindClass(env, "SelriTro/l/MessageException");
    jmethodID ctor;
    jstring key;
    jobject ex;
    (void) cls;
    if (exc == NULL)
        return NULL;
    ctor = (*env)->GetMethodID(env, exc, "<init>", "(Ljava/lang/String;[Ljava/lang/Object;)V");
    if (ctor == NULL)
        return NULL;
    key = (*env)->NewStringUTF(env, "STA0157E");
    ex = (*env)->NewObject(env, exc, ctor, key, NULL);
    if (ex != NULL)
        (*env)->Throw(env, (jthrowable) ex);
    return NULL;
}

/* d.c(): registration when the class loads; nothing to register here */
JNIEXPORT void JNICALL
Java_SelriTro_netware_d_c(JNIEnv *env, jclass cls)
{
    (void) env;
    (void) cls;
}

/* d.a(): opens the list of mounts in use; the handle is kept in the long field a */
JNIEXPORT jboolean JNICALL
Java_SelriTro_netware_d_a(JNIEnv *env, jobject self)
{
    FILE *f = setmntent("/proc/mounts", "r");
    jfieldID h = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "a", "J");
    if (f == NULL || h == NULL)
        return JNI_FALSE;
    (*env)->SetLongField(env, self, h, (jlong) (intptr_t) f);
    return JNI_TRUE;
}

static void setString(JNIEnv *env, jobject self, const char *name, const char *value)
{
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), name, "Ljava/lang/String;");
    if (id != NULL)
        (*env)->SetObjectField(env, self, id, (*env)->NewStringUTF(env, value));
}

/* d.b(): moves to the next mount (c: what is mounted, d: where, e: file-system type); false at
   the end, where the list is closed */
JNIEXPORT jboolean JNICALL
Java_SelriTro_netware_d_b(JNIEnv *env, jobject self)
{
    jfieldID h = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "a", "J");
    FILE *f;
    struct mntent *m;
    if (h == NULL)
        return JNI_FALSE;
    f = (FILE *) (intptr_t) (*env)->GetLongField(env, self, h);
    if (f == NULL)
        return JNI_FALSE;
    m = getmntent(f);
    if (m == NULL) {
        endmntent(f);
        (*env)->SetLongField(env, self, h, (jlong) 0);
        return JNI_FALSE;
    }
    setString(env, self, "c", m->mnt_fsname);
    setString(env, self, "d", m->mnt_dir);
    setString(env, self, "e", m->mnt_type);
    return JNI_TRUE;
}

static void setLong(JNIEnv *env, jobject obj, const char *name, jlong value)
{
    jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "J");
    if (id != NULL)
        (*env)->SetLongField(env, obj, id, value);
}

/* throws SelriTro.l.MessageException(key, {path, reason}) */
static void throwMessage(JNIEnv *env, const char *key, const char *path, int err)
{
    jclass exc = (*env)->FindClass(env, "SelriTro/l/MessageException");
    jclass obj = (*env)->FindClass(env, "java/lang/Object");
    jmethodID ctor;
    jobjectArray args;
    if (exc == NULL || obj == NULL)
        return;
    ctor = (*env)->GetMethodID(env, exc, "<init>", "(Ljava/lang/String;[Ljava/lang/Object;)V");
    args = (*env)->NewObjectArray(env, 2, obj, NULL);
    if (ctor == NULL || args == NULL)
        return;
    (*env)->SetObjectArrayElement(env, args, 0, (*env)->NewStringUTF(env, path));
    (*env)->SetObjectArrayElement(env, args, 1, (*env)->NewStringUTF(env, strerror(err)));
    (*env)->Throw(env, (jthrowable) (*env)->NewObject(env, exc, ctor,
            (*env)->NewStringUTF(env, key), args));
}

/* d.d(entry): the space of the file system mounted at d into the entry; 0 when it was read,
   else the error number */
JNIEXPORT jint JNICALL
Java_SelriTro_netware_d_d(JNIEnv *env, jobject self, jobject entry)
{
    jfieldID h = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "d", "Ljava/lang/String;");
    jfieldID bs = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, entry), "blockSize", "I");
    jstring dir;
    const char *path;
    struct statvfs v;
    int rc;
    jlong unit;
    if (h == NULL || bs == NULL)
        return EINVAL;
    dir = (jstring) (*env)->GetObjectField(env, self, h);
    if (dir == NULL || (path = (*env)->GetStringUTFChars(env, dir, NULL)) == NULL)
        return ENOENT;
    rc = statvfs(path, &v) == 0 ? 0 : errno;
    (*env)->ReleaseStringUTFChars(env, dir, path);
    if (rc != 0)
        return rc;
    unit = (jlong) v.f_frsize;
    setLong(env, entry, "totalSpace", unit * (jlong) v.f_blocks);
    setLong(env, entry, "freeSpace", unit * (jlong) v.f_bavail);
    setLong(env, entry, "reservedSpace", unit * (jlong) (v.f_bfree - v.f_bavail));
    setLong(env, entry, "usedSpace", unit * (jlong) (v.f_blocks - v.f_bfree));
    (*env)->SetIntField(env, entry, bs, (jint) unit);
    return 0;
}

/* ---- the scan walk ----
   Each RunContext (one directory level) has an open directory stream here. The levels of a walk
   are entered and left in stack order on the walking thread, so they are kept on a stack per
   thread; a level keeps its RunContext and its SearchRunner. */
struct frame {
    jobject ctx;
    jobject runner;
    DIR *dir;
    struct frame *up;
};

static __thread struct frame *top;

static jfieldID rPathBuffer, rCurrent, rPending, rOrder, rSource;
static jfieldID pBytes, pLength, xPathLength;
static jfieldID cPath, cOwn, cParent, cLinks, cIdentity, cFileId, cType, cSize, cStamp,
    cChange, cAccess, cCreation, cModified;
static jmethodID mLookup;

JNIEXPORT void JNICALL
Java_SelriTro_cache_stats_SearchRunner_initNative(JNIEnv *env, jclass cls)
{
    jclass pb = (*env)->FindClass(env, "SelriTro/cache/model/PathBuffer");
    jclass wc = (*env)->FindClass(env, "SelriTro/cache/model/WalkCursor");
    jclass rc = (*env)->FindClass(env, "SelriTro/cache/stats/RunContext");
    jclass src = (*env)->FindClass(env, "SelriTro/cache/stats/Source");
    const char *ci = "LSelriTro/cache/model/ColumnInfo2;";
    if (pb == NULL || wc == NULL || rc == NULL || src == NULL)
        return;
    rPathBuffer = (*env)->GetFieldID(env, cls, "pathBuffer", "LSelriTro/cache/model/PathBuffer;");
    rCurrent = (*env)->GetFieldID(env, cls, "current", "LSelriTro/cache/model/WalkCursor;");
    rPending = (*env)->GetFieldID(env, cls, "pending", "I");
    rOrder = (*env)->GetFieldID(env, cls, "order", "[S");
    rSource = (*env)->GetFieldID(env, cls, "source", "LSelriTro/cache/stats/Source;");
    pBytes = (*env)->GetFieldID(env, pb, "bytes", "[B");
    pLength = (*env)->GetFieldID(env, pb, "length", "I");
    xPathLength = (*env)->GetFieldID(env, rc, "pathLength", "I");
    cPath = (*env)->GetFieldID(env, wc, "path", "Ljava/lang/Object;");
    cOwn = (*env)->GetFieldID(env, wc, "ownKey", ci);
    cParent = (*env)->GetFieldID(env, wc, "parentKey", ci);
    cLinks = (*env)->GetFieldID(env, wc, "linkCount", "I");
    cIdentity = (*env)->GetFieldID(env, wc, "identity", "J");
    cFileId = (*env)->GetFieldID(env, wc, "fileId", "J");
    cType = (*env)->GetFieldID(env, wc, "type", "B");
    cSize = (*env)->GetFieldID(env, wc, "size", "J");
    cStamp = (*env)->GetFieldID(env, wc, "timestamp", "J");
    cChange = (*env)->GetFieldID(env, wc, "changeTime", "J");
    cAccess = (*env)->GetFieldID(env, wc, "accessTime", "J");
    cCreation = (*env)->GetFieldID(env, wc, "creationTime", "J");
    cModified = (*env)->GetFieldID(env, wc, "modifiedTime", "J");
    mLookup = (*env)->GetMethodID(env, src, "lookup", "(JZ)LSelriTro/cache/model/ColumnInfo2;");
}

static void popFrame(JNIEnv *env)
{
    struct frame *f = top;
    top = f->up;
    if (f->dir != NULL)
        closedir(f->dir);
    (*env)->DeleteGlobalRef(env, f->ctx);
    (*env)->DeleteGlobalRef(env, f->runner);
    free(f);
}

/* SearchRunner.releaseNative(): closes the levels the walk left open */
JNIEXPORT void JNICALL
Java_SelriTro_cache_stats_SearchRunner_releaseNative(JNIEnv *env, jobject self)
{
    while (top != NULL && (*env)->IsSameObject(env, top->runner, self))
        popFrame(env);
}

/* SearchRunner.bindSnapshot(path): Linux has no snapshot to read from; the walk reads the live
   file system */
JNIEXPORT void JNICALL
Java_SelriTro_cache_stats_SearchRunner_bindSnapshot(JNIEnv *env, jobject self, jstring vss)
{
    (void) env;
    (void) self;
    (void) vss;
}

static long long millis(struct statx_timestamp t)
{
    return (long long) t.tv_sec * 1000 + t.tv_nsec / 1000000;
}

/* reads the entry name (relative to the directory fd) into the cursor and selects the listeners:
   every listener, as the selections match every entry; an entry that can't be read has type 7
   (not passed on) */
static void fillCursor(JNIEnv *env, jobject runner, jobject cursor, int fd, const char *name, int flags)
{
    struct statx x;
    jshortArray order;
    jobject key;
    jobject src = (*env)->GetObjectField(env, runner, rSource);
    if (statx(fd, name, flags, STATX_BASIC_STATS | STATX_BTIME, &x) != 0) {
        (*env)->SetByteField(env, cursor, cType, 7);
        return;
    }
    (*env)->SetByteField(env, cursor, cType, S_ISDIR(x.stx_mode) ? 3 : S_ISREG(x.stx_mode) ? 1
            : S_ISLNK(x.stx_mode) ? 2 : 4);
    (*env)->SetLongField(env, cursor, cSize, (jlong) x.stx_size);
    (*env)->SetIntField(env, cursor, cLinks, (jint) x.stx_nlink);
    /* a file is the same one only on the same device */
    (*env)->SetLongField(env, cursor, cIdentity,
            (jlong) (((unsigned long long) x.stx_dev_major << 48 | (unsigned long long) x.stx_dev_minor << 32) ^ x.stx_ino));
    (*env)->SetLongField(env, cursor, cFileId, (jlong) x.stx_ino);
    (*env)->SetLongField(env, cursor, cStamp, millis(x.stx_mtime));
    (*env)->SetLongField(env, cursor, cModified, millis(x.stx_mtime));
    (*env)->SetLongField(env, cursor, cChange, millis(x.stx_ctime));
    (*env)->SetLongField(env, cursor, cAccess, millis(x.stx_atime));
    /* without a birth time the inode change time is the earliest time known */
    (*env)->SetLongField(env, cursor, cCreation,
            millis((x.stx_mask & STATX_BTIME) ? x.stx_btime : x.stx_ctime));
    key = (*env)->CallObjectMethod(env, src, mLookup, (jlong) x.stx_uid, JNI_FALSE);
    if ((*env)->ExceptionCheck(env))
        return;
    (*env)->SetObjectField(env, cursor, cOwn, key);
    key = (*env)->CallObjectMethod(env, src, mLookup, (jlong) x.stx_gid, JNI_TRUE);
    if ((*env)->ExceptionCheck(env))
        return;
    (*env)->SetObjectField(env, cursor, cParent, key);
    order = (jshortArray) (*env)->GetObjectField(env, runner, rOrder);
    (*env)->SetIntField(env, runner, rPending, (*env)->GetArrayLength(env, order));
}

/* the first len - 1 bytes of a path buffer as a C string ("/" when empty); free it */
static char *pathOf(JNIEnv *env, jobject pb, jint len)
{
    char *s = malloc(len + 2);
    if (s == NULL)
        return NULL;
    (*env)->GetByteArrayRegion(env, (jbyteArray) (*env)->GetObjectField(env, pb, pBytes), 0, len, (jbyte *) s);
    s[len > 0 ? len - 1 : 0] = 0;
    if (s[0] == 0)
        strcpy(s, "/");
    return s;
}

/* RunContext.init(runner, root): the level starts at the runner's path length. A level below
   the root opens the directory the cursor is at, whose path becomes the runner's path
   (ending in '/'); the root is opened by open() */
JNIEXPORT void JNICALL
Java_SelriTro_cache_stats_RunContext_init(JNIEnv *env, jobject self, jobject runner, jboolean root)
{
    jobject pb = (*env)->GetObjectField(env, runner, rPathBuffer);
    jint len = (*env)->GetIntField(env, pb, pLength);
    struct frame *f;
    DIR *dir = NULL;
    (*env)->SetIntField(env, self, xPathLength, len);
    if (root) {
        /* every listener, in its own order */
        jshortArray order = (jshortArray) (*env)->GetObjectField(env, runner, rOrder);
        jsize i, n = (*env)->GetArrayLength(env, order);
        for (i = 0; i < n; i++) {
            jshort v = (jshort) i;
            (*env)->SetShortArrayRegion(env, order, i, 1, &v);
        }
    } else {
        jobject cp = (*env)->GetObjectField(env, (*env)->GetObjectField(env, runner, rCurrent), cPath);
        char *path = pathOf(env, cp, len);
        if (path == NULL)
            return;
        dir = opendir(path);
        if (dir == NULL) {
            throwMessage(env, "STA0030E", path, errno);
            free(path);
            return;
        }
        path[len - 1] = '/';
        (*env)->SetByteArrayRegion(env, (jbyteArray) (*env)->GetObjectField(env, pb, pBytes), 0, len, (jbyte *) path);
        free(path);
    }
    f = malloc(sizeof *f);
    if (f == NULL) {
        if (dir != NULL)
            closedir(dir);
        return;
    }
    f->ctx = (*env)->NewGlobalRef(env, self);
    f->runner = (*env)->NewGlobalRef(env, runner);
    f->dir = dir;
    f->up = top;
    top = f;
}

/* RunContext.open(dir, cursor): opens the root directory and reads its own entry */
JNIEXPORT jlong JNICALL
Java_SelriTro_cache_stats_RunContext_open(JNIEnv *env, jobject self, jobject pb, jobject cursor)
{
    char *path;
    if (top == NULL || !(*env)->IsSameObject(env, top->ctx, self))
        return 0;
    path = pathOf(env, pb, (*env)->GetIntField(env, pb, pLength));
    if (path == NULL)
        return 0;
    top->dir = opendir(path);
    if (top->dir == NULL)
        throwMessage(env, "STA0030E", path, errno);
    else
        fillCursor(env, top->runner, cursor, AT_FDCWD, path, 0);
    free(path);
    return 0;
}

/* RunContext.next(): the next entry of the directory into the runner's cursor, its path being
   the level's path and the name; false (and the directory closed) at the end */
JNIEXPORT jboolean JNICALL
Java_SelriTro_cache_stats_RunContext_next(JNIEnv *env, jobject self)
{
    struct frame *f = top;
    struct dirent *e;
    jobject cursor, cp;
    jbyteArray bytes;
    jint plen;
    size_t nlen;
    char *prefix;
    if (f == NULL || f->dir == NULL || !(*env)->IsSameObject(env, f->ctx, self))
        return JNI_FALSE;
    do
        e = readdir(f->dir);
    while (e != NULL && (strcmp(e->d_name, ".") == 0 || strcmp(e->d_name, "..") == 0));
    if (e == NULL) {
        popFrame(env);
        return JNI_FALSE;
    }
    cursor = (*env)->GetObjectField(env, f->runner, rCurrent);
    cp = (*env)->GetObjectField(env, cursor, cPath);
    bytes = (jbyteArray) (*env)->GetObjectField(env, cp, pBytes);
    plen = (*env)->GetIntField(env, self, xPathLength);
    nlen = strlen(e->d_name);
    prefix = pathOf(env, (*env)->GetObjectField(env, f->runner, rPathBuffer), plen);
    if (prefix == NULL)
        return JNI_FALSE;
    if (plen + nlen + 1 > (size_t) (*env)->GetArrayLength(env, bytes)) {
        (*env)->SetByteField(env, cursor, cType, 7);
        throwMessage(env, "STA0030E", e->d_name, ENAMETOOLONG);
        free(prefix);
        return JNI_TRUE;
    }
    prefix[plen - 1] = '/';
    (*env)->SetByteArrayRegion(env, bytes, 0, plen, (jbyte *) prefix);
    (*env)->SetByteArrayRegion(env, bytes, plen, nlen + 1, (jbyte *) e->d_name);
    (*env)->SetIntField(env, cp, pLength, plen + nlen + 1);
    free(prefix);
    fillCursor(env, f->runner, cursor, dirfd(f->dir), e->d_name, AT_SYMLINK_NOFOLLOW);
    return JNI_TRUE;
}

/* BufferDumper: the selections are not read (see the top of this file); a handle is a number
   other than 0 that matches every entry and holds nothing to free */
static volatile jlong lastHandle;

JNIEXPORT void JNICALL
Java_SelriTro_cache_stats_BufferDumper_initNative(JNIEnv *env, jclass cls)
{
    (void) env;
    (void) cls;
}

JNIEXPORT jlong JNICALL
Java_SelriTro_cache_stats_BufferDumper_lookupOffset(JNIEnv *env, jobject self, jbyteArray data, jint offset)
{
    (void) env;
    (void) self;
    (void) data;
    (void) offset;
    return __sync_add_and_fetch(&lastHandle, 1);
}

JNIEXPORT void JNICALL
Java_SelriTro_cache_stats_BufferDumper_releaseHandle(JNIEnv *env, jclass cls, jlong handle)
{
    (void) env;
    (void) cls;
    (void) handle;
}

/* CachingSource: names of user and group ids, from the user and group files */
static jfieldID sTemplate, tId, tRawName, tDisplayName, tUnresolved;

JNIEXPORT void JNICALL
Java_SelriTro_cache_stats_CachingSource_loadNative(JNIEnv *env, jclass cls)
{
    jclass ci = (*env)->FindClass(env, "SelriTro/cache/model/ColumnInfo2");
    if (ci == NULL)
        return;
    sTemplate = (*env)->GetFieldID(env, cls, "template", "LSelriTro/cache/model/ColumnInfo2;");
    tId = (*env)->GetFieldID(env, ci, "id", "I");
    tRawName = (*env)->GetFieldID(env, ci, "rawName", "[B");
    tDisplayName = (*env)->GetFieldID(env, ci, "displayName", "Ljava/lang/String;");
    tUnresolved = (*env)->GetFieldID(env, ci, "unresolved", "Z");
}

/* prepareTemplate(group): the name of the template's id as the system gives it; unresolved
   (and no name) when the id has none */
JNIEXPORT void JNICALL
Java_SelriTro_cache_stats_CachingSource_prepareTemplate(JNIEnv *env, jobject self, jboolean group)
{
    jobject t = (*env)->GetObjectField(env, self, sTemplate);
    jint id = (*env)->GetIntField(env, t, tId);
    char buf[4096];
    const char *name = NULL;
    jbyteArray raw = NULL;
    if (group) {
        struct group g, *r = NULL;
        if (getgrgid_r((gid_t) id, &g, buf, sizeof buf, &r) == 0 && r != NULL)
            name = g.gr_name;
    } else {
        struct passwd p, *r = NULL;
        if (getpwuid_r((uid_t) id, &p, buf, sizeof buf, &r) == 0 && r != NULL)
            name = p.pw_name;
    }
    if (name != NULL && (raw = (*env)->NewByteArray(env, (jsize) strlen(name))) != NULL)
        (*env)->SetByteArrayRegion(env, raw, 0, (jsize) strlen(name), (const jbyte *) name);
    (*env)->SetObjectField(env, t, tRawName, raw);
    (*env)->SetObjectField(env, t, tDisplayName, NULL);
    (*env)->SetBooleanField(env, t, tUnresolved, name == NULL ? JNI_TRUE : JNI_FALSE);
}
