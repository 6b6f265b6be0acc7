/*
 * Plain author record with an id and Hindi and English names.
 */
package melredex.vsong.models

class AuthorsList (var authorId : Int, var authorNameHindi: String, var authorNameEng: String) {
    private val TAG = "#softyOrderInfoPrimary"
}
