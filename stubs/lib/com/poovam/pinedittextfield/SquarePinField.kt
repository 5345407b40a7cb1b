/*
 * Stand-in for com.poovam:pin-edittext-field, which the registry does not serve: the six-digit OTP
 * entry field of the sign-in screen, as a plain numeric edit text.
 */
package com.poovam.pinedittextfield

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class SquarePinField(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(6))
    }
}
