/*
 * Shows the quotes of one category and lets the user save any of them as a favourite. onCreate
 * reads the title from the intent extra and scans the bundled sozler.txt asset, keeping the lines
 * whose prefix matches that title. It hands the resulting list to SozAdapter. Each row's button
 * appends its quote to the favoriler table, which FavoriSozlerSqlActivity reads.
 */
package com.welvonix.whatsappsozleri

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the quotes of the category whose title MainActivity hands on under "Durum Sözleri".
 */
class DurumSozleriGosterActivity : AppCompatActivity() {

    /**
     * Filled once in onCreate, before the adapter is attached; the adapter holds this same list.
     */
    var sozlerListesi = ArrayList<Sozler>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_durum_sozleri_goster)

        // If the extra is absent this is null, no asset line can equal it, and the list stays
        // empty.
        val kategoriAdi = intent.getCharSequenceExtra("Durum Sözleri")?.toString()
        title = kategoriAdi

        // Each line of the asset is "category title|quote".
        assets.open("sozler.txt").bufferedReader().forEachLine {
            // Only the first '|' splits, so "Acı Sözler|En derin yaralar sessiz açılır." gives
            // "Acı Sözler" and the quote. A line without '|' yields the whole line on both sides.
            if (it.substringBefore('|') == kategoriAdi) sozlerListesi.add(Sozler(it.substringAfter('|')))
        }

        val listView = findViewById(R.id.sozlerListView) as ListView
        listView.adapter = SozAdapter(this, sozlerListesi)
    }

    class SozAdapter(var context: Context, var sozList: ArrayList<Sozler>) : BaseAdapter() {

        override fun getCount(): Int {
            return sozList.size
        }

        override fun getItem(position: Int): Any {
            return sozList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val soz = sozList[position]
            // convertView is ignored, so every call inflates a new row; passing parent with
            // attachToRoot false keeps the parent's layout params without attaching the row.
            val satir = LayoutInflater.from(context).inflate(R.layout.tek_satir_soz, parent, false)
            satir.findViewById<TextView>(R.id.sozTv).text = soz.sozAdi

            // Saves the quote where FavoriSozlerSqlActivity reads the favourites.
            satir.findViewById<Button>(R.id.favorilereEkleBtn).setOnClickListener {
                val database = context.openOrCreateDatabase("Favoriler", Context.MODE_PRIVATE, null)
                // Creating the table on every tap lets the first save work on a fresh install. The
                // INTEGER PRIMARY KEY id fills itself, so saving the same quote twice stores two
                // rows.
                database.execSQL("CREATE TABLE IF NOT EXISTS favoriler (id INTEGER PRIMARY KEY, favorisoz VARCHAR)")
                // The quote is a bound argument, so apostrophes or quotes inside it need no
                // escaping.
                database.execSQL("INSERT INTO favoriler (favorisoz) VALUES (?)", arrayOf(soz.sozAdi))
                database.close()
                Toast.makeText(context, "Söz Favorilere Eklendi", Toast.LENGTH_SHORT).show()
            }
            return satir
        }
    }
}
