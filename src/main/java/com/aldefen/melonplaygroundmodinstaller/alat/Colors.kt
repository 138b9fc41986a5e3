/*
 * Picks one ARGB color at random from a fixed palette and returns it as a Long, because hex
 * literals with the FF alpha byte exceed the Int range.
 */
package com.aldefen.melonplaygroundmodinstaller.alat

object Colors {

    fun random(): Long {

        return mutableListOf(
            0xFFE57373,
            0xFFF06292,
            0xFFBA68C8,
            0xFF9575CD,
            0xFF7986CB,
            0xFF64B5F6,
            0xFF4FC3F7,
            0xFF4DD0E1,
            0xFF4DB6AC,
            0xFF81C784,
            0xFFAED581,
            0xFFFF8A65,
            0xFFD4E157,
            0xFFFFD54F,
            0xFFFFB74D,
            0xFFA1887F,
            0xFF90A4AE
        ).random()
    }

}
