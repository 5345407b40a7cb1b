/*
 * Stand-in for com.budiyev.android:code-scanner, which the registry does not serve. The camera is
 * a device: CodeScannerView takes a frame as the camera would deliver it (deliverFrame), and the
 * scanner decodes it for real with ZXing while its preview runs.
 */
package com.budiyev.android.codescanner

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

class CodeScannerView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    internal var scanner: CodeScanner? = null

    /** One camera frame. */
    fun deliverFrame(frame: Bitmap) {
        scanner?.decode(frame)
    }
}

class CodeScanner(context: Context, view: CodeScannerView) {

    /**
     * Camera, focus and flash settings are only stored; the library applies them to the camera.
     */
    var camera = CAMERA_BACK
    var formats: List<BarcodeFormat> = ALL_FORMATS
    var autoFocusMode = AutoFocusMode.SAFE
    var scanMode = ScanMode.SINGLE
    var isAutoFocusEnabled = true
    var isFlashEnabled = false
    var decodeCallback: DecodeCallback? = null
    var errorCallback: ErrorCallback? = null

    private var previewActive = false

    init {
        view.scanner = this
    }

    fun startPreview() {
        previewActive = true
    }

    fun releaseResources() {
        previewActive = false
    }

    internal fun decode(frame: Bitmap) {
        if (!previewActive) return
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        val reader = MultiFormatReader().apply { setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to formats)) }
        try {
            val result = reader.decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(frame.width, frame.height, pixels))))
            // SINGLE: one result, then the preview stops until started again.
            if (scanMode == ScanMode.SINGLE) previewActive = false
            decodeCallback?.onDecoded(result)
        } catch (e: NotFoundException) {
            // No code in this frame; the next one may hold it.
        } catch (e: Exception) {
            errorCallback?.onError(e)
        }
    }

    companion object {
        const val CAMERA_BACK = -1
        val ALL_FORMATS: List<BarcodeFormat> = BarcodeFormat.values().toList()
    }
}

enum class AutoFocusMode { SAFE }

/**
 * The library also has CONTINUOUS and PREVIEW.
 */
enum class ScanMode { SINGLE }

fun interface DecodeCallback {
    fun onDecoded(result: Result)
}

fun interface ErrorCallback {
    fun onError(error: Throwable)
}
