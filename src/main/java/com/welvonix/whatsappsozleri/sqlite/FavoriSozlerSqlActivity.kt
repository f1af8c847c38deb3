/*
 * Reads every row of the favoriler table in the private "Favoriler" SQLite database into two
 * paired lists, one of texts and one of ids, and shows them in a vertical RecyclerView through
 * FavorilerSqlDenemeAdapter. If no rows were read, an image and a hint text are shown instead of
 * the list. onCreate opens the database, fills the lists and builds the list view inside the try,
 * and only then does the finally block close the cursor and database. The adapter is given these
 * same list objects, so rows it deletes also vanish from this activity's lists. The bottom bar and
 * options menu only start other screens.
 */
package com.welvonix.whatsappsozleri.sqlite

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welvonix.whatsappsozleri.EmegiGecenlerActivity
import com.welvonix.whatsappsozleri.MainActivity
import com.welvonix.whatsappsozleri.R

class FavoriSozlerSqlActivity : AppCompatActivity() {

    lateinit var myAdapter : FavorilerSqlDenemeAdapter
    lateinit var myLinearLayoutManeger : LinearLayoutManager
    lateinit var myRecylerView : RecyclerView
    /**
     * Index into the bottom bar menu of the item marked checked in onCreate, here the second item.
     */
    private val actionNo=1

    /**
     * Returning false after starting MainActivity tells BottomNavigationView not to show the home
     * item as selected, while any other item returns true and does nothing.
     */
    private val navigationBottomView=object : BottomNavigationView.OnNavigationItemSelectedListener{
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            when(item.itemId){
                R.id.anasayfa->{
                    val intent = Intent(this@FavoriSozlerSqlActivity,MainActivity::class.java).addFlags(
                        Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    startActivity(intent)
                }
                else -> return true
            }
            return false
        }
    }

    /**
     * Paired with favoriSozIdSql by index: entry i of both lists comes from the same table row.
     */
    var favoriListesi=ArrayList<String>()
    var favoriSozIdSql=ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favori_sozler_sql)




        var bottomNavigationView=findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationBottomView)

        var menuView : Menu = bottomNavigationView.menu
        // If the bar's menu had fewer than two items, getItem(1) would throw.
        menuView.getItem(actionNo).isChecked=true

        var database : SQLiteDatabase? = null
        var cursorTest : Cursor? = null
        try {
            // openOrCreateDatabase creates an empty file if none exists; if the favoriler table is
            // missing, rawQuery throws, the catch prints it, and setupRecyclerView never runs.
            database = this.openOrCreateDatabase("Favoriler", Context.MODE_PRIVATE,null)
            cursorTest = database.rawQuery("SELECT * FROM favoriler",null)
            //nesneler artık favorisoz sütunun indeks değerini alacak.
            var favoriSozIndexi = cursorTest.getColumnIndex("favorisoz")
            var favoriIdIndexi = cursorTest.getColumnIndex("id")

            // Clearing makes the lists hold exactly the rows read below and nothing else.
            favoriListesi.clear()
            favoriSozIdSql.clear()

            //cursortest ileri doğru ilerler
            while (cursorTest.moveToNext()){

                //Burada Id'ye göre silme işlemi yaptığım için var olan sütunun Id değerlerini bir diziye aldım.
                println(cursorTest.getInt(favoriIdIndexi))
                println(cursorTest.getString(favoriSozIndexi))

                // Both adds happen in the same pass, so rows (id 5, "a") and (id 9, "b") give
                // ["a", "b"] and [5, 9].
                favoriListesi.add(cursorTest.getString(favoriSozIndexi))
                favoriSozIdSql.add(cursorTest.getInt(favoriIdIndexi))


            }
            // Called after the loop so the adapter starts with the full lists; closing the
            // database afterwards does not affect the adapter, which opens its own connection.
            setupRecyclerView()


        }catch (e: Exception){
            e.printStackTrace()

        }finally {
            // Safe calls cover an exception thrown before the cursor or database was assigned.
            cursorTest?.close()
            database?.close()
        }






    }



    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.favori_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both items start an activity and still fall through to super, whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {


        if (item.itemId == R.id.bizi_oyla){

            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.welvonix.whatsappsozleri")))
        }else if (item.itemId == R.id.emegi_gecenler){
            startActivity(Intent(this,EmegiGecenlerActivity::class.java))
        }



        return super.onOptionsItemSelected(item)
    }




    /**
     * The adapter must be attached before favoriListesiBosmu runs, because the layout manager
     * reports an item count of 0 while no adapter is attached.
     */
    private fun setupRecyclerView(){
        myRecylerView = findViewById(R.id.recyclerView)
        myLinearLayoutManeger= LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        myAdapter= FavorilerSqlDenemeAdapter(favoriListesi,favoriSozIdSql,this)
        myRecylerView.layoutManager = myLinearLayoutManeger
        myRecylerView.adapter = myAdapter
        favoriListesiBosmu(myLinearLayoutManeger)



    }




    /**
     * With 0 items the list is hidden and imageView4 and textView14 are shown; with 3 items it is
     * the reverse. It runs only once, from setupRecyclerView.
     */
    private fun favoriListesiBosmu(myLinearLayoutManeger: LinearLayoutManager){
        if (myLinearLayoutManeger.itemCount ==0){
            var favoriRecylerView = findViewById<RecyclerView>(R.id.recyclerView)
            favoriRecylerView.visibility = View.GONE
            var favoriGorseliImgView = findViewById<ImageView>(R.id.imageView4)
            favoriGorseliImgView.visibility=View.VISIBLE
            var favoriRehberiTv = findViewById<TextView>(R.id.textView14)
            favoriRehberiTv.visibility=View.VISIBLE

        }else{
            var favoriRecylerView = findViewById<RecyclerView>(R.id.recyclerView)
            favoriRecylerView.visibility = View.VISIBLE
            var favoriGorseliImgView = findViewById<ImageView>(R.id.imageView4)
            favoriGorseliImgView.visibility=View.GONE
            var favoriRehberiTv = findViewById<TextView>(R.id.textView14)
            favoriRehberiTv.visibility=View.GONE

        }
    }
}
