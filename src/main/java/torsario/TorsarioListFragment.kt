/*
 * Lists the torsario entries from the database in a vertical list, with a search box that filters
 * the list on every edit. Tapping an entry sets the activity's result to that entry's position and
 * finishes the activity, returning control to the screen that opened it.
 */
package torsario

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.LanguageManager
import app.callback.TorsarioAdapter
import app.callback.TorsarioItemListener
import app.fragment.BaseFragment
import com.drasavan.islamvakti.R
import com.drasavan.islamvakti.databases.TorsarioItem
import com.drasavan.islamvakti.databases.DataDBManager
import com.drasavan.islamvakti.infrastructure.customviews.CustomRecyclerView

class TorsarioListFragment : BaseFragment(), TorsarioItemListener {

    override fun getLayoutId(): Int = R.layout.fragment_surahlist

    override fun getTitle(): String {
        return LanguageManager.translate("torsario")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = view.findViewById<CustomRecyclerView>(R.id.rv_surahlist)
        val etSearch = view.findViewById<EditText>(R.id.et_fragSurahList_search)

        etSearch.hint = LanguageManager.translate("search")

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // A manager is only created when the fragment has a context. If the context or the query
        // result is null, the list is left without an adapter.
        val dataDBManager = context?.let { DataDBManager(it) }
        if (dataDBManager != null) {
            val items = dataDBManager.getTorsario()
            recyclerView.adapter = items?.let {
                // The adapter receives two separate copies of the query result: a mutable one and
                // a read-only one.
                TorsarioAdapter(it.toMutableList(), it.toList(), this)
            }
        }

        // The watcher keeps the recycler view rather than the adapter, so on each edit it reads
        // whichever adapter is set at that moment.
        etSearch.addTextChangedListener(SearchTextWatcher(recyclerView))
    }

    override fun onItemClick(get: TorsarioItem, position: Int) {
        // The selected index is passed back as a string
        val intent = Intent()
        // This key must match the one read in TorsarioPageFragment.onActivityResult.
        intent.putExtra("SELECTED_TORSARIO_INDEX", position.toString())
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * Only afterTextChanged does any work. The other two callbacks are empty because the text
     * interface requires them.
     */
    class SearchTextWatcher(private val recyclerView: CustomRecyclerView) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // The cast requires that onViewCreated set a TorsarioAdapter. Each edit filters again
            // using the whole current text.
            val filterAdapter = recyclerView.adapter as TorsarioAdapter
            filterAdapter.filter.filter(s)
        }
    }
}
