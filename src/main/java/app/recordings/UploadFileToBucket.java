/*
 * Finds a local file for a recording and uploads it with TransferUtility under the key
 * voice_record/<id>.mp3. A recording with storageType 0 comes from its stored path when possible.
 * Otherwise it comes from a content Uri resolved through a chain of Uri rules, with a copy into
 * the cache directory as the last resort. Any other recording comes from the uploadFile directory.
 * A missing file launches UploadErrorCoroutine. invokeSuspend returns once the upload is queued;
 * the listener later reports errors the same way and, on COMPLETED, launches
 * TranscribeUploadedFileCoroutine with objectKey.
 */
package app.recordings;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import app.media.MediaUtils;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

import kotlin.ResultKt;
import kotlin.Unit;
import com.ellatec.recorder.entity.Recording;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.ellatec.recorder.presentation.recordings.RecordingsViewModel$uploadFileToBucket$2", f = "RecordingsViewModel.kt", l = {}, m = "invokeSuspend")
public final class UploadFileToBucket extends SuspendLambda implements Function2<kotlinx.coroutines.CoroutineScope, Continuation<? super Unit>, Object> {
    public final Recording recording;
    // Base directory for recordings outside storageType 0; the recording's path is appended to it.
    public final File uploadFile;
    // Not the upload key; it is only forwarded to TranscribeUploadedFileCoroutine after the upload
    // completes.
    public final String objectKey;
    // Queues the upload; its progress and outcome come back through the TransferListener
    // registered below.
    public final TransferUtility transferUtility;
    public final RecordingsViewModel viewModel;

    public UploadFileToBucket(Recording recording, File file, TransferUtility transferUtility, RecordingsViewModel recordingsViewModel, String string, Continuation<? super UploadFileToBucket> continuation) {
        super(2, (Continuation) continuation);
        this.recording = recording;
        this.uploadFile = file;
        this.transferUtility = transferUtility;
        this.viewModel = recordingsViewModel;
        this.objectKey = string;
    }

