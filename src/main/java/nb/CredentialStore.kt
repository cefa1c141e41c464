package nb

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

// Preferences store backed by the file named "credentials".
val Context.dataStore by preferencesDataStore(name = "credentials")
