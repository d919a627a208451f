/*
 * Shows a list of items loaded by an ItemListPresenter and implements the view callbacks that
 * presenter drives: showProgress, hideProgress and showItems. The presenter and adapter are
 * created in onCreate, before any view exists. onViewCreated then sets up the RecyclerView,
 * attaches this fragment to the presenter and starts loading. Tapping an item opens
 * WebContentFragment with the item string under URL_TAG and a translated header.
 */
package app.ui;

import com.drasavan.islamvakti.R;

import app.fragment.BaseFragment;
import app.fragment.WebContentFragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.LanguageManager;

import java.util.List;

import app.util.AppUtils;

import app.adapter.ItemAdapter;
import app.presenter.ItemListPresenter;
import app.view.ItemListView;

public class MainFragment extends BaseFragment implements ItemAdapter.ItemListener, ItemListView {

    private ItemListPresenter presenter;
    private ItemAdapter adapter;
    private RecyclerView recyclerView;
    private androidx.appcompat.app.AlertDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hutbe_list;
    }

    @Override
    public void showProgress() {
        // Each call creates a new dialog and stores it in the field, so hideProgress acts only on
        // the most recent one.
        this.progressDialog = AppUtils.createLoadingDialog(this.getContext(), LanguageManager.INSTANCE.translate("please_wait"));
        this.progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // The null check lets hideProgress run safely before any showProgress call.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void showItems(List items) {
        // The adapter already exists because onCreate runs before any view callback.
        this.adapter.setItems(items);
    }

    @Override
    public void onItemSelected(String item) {
        Bundle bundle = new Bundle();
        bundle.putString("HEADER_TAG", LanguageManager.INSTANCE.translate("hutbe"));
        // WebContentFragment receives the selected item string unchanged as its URL_TAG value.
        bundle.putString("URL_TAG", item);
        this.openChildScreen(WebContentFragment.class, bundle);
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("hutbe");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new ItemListPresenter();
        this.adapter = new ItemAdapter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL));
        // The view is attached before loadItems so the presenter has somewhere to send progress
        // and item updates.
        this.presenter.attachView(this);
        this.presenter.loadItems();
        // If items arrive before this line, the adapter already holds them, and they appear once
        // it is attached.
        this.recyclerView.setAdapter(this.adapter);
    }
}
