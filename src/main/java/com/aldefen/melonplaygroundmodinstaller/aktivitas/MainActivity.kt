/*
 * Shows a home screen with a navigation drawer and a list of content items read from a downloaded
 * JSON file. onCreate builds the drawer menu from resource arrays, wires the drawer actions and
 * the list adapter, then calls checkForUpdate. If the fetched remote version matches the saved
 * one, the cached konten.json is parsed. Otherwise getJson downloads the file again and saves the
 * version after a successful download. setKonten fills the shared list, setAdapter pushes all of
 * it or a filtered subset into the adapter, and invalidateOptionsMenu lets onCreateOptionsMenu
 * show the search item once items exist.
 */
package com.aldefen.melonplaygroundmodinstaller.aktivitas

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.app.ShareCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.StringRequestListener
import com.aldefen.melonplaygroundmodinstaller.R
import com.aldefen.melonplaygroundmodinstaller.adaptor.AdaptorKonten
import com.aldefen.melonplaygroundmodinstaller.alat.Apps
import com.aldefen.melonplaygroundmodinstaller.alat.HttpClient
import com.aldefen.melonplaygroundmodinstaller.alat.Init
import com.aldefen.melonplaygroundmodinstaller.alat.Pengaturan
import com.aldefen.melonplaygroundmodinstaller.alat.SharedPref
import com.aldefen.melonplaygroundmodinstaller.alat.Toast
import com.aldefen.melonplaygroundmodinstaller.databinding.ActivityMainBinding
import com.aldefen.melonplaygroundmodinstaller.databinding.DialogKeluarIklanBinding
import com.aldefen.melonplaygroundmodinstaller.model.Data
import com.aldefen.melonplaygroundmodinstaller.model.Konten
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File

class MainActivity : AppCompatActivity() {

