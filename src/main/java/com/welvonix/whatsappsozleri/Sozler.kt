/*
 * Holds one quote's text in a nullable property set from the constructor.
 */
package com.welvonix.whatsappsozleri

class Sozler(sozAdi : String?) {

    var sozAdi: String? = null
    init {
        this.sozAdi = sozAdi
    }
}
