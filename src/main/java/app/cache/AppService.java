package app.cache;

import lg.Unit;

import qg.Continuation;

/**
 * Repository contract for recordings and settings. The suspend-style methods return Object because
 * they may return COROUTINE_SUSPENDED instead of Unit.
 */
public interface AppService {
    AccessTokenFlow getConfig();

    Object deleteRecording(String str, Continuation<? super Unit> continuation);

    Object setAutoUpload(boolean z, Continuation<? super Unit> continuation);

    PassCodeFlow getPreferences();

    nh.o0_2 openRecording(String str);

    Object renameRecording(String str, Continuation<? super Unit> continuation);

    CountryCodeFlow getDatabase();

    DeletedRecordingIdsFlow getStorage();

    SessionIdFlow getClient();

    Object syncRecordings(Continuation<? super Unit> continuation);

    Object uploadRecording(String str, Continuation<? super Unit> continuation);

    Object removeRecording(String str, Continuation<? super Unit> continuation);

    PhoneNumberFlow getSettings();
}
