/*
 * Robolectric tests that drive MainActivity and the screens it opens through their real views and
 * the intents they start. satirlar builds every row by calling the adapter's getView directly, so
 * rows exist whether or not the ListView has laid them out. kategoriyeDokun clicks one such row
 * and returns the intent the activity started. sozEkrani passes that intent on to
 * DurumSozleriGosterActivity, so the category title reaches it exactly as the app hands it over.
 */
package com.welvonix.whatsappsozleri

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welvonix.whatsappsozleri.sqlite.FavoriSozlerSqlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Lazy, so tests that never touch main never build it. setup() drives the activity through
     * create, start and resume.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /**
     * The rows are built detached from the ListView, with null convertView, so each one is a fresh
     * view.
     */
    private fun satirlar(listView: ListView) = (0 until listView.adapter.count).map { listView.adapter.getView(it, null, listView) }

    private fun kategoriyeDokun(position: Int): Intent {
        satirlar(main.findViewById(R.id.listWiewMain))[position].performClick()
        // nextStartedActivity takes the earliest intent the activity has started and not yet
        // consumed. The click at 103 only yields one if the row view itself carries the click
        // handler.
        return shadowOf(main).nextStartedActivity
    }

    private fun sozEkrani(kategori: Int) =
        Robolectric.buildActivity(DurumSozleriGosterActivity::class.java, kategoriyeDokun(kategori)).setup().get()

    @Test
    fun kategorilerSiraylaGosterilir() {
        val baslatici = main.packageManager.getLaunchIntentForPackage(main.packageName)!!
        assertEquals(MainActivity::class.java.name, baslatici.component!!.className)
        val listView = main.findViewById<ListView>(R.id.listWiewMain)
        val basliklar = satirlar(listView).map { it.findViewById<TextView>(R.id.kategoriAdi).text.toString() }
        // 31 rows are expected. Indexes 0, 3 and 30 pin the first, a middle and the last title.
        assertEquals(31, basliklar.size)
        assertEquals("Whatsapp Durum Sözleri", basliklar[0])
        assertEquals("Acı Sözler", basliklar[3])
        assertEquals("Yakında Gelecek Beklemede Kalın", basliklar[30])
        // Idling lets the ListView lay out real children. The cast at 121 expects the row root to
        // be the title TextView itself, which findViewById(R.id.kategoriAdi) at 115 also returns.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(basliklar[0], (listView.getChildAt(0) as TextView).text.toString())
        // The activity's mAdView field must be the same view the layout declares, not a second
        // instance.
        assertSame(main.mAdView, main.findViewById(R.id.adViewWhatsapp))
    }

    @Test
    fun kategoriyeDokununcaSozEkraniAcilir() {
        val intent = kategoriyeDokun(3)
        assertEquals(DurumSozleriGosterActivity::class.java.name, intent.component!!.className)
        // The title travels under the key "Durum Sözleri", the key DurumSozleriGosterActivity
        // reads.
        assertEquals("Acı Sözler", intent.getCharSequenceExtra("Durum Sözleri").toString())
    }

    @Test
    fun kategorininSozuFavorilereEklenir() {
        val ekran = sozEkrani(3)
        assertEquals("Acı Sözler", ekran.title.toString())
        val satirlar = satirlar(ekran.findViewById(R.id.sozlerListView))
        assertEquals(listOf("En derin yaralar sessiz açılır.", "Güldüğüme bakma, içim hâlâ yağmurlu."),
            satirlar.map { it.findViewById<TextView>(R.id.sozTv).text.toString() })

        satirlar[1].findViewById<Button>(R.id.favorilereEkleBtn).performClick()
        assertEquals("Söz Favorilere Eklendi", ShadowToast.getTextOfLatestToast())
        val favoriler = Robolectric.buildActivity(FavoriSozlerSqlActivity::class.java).setup().get()
        // The list holds only the second quote, so the database must start with no favourites in
        // this test.
        assertEquals(listOf("Güldüğüme bakma, içim hâlâ yağmurlu."), favoriler.favoriListesi)
    }

    @Test
    fun yakindaKategorisiBosListeGosterir() {
        // Position 29 carries the same title as position 30 above, and the asset is expected to
        // hold no quotes for it.
        val ekran = sozEkrani(29)
        assertEquals("Yakında Gelecek Beklemede Kalın", ekran.title.toString())
        assertEquals(0, ekran.findViewById<ListView>(R.id.sozlerListView).adapter.count)
    }

    @Test
    fun altMenudenFavorilerAcilir() {
        val altMenu = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertTrue(altMenu.menu.getItem(0).isChecked)
        altMenu.findViewById<View>(R.id.favorilerSayfasi).performClick()
        assertEquals(FavoriSozlerSqlActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Tapping favourites starts the other screen without moving the home item's checked state.
        assertTrue(altMenu.menu.getItem(0).isChecked)
    }

    @Test
    fun secenekMenusuMagazayiVeEmegiGecenleriAcar() {
        val favoriler = Robolectric.buildActivity(FavoriSozlerSqlActivity::class.java).setup().get()
        for (ekran in listOf<AppCompatActivity>(main, favoriler)) {
            // MenuBuilder lets onCreateOptionsMenu inflate the menu without an action bar; its
            // items are then passed straight to onOptionsItemSelected.
            val menu = MenuBuilder(ekran)
            ekran.onCreateOptionsMenu(menu)
            ekran.onOptionsItemSelected(menu.findItem(R.id.bizi_oyla))
            val magaza = shadowOf(ekran).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, magaza.action)
            assertEquals("https://play.google.com/store/apps/details?id=com.welvonix.whatsappsozleri", magaza.dataString)

            ekran.onOptionsItemSelected(menu.findItem(R.id.emegi_gecenler))
            // The intent the menu started is used to build the screen, whose content root's first
            // child must be a TextView.
            val emegi = Robolectric.buildActivity(EmegiGecenlerActivity::class.java, shadowOf(ekran).nextStartedActivity).setup().get()
            val metin = emegi.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
            assertTrue(metin.text.contains("Sürüm 1.4"))
        }
    }

    @Test
    fun geriTusuAnaEkranaGonderir() {
        main.onBackPressed()
        val ev = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, ev.action)
        assertTrue(ev.hasCategory(Intent.CATEGORY_HOME))
        // Only FLAG_ACTIVITY_NEW_TASK may be set on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, ev.flags)
    }
}
