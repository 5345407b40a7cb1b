/*
 * Hosts a camera barcode scanner and returns the first decoded code to the activity that started
 * it. onCreate builds a CodeScanner on the layout's scanner view, sets it to the back camera, all
 * formats and single-shot mode, and keeps the caller's "TYPE" extra to send back. onResume starts
 * the preview and onPause releases the camera, so the camera is held only while the activity is in
 * the foreground. A successful decode sets the text and type as the result with RESULT_OK and
 * finishes.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode
import com.fenlevia.ecotron.gk_energy.app.R

class QrCodeScanActivivty : BaseActivity() {
    private lateinit var codeScanner: CodeScanner

    override fun initUI() {

    }

    override fun observe() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_scan)

        val scannerView: CodeScannerView = findViewById(R.id.scanner_view)
        codeScanner = CodeScanner(this, scannerView)

        // The caller's "TYPE" extra is echoed back unchanged with the result, or -1 when it was
        // not supplied.
        val type = intent.getIntExtra("TYPE", -1)

        codeScanner.camera = CodeScanner.CAMERA_BACK // or CAMERA_FRONT
        codeScanner.formats = CodeScanner.ALL_FORMATS
        codeScanner.autoFocusMode = AutoFocusMode.SAFE
        // SINGLE mode stops decoding after one hit, so the decode callback fires once per preview
        // start.
        codeScanner.scanMode = ScanMode.SINGLE
        codeScanner.isAutoFocusEnabled = true
        codeScanner.isFlashEnabled = false

        // Callbacks
        codeScanner.decodeCallback = DecodeCallback { result ->
            runOnUiThread {
                Toast.makeText(this, "Scan result: ${result.text}", Toast.LENGTH_LONG).show()
                val resultIntent = Intent()
                resultIntent.putExtra("RESULT", result.text)
                resultIntent.putExtra("TYPE", type)
                // The caller receives RESULT_OK with the decoded text under "RESULT" and the
                // echoed value under "TYPE".
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }

        // An error only shows a toast and sets no result, so backing out gives the caller
        // RESULT_CANCELED.
        codeScanner.errorCallback = ErrorCallback { error ->
            runOnUiThread {
                Toast.makeText(this, "Camera initialization error: ${error.message}", Toast.LENGTH_LONG).show()
            }
        }

        // Tapping the scanner view restarts the preview
        scannerView.setOnClickListener {
            codeScanner.startPreview()
        }
    }

    override fun onResume() {
        super.onResume()
        codeScanner.startPreview()
    }

    override fun onPause() {
        // The camera is freed on every pause and acquired again by startPreview in onResume.
        codeScanner.releaseResources()
        super.onPause()
    }
}