    // Copies all five captured values into a fresh instance for the given continuation; the scope
    // argument is not kept.
    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UploadFileToBucket(this.recording, this.uploadFile, this.transferUtility, this.viewModel, this.objectKey, (Continuation) continuation);
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((UploadFileToBucket) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        File file;
        ResultKt.throwOnFailure(object);
        // Locals are final so the anonymous TransferListener can capture them for callbacks that
        // run later.
        final Recording recording = this.recording;
        final RecordingsViewModel recordingsViewModel = this.viewModel;
        final String objectKey = this.objectKey;
        // A null recording or any storageType other than 0 builds the path from uploadFile
        // instead.
        if (recording != null && recording.storageType == 0) {
            // Up to API 28 the stored filePath is used directly. Later versions resolve a content
            // Uri built from the id.
            // A stored path that names an existing file is used directly on any version.
            if (Build.VERSION.SDK_INT <= 28 || new File(recording.getPath()).exists()) {
                file = new File(recording.getPath());
            } else {
                // A null id gives id 0L for the content Uri; a non-numeric id makes Long.parseLong
                // throw NumberFormatException out of this method.
                String id = recording.id;
                Long l = null;
                if (id != null) {
                    l = new Long(Long.parseLong(id));
                }
                Uri uri = MediaUtils.contentUriForId(l == null ? 0L : l.longValue());
                Log.d("UriUtils", uri.toString());
                // Authority, scheme and path are read once and tested by the rules below in turn;
                // the first rule that yields a file breaks out of the resolve block.
                String authority = uri.getAuthority();
                String scheme = uri.getScheme();
                String path = uri.getPath();
                // Resolves the uri to a local file; a null result falls back to a copy in the cache below.
                resolve:
                {
                    if (path != null) {
                        // A mapped path is kept only if the file exists, else the next prefix is
                        // tried. Example: /external_path/Music/a.mp3 maps to <external
                        // storage>/Music/a.mp3.
                        String[] externalPrefixes = {"/external/", "/external_path/"};
                        for (int i = 0; i < 2; i++) {
                            String prefix = externalPrefixes[i];
                            if (path.startsWith(prefix)) {
                                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path.replace(prefix, "/"));
                                if (file.exists()) {
                                    Log.d("UriUtils", uri.toString() + " -> " + prefix);
                                    break resolve;
                                }
                            }
                        }
                        // Each app-directory prefix is swapped for the matching directory of the
                        // application, e.g. /cache_path/x.mp3 becomes <cache dir>/x.mp3.
                        if (path.startsWith("/files_path/")) {
                            file = new File(com.blankj.utilcode.util.Utils.getApp().getFilesDir().getAbsolutePath() + path.replace("/files_path/", "/"));
                        } else if (path.startsWith("/cache_path/")) {
                            file = new File(com.blankj.utilcode.util.Utils.getApp().getCacheDir().getAbsolutePath() + path.replace("/cache_path/", "/"));
                        } else if (path.startsWith("/external_files_path/")) {
                            file = new File(com.blankj.utilcode.util.Utils.getApp().getExternalFilesDir(null).getAbsolutePath() + path.replace("/external_files_path/", "/"));
                        } else if (path.startsWith("/external_cache_path/")) {
                            file = new File(com.blankj.utilcode.util.Utils.getApp().getExternalCacheDir().getAbsolutePath() + path.replace("/external_cache_path/", "/"));
                        } else {
                            file = null;
                        }
                        // A mapped file that does not exist is dropped, and the scheme and
                        // authority rules below decide instead.
                        if (file != null && file.exists()) {
                            Log.d("UriUtils", uri.toString() + " -> " + path);
                            break resolve;
                        }
                    }
                    // The path of a file scheme Uri is taken directly, with no existence check.
                    if ("file".equals(scheme)) {
                        if (path != null) {
                            file = new File(path);
                            break resolve;
                        }
                        Log.d("UriUtils", uri.toString() + " parse failed. -> 0");
                    } else if (DocumentsContract.isDocumentUri(com.blankj.utilcode.util.Utils.getApp(), uri)) {
                        // Document Uris are split by provider authority; each branch that cannot
                        // resolve logs a tag and falls through to file = null.
                        if ("com.android.externalstorage.documents".equals(authority)) {
                            // Document ids have the form volume:relative, so primary:Music/a.mp3
                            // resolves to <external storage>/Music/a.mp3.
                            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                            String volumeId = parts[0];
                            if ("primary".equalsIgnoreCase(volumeId)) {
                                file = new File(Environment.getExternalStorageDirectory() + "/" + parts[1]);
                                break resolve;
                            }
                            // Other volumes are matched by UUID against StorageManager's volume
                            // list, which is reached by reflection; a reflection failure is logged
                            // and the branch ends unresolved.
                            StorageManager storageManager = (StorageManager) com.blankj.utilcode.util.Utils.getApp().getSystemService("storage");
                            try {
                                Class<?> volumeClass = Class.forName("android.os.storage.StorageVolume");
                                Method getVolumeList = storageManager.getClass().getMethod("getVolumeList", new Class[0]);
                                Method getUuid = volumeClass.getMethod("getUuid", new Class[0]);
                                Method getState = volumeClass.getMethod("getState", new Class[0]);
                                Method getPath = volumeClass.getMethod("getPath", new Class[0]);
                                Method isPrimary = volumeClass.getMethod("isPrimary", new Class[0]);
                                Method isEmulated = volumeClass.getMethod("isEmulated", new Class[0]);
                                Object volumes = getVolumeList.invoke(storageManager, new Object[0]);
                                int length = Array.getLength(volumes);
                                for (int i = 0; i < length; i++) {
                                    Object volume = Array.get(volumes, i);
                                    // Only mounted or read-only volumes that are not both primary
                                    // and emulated are checked, and the first whose UUID equals
                                    // the id's volume part gives the base path.
                                    if (("mounted".equals(getState.invoke(volume, new Object[0]))
                                            || "mounted_ro".equals(getState.invoke(volume, new Object[0])))
                                            && (!((Boolean) isPrimary.invoke(volume, new Object[0])).booleanValue()
                                            || !((Boolean) isEmulated.invoke(volume, new Object[0])).booleanValue())) {
                                        String uuid = (String) getUuid.invoke(volume, new Object[0]);
                                        if (uuid != null && uuid.equals(volumeId)) {
                                            file = new File(getPath.invoke(volume, new Object[0]) + "/" + parts[1]);
                                            break resolve;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.d("UriUtils", uri.toString() + " parse failed. " + e.toString() + " -> 1_0");
                            }
                            // This log also follows the catch above, so a reflection failure
                            // produces two lines.
                            Log.d("UriUtils", uri.toString() + " parse failed. -> 1_0");
                        } else if ("com.android.providers.downloads.documents".equals(authority)) {
                            String documentId = DocumentsContract.getDocumentId(uri);
                            if (TextUtils.isEmpty(documentId)) {
                                Log.d("UriUtils", uri.toString() + " parse failed(id is null). -> 1_1");
                            } else {
                                // A raw: id carries an absolute path, e.g. raw:/storage/x/a.mp3
                                // gives /storage/x/a.mp3.
                                if (documentId.startsWith("raw:")) {
                                    file = new File(documentId.substring(4));
                                    break resolve;
                                }
                                // The msf: prefix is dropped, so msf:27 leaves 27 to parse as the
                                // download id.
                                if (documentId.startsWith("msf:")) {
                                    documentId = documentId.split(":")[1];
                                }
                                long downloadId;
                                // A non-numeric id ends resolution with file null, which still
                                // leads to the cache copy below.
                                try {
                                    downloadId = Long.parseLong(documentId);
                                } catch (Exception e) {
                                    file = null;
                                    break resolve;
                                }
                                // The id is appended to each downloads Uri in turn. The first one
                                // that uri2File turns into a non-null file wins, and exceptions
                                // from a candidate are ignored.
                                String[] downloadUris = {"content://downloads/public_downloads", "content://downloads/all_downloads", "content://downloads/my_downloads"};
                                for (int i = 0; i < 3; i++) {
                                    Uri downloadUri = ContentUris.withAppendedId(Uri.parse(downloadUris[i]), downloadId);
                                    try {
                                        file = com.blankj.utilcode.util.UriUtils.uri2File(downloadUri);
                                        if (file != null) {
                                            break resolve;
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                Log.d("UriUtils", uri.toString() + " parse failed. -> 1_1");
                            }
                        } else if ("com.android.providers.media.documents".equals(authority)) {
                            // Media ids look like audio:17, and the number is appended to the
                            // matching MediaStore external Uri. The break happens even if uri2File
                            // returns null, and the cache copy then takes over.
                            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                            String type = parts[0];
                            if ("image".equals(type)) {
                                file = com.blankj.utilcode.util.UriUtils.uri2File(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(parts[1])));
                                break resolve;
                            }
                            if ("video".equals(type)) {
                                file = com.blankj.utilcode.util.UriUtils.uri2File(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(parts[1])));
                                break resolve;
                            }
                            if ("audio".equals(type)) {
                                file = com.blankj.utilcode.util.UriUtils.uri2File(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Long.parseLong(parts[1])));
                                break resolve;
                            }
                            Log.d("UriUtils", uri.toString() + " parse failed. -> 1_2");
                        } else {
                            // Other document providers with a content scheme, like plain content
                            // Uris, go straight to uri2File.
                            if ("content".equals(scheme)) {
                                file = com.blankj.utilcode.util.UriUtils.uri2File(uri);
                                break resolve;
                            }
                            Log.d("UriUtils", uri.toString() + " parse failed. -> 1_4");
                        }
                    } else if ("content".equals(scheme)) {
                        file = com.blankj.utilcode.util.UriUtils.uri2File(uri);
                        break resolve;
                    } else {
                        Log.d("UriUtils", uri.toString() + " parse failed. -> 3");
                    }
                    // Reached only by the branches that logged a failure; every break above skips
                    // it.
                    file = null;
                }
                // Each unresolved case, including a null uri2File result, ends here and copies the
                // Uri's content into the cache directory.
                if (file == null) {
                    Log.d("UriUtils", "copyUri2Cache() called");
                    InputStream inputStream = null;
                    try {
                        inputStream = com.blankj.utilcode.util.Utils.getApp().getContentResolver().openInputStream(uri);
                        // The cache file is named by the current time in milliseconds.
                        file = new File(com.blankj.utilcode.util.Utils.getApp().getCacheDir(), "" + System.currentTimeMillis());
                        com.blankj.utilcode.util.FileIOUtils.writeFileFromIS(file.getAbsolutePath(), inputStream);
                    } catch (FileNotFoundException e) {
                        // A missing content stream leaves file null, and that null is still passed
                        // to the check below, which reports an upload error instead of uploading.
                        e.printStackTrace();
                        file = null;
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } else {
            // Example: uploadFile /data/rec and path a.mp3 give /data/rec/a.mp3; this branch does
            // not check that the file exists.
            file = new File(this.uploadFile.getPath() + "/" + (recording == null ? null : recording.getPath()));
        }
        // Only the storageType 0 branch can leave file null, and in that case nothing is uploaded.
        if (file == null) {
            new UploadErrorCoroutine(recordingsViewModel).launch();
            return Unit.INSTANCE;
        }
        Log.i("UPLOAD", "voice_record/" + (recording != null ? recording.id : null) + ".mp3");
        // The key comes from the id, e.g. id 42 gives voice_record/42.mp3; a null recording puts
        // the text null in its place.
        TransferObserver transferObserver = this.transferUtility.upload("voice_record/" + (recording != null ? recording.id : null) + ".mp3", file);
        // Callbacks on this listener may arrive after invokeSuspend has returned.
        transferObserver.setTransferListener(new TransferListener() {
            // Logs an empty string when exc or its message is null, then reports the failure
            // through UploadErrorCoroutine.
            @Override
            public final void onError(int id, Exception exc) {
                String localizedMessage;
                if (exc != null) {
                    localizedMessage = exc.getLocalizedMessage();
                } else {
                    localizedMessage = null;
                }
                Log.e("UPLOAD_ERROR", localizedMessage == null ? "" : localizedMessage);
                new UploadErrorCoroutine(recordingsViewModel).launch();
            }

            @Override
            public final void onStateChanged(int id, TransferState transferState) {
                String stateName;
                if (transferState != null) {
                    stateName = transferState.name();
                } else {
                    stateName = null;
                }
                Log.i("UPLOAD", stateName == null ? "" : stateName);
                // Only COMPLETED starts transcription; every other state is just logged here.
                if (transferState == TransferState.COMPLETED) {
                    new TranscribeUploadedFileCoroutine(recordingsViewModel, recording, objectKey).launch();
                }
            }

            @Override
            public final void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                Log.i("UPLOAD_PROGRESS", "Uploaded: " + bytesCurrent + " / " + bytesTotal);
            }
        });
        return Unit.INSTANCE;
    }
}