    private lateinit var init: Init
    private lateinit var adapter: AdaptorKonten
    private lateinit var binding: ActivityMainBinding
    private lateinit var psLink: String
    private lateinit var sharedPref: SharedPref
    /**
     * Holds the full parsed content; the adapter is refilled from it each time, so every search
     * filters the whole set rather than the previous result.
     */
    private val list: MutableList<Konten> = mutableListOf()
    /**
     * Back never finishes the activity: it closes an open drawer or opens a closed one, so leaving
     * goes through the exit dialog.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                binding.drawerLayout.closeDrawers()
            } else {
                binding.drawerLayout.openDrawer(Gravity.START)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        init = Init(this, application as Apps)
        init.apps.iklan().banner(this, binding.adView)

        val menu = binding.navigationView.menu
        val menuTitle = resources.getStringArray(R.array.menu_title)
        val menuImg = resources.obtainTypedArray(R.array.menu_icon)
        // i serves as both item id and order, so the first title gets id 0, matching the when
        // branches below; titles and icons are read by the same index, and a missing icon yields
        // -1.
        var i = 0

        for (title in menuTitle) {
            menu.add(0, i, i, title).setIcon(menuImg.getResourceId(i, -1))
            i++
        }

        // The TypedArray is recycled only after every icon id has been read.
        menuImg.recycle()

        toggle()

        // Shared by the rate and share drawer items and by the rate button of the exit dialog.
        psLink = "https://play.google.com/store/apps/details?id=${packageName}"
        sharedPref = SharedPref(this)

        // Ids 0 to 3 are the positions in menu_title; any other id only closes the drawer, and
        // returning true marks the item as handled.
        binding.navigationView.setNavigationItemSelectedListener {
            when (it.itemId) {
                0 -> {
                    startActivity(Intent(this, HalamanPrivacy::class.java))
                }
                1 -> {
                    // startActivity throws when no app can open the link; the failure is swallowed
                    // and nothing is shown.
                    try {
                        val intentRate = Intent(Intent.ACTION_VIEW)
                        intentRate.data = Uri.parse(psLink)
                        startActivity(intentRate)
                    } catch (_: Exception) {
                    }
                }
                2 -> {
                    val shareIntent = ShareCompat.IntentBuilder(this).setChooserTitle(
                        getString(
                            R.string.judul_berbagi_app
                        )
                    )
                    shareIntent.setText(psLink)
                    shareIntent.setType("text/plain").startChooser()
                }
                3 -> dialogExit()
            }
            binding.drawerLayout.closeDrawers()
            true
        }

        adapter = AdaptorKonten(this, object : AdaptorKonten.Listener {
            override fun onSelected(konten: Konten) {
                val intent = Intent(this@MainActivity, HalamanKonten::class.java)
                // The item travels as a JSON string under the "konten" extra, so the receiving
                // screen has to parse it back with the same model.
                intent.putExtra("konten", init.gson.toJson(konten))
                startActivity(intent)
            }
        })

        binding.recyclerView.layoutManager =
            LinearLayoutManager(init.activity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        // Runs last because setKonten, reached from its callbacks, needs the adapter to be
        // attached already.
        checkForUpdate()
    }

    /**
     * The anonymous toggle is created only to call syncState, which puts the drawer icon on the
     * toolbar.
     */
    private fun toggle() {
        object : ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.toolbar,
            R.string.open_drawer,
            R.string.close_drawer
        ) {
        }.syncState()
    }

    private fun checkForUpdate() {
        binding.loading.show()
        AndroidNetworking.get(Pengaturan.linkCekVersi).setOkHttpClient(
            HttpClient().builder().build()
        ).doNotCacheResponse().build().getAsString(object : StringRequestListener {
            override fun onResponse(response: String?) {
                binding.loading.hide()

                // The stored content is reused only when the remote version matches the saved one
                var jsonVersion = 99
                if (response != null) {
                    try {
                        // For example, with a saved version of 5, a response of "5" reuses the
                        // file, "6" downloads with version 6, and "abc" fails toInt, so it
                        // downloads with the default of 99.
                        jsonVersion = response.toInt()
                        if (jsonVersion == sharedPref.getInt("json_version")) {
                            setKonten()
                            return
                        }
                    } catch (_: Exception) {
                    }
                }

                getJson(jsonVersion)
            }

            // If the version check fails, the file is still downloaded, tagged with the default
            // version of 99.
            override fun onError(anError: ANError?) {
                binding.loading.hide()
                getJson()
            }
        })
    }

    /**
     * Overwrites filesDir/konten.json. The version is stored only after success, so a failed
     * download leaves the old version and the old file in place.
     */
    private fun getJson(version: Int = 99) {
        binding.loading.show()
        AndroidNetworking.download(
            Pengaturan.linkJson,
            filesDir.absolutePath,
            "konten.json"
        ).setOkHttpClient(HttpClient().builder().build()).doNotCacheResponse().build()
            .startDownload(object : DownloadListener {
                override fun onDownloadComplete() {
                    binding.loading.hide()
                    setKonten()
                    sharedPref.setInt("json_version", version)
                }

                override fun onError(anError: ANError?) {
                    anError?.printStackTrace()
                    binding.loading.hide()
                    // A file left from an earlier download can still be shown after a failed
                    // download.
                    setKonten()
                }
            })
    }

    /**
     * Missing or unparsable files are ignored, and the list is cleared only when parsing yields
     * data, so earlier items stay otherwise.
     */
    private fun setKonten() {
        try {
            val f = File(this.filesDir, "konten.json")
            if (f.exists()) {
                val data = init.gson.fromJson(f.readText(), Data::class.java)
                if (data != null) {
                    list.clear()
                    if (data.result.isNotEmpty())
                        list.addAll(data.result)
                }
            }
        } catch (_: Exception) {
        }

        setAdapter()
    }

    /**
     * A null query shows everything. Otherwise it keeps items whose title or desc contains the
     * query ignoring case, so "car" matches "Race Car". An empty list only shows a toast and
     * leaves the adapter untouched.
     */
    private fun setAdapter(query: String? = null) {
        if (list.isEmpty()) {
            Toast(this, "Content is empty, please contact support")
            return
        }

        adapter.clear()

        if (query != null) {
            val filter = list.filter { m ->
                m.title.contains(query, true) || m.desc.contains(query, true)
            }

            adapter.add(filter)
        } else {
            adapter.add(list)
            // Rebuilds the options menu after a full load so the search item can become visible.
            invalidateOptionsMenu()
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_view, menu)

        val itemMenu = menu.findItem(R.id.search)

        // Visibility is only switched on here; while the list is empty the item keeps whatever
        // state the menu resource gives it.
        if (list.isNotEmpty()) {
            itemMenu.isVisible = true
        }

        (itemMenu.actionView as SearchView).setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                setAdapter(query)
                return true
            }

            // Typing does not filter; clearing the text restores the full list, and a query is
            // applied only on submit.
            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText != null) {
                    if (newText.isEmpty()) {
                        setAdapter()
                    }
                }
                return true
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    private fun dialogExit() {
        // The dialog layout carries a banner ad in rectangleAds.
        val dialogBinding =
            DialogKeluarIklanBinding.inflate(layoutInflater).apply {
                init.apps.iklan().banner(
                    this@MainActivity, rectangleAds, true
                )
            }

        val dialog = MaterialAlertDialogBuilder(this).setView(dialogBinding.root)
            .setNeutralButton(R.string.cancel) { d, _ ->
                d.dismiss()
            }
            .setNegativeButton(R.string.rate) { d, _ ->
                d.dismiss()
                try {
                    val intentRate = Intent(Intent.ACTION_VIEW)
                    intentRate.data = Uri.parse(psLink)
                    startActivity(intentRate)
                } catch (_: Exception) {
                }
            }.setPositiveButton(R.string.exit) { d, _ ->
                d.dismiss()
                finish()
                // finishAffinity also finishes the activities beneath this one in the same task.
                finishAffinity()
            }.create()

        try {
            // The dialog is not shown while the activity is finishing; buttons exist only after
            // show, so the all-caps change follows it.
            if (!this.isFinishing) {
                dialog.show()
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.isAllCaps = false
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.isAllCaps = false
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.isAllCaps = false
            }
        } catch (_: Exception) {
        }
    }
}
