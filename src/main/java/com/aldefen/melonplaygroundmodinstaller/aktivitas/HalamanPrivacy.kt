/*
 * Shows a privacy policy from a raw HTML resource in a WebView, with a toolbar Up arrow, an OK
 * button and an exit button. Back, Up and OK all finish only this screen. Exit also calls
 * finishAffinity, which finishes the activities below it in the task. Links tapped in the page are
 * not opened in the WebView but are passed to other apps through ACTION_VIEW intents.
 */
package com.aldefen.melonplaygroundmodinstaller.aktivitas

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.aldefen.melonplaygroundmodinstaller.R
import com.aldefen.melonplaygroundmodinstaller.databinding.HalamanPrivacyBinding

class HalamanPrivacy : AppCompatActivity() {

    private lateinit var binding: HalamanPrivacyBinding
    /**
     * Enabled from creation, so the back press always finishes this screen. It is registered in
     * onCreate with this activity as its lifecycle owner.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * Deprecation is suppressed for the older string-based shouldOverrideUrlLoading override
     * below, and the lint check for enabling JavaScript is silenced.
     */
    @Suppress("DEPRECATION")
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        binding = HalamanPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        binding.btnPrivacyOk.setOnClickListener {
            finish()
        }

        binding.btnExit.setOnClickListener {
            finish()
            finishAffinity()
        }

        binding.webView.apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            setBackgroundColor(Color.WHITE)
            settings.setSupportZoom(false)
            webViewClient = object : WebViewClient() {
                // Returning true keeps the WebView from navigating. Any launch failure, such as no
                // app handling the URL, is swallowed, so the tap then does nothing.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    request.url?.let { url ->
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(url.toString())
                            })
                        } catch (_: Exception) {}
                    }
                    return true
                }

                // The older overload has the same behavior and launches through the WebView's
                // context.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(url)
                        })
                    } catch (_: Exception) {}
                    return true
                }
            }
            // The whole raw file is read into a string and the reader is closed by use. It loads
            // with a null base URL, so relative links have no base.
            resources.openRawResource(R.raw.privacy_policy).bufferedReader().use {
                loadDataWithBaseURL(null, it.readText(), "text/html; charset=utf-8", "UTF-8", null)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow finishes the screen, and the item is still passed on to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
