package app.media

/**
 * It maps the data that need to be shown in document status holder
 * @param[name] Full name of the document status that's going to be shown
 * @param[color] Color to be used for document status text
 * @param[alignment] Alignment of the document status text
 */
data class DocumentStatusDescription(val name: String, val alignment: Int, val color: Int)
