package com.fenlevia.ecotron.gk_energy.app.util

import java.util.Random

/**
 * Random strings of the given length drawn from the given symbols.
 */
class RandomStringUtils(private val length: Int, private val random: Random, private val symbols: String) {

    /**
     * length 0 gives "". Empty symbols makes nextInt(0) throw.
     */
    fun nextString(): String = String(CharArray(length) { symbols[random.nextInt(symbols.length)] })
}
