/*
 * Plain mutable song record: an id, each text field given once in Hindi and once in English, and a
 * misc string.
 */
package melredex.vsong.models

class SongsList(
    var songId: Int,
    var songNameHindi: String,
    var officialNameHindi: String,
    var authorNameHindi: String,
    var bookNameHindi: String,
    var categoryHindi: String,
    var fullSongHindi: String,
    var songNameEng: String,
    var officialNameEng: String,
    var authorNameEng: String,
    var bookNameEng: String,
    var categoryEng: String,
    var fullSongEng: String,
    var misc: String
    )
{
    private val TAG = "#softyOrderInfoPrimary"
}
