/*
 * Stateless helpers for formatting and parsing dates, converting between hex strings and bytes,
 * computing a 16-bit CRC, extracting zip archives, reading a content URI's display name and
 * parsing comma-separated register:value readings. Every date helper builds its own
 * SimpleDateFormat on each call with Locale.ENGLISH, so no formatter is shared between threads and
 * parsing of digits and AM/PM doesn't depend on device language. All of them work in the device's
 * default time zone. formatDate passes its output to formatSchedulesDateFullYear, so the two must
 * agree on the "dd/MM/yyyy HH:mm:ss" shape.
 */
package com.fenlevia.ecotron.gk_energy.app.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ThreadLocalRandom

import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException

object EcotronUtil {

    fun getTodayDate(): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(System.currentTimeMillis())
    }

    fun getTodayDateUI(): String {
        return SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(System.currentTimeMillis())
    }


    /**
     * The result is today plus six days, the last day of a seven-day span that starts today.
     */
    fun getEWDUI(): String { // end of the week date
        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        val endOfTheWeekDate = Calendar.getInstance()
        endOfTheWeekDate.add(Calendar.DAY_OF_MONTH, 6)


        return SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(endOfTheWeekDate.time)
    }

    fun getTodayTimeStamp(): String {
        return SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.ENGLISH
        ).format(System.currentTimeMillis())
    }

    val todayTimeStamp: String
        @JvmName("todayTimeStamp") get() = getTodayTimeStamp()


    /**
     * Turns "<date> 02:05 PM" into "<date> 14:05:00". Seconds are always ":00" because the input
     * has none. Returns null when the text can't be parsed.
     */
    fun dateAmPmTo24HrsFormatter(timeStamp: String): String? {
        val sdf1 = SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH)
        val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

        try {
            val date1 = sdf1.parse(timeStamp);
            date1?.run {
                val date2 = sdf2.format(date1)
                Log.e("TAG", "" + date2);
                return date2


            }
        } catch (e: ParseException) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes a length of 6, the current thread's ThreadLocalRandom and a 36-character alphabet of
     * uppercase letters and digits to RandomStringUtils.
     */
    fun getRandomUUID(): String {
        return RandomStringUtils(6, ThreadLocalRandom.current(), "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789").nextString();
    }

    /**
     * Returns epoch milliseconds for a "yyyy-MM-dd HH:mm" string read in the default time zone.
     * Malformed input throws ParseException instead of giving 0.
     */
    fun convertDateToTimeStamp(dateString: String): Long {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        val mDate = dateFormat.parse(dateString)
        return if (mDate == null) {
            0
        } else mDate.time
    }

    fun unzip(source: String, destination: String) {
        try {
            val zipFile = ZipFile(source)
            zipFile.extractAll(destination)
        } catch (e: ZipException) {
            // Passed on, so the caller doesn't go on as if the files were extracted.
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Reverses the byte order of a hex string by copying two-character pairs from the end, so
     * "A1B2C3" becomes "C3B2A1". The buffer length is rounded down to an even number, so an odd
     * final character is dropped and "ABC" gives "AB".
     */
    fun reverseHex(originalHex: String): String {
        var index = 0
        val hexArray = CharArray(originalHex.length / 2 * 2)
        for (i in hexArray.indices step 2) {
            hexArray[i] = originalHex[hexArray.size - 2 - index]
            hexArray[i + 1] = originalHex[hexArray.size - 1 - index]
            index += 2
        }
        return String(hexArray)
    }

    /**
     * Computes a bitwise CRC-16 over each byte of buf. It starts at 0xFFFF, xors each byte into
     * the low bits, then does eight right-shift steps and xors in 0xA001 whenever the bit shifted
     * out was 1. The result stays within 0..0xFFFF, and an empty buf returns 0xFFFF.
     */
    fun calcCrcByte(buf: ByteArray, len: Int): Int {
        var crc = 0xFFFF
        for (byte in buf) {
            // Masking with 0xFF stops negative bytes from sign-extending: byte -1 contributes 255,
            // not -1, which would set every upper bit of crc.
            crc = crc xor (byte.toInt() and 0xFF)
            for (k in 8 downTo 1) {
                if (crc and 0x0001 != 0) crc = crc shr 1 xor 0xA001
                else crc = crc shr 1
            }
        }
        return crc
    }

    /**
     * Reads two hex digits per byte, high nibble first: "1F" gives 31 and "FF" gives -1 as a
     * signed Byte. Input of odd length throws StringIndexOutOfBoundsException on the last,
     * unpaired digit.
     */
    fun hexStringToByteArray(s: String): ByteArray {
        val len = s.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] = ((Character.digit(s[i], 16) shl 4)
                    + Character.digit(s[i + 1], 16)).toByte()
            i += 2
        }
        return data
    }


    @SuppressLint("Range")
    fun Uri.getOriginalFileName(context: Context): String? {
        context.contentResolver.query(this, null, null, null, null)
            ?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                cursor.moveToFirst()
                return cursor.getString(nameIndex)
            }
        return null
    }

    /**
     * Because the 'Z' is a quoted literal, the input is parsed in the default zone, not as UTC,
     * and the time is then moved forward by a fixed 5 h 30 min whatever that zone is. Calendar
     * rolls the date over when the shift crosses midnight. A time of 08:45 comes out as
     * "dd-MM-yyyy 02:15" after formatSchedulesDateFullYear, with no AM/PM marker.
     */
    fun formatDate(ts: String): String {
        //  Make sure timeStamp is in correct format
        if (ts.equals("--")) {
            return "--";
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        val sdf2 = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH)

        val date = sdf.parse(ts);

        val c = Calendar.getInstance()
        c.setTime(date)

        c.add(Calendar.HOUR, 5)
        c.add(Calendar.MINUTE, 30)
        val nowDate1 = sdf2.format(c.getTime()) //  second convert to string

        return formatSchedulesDateFullYear(nowDate1)//  return second with formatted string
    }


    /**
     * Expects "dd/MM/yy HH:mm:ss". Inserting "20" after the first six characters widens the year
     * to four digits for parsing, while the hour and minute are still read from ts at characters
     * 9-10 and 12-13. The hour is turned into 12-hour form with no AM/PM marker: 14 gives "02", 12
     * gives "12" and 0 gives "00".
     */
    fun formatSchedulesDate(ts: String): String {

        val tsa1 = ts.substring(0, 6)
        val tsa2 = ts.substring(6, ts.length)

        val timeStampAdapted: String = "$tsa1" + 20 + tsa2


        //  Make sure timeStamp is in correct format
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH)
        val nowDate0 = sdf.parse(timeStampAdapted);//  first convert to date
        val sdf2 = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        val nowDate1 = sdf2.format(nowDate0) //  second convert to string


        var timeStampFormatted = ""

        val hour = ts.substring(9, 11).toInt()

        if (hour > 11) {  //  PM
            val hour12 = hour % 12
            if (hour12 == 0) {
                timeStampFormatted = nowDate1 + " 12:" + ts.substring(12, 14) + ""
            } else {
                if (hour12 < 10) {
                    timeStampFormatted =
                        nowDate1 + " 0" + (hour % 12).toString() + ":" + ts.substring(12, 14) + ""
                } else {
                    timeStampFormatted =
                        nowDate1 + " " + (hour % 12).toString() + ":" + ts.substring(12, 14) + ""
                }
            }

        } else { //  AM
            if (hour < 10) {
                timeStampFormatted =
                    nowDate1 + " 0" + hour.toString() + ":" + ts.substring(12, 14) + ""
            } else {
                timeStampFormatted =
                    nowDate1 + " " + hour.toString() + ":" + ts.substring(12, 14) + ""
            }


        }


        return timeStampFormatted
    }


    @Throws(ParseException::class)
    fun formatSchedulesDateFullYear(ts: String): String {

        val tsa1 = ts.substring(0, 6)
        val tsa2 = ts.substring(6, ts.length)

        val timeStampAdapted: String = "$tsa1$tsa2"


        //  Make sure timeStamp is in correct format
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH)
        val nowDate0 = sdf.parse(timeStampAdapted);//  first convert to date
        val sdf2 = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        val nowDate1 = sdf2.format(nowDate0) //  second convert to string


        var timeStampFormatted = ""

        val hour = ts.substring(11, 13).toInt()

        if (hour > 11) {  //  PM
            val hour12 = hour % 12
            if (hour12 == 0) {
                timeStampFormatted = nowDate1 + " 12:" + ts.substring(14, 16) + ""
            } else {
                if (hour12 < 10) {
                    timeStampFormatted =
                        nowDate1 + " 0" + (hour % 12).toString() + ":" + ts.substring(14, 16) + ""
                } else {
                    timeStampFormatted =
                        nowDate1 + " " + (hour % 12).toString() + ":" + ts.substring(14, 16) + ""
                }
            }

        } else { //  AM
            if (hour < 10) {
                timeStampFormatted =
                    nowDate1 + " 0" + hour.toString() + ":" + ts.substring(14, 16) + ""
            } else {
                timeStampFormatted =
                    nowDate1 + " " + hour.toString() + ":" + ts.substring(14, 16) + ""
            }


        }


        return timeStampFormatted
    }


    /**
     * Merges comma-separated "register:value" pairs into regAndValueMap. "3:1.5, 7:220" sets key 3
     * to 1.5f and key 7 to 220.0f, overwriting those keys and keeping all others. Pieces without
     * ':' are skipped, an empty r clears the map, and non-numeric parts throw
     * NumberFormatException.
     */
    fun processReadValues(r: String, regAndValueMap: HashMap<Int, Float>) {

        if (r.isEmpty()) {
            regAndValueMap.clear()
        }

        val pairs = r.split(',')

        for (p in pairs) {
            if (p.contains(':')) {
                val regVal = p.trim().split(':')
                val reg = Integer.parseInt(regVal[0]);
                val value = java.lang.Float.parseFloat(regVal[1])

                regAndValueMap[reg] = value
            }

        }


    }


    /**
     * Left-pads with zeros to four characters. len is 3 minus the length and the loop runs len + 1
     * times, so "1A" gets two zeros and becomes "001A", and an empty string becomes "0000".
     * Strings of four or more characters come back unchanged.
     */
    fun makeAddress4Digit(a: String): String {

        var strB = a

        val len = 4 - strB.length - 1;

        if (len >= 0) {


            for (i in 0..len) {
                strB = "0$strB"
            }

        }

        return strB

    }

    /**
     * For example, -1 gives 255 and -128 gives 128, while non-negative input comes back unchanged.
     */
    fun toHex(n: Int): Int {
        if (n < 0) {
            return n + 256; /**小于0的数在十六进制的数值等于正数等于其值加256 **/
        } else
            return n;
    }


}
