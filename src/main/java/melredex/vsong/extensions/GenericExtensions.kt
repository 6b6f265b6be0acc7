package melredex.vsong.extensions

// Simple class name, cut to at most 23 characters
val Any.TAG: String
    get() {
        val tag = javaClass.simpleName
        return if (tag.length <= 23) tag else tag.substring(0, 23)
    }

// Runs the block only when the receiver is null.
fun Any?.ifNull(block: () -> Unit) {
    if (this == null) {
        block()
    }
}

// The text, or "" for null
fun String?.safeGet(): String = this ?: ""

@JvmName("safeGetOf")
fun safeGet(text: String?): String = text.safeGet()
