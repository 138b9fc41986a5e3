/*
 * Displays a list of Konten items as cards, each showing a poster loaded by Glide, a title and a
 * type label, and reports taps to a Listener. The adapter owns its list: add appends items one at
 * a time with per-row insert notifications, and clear empties it and refreshes every row.
 * onBindViewHolder reads the list by position, so the list should only change through add and
 * clear to keep the notifications consistent.
 */
package com.aldefen.melonplaygroundmodinstaller.adaptor

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.aldefen.melonplaygroundmodinstaller.alat.GlideApp
import com.aldefen.melonplaygroundmodinstaller.databinding.AdaptorKontenBinding
import com.aldefen.melonplaygroundmodinstaller.model.Konten
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

@Suppress("NotifyDataSetChanged")
class AdaptorKonten(private val activity: AppCompatActivity, private val listener: Listener) : RecyclerView.Adapter<AdaptorKonten.ViewHolder>() {

    /**
     * Receives the Konten bound to the card that was tapped.
     */
    interface Listener {
        fun onSelected(konten: Konten)
    }

    private var list: MutableList<Konten> = mutableListOf()

    fun add(kontens: List<Konten>) {
        for (konten in kontens) {
            // The size before adding is the new item's index: with 3 items, the item lands at
            // index 3 and notifyItemInserted(3) is sent.
            val oldSize = this.list.size
            this.list.add(konten)
            notifyItemInserted(oldSize)
        }
    }

    fun clear() {
        list.clear()
        // All rows are removed at once, so a full refresh is sent; the class-level Suppress
        // annotation covers this call.
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: AdaptorKontenBinding) : RecyclerView.ViewHolder(itemView.root) {
        val rootView: MaterialCardView = itemView.root
        val poster: ShapeableImageView = itemView.poster
        val title: MaterialTextView = itemView.title
        val kontenTipe: MaterialTextView = itemView.kontenTipe
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(AdaptorKontenBinding.inflate(LayoutInflater.from(activity), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val konten = list[position]
        // The item's color is used as both placeholder and error drawable, so the card shows a
        // solid color while the poster loads or if the load fails.
        val placeholder = ColorDrawable(konten.color.toInt())
        GlideApp.with(activity)
            .load(konten.poster)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(placeholder).error(placeholder).into(holder.poster)
        holder.title.text = konten.title
        holder.kontenTipe.text = konten.type
        // The click listener is set again on every bind, so a recycled holder reports its current
        // item.
        holder.rootView.setOnClickListener {
            listener.onSelected(konten)
        }
    }
    override fun getItemCount(): Int {
        return list.size
    }
}
