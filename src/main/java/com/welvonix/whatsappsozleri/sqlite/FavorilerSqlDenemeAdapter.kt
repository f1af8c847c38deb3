/*
 * Binds the favorite texts and their database ids to rows, and gives each row delete, copy and
 * share buttons. favoriListesiSql and favoriSozIdSql are paired by adapter position. A delete
 * removes the row from the favoriler table by its id, removes the entry at the same position from
 * both lists, and notifies the view. Copy and share use the text shown in the row. The lists are
 * the caller's own objects, so removals are visible to the caller too.
 */
package com.welvonix.whatsappsozleri.sqlite

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.welvonix.whatsappsozleri.R

/**
 * Both lists must be the same size: getItemCount uses only the text list, so a shorter id list
 * makes onBindViewHolder throw. myContext is used for inflating, the database, toasts, the
 * clipboard and starting activities.
 */
class FavorilerSqlDenemeAdapter(var favoriListesiSql : ArrayList<String> = ArrayList(), var favoriSozIdSql : ArrayList<Int> =
    ArrayList(), var myContext : Context): RecyclerView.Adapter<FavorilerSqlDenemeAdapter.FavoriHolder>() {


    class FavoriHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast throws if the row layout's root is not a ConstraintLayout. onBindViewHolder
         * looks the views up again instead of using these fields.
         */
        var tumLayout : ConstraintLayout= itemView as ConstraintLayout
        var enSonFavori = tumLayout.findViewById<TextView>(R.id.favoriSozTv)
        var enSonFavoriId = tumLayout.findViewById<TextView>(R.id.textView10)
        var positionn = tumLayout.findViewById<TextView>(R.id.textView13)
        var silfavoriSoz = tumLayout.findViewById<ImageView>(R.id.silImgView)



    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriHolder {
        val layoutInflate = LayoutInflater.from(myContext)
        // Passing parent with attachToRoot false gives the view its layout params, and
        // RecyclerView attaches it itself.
        val view =layoutInflate.inflate(R.layout.tek_satir_favoriler_rcycler,parent,false)
        return FavoriHolder(view)
    }

    override fun onBindViewHolder(holder: FavoriHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.favoriSozTv).text=favoriListesiSql[position]
        holder.itemView.findViewById<TextView>(R.id.textView10).text=favoriSozIdSql[position].toString()
        // The delete listener below reads the holder's current position at tap time instead.
        holder.itemView.findViewById<TextView>(R.id.textView13).text=position.toString()

        // Each bind sets new listeners that replace the old ones, so a recycled view never keeps a
        // previous row's handler.
        holder.itemView.findViewById<ImageView>(R.id.silImgView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A row that is already going out has no position left.
                val position = holder.adapterPosition
                if (position == RecyclerView.NO_POSITION) return
                var database = myContext.openOrCreateDatabase("Favoriler", Context.MODE_PRIVATE,null)
                // The cursor is opened and closed without being read.
                var cursorTest = database.rawQuery("SELECT * FROM favoriler",null)


                // removeAt returns the removed id, so one call both drops it from the list and
                // binds it to the placeholder. With ids [5, 9, 12], tapping position 1 deletes id
                // 9 and leaves [5, 12].
                database.execSQL("DELETE FROM favoriler WHERE id = ?", arrayOf(favoriSozIdSql.removeAt(position)))
                cursorTest.close()
                database.close()
                Toast.makeText(myContext,"Söz Favorilerden Kaldırıldı",Toast.LENGTH_SHORT).show()
                // Removing from the text list at the same position keeps the two lists paired.
                favoriListesiSql.removeAt(position)
                // Both lists have already shrunk here, so itemCount reflects the removal.
                notifyItemRemoved(position)



                // This rebinds rows from position onward, so textView13 shifts down. Removing row 1
                // of 4 rebinds the old rows 2 and 3 as 1 and 2.
                notifyItemRangeChanged(position,itemCount)
                if (itemCount ==0){
                    Log.e("İtem Sayısı","0,")
                }else{
                    Log.e("İtem Sayısı",itemCount.toString())
                }


            }
        })

        holder.itemView.findViewById<ImageView>(R.id.favoriKopyalaResmi).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                var mClipBoard = ContextCompat.getSystemService(myContext, ClipboardManager::class.java)
                // The row's TextView supplies the copied text, not the list; the label is the
                // ClipData description.
                var mClip = ClipData.newPlainText("Metin Kopyalandı",holder.itemView.findViewById<TextView>(R.id.favoriSozTv).text)
                mClipBoard!!.setPrimaryClip(mClip)

                Toast.makeText(myContext,"Favori Durum Sözü Kopyalandı",Toast.LENGTH_SHORT).show()



            }
        })
        holder.itemView.findViewById<ImageView>(R.id.favoriPaylasBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var text = holder.itemView.findViewById<TextView>(R.id.favoriSozTv).text

                // ACTION_SEND with plain text is wrapped in a chooser titled "Paylaş". It is
                // started through myContext, which FavoriSozlerSqlActivity passes as itself.
                var paylasimIntent = Intent()
                paylasimIntent.action=Intent.ACTION_SEND
                paylasimIntent.putExtra(Intent.EXTRA_TEXT,text)
                paylasimIntent.type="text/plain"
                myContext.startActivity(Intent.createChooser(paylasimIntent,"Paylaş"))

            }
        })



    }

    override fun getItemCount(): Int {
       return favoriListesiSql.size
    }
}
