package recording

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.data.model.DbCountry
import java.util.concurrent.Callable

/**
 * The country table's queries, written as Room generates them. As with recordings, a row whose
 * region is already stored is skipped, so a stored selection survives a new list.
 */
class CountryDao(private val database: RoomDatabase) {
    suspend fun saveCountries(countries: List<DbCountry>) {
        CoroutinesRoom.execute(database, true, Callable {
            countries.forEach {
                database.openHelper.writableDatabase.execSQL(
                    "INSERT OR IGNORE INTO `country` (`name`,`code`,`flag`,`continent`,`selected`,`region`) VALUES (?,?,?,?,?,?)",
                    arrayOf(it.name, it.code, it.flag, it.continent, it.selected, it.region)
                )
            }
        })
    }

    suspend fun getCountries(): List<DbCountry> = read("SELECT * FROM country")

    suspend fun getSelectedCountry(): DbCountry? = read("SELECT * FROM country WHERE selected = 1").firstOrNull()

    /**
     * Selects the country of the given ISO code and clears every other selection.
     */
    suspend fun selectCountry(code: String) {
        CoroutinesRoom.execute(database, true, Callable {
            database.openHelper.writableDatabase.execSQL("UPDATE country SET selected = (region = ?)", arrayOf(code))
        })
    }

    private suspend fun read(sql: String): List<DbCountry> =
        CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            database.query(sql, null).use { cursor ->
                val countries = ArrayList<DbCountry>(cursor.count)
                while (cursor.moveToNext()) {
                    countries.add(DbCountry(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getInt(4) != 0, cursor.getString(5)))
                }
                countries
            }
        })
}
