/*
 * Displays the activity_emegi_gecenler layout; it sets no listeners and keeps no state.
 */
package com.welvonix.whatsappsozleri

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class EmegiGecenlerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emegi_gecenler)

    }
}
