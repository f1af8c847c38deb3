/*
 * Lists fixed quote categories with a banner ad and bottom navigation, and opens
 * DurumSozleriGosterActivity for a tapped category. onCreate fills consList and passes that same
 * list to KategoriAdapter, which builds one row per entry and keeps one interstitial ad shared by
 * all rows. A tap shows that ad if it is ready and opens the category when the ad closes;
 * otherwise it opens the category at once. The options menu opens a store page or
 * EmegiGecenlerActivity, and Back goes to the home screen.
 */
package com.welvonix.whatsappsozleri

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welvonix.whatsappsozleri.sqlite.FavoriSozlerSqlActivity

class MainActivity : AppCompatActivity() {

    /**
     * Menu index of the bottom navigation item checked in onCreate; with 0, the first item shows
     * as selected.
     */
    private var actionNo=0
    lateinit var adapter: KategoriAdapter
    var consList = ArrayList<Kategoriler>()

    lateinit var mAdView : AdView

    /**
     * For the favorites item, this starts FavoriSozlerSqlActivity and returns false, so that item
     * is not marked selected and this screen's item stays highlighted. Any other item returns true
     * and is shown as selected, with no other action.
     */
    private val navigationBottomView =   object :
        BottomNavigationView.OnNavigationItemSelectedListener{
        override fun onNavigationItemSelected(item: MenuItem): Boolean{
            if (item.itemId == R.id.favorilerSayfasi){
                val intent = Intent(this@MainActivity,
                    FavoriSozlerSqlActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)

                return false
            }
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            .setOnNavigationItemSelectedListener(navigationBottomView)

        val menu = findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu
        // Checks item actionNo on purpose, so the bar highlights this screen's entry when the
        // activity opens.
        menu.getItem(actionNo).isChecked = true

        // Initialization runs asynchronously with an empty callback, and the banner load below
        // does not wait for it.
        MobileAds.initialize(this) {}

        mAdView = findViewById(R.id.adViewWhatsapp)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)


        var bannerAds = AdView(this)
        bannerAds.adSize = AdSize.BANNER
        bannerAds.adUnitId = "ca-app-pub-0000000000000000/0000000000"

        // Rows appear in insertion order. The last two entries have the same text, so they show as
        // two identical rows that pass the same extra.
        consList.add(Kategoriler("Whatsapp Durum Sözleri"))
        consList.add(Kategoriler("Aşk Acısı Durum Sözleri"))
        consList.add(Kategoriler("Acayip Sözler"))
        consList.add(Kategoriler("Acı Sözler"))
        consList.add(Kategoriler("Ağır Abi Sözler"))
        consList.add(Kategoriler("Ağır Sözler"))
        consList.add(Kategoriler("Aldatma Sözleri"))
        consList.add(Kategoriler("Türk tasözleri"))
        consList.add(Kategoriler("Alman Atasözleri"))
        consList.add(Kategoriler("Amerikan atasözleri"))
        consList.add(Kategoriler("Çin Atasözleri"))
        consList.add(Kategoriler("Anlamlı Güzel Sözler"))
        consList.add(Kategoriler("Anneler Günü Sözleri"))
        consList.add(Kategoriler("Araba Yazıları"))
        consList.add(Kategoriler("Asker Sözleri"))
        consList.add(Kategoriler("Aşık Edici Sözler"))
        consList.add(Kategoriler("Atarlı Sözler"))
        consList.add(Kategoriler("Ayrılık Sözleri"))
        consList.add(Kategoriler("Babalar Günü Sözleri"))
        consList.add(Kategoriler("Barış Manço Sözleri"))
        consList.add(Kategoriler("Cuma Mesajları"))
        consList.add(Kategoriler("Damar Sözler"))
        consList.add(Kategoriler("Dokunaklı Sözler"))
        consList.add(Kategoriler("Dostluk Sözleri"))
        consList.add(Kategoriler("Komik Sözler"))
        consList.add(Kategoriler("Laf Sokucu Sözler"))
        consList.add(Kategoriler("Mevlana Sözleri"))
        consList.add(Kategoriler("Motivasyon Sözleri"))
        consList.add(Kategoriler("Özdemir Asaf Sözleri"))
        consList.add(Kategoriler("Yakında Gelecek Beklemede Kalın"))
        consList.add(Kategoriler("Yakında Gelecek Beklemede Kalın"))



        // The adapter stores this same ArrayList instance, so consList and adapter.constList are
        // one list.
        adapter = KategoriAdapter(this, consList);
        val listView  = findViewById(R.id.listWiewMain) as ListView
        listView.adapter = adapter;
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.favori_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both handled items still fall through to the superclass call, and its result is returned for
     * every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.bizi_oyla){
            val intent = Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.welvonix.whatsappsozleri"))
            startActivity(intent)
        } else if (item.itemId == R.id.emegi_gecenler){
            val intent = Intent(this@MainActivity, EmegiGecenlerActivity::class.java)
            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }

