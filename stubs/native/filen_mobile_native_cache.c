/*
 * Stand-in for the native library filen_mobile_native_cache, the product's Rust cache with the
 * cloud drive behind it; neither is here. It exports the uniffi symbols the documents provider
 * reaches and does their work on a plain folder that stands for the drive: the first line of the
 * auth file names that folder. Updates read the folder into an in-memory cache, queries answer
 * from the cache, downloads copy a file into the app's files dir, and an image's thumbnail is a
 * copy of it. Values cross the boundary in uniffi's big-endian buffer layout; futures are ready as
 * soon as they are made.
 */
#include <dirent.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/statvfs.h>
#include <sys/time.h>

typedef struct { int64_t capacity, len; uint8_t *data; } RustBuffer;
typedef struct { int32_t len; const uint8_t *data; } ForeignBytes;
typedef struct { int8_t code; RustBuffer error_buf; } RustCallStatus;
typedef void (*ContinuationCallback)(uint64_t data, int8_t poll_result);
typedef struct { void *methods[3]; } VTable;

enum { ERR_IO = 4, ERR_UNAUTHENTICATED = 7, ERR_DOES_NOT_EXIST = 9, ERR_NOT_A_DIRECTORY = 11 };

/* ---- buffers ---- */

static RustBuffer buf_new(void) { RustBuffer b = {64, 0, malloc(64)}; return b; }

static void buf_put(RustBuffer *b, const void *p, size_t n) {
    if (b->len + (int64_t) n > b->capacity) {
        while (b->len + (int64_t) n > b->capacity) b->capacity *= 2;
        b->data = realloc(b->data, b->capacity);
    }
    memcpy(b->data + b->len, p, n);
    b->len += n;
}

static void put_i8(RustBuffer *b, int8_t v) { buf_put(b, &v, 1); }
static void put_i32(RustBuffer *b, int32_t v) { uint8_t x[4]; for (int i = 0; i < 4; i++) x[i] = (uint8_t) (v >> (24 - 8 * i)); buf_put(b, x, 4); }
static void put_i64(RustBuffer *b, int64_t v) { uint8_t x[8]; for (int i = 0; i < 8; i++) x[i] = (uint8_t) (v >> (56 - 8 * i)); buf_put(b, x, 8); }
static void put_str(RustBuffer *b, const char *s) { put_i32(b, (int32_t) strlen(s)); buf_put(b, s, strlen(s)); }

/* A lowered String argument: the buffer's bytes, copied into a C string, and the buffer freed. */
static char *take_str(RustBuffer b) {
    char *s = malloc(b.len + 1);
    if (b.len) memcpy(s, b.data, b.len);
    s[b.len] = 0;
    free(b.data);
    return s;
}

static RustBuffer error_buf(int tag, const char *message) { RustBuffer b = buf_new(); put_i32(&b, tag); put_str(&b, message); return b; }

RustBuffer ffi_filen_mobile_native_cache_rustbuffer_alloc(int64_t size, RustCallStatus *status) {
    RustBuffer b = {size, size, calloc(1, size > 0 ? size : 1)};
    return b;
}

RustBuffer ffi_filen_mobile_native_cache_rustbuffer_from_bytes(ForeignBytes bytes, RustCallStatus *status) {
    RustBuffer b = ffi_filen_mobile_native_cache_rustbuffer_alloc(bytes.len, status);
    memcpy(b.data, bytes.data, bytes.len);
    return b;
}

void ffi_filen_mobile_native_cache_rustbuffer_free(RustBuffer b, RustCallStatus *status) { free(b.data); }

RustBuffer ffi_filen_mobile_native_cache_rustbuffer_reserve(RustBuffer b, int64_t additional, RustCallStatus *status) {
    if (b.len + additional > b.capacity) { b.capacity = b.len + additional; b.data = realloc(b.data, b.capacity); }
    return b;
}

/* ---- integrity ---- */

uint32_t ffi_filen_mobile_native_cache_uniffi_contract_version(void) { return 26; }
#define CHECKSUM(name, value) uint16_t uniffi_filen_mobile_native_cache_checksum_##name(void) { return value; }
CHECKSUM(constructor_filenmobilecachestate_new, 51685)
CHECKSUM(method_filenmobilecachestate_root_uuid, 3856)
CHECKSUM(method_filenmobilecachestate_query_roots_info, 15338)
CHECKSUM(method_filenmobilecachestate_update_roots_info, 41757)
CHECKSUM(method_filenmobilecachestate_query_dir_children, 23400)
CHECKSUM(method_filenmobilecachestate_update_dir_children, 21970)
CHECKSUM(method_filenmobilecachestate_query_item, 61809)
CHECKSUM(method_filenmobilecachestate_update_and_query_recents, 58716)
CHECKSUM(method_filenmobilecachestate_get_thumbnail, 55693)
CHECKSUM(method_filenmobilecachestate_download_file_if_changed_by_uuid, 39589)

