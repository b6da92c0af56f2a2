/*
 * Concatenates strings into one byte array, writing one byte per character.
 */
@file:JvmName("StringBytes")

package app.text

fun toBytes (strings: Array<String>):ByteArray{
    val size = strings.sumBy { it.length }
    val result = ByteArray(size)

    var resultPos = 0
    strings.forEach {
        val sourceString = it
        for(i in sourceString.indices) {
            // Char.toByte keeps only the low 8 bits of each character code.
            result[resultPos++] = sourceString[i].toByte()
        }
    }
    return result
}
