package com.fenlevia.ecotron.gk_energy.app.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Refuses an edit whose resulting text is not a number within [min, max].
 */
class InputFilterMinMax(private val min: Float, private val max: Float) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // E.g. dest "1.5" with "0" typed at the end gives "1.50", which is what gets checked.
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        // Partial text such as "-" or "." is not a number and is refused. A deletion has an empty
        // source, so "" still lets it through.
        val value = result.toFloatOrNull() ?: return ""
        // null keeps the edit as typed; "" drops the inserted text.
        return if (value in min..max) null else ""
    }
}