static VTable progress_vtable, thumbnail_vtable;
void uniffi_filen_mobile_native_cache_fn_init_callback_vtable_progresscallback(VTable v) { progress_vtable = v; }
void uniffi_filen_mobile_native_cache_fn_init_callback_vtable_thumbnailcallback(VTable v) { thumbnail_vtable = v; }

/* ---- futures: the work is done when the future is made ---- */

typedef struct { int8_t code; RustBuffer result; } Future;

static int64_t future_new(int8_t code, RustBuffer result) {
    Future *f = malloc(sizeof(Future));
    f->code = code;
    f->result = result;
    return (int64_t) (intptr_t) f;
}

static RustBuffer future_take(int64_t handle, RustCallStatus *status) {
    Future *f = (Future *) (intptr_t) handle;
    RustBuffer empty = {0, 0, NULL}, result = f->result;
    f->result = empty;
    if (f->code) { status->code = f->code; status->error_buf = result; return empty; }
    return result;
}

#define FUTURE_FNS(kind, type, take) \
    void ffi_filen_mobile_native_cache_rust_future_poll_##kind(int64_t h, ContinuationCallback cb, uint64_t data) { cb(data, 0); } \
    void ffi_filen_mobile_native_cache_rust_future_cancel_##kind(int64_t h) {} \
    void ffi_filen_mobile_native_cache_rust_future_free_##kind(int64_t h) { free(((Future *) (intptr_t) h)->result.data); free((void *) (intptr_t) h); } \
    type ffi_filen_mobile_native_cache_rust_future_complete_##kind(int64_t h, RustCallStatus *status) { take; }
FUTURE_FNS(rust_buffer, RustBuffer, return future_take(h, status))
FUTURE_FNS(void, void, free(future_take(h, status).data))

/* ---- the cache ---- */

typedef struct {
    char uuid[37], parent[37], *rel, *name, mime[64];
    int is_dir;
    int64_t size, created, modified, last_listed;
} Item;

typedef struct {
    pthread_mutex_t lock;
    char *drive, *files_dir, root[37];
    int64_t storage_used, max_storage, last_updated, last_listed;
    Item *items;
    int count, capacity, refs;
} State;

static int64_t now_ms(void) { struct timeval tv; gettimeofday(&tv, NULL); return (int64_t) tv.tv_sec * 1000 + tv.tv_usec / 1000; }

/* A stable uuid for a path: two FNV-1a hashes of it, laid out as 8-4-4-4-12 hex digits. */
static void make_uuid(const char *s, char out[37]) {
    uint64_t h[2] = {1469598103934665603ULL, 1099511628211ULL * 31};
    for (int k = 0; k < 2; k++)
        for (const char *p = s; *p; p++) h[k] = (h[k] ^ (uint8_t) *p) * 1099511628211ULL;
    char hex[33];
    snprintf(hex, sizeof hex, "%016llx%016llx", (unsigned long long) h[0], (unsigned long long) h[1]);
    snprintf(out, 37, "%.8s-%.4s-%.4s-%.4s-%.12s", hex, hex + 8, hex + 12, hex + 16, hex + 20);
}

