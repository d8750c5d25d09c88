package com.mdarasa.publisher

import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/** A screen whose coroutines run on the main thread and end with it. */
open class ScreenActivity : AppCompatActivity() {
    val scope = MainScope()

    override fun onDestroy() {
        // This cancels every coroutine launched from scope, so none of them touches the views
        // after the screen is gone.
        scope.cancel()
        super.onDestroy()
    }

    /** Shows one line per item, or the empty text when there are none. */
    fun showLines(list: ListView, lines: List<String>, emptyText: Int) {
        // With no lines, the empty text shows as a single list row rather than as an empty list.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, lines.ifEmpty { listOf(getString(emptyText)) })
    }
}
