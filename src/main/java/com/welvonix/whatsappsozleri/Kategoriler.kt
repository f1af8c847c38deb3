/*
 * Holds one category name, which KategoriAdapter shows as a row's text.
 */
package com.welvonix.whatsappsozleri

class Kategoriler(kategoriAdi : String) {
    var kategoriAdi: String? = null
    init {
        this.kategoriAdi = kategoriAdi
    }
}