    // Back sends the user to the home screen instead of closing the activity
    override fun onBackPressed() {
        // super.onBackPressed is never called, so this activity is not finished.
        // FLAG_ACTIVITY_NEW_TASK brings the launcher's task to the front.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Builds one row per Kategoriler entry by position. Item ids equal positions, so they change
     * if the list order changes.
     */
    class KategoriAdapter(context : Context, constList: ArrayList<Kategoriler>) : BaseAdapter() {

        /**
         * Set in init and never cleared, so the !! uses in getView and the click handlers find it
         * non-null.
         */
        var context: Context? = null
        var constList = ArrayList<Kategoriler>()


        /**
         * Created by the first getView call, then used by every row's click handler, so all rows
         * share its loaded state and its listener.
         */
        var mInterstitialAd : InterstitialAd? = null


        init {
            this.context = context
            this.constList = constList
        }

        override fun getCount(): Int {
            return constList.size
        }

        override fun getItem(position: Int): Any {
            return constList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Every call inflates a fresh row without reusing convertView. mInterstitialAd is made
         * once, for the first row built, and all rows share it.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            MobileAds.initialize(context){}
            var kategoriler = constList[position]
            val inflater =
                context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // With a null root, the row's root layout parameters from XML are not applied against
            // the ListView.
            val kategoriAdlari = inflater.inflate(R.layout.dosyalar_karti, null);

            val kategoriAdi = kategoriAdlari.findViewById(R.id.kategoriAdi) as TextView
            kategoriAdi.setText(kategoriler.kategoriAdi)

            if (mInterstitialAd == null) {
                mInterstitialAd = InterstitialAd(context)
                mInterstitialAd?.adUnitId = "ca-app-pub-0000000000000000/1111111111"
            }

            // Each tap has two outcomes. With an ad ready, the ad is shown and onAdClosed opens
            // the quote screen. With no ad ready, the screen opens at once.
            kategoriAdlari.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // Loading finishes asynchronously; isLoaded reports only whether an ad is
                    // ready at this moment, so a ready ad is kept for this tap and a load started
                    // now serves a later one.
                    if (mInterstitialAd?.isLoaded != true) mInterstitialAd?.loadAd(AdRequest.Builder().build())
                    if (mInterstitialAd?.isLoaded == true){
                        mInterstitialAd?.show()
                    } else {
                        val intent = Intent(context,
                            DurumSozleriGosterActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        // The extra carries the row's displayed text, a CharSequence, under the
                        // key "Durum Sözleri".
                        intent.putExtra("Durum Sözleri",kategoriAdi.text)
                        // context is the MainActivity passed in onCreate, so this start needs no
                        // NEW_TASK flag.
                        context!!.startActivity(intent)
                    }

                    // The listener is replaced on every tap, after show(). For example, tapping
                    // row 3 with no ad ready opens row 3 directly and starts a load. Tapping row 5
                    // after the ad has loaded shows the ad, and closing it opens row 5, because
                    // row 5's tap set the latest listener.
                    mInterstitialAd!!.adListener = object: AdListener() {
                        override fun onAdClosed() {

                        // Runs only after a shown ad is dismissed, and opens the category of the
                        // row whose tap set this listener.
                        val intent = Intent(context,
                                DurumSozleriGosterActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            intent.putExtra("Durum Sözleri",kategoriAdi.text)
                            context!!.startActivity(intent)

                        }
                    }
                }
            })
            return kategoriAdlari
        }
    }
}