static const char *mime_of(const char *name) {
    static const char *types[][2] = {
        {"txt", "text/plain"}, {"md", "text/markdown"}, {"html", "text/html"}, {"json", "application/json"},
        {"pdf", "application/pdf"}, {"png", "image/png"}, {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"},
        {"gif", "image/gif"}, {"webp", "image/webp"}, {"mp4", "video/mp4"}, {"mp3", "audio/mpeg"},
    };
    const char *dot = strrchr(name, '.');
    for (size_t i = 0; dot && i < sizeof types / sizeof *types; i++)
        if (!strcasecmp(dot + 1, types[i][0])) return types[i][1];
    return "application/octet-stream";
}

static char *join(const char *a, const char *b) {
    char *s = malloc(strlen(a) + strlen(b) + 2);
    sprintf(s, *a && *b ? "%s/%s" : "%s%s", a, b);
    return s;
}

static Item *find(State *st, const char *id) {
    for (int i = 0; i < st->count; i++)
        if (!strcmp(st->items[i].uuid, id) || !strcmp(st->items[i].rel, id)) return &st->items[i];
    return NULL;
}

static void drop_item(Item *it) { free(it->rel); free(it->name); }

/* Stores what the drive holds at the relative path [rel] under the parent [parent]. */
static Item *put_item(State *st, const char *parent, const char *rel, const struct stat *sb) {
    char uuid[37];
    make_uuid(rel, uuid);
    Item *it = find(st, uuid);
    if (!it) {
        if (st->count == st->capacity) st->items = realloc(st->items, (st->capacity = st->capacity * 2 + 16) * sizeof(Item));
        it = &st->items[st->count++];
        memset(it, 0, sizeof *it);
        strcpy(it->uuid, uuid);
        it->rel = strdup(rel);
        const char *slash = strrchr(rel, '/');
        it->name = strdup(slash ? slash + 1 : rel);
    }
    strcpy(it->parent, parent);
    it->is_dir = S_ISDIR(sb->st_mode);
    strcpy(it->mime, it->is_dir ? "" : mime_of(it->name));
    it->size = it->is_dir ? 0 : sb->st_size;
    it->created = (int64_t) sb->st_ctime * 1000;
    it->modified = (int64_t) sb->st_mtime * 1000;
    return it;
}

/*
 * Reads the directory [rel] (the root when empty) of the drive into the cache. Without [total] it
 * lists that one level, replacing the old children of [parent_uuid]; with it, it adds every file
 * below and adds their sizes to [total].
 */
static int scan(State *st, const char *parent_uuid, const char *rel, int64_t *total) {
    char *path = join(st->drive, rel);
    DIR *dir = opendir(path);
    if (!dir) { free(path); return ERR_DOES_NOT_EXIST; }
    for (int i = 0; !total && i < st->count;)
        if (!strcmp(st->items[i].parent, parent_uuid)) { drop_item(&st->items[i]); st->items[i] = st->items[--st->count]; } else i++;
    struct dirent *e;
    while ((e = readdir(dir))) {
        if (!strcmp(e->d_name, ".") || !strcmp(e->d_name, "..")) continue;
        char *child = join(path, e->d_name), *child_rel = join(rel, e->d_name);
        struct stat sb;
        if (!stat(child, &sb)) {
            Item *it = put_item(st, parent_uuid, child_rel, &sb);
            char uuid[37];
            strcpy(uuid, it->uuid);
            if (total && S_ISDIR(sb.st_mode)) scan(st, uuid, child_rel, total);
            else if (total) *total += sb.st_size;
        }
        free(child);
        free(child_rel);
    }
    closedir(dir);
    free(path);
    return 0;
}

static void put_root(RustBuffer *b, State *st) {
    put_str(b, st->root);
    put_i64(b, st->storage_used);
    put_i64(b, st->max_storage);
    put_i64(b, st->last_updated);
    put_i64(b, st->last_listed);
}

static void put_dir(RustBuffer *b, const char *uuid, const char *parent, const char *name, int64_t created, int64_t last_listed) {
    put_str(b, uuid);
    put_str(b, parent);
    put_i8(b, 1); put_str(b, name); put_i8(b, 1); put_i64(b, created);
    put_i8(b, 0);          /* color */
    put_i64(b, 0);         /* favoriteRank */
    put_i64(b, last_listed);
    put_i8(b, 0);          /* localData */
}

/* An FfiObject or FfiNonRootObject: tag 1 for a file, 2 for a directory. */
static void put_item_object(RustBuffer *b, Item *it) {
    if (it->is_dir) {
        put_i32(b, 2);
        put_dir(b, it->uuid, it->parent, it->name, it->created, it->last_listed);
        return;
    }
    put_i32(b, 1);
    put_str(b, it->uuid);
    put_str(b, it->parent);
    put_i8(b, 1); put_str(b, it->name); put_str(b, it->mime); put_i64(b, it->created); put_i64(b, it->modified); put_i8(b, 0);
    put_i64(b, it->size);
    put_i64(b, 0);
    put_i8(b, 0);
}

static int copy_file(const char *from, const char *to) {
    FILE *in = fopen(from, "rb"), *out = in ? fopen(to, "wb") : NULL;
    char chunk[65536];
    size_t n;
    while (out && (n = fread(chunk, 1, sizeof chunk, in)) > 0) fwrite(chunk, 1, n, out);
    int ok = out && !ferror(in) && !fclose(out);
    if (in) fclose(in);
    return ok ? 0 : ERR_IO;
}

/* Copies the drive file [it] to files_dir/<folder>/<uuid>-<name> unless an equal copy is there. */
static char *cached_copy(State *st, Item *it, const char *folder, int *err) {
    char *dir = join(st->files_dir, folder), *name = malloc(strlen(it->uuid) + strlen(it->name) + 2);
    sprintf(name, "%s-%s", it->uuid, it->name);
    char *target = join(dir, name), *source = join(st->drive, it->rel);
    mkdir(dir, 0700);
    struct stat src, dst;
    *err = stat(source, &src) ? ERR_DOES_NOT_EXIST : 0;
    if (!*err && (stat(target, &dst) || dst.st_size != src.st_size || dst.st_mtime < src.st_mtime)) *err = copy_file(source, target);
    free(dir); free(name); free(source);
    return target;
}

/* ---- FilenMobileCacheState ---- */

void *uniffi_filen_mobile_native_cache_fn_constructor_filenmobilecachestate_new(RustBuffer files_dir, RustBuffer auth_file, RustCallStatus *status) {
    char *dir = take_str(files_dir), *auth = take_str(auth_file), line[4096] = "";
    FILE *f = fopen(auth, "r");
    int read = f && fgets(line, sizeof line, f);
    if (f) fclose(f);
    free(auth);
    line[strcspn(line, "\r\n")] = 0;
    struct stat sb;
    if (!read || stat(line, &sb) || !S_ISDIR(sb.st_mode)) {
        free(dir);
        status->code = 1;
        status->error_buf = error_buf(ERR_UNAUTHENTICATED, "The auth file names no drive folder");
        return NULL;
    }
    State *st = calloc(1, sizeof(State));
    pthread_mutex_init(&st->lock, NULL);
    st->drive = strdup(line);
    st->files_dir = dir;
    st->refs = 1;
    make_uuid(st->drive, st->root);
    return st;
}

void *uniffi_filen_mobile_native_cache_fn_clone_filenmobilecachestate(State *st, RustCallStatus *status) {
    pthread_mutex_lock(&st->lock); st->refs++; pthread_mutex_unlock(&st->lock);
    return st;
}

void uniffi_filen_mobile_native_cache_fn_free_filenmobilecachestate(State *st, RustCallStatus *status) {
    pthread_mutex_lock(&st->lock);
    int left = --st->refs;
    pthread_mutex_unlock(&st->lock);
    if (left) return;
    for (int i = 0; i < st->count; i++) drop_item(&st->items[i]);
    free(st->items); free(st->drive); free(st->files_dir); free(st);
}

#define LOCKED(st, ...) do { pthread_mutex_lock(&(st)->lock); __VA_ARGS__; pthread_mutex_unlock(&(st)->lock); } while (0)
#define RELEASE(st) uniffi_filen_mobile_native_cache_fn_free_filenmobilecachestate(st, NULL)

RustBuffer uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_root_uuid(State *st, RustCallStatus *status) {
    RustBuffer b = buf_new();
    buf_put(&b, st->root, strlen(st->root));
    RELEASE(st);
    return b;
}

RustBuffer uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_roots_info(State *st, RustBuffer uuid, RustCallStatus *status) {
    char *id = take_str(uuid);
    RustBuffer b = buf_new();
    LOCKED(st, {
        int known = !strcmp(id, st->root) && st->last_updated > 0;
        put_i8(&b, known);
        if (known) put_root(&b, st);
    });
    free(id);
    RELEASE(st);
    return b;
}

int64_t uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_roots_info(State *st) {
    struct statvfs vfs;
    int64_t used = 0;
    LOCKED(st, {
        scan(st, st->root, "", &used);
        st->storage_used = used;
        st->max_storage = statvfs(st->drive, &vfs) ? used : (int64_t) vfs.f_blocks * vfs.f_frsize;
        st->last_updated = now_ms();
    });
    RELEASE(st);
    return future_new(0, buf_new());
}

int64_t uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_dir_children(State *st, RustBuffer path) {
    char *id = take_str(path);
    int err = 0;
    LOCKED(st, {
        Item *it = NULL;
        if (!strcmp(id, st->root) || !*id) {
            if (!(err = scan(st, st->root, "", NULL))) st->last_listed = now_ms();
        } else if (!(it = find(st, id))) {
            err = ERR_DOES_NOT_EXIST;
        } else if (!it->is_dir) {
            err = ERR_NOT_A_DIRECTORY;
        } else {
            char uuid[37], *rel = strdup(it->rel);
            strcpy(uuid, it->uuid);
            if (!(err = scan(st, uuid, rel, NULL)) && (it = find(st, uuid))) it->last_listed = now_ms();
            free(rel);
        }
    });
    RELEASE(st);
    int64_t future = future_new(err ? 1 : 0, err ? error_buf(err, id) : buf_new());
    free(id);
    return future;
}

RustBuffer uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_dir_children(State *st, RustBuffer path, RustBuffer order_by, RustCallStatus *status) {
    char *id = take_str(path);
    free(order_by.data);
    RustBuffer b = buf_new();
    LOCKED(st, {
        Item *dir = find(st, id);
        int root = !strcmp(id, st->root);
        if (!root && (!dir || !dir->is_dir)) {
            put_i8(&b, 0);
        } else {
            const char *uuid = root ? st->root : dir->uuid;
            int n = 0;
            for (int i = 0; i < st->count; i++) n += !strcmp(st->items[i].parent, uuid);
            put_i8(&b, 1);
            put_i32(&b, n);
            for (int i = 0; i < st->count; i++)
                if (!strcmp(st->items[i].parent, uuid)) put_item_object(&b, &st->items[i]);
            if (root) put_dir(&b, st->root, "", "", 0, st->last_listed);
            else put_dir(&b, dir->uuid, dir->parent, dir->name, dir->created, dir->last_listed);
        }
    });
    free(id);
    RELEASE(st);
    return b;
}

RustBuffer uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_item(State *st, RustBuffer path, RustCallStatus *status) {
    char *id = take_str(path);
    RustBuffer b = buf_new();
    LOCKED(st, {
        Item *it = find(st, id);
        if (!strcmp(id, st->root)) { put_i8(&b, 1); put_i32(&b, 3); put_root(&b, st); }
        else if (it) { put_i8(&b, 1); put_item_object(&b, it); }
        else put_i8(&b, 0);
    });
    free(id);
    RELEASE(st);
    return b;
}

static int by_modified(const void *a, const void *b) {
    int64_t x = (*(Item **) a)->modified, y = (*(Item **) b)->modified;
    return x < y ? 1 : x > y ? -1 : 0;
}

/* The drive's files, newest first, at most fifty. */
int64_t uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_and_query_recents(State *st, RustBuffer order_by) {
    free(order_by.data);
    RustBuffer b = buf_new();
    int64_t used = 0;
    LOCKED(st, {
        scan(st, st->root, "", &used);
        Item **files = malloc((st->count + 1) * sizeof(Item *));
        int n = 0;
        for (int i = 0; i < st->count; i++) if (!st->items[i].is_dir) files[n++] = &st->items[i];
        qsort(files, n, sizeof(Item *), by_modified);
        if (n > 50) n = 50;
        put_i32(&b, n);
        for (int i = 0; i < n; i++) put_item_object(&b, files[i]);
        put_i8(&b, 1); put_i64(&b, 0);
        free(files);
    });
    RELEASE(st);
    return future_new(0, b);
}

/* ThumbnailResult: 1 Ok(path), 2 Err(error), 3 NotFound, 4 NoThumbnail. */
int64_t uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_get_thumbnail(State *st, RustBuffer item, int32_t width, int32_t height) {
    char *id = take_str(item);
    RustBuffer b = buf_new();
    LOCKED(st, {
        Item *it = find(st, id);
        int err;
        if (!it) put_i32(&b, 3);
        else if (it->is_dir || strncmp(it->mime, "image/", 6)) put_i32(&b, 4);
        else {
            char *path = cached_copy(st, it, "thumbnails", &err);
            put_i32(&b, err ? 2 : 1);
            if (err) { put_i32(&b, err); put_str(&b, id); } else put_str(&b, path);
            free(path);
        }
    });
    free(id);
    RELEASE(st);
    return future_new(0, b);
}

int64_t uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_download_file_if_changed_by_uuid(State *st, RustBuffer uuid, RustBuffer progress) {
    char *id = take_str(uuid), *path = NULL;
    free(progress.data);
    int err = ERR_DOES_NOT_EXIST;
    LOCKED(st, {
        Item *it = find(st, id);
        if (it && !it->is_dir) path = cached_copy(st, it, "cache", &err);
    });
    RELEASE(st);
    RustBuffer b = err ? error_buf(err, id) : buf_new();
    if (!err) buf_put(&b, path, strlen(path));
    free(path);
    free(id);
    return future_new(err ? 1 : 0, b);
}
