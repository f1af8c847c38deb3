/*
 * Robolectric tests for FavoriSozlerSqlActivity, run against the same "Favoriler" database and
 * favoriler schema the quote screen writes. favorilerEkrani inserts quotes in the order given and
 * closes the database before building the activity, so the activity reads them while starting.
 * gorunenSozler idles the main looper so the RecyclerView lays out rows before their texts are
 * read. dokun clicks a button inside a laid-out row, and kayitlar reads back what the table still
 * holds. This lets each test compare the screen with the stored rows.
 */
package com.welvonix.whatsappsozleri.sqlite

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welvonix.whatsappsozleri.MainActivity
import com.welvonix.whatsappsozleri.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FavoriSozlerSqlActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Same file name and mode as the app uses, so the tests and the activity share one database.
     */
    private fun veritabani() = context.openOrCreateDatabase("Favoriler", Context.MODE_PRIVATE, null)

    private fun favorilerEkrani(vararg sozler: String): FavoriSozlerSqlActivity {
        veritabani().run {
            execSQL("CREATE TABLE IF NOT EXISTS favoriler (id INTEGER PRIMARY KEY, favorisoz VARCHAR)")
            // With no arguments only the empty table is created, the case used at 256 and 301.
            for (soz in sozler) execSQL("INSERT INTO favoriler (favorisoz) VALUES (?)", arrayOf(soz))
            close()
        }
        return Robolectric.buildActivity(FavoriSozlerSqlActivity::class.java).setup().get()
    }

    /**
     * The sequence ends when moveToNext returns false, and use closes the cursor afterwards.
     */
    private fun kayitlar() = veritabani().rawQuery("SELECT favorisoz FROM favoriler", null).use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
    }

    private fun gorunenSozler(ekran: FavoriSozlerSqlActivity): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        val liste = ekran.findViewById<RecyclerView>(R.id.recyclerView)
        // childCount counts only laid-out rows; without the idle above it would be zero.
        return (0 until liste.childCount).map { liste.getChildAt(it).findViewById<TextView>(R.id.favoriSozTv).text.toString() }
    }

    private fun dokun(ekran: FavoriSozlerSqlActivity, satir: Int, dugme: Int) =
        ekran.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(satir).findViewById<View>(dugme).performClick()

    /**
     * Visibilities in a fixed order: the list, then the empty-state image, then the hint text.
     */
    private fun gorunurluk(ekran: FavoriSozlerSqlActivity) =
        listOf(R.id.recyclerView, R.id.imageView4, R.id.textView14).map { ekran.findViewById<View>(it).visibility }

    @Test
    fun favorilerListelenir() {
        val ekran = favorilerEkrani("Bir", "İki")
        assertEquals(listOf("Bir", "İki"), gorunenSozler(ekran))
        // With favourites present, the list shows and both empty-state views are gone.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), gorunurluk(ekran))
    }

    @Test
    fun favoriYokkenIpucuGorunur() {
        // First visit: the table does not exist yet.
        val ilkZiyaret = Robolectric.buildActivity(FavoriSozlerSqlActivity::class.java).setup().get()
        // The activity must cope with a missing table and show the hint. The same holds at 256 for
        // an existing but empty table.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), gorunurluk(ilkZiyaret))
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), gorunurluk(favorilerEkrani()))
    }

    @Test
    fun favoriSilinir() {
        val ekran = favorilerEkrani("Bir", "İki", "Üç")
        gorunenSozler(ekran)
        dokun(ekran, 0, R.id.silImgView)
        // A quick second tap on the row that is going out deletes nothing more.
        dokun(ekran, 0, R.id.silImgView)
        assertEquals("Söz Favorilerden Kaldırıldı", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("İki", "Üç"), gorunenSozler(ekran))
        // "Bir" is gone from both the screen and the table, and the second tap removed nothing, so
        // "İki" remains.
        assertEquals(listOf("İki", "Üç"), kayitlar())

        // The rows below the deleted one are rebound to their new positions.
        dokun(ekran, 1, R.id.silImgView)
        // Position 1 now holds "Üç", so "Üç" is deleted and "İki" stays.
        assertEquals(listOf("İki"), gorunenSozler(ekran))
        assertEquals(listOf("İki"), kayitlar())
    }

    @Test
    fun favoriKopyalanir() {
        val ekran = favorilerEkrani("Bir", "İki")
        gorunenSozler(ekran)
        dokun(ekran, 1, R.id.favoriKopyalaResmi)
        val pano = context.getSystemService(ClipboardManager::class.java)
        // The clipboard holds the tapped row's quote, "İki" at position 1, not the first one.
        assertEquals("İki", pano.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Favori Durum Sözü Kopyalandı", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun favoriPaylasilir() {
        val ekran = favorilerEkrani("Bir", "İki")
        gorunenSozler(ekran)
        dokun(ekran, 0, R.id.favoriPaylasBtn)
        val secici = shadowOf(ekran).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, secici.action)
        // The chooser wraps the SEND intent under EXTRA_INTENT, and the quote rides in its
        // EXTRA_TEXT.
        val gonder = secici.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, gonder.action)
        assertEquals("text/plain", gonder.type)
        assertEquals("Bir", gonder.getCharSequenceExtra(Intent.EXTRA_TEXT).toString())
    }

    @Test
    fun altMenudenAnaSayfaAcilir() {
        val ekran = favorilerEkrani()
        val altMenu = ekran.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertTrue(altMenu.menu.getItem(1).isChecked)
        altMenu.findViewById<View>(R.id.anasayfa).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(ekran).nextStartedActivity.component!!.className)
        // The favourites item at index 1 stays checked after the home tap starts MainActivity.
        assertTrue(altMenu.menu.getItem(1).isChecked)
    }
}
