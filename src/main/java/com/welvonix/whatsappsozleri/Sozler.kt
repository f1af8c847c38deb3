package com.welvonix.whatsappsozleri

/**
 * The argument may be null, and sozAdi then stays null.
 */
class Sozler(sozAdi1 : String?) {

    var sozAdi: String? = null
    init {
        this.sozAdi = sozAdi1
    }
}
